package com.dratetro.ummd.event;

import java.rmi.MarshalledObject;

/**
 * A remote event subclass for handling events fired by the UMMDServer class.
 * 
 * @see UMMDRemoteEvent
 */
public class UMMDRemoteServerEvent extends UMMDRemoteEvent {
	static final long serialVersionUID = 7726440716575127796L;
	
	/**
	 * Creates a new UMMDRemoteServerEvent.  The lower 32 bits of eventType
	 * must be the server event type ID (0x3).
	 * 
	 * @param source The source object that fired the event
	 * @param eventType A long whose lower 32 bits contain the server event type ID.
	 * @param eventSeqNo A sequence number to ensure that events are received in order.
	 * @param handback A piece of data to be passed back to listeners.
	 */
	public UMMDRemoteServerEvent(Object source, long eventType,
									long eventSeqNo, MarshalledObject handback) {
		// The type ID is ORed in before the check, so the event passed to the superclass always
		// carries 0x3 in its low bits; upper bits of eventType are kept as given.
		super(source, eventType | SERVER_EVENT_ID, eventSeqNo, handback);
		// Only the lower 32 bits are compared, so a value like 0x500000003 passes while 0x7 is
		// rejected after the superclass constructor has run.
		if(SERVER_EVENT_ID != (eventType & 0xFFFFFFFFL)) {
			throw new IllegalArgumentException("Not a server event ID");
		}
	}
	
	/**
	 * Adds the given subevent to the list of subevents.
	 * 
	 * @param event The sub event to add.
	 */
	@Override
	public void addEvent(Object event) {
		// Restricting subevents to UMMDServerEvent keeps every entry in m_events castable by
		// listeners; anything else is rejected before it is stored.
		if(!(event instanceof UMMDServerEvent)) {
			throw new IllegalArgumentException("Not a UMMDServerEvent");
		}
		
		m_events.add(event);
	}
}
