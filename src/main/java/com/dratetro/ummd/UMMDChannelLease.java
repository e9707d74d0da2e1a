package com.dratetro.ummd;

import com.sun.jini.landlord.Landlord;
import com.sun.jini.landlord.LandlordLease;

import net.jini.id.Uuid;

/**
 * Represents a {@linkplain UMMDChannel} lease.
 */
public class UMMDChannelLease extends LandlordLease {
	static final long serialVersionUID = 2438386180505360701L;

	/**
	 * Channel referred by this Lease
	 */
	public final UMMDChannel m_channel;

	/**
	 * Constructs the Lease
	 * @param in_channel the channel referred by this lease
	 * @param cookie the cookie which identifies this lease within the tenant's scope
	 * @param landlord the landlord to which this lease will refer
	 * @param landlordUuid the id of the landlord
	 * @param expiration the date and time in milliseconds of this lease's expiration
	 */
	public UMMDChannelLease(UMMDChannel in_channel, Uuid cookie, Landlord landlord, Uuid landlordUuid, long expiration) {
		super(cookie, landlord, landlordUuid, expiration);
		// The channel is kept with the lease so the holder knows which channel it refers to.
		m_channel = in_channel;
	}
}
