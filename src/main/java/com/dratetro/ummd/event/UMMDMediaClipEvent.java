/*
 * Local event reporting that a resolved media clip was added, removed or updated, carrying the
 * type constant and the UMMDResolvedMediaClip; both are fixed at construction and the type is not
 * checked against the constants.
 */
package com.dratetro.ummd.event;

import com.dratetro.ummd.dto.UMMDResolvedMediaClip;

import java.util.EventObject;

public class UMMDMediaClipEvent
extends EventObject
{
    public static final int MEDIACLIP_ADDED = 0;
    public static final int MEDIACLIP_REMOVED = 1;
    public static final int MEDIACLIP_UPDATED = 2;
    
    protected final int m_type;
    protected final UMMDResolvedMediaClip m_resolvedMediaClip;
    
    public UMMDMediaClipEvent (Object p_source, int p_type, UMMDResolvedMediaClip p_resolvedClip)
    {
        super (p_source);
        m_type = p_type;
        m_resolvedMediaClip = p_resolvedClip;
    }
    
    public int getType()
    {
        return m_type;
    }
    
    public UMMDResolvedMediaClip getMediaClip()
    {
        return m_resolvedMediaClip;
    }
}
