/*
 * Remote batch of UMMDTableAdapterEvent entries that also records whether any entry is an
 * ADAPTER_STATUS_UPDATED event. The flag is set only in addEvent and is transient, so a
 * deserialized copy sees false and entries added through merge never set it.
 */
package com.dratetro.ummd.event;

import java.rmi.MarshalledObject;

public class UMMDRemoteTableAdapterEvent
extends UMMDRemoteEvent
{
    static final long serialVersionUID = 4531921899074914007L;
    
    public transient boolean m_hasAtLeastOneAdapterStatusUpdatedEvent;
    
    public UMMDRemoteTableAdapterEvent (Object src, long evid, long seqno, MarshalledObject handback)
    {
        super (src, (evid | TABLE_ADAPTER_EVENT_ID), seqno, handback);
        // Only evid values whose low 32 bits equal TABLE_ADAPTER_EVENT_ID pass; the exception is
        // thrown after the superclass has been built.
        if (TABLE_ADAPTER_EVENT_ID != (evid & 0xFFFFFFFFL))
        {
            throw new IllegalArgumentException ("Not a table adapter event ID");
        }
    }
    
    public void addEvent (Object event)
    {
        if (!(event instanceof UMMDTableAdapterEvent))
        {
            throw new IllegalArgumentException ("Not a UMMDTableAdapterEvent");
        }
        UMMDTableAdapterEvent tblAdapterEvent = (UMMDTableAdapterEvent) event;
        if (UMMDTableAdapterEvent.ADAPTER_STATUS_UPDATED == tblAdapterEvent.getType())
        {
            m_hasAtLeastOneAdapterStatusUpdatedEvent = true;
        }
        m_events.add (event);
    }

    @SuppressWarnings("boxing")
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("UMMDRemoteTableAdapterEvent (length= " + m_events.size() + "). ");
        for(int i=0; i < m_events.size(); i++)
        {
            // Casts each entry to UMMDTableAdapterEvent, the only type addEvent accepts, and
            // numbers entries from 0.
            UMMDTableAdapterEvent event = (UMMDTableAdapterEvent) m_events.get(i);
            buffer.append("Event ").append(i).append(": type=").append(event.getType()).append(", oldIndex=").append(event.getOldIndex()).append(", index=").append(event.getIndex());
        }
        return buffer.toString();
    }
}
