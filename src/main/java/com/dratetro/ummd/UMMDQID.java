package com.dratetro.ummd;

import java.io.DataOutput;
import java.io.IOException;

import net.jini.id.Uuid;

public final class UMMDQID extends Uuid
{
	static final long serialVersionUID = 1057218307925297859L;

	/** constant any, default qualifierID, null uuid */
	public static final UMMDQID ANY = new UMMDQID(0, 0);


	/**
	 * Convenience copy-constructor.
	 * 
	 * @param u
	 *            the Uuid to convert into an UMMDQID.
	 */
	public UMMDQID(final Uuid u)
	{
		super(u.getMostSignificantBits(), u.getLeastSignificantBits());
	}

	/**
	 * Create an UMMDQID with provided values to fill the most and least
	 * significant longs.
	 * 
	 * @param most  the most significant 64 bits of the new UMMDQID.
	 * @param least the least significant 64 bits of the new UMMDQID.
	 */
	public UMMDQID(long most, long least)
	{
		super(most, least);
	}

	/**
	 * Convenient method, checking if this qualifier is 'any'
	 * @return true if this is 'any' qualifier.
	 */
	public boolean isAny()
	{
		// Compares by value via Uuid equality, so any UMMDQID(0, 0) counts as ANY, not just this
		// constant.
		return this.equals(ANY);
	}
	
	/**
	 * Writes this UMMDQID to a {@link java.io.DataOutput DataOutput} stream.
     *
     * <p>Unlike the {@link java.util.UUID UUID} class's serialized
     * form, an alternative form is used: two longs, the first least
     * significant, second most significant.
     * Note the {@link net.jini.id.Uuid Uuid}
     * class does not define a serialized form of its own.
	 *
	 * @param out
	 *            to which the UMMDQID should be written.
	 * @exception IOException
	 *                if writing to the stream fails.
	 */
	public void write(DataOutput out) throws IOException
	{
		// Least significant long first, matching UMMDID.write; changing the order breaks existing
		// readers.
		out.writeLong(getLeastSignificantBits());
		out.writeLong(getMostSignificantBits());
	}

}
