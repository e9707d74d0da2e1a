package com.dratetro.ummd.event;

import com.dratetro.ummd.IUMMDTableAdapter;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.EventObject;

/**
 * <p>
 * Events generated from <code>UMMDTable</code>.
 * </p>
 * 
 * @see com.dratetro.ummd.table.UMMDTable
 * @see IUMMDTableEvents
 * @see UMMDServerEvent
 * @see UMMDMediaClipEvent
 * 
 */

public final class UMMDTableAdapterEvent extends EventObject implements Serializable {
	
	/**
	 * @serial
	 */
	static final long serialVersionUID = -4349138711980251719L;

	/**
	 * <p>
	 * New adapter has added to server's table-adapter list.
	 * </p>
	 */
	public static final int ADAPTER_ADDED = 0;
	/**
	 * <p>
	 * Adapter has removed from server's table-adapter list.
	 * </p>
	 */
	public static final int ADAPTER_REMOVED = 1;
	/**
	 * <p>
	 * Adapter's media clip table has updated.
	 * </p>
	 */
	public static final int ADAPTER_UPDATED = 2;
	/**
	 * <p>
	 * Adapter has moved up/down in the server's table-adapter list.
	 * </p>
	 */
	public static final int ADAPTER_MOVED = 3;
	/**
	 * <p>
	 * Table-adapter list updated.
	 * </p>
	 */
	public static final int ADAPTER_LIST_UPDATED = 4;
	/**
     * <p>
     * Adapter's status changed.
     * </p>
     */
	public static final int ADAPTER_STATUS_UPDATED = 5;
	
	/**
	 * Event type as one of the above constants
	 */
	protected int m_type;
	/**
	 * New index or both new and old index (if <code>ADAPTER_MOVED</code>)
	 */
	protected int m_index;
	/**
	 * Old index (if <code>ADAPTER_MOVED</code>)
	 */
	protected int m_oldIndex;
	/**
	 * Remote adapter
	 */
	protected IUMMDTableAdapter m_adapter;
	
	/**
	 * type of adapter
	 */
	
	protected int adapterType;
	
	/**
	 * <p>
	 * Constructor.
	 * </p>
	 * 
	 * @param source The object that originated the event
	 * @param type Event type (one of ADAPTER_* constants)
	 * @param index Index in adapter's table
	 * @param oldIndex Old index (if type is ADAPTER_MOVED)
	 * @param adapter Adapter's instance
	 * @param adapterType the adapter type
	 */
	public UMMDTableAdapterEvent( Object source, int type, int index, 
			int oldIndex, IUMMDTableAdapter adapter, int adapterType) {
		// The source must be non-null, as EventObject rejects a null source; the type is stored as
		// given and never checked against the ADAPTER_* constants.
		super( source);
		m_type = type;
		m_index = index;
		m_oldIndex = oldIndex;
		// The adapter reference is kept as given; toString calls it remotely, so a null adapter
		// shows up there as a RuntimeException message.
		m_adapter = adapter;
		this.adapterType = adapterType;
	}
	
	/**
	 * <p>
	 * Gets the type of this event. Returns one of constants defined in this class
	 * </p>
	 * 
	 * @return the type. One of:
	 * <ul>
	 * <li><code>ADAPTER_ADDED</code>
	 * <li><code>ADAPTER_REMOVED</code>
	 * <li><code>ADAPTER_UPDATED</code>
	 * <li><code>ADAPTER_MOVED</code>
	 * <li><code>ADAPTER_LIST_UPDATED</code>
	 * <li><code>ADAPTER_STATUS_UPDATED</code>
	 * </ul>
	 */
	public int getType() {
		return m_type;
	}
	
	/**
	 * <p>
	 * Gets the index in adapter' table which this event belongs to.
	 * </p>
	 * 
	 * @return the index
	 */
	public int getIndex() {
		return m_index;
	}
	
	/**
	 * <p>
	 * Gets the old index in adapter' table which this event belongs to in case of
	 * <code>ADAPTER_MOVED</code>.
	 * </p>
	 *
	 * @return the old index
	 */
	public int getOldIndex() {
		return m_oldIndex;
	}
	
	/**
	 * <p>
	 * Returns the remote adapter instance.
	 * </p>
	 * 
	 * @return the adapter object
	 */
	public IUMMDTableAdapter getAdapter() {
		return m_adapter;
	}
	
	/**
	 * <p>
	 * Returns the adapter type
	 * </p>
	 * @return the adapter type
	 * 
	 */
	
	public int getAdapterType(){
		return adapterType;
	}
	
	/**
	 * <p>
	 * Sets the adapter type
	 * </p>
	 * @param adapterType the adapter type
	 */
	public void setAdapterType(int adapterType){
		this.adapterType = adapterType;
	}
	
	/**
	 * <p>
	 * Returns string describing the receiver.
	 * </p>
	 * 
	 * @return a string representation of the receiver
	 */
	public String toString() {
		// Output looks like "UMMDTableAdapterEvent::ADAPTER_MOVED, Index:3, OldIndex:1,
		// Adapter:..."; index and old index are printed for every type, even where old index
		// carries no meaning.
		StringBuilder toStringBuilder= new StringBuilder("UMMDTableAdapterEvent::");
		switch( m_type) {
		case ADAPTER_ADDED:
			toStringBuilder.append( "ADAPTER_ADDED");
			break;
		case ADAPTER_REMOVED:
			toStringBuilder.append( "ADAPTER_REMOVED");
			break;
		case ADAPTER_UPDATED:
			toStringBuilder.append( "ADAPTER_UPDATED");
			break;
		case ADAPTER_MOVED:
			toStringBuilder.append( "ADAPTER_MOVED");
			break;
		case ADAPTER_LIST_UPDATED:
			toStringBuilder.append( "ADAPTER_LIST_UPDATED");
			break;
		case ADAPTER_STATUS_UPDATED:
			toStringBuilder.append( "ADAPTER_STATUS_UPDATED");
			break;
		default:
			// A type outside 0..5 still prints, so toString never fails on an unexpected type.
			toStringBuilder.append( "UNKNOWN_EVENT_TYPE");
			break;
		}
		toStringBuilder.append( ", Index:").append( m_index);
		toStringBuilder.append( ", OldIndex:").append( m_oldIndex);
		// Each getter is a remote call; if one fails, the pieces appended before it stay in the
		// string and the rest is skipped.
		try {
			toStringBuilder.append( ", Adapter:").append( m_adapter.getDescription()).append( "::").append( m_adapter.getName());
			toStringBuilder.append( ", rtid=").append( m_adapter.getRuntimeId());
		} catch ( RemoteException e) {
			toStringBuilder.append( ", Adapter: (remote adapter info not available)");
		}  catch ( RuntimeException e) {
			toStringBuilder.append( e.getMessage());
		}
		
		return toStringBuilder.toString();
	}
}
