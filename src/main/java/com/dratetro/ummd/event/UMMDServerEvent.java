package com.dratetro.ummd.event;

import java.util.EventObject;

/**
 * An UMMD server event object.
 * 
 * @see IUMMDServerListener
 */
public class UMMDServerEvent extends EventObject {
	static final long serialVersionUID = -761961521597226618L;
	/**
	 * A UMMD named table has been added.
	 */
	public static final int SERVER_TABLE_ADDED			=	0;

	/**
	 * A UMMD named table has been removed.
	 */
	public static final int SERVER_TABLE_REMOVED		=	1;
	
	/**
	 * The type of event
	 */
	protected int m_type;
	
	/**
	 * The regex for the named table
	 */
	protected String m_name;
	
	/**
	 * Creates a new UMMDServerEvent.  The type parameter
	 * should be one of the UMMDServerEvent.SERVER_* types.
	 * 
	 * @param source The source object that fired the event
	 * @param type An integer containing one of the UMMDServerEvent constants.
	 * @param name The regular expression used to name the table on the server.
	 */
	public UMMDServerEvent(Object source, int type, String name) {
		super(source);
		// The type is stored unchecked, so values other than SERVER_TABLE_ADDED or
		// SERVER_TABLE_REMOVED are kept as given.
		m_type = type;
		// The name is a regular expression over table IDs, not a literal table name, and may be
		// null since nothing checks it.
		m_name = name;
	}
	
	/**
	 * Gets the type of this event.
	 * 
	 * @return An integer containing one of the UMMDServerEvent constants
	 */
	public int getType() {
		return m_type;
	}
	
	/**
	 * Returns the regular expression for the named table.
	 * 
	 * @return The regular expression for all IDs in the named table.
	 */
	public String getTableName() {
		// Callers that match IDs against this must treat it as a pattern; null is returned if the
		// event was built with null.
		return m_name;
	}
}
