/*
 * Base for remote events that carry a list of local event objects: subclasses decide what addEvent
 * accepts, merge appends another event's entries, and getEvents returns the list itself, not a
 * copy.
 */
package com.dratetro.ummd.event;

import java.rmi.MarshalledObject;
import java.util.ArrayList;
import java.util.List;

import net.jini.core.event.RemoteEvent;

public abstract class UMMDRemoteEvent
extends RemoteEvent
{
    static final long serialVersionUID = -4584596322326563903L;
    
    /**
     * The channel and table adapter subclasses OR one of these into evid and require evid's low 32
     * bits to equal it.
     */
    public static final long CHANNEL_EVENT_ID = 0x0001L;
    public static final long TABLE_ADAPTER_EVENT_ID = 0x0002L;
    public static final long SERVER_EVENT_ID = 0x0003L;
    public static final long MEDIA_EVENT_ID = 0x0004L;
    
    protected List m_events = new ArrayList ();

    public UMMDRemoteEvent (Object src, long evid, long seqno, MarshalledObject handback)
    {
        super (src, evid, seqno, handback);
    }
    
    /**
     * Copies entries straight into this list without going through addEvent, so no subclass type
     * check is applied to them.
     */
    public void merge (UMMDRemoteEvent in_event)
    {
        m_events.addAll(in_event.m_events);
    }
    
    public abstract void addEvent (Object event);
    
    public List getEvents ()
    {
        return m_events;
    }
}
