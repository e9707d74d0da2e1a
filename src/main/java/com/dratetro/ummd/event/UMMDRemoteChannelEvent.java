/*
 * Remote event batch that only accepts UMMDChannelEvent entries.
 */
package com.dratetro.ummd.event;

import java.rmi.MarshalledObject;

public class UMMDRemoteChannelEvent
extends UMMDRemoteEvent
{
    static final long serialVersionUID = -643618113837227778L;

    public UMMDRemoteChannelEvent (Object src, long evid, long seqno, MarshalledObject handback)
    {
        super (src, (evid | CHANNEL_EVENT_ID), seqno, handback);
        // The low 32 bits of evid must equal CHANNEL_EVENT_ID, so 1 passes while 3 is rejected;
        // the check follows the super call, which has to come first.
        if (CHANNEL_EVENT_ID != (evid & 0xFFFFFFFFL))
        {
            throw new IllegalArgumentException ("Not a table channel event ID");
        }
    }
    
    public void addEvent (Object event)
    {
        if (!(event instanceof UMMDChannelEvent))
        {
            throw new IllegalArgumentException ("Not a UMMDChannelEvent");
        }
        m_events.add (event);
    }
}
