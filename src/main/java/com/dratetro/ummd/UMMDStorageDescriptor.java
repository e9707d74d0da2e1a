/*
 * Immutable description of a storage location: a media type mask, a recording type, a root
 * directory, description text and flag bits, all fixed by the constructor. A null recording type
 * marks the storage read-only, and the THROTTLE bit in the flags marks it throttled. toString
 * lists only the fields that are set.
 */
package com.dratetro.ummd;

import java.io.File;
import java.io.Serializable;

import net.jini.id.Uuid;

/**
 * UMMDStorageDescriptor is a container for UMedia properties
 *
 */
public class UMMDStorageDescriptor implements Serializable
{

	/**
	 * generated serial ID
	 */
	static final long serialVersionUID = -5483075383937232608L;

	/**
	 * Distinct single-bit values 1, 2 and 4 that can be combined with OR; the code here never
	 * tests them.
	 */
	public final static int IS_UNITY = 1;
	public final static int IS_LOCAL = 2;
	public final static int IS_NEARLINE = 4;
	
	/**
	 * Tested only against m_flags, by isThrottled.
	 */
	public final static int THROTTLE	= 2;

	private final int m_type;
	private final Uuid m_recordingtype;
	private final File m_root;
	private final String m_description;
	private final int m_flags;

	public UMMDStorageDescriptor(int type, Uuid recordingType, File root, String description, int flags)
	{
		m_type = type;
		m_recordingtype = recordingType;
		m_root = root;
		m_description = description;
		m_flags = flags;
	}

	public boolean isReadOnly()
	{
		return m_recordingtype == null;
	}
	
	public boolean isThrottled() 
	{
		// The mask isolates the one bit: flags 6 gives 6 & 2 = 2, so throttled; flags 5 gives 0,
		// so not throttled.
		return THROTTLE == (THROTTLE & m_flags);
	}

	public int getMediaTypes()
	{
		return m_type;
	}
	
	public Uuid getRecordingType()
	{
		return m_recordingtype;
	}
	
	public File getRoot()
	{
		return m_root;
	}
	
	public String getDescription()
	{
		return m_description;
	}
	
	public int getFlags()
	{
		return m_flags;
	}

	/**
	 * Null fields are left out, and every part, the last included, ends with ", ": type 3 and
	 * flags 2 with nothing else set gives "type=3, flags=2, ".
	 */
	public String toString(){
		final String FIELDS_SEPARATOR = ", ";
		StringBuffer buffer = new StringBuffer();
		buffer.append("type=").append(m_type).append(FIELDS_SEPARATOR);
	    if (m_recordingtype != null) 
	    	buffer.append("recordingtype=").append(m_recordingtype).append(FIELDS_SEPARATOR);
	    if (m_root != null) 
	    	buffer.append("root=").append(m_root).append(FIELDS_SEPARATOR);
	    if (m_description != null) 
	    	buffer.append("description=").append(m_description).append(FIELDS_SEPARATOR);
	    buffer.append("flags=").append(m_flags).append(FIELDS_SEPARATOR);
	    return buffer.toString();
	  }	

}
