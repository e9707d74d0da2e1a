package com.dratetro.ummd;

import java.io.DataOutput;
import java.io.IOException;

import net.jini.id.Uuid;

public final class UMMDID extends Uuid
{
	static final long serialVersionUID = 6600452619770222631L;

	/**
	 * Convenience copy-constructor.
	 * 
	 * @param u
	 *            the Uuid to convert into an UMMDID.
	 */
	public UMMDID(final Uuid u)
	{
		// Copies both 64-bit halves, so the new UMMDID equals u under Uuid equality.
		super(u.getMostSignificantBits(), u.getLeastSignificantBits());
	}

	/**
	 * Create an UMMDID with provided values to fill the most and least
	 * significant longs.
	 * 
	 * @param most
	 *            the most significant 64 bits of the new UMMDID.
	 * @param least
	 *            the least significant 64 bits of the new UMMDID.
	 */
	public UMMDID(long most, long least)
	{
		super(most, least);
	}

	/**
	 * Writes this UMMDID to a {@link java.io.DataOutput DataOutput} stream.
	 * 
	 * <p>
	 * Unlike the {@link java.util.UUID UUID} class's serialized form,
	 * an alternative form is used: two longs, the first least significant,
	 * second most significant. Note the {@link net.jini.id.Uuid Uuid} class
	 * does not define a serialized form of its own.
	 * 
	 * @param out to which the UMMDID should be written
	 * @exception IOException if writing to the stream fails
	 */
	public void write(DataOutput out) throws IOException
	{
		// Least significant long first, then most; readers must use the same order, which is the
		// reverse of UMMDVideoQualityDescriptor's image format layout.
		out.writeLong(getLeastSignificantBits());
		out.writeLong(getMostSignificantBits());
	}
}
