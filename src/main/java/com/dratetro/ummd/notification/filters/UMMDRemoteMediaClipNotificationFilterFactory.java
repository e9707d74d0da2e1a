package com.dratetro.ummd.notification.filters;

import com.dratetro.ummd.event.UMMDMediaClipEvent;
import com.dratetro.workgroup.notification.NotificationFilter;

import java.util.logging.Logger;

/**
 * Factory class for UMMDRemoteMediaClipNotification filters.
 * 
 */
public class UMMDRemoteMediaClipNotificationFilterFactory {
    
    /**
     * Shared filters for the clip event types.
     */
    private static MediaClipEventTypeFilter clipAddedFilter   = new MediaClipEventTypeFilter(UMMDMediaClipEvent.MEDIACLIP_ADDED);
    private static MediaClipEventTypeFilter clipRemovedFilter = new MediaClipEventTypeFilter(UMMDMediaClipEvent.MEDIACLIP_REMOVED);
    private static MediaClipEventTypeFilter clipUpdatedFilter = new MediaClipEventTypeFilter(UMMDMediaClipEvent.MEDIACLIP_UPDATED);

    /** Gets the filter for <code>UMMDMediaClipNotification</code>s of given type.
     * 
     * @param eventType The type of notification
     * @return NotificationFilter suitable for the requested type
     */
    public static NotificationFilter getFilterByEventType(int eventType){
        switch (eventType) {
        case UMMDMediaClipEvent.MEDIACLIP_ADDED:
            return clipAddedFilter;
        case UMMDMediaClipEvent.MEDIACLIP_REMOVED:
            return clipRemovedFilter;
        case UMMDMediaClipEvent.MEDIACLIP_UPDATED:
            return clipUpdatedFilter;
        // Unknown types log a warning and return NO_FILTER instead of throwing.
        default:{
            Logger log = Logger.getLogger(UMMDRemoteMediaClipNotificationFilterFactory.class.getName());    
            log.warning("Unsupported event type(value:"+eventType+"). Returning NotificationFilter.NO_FILTER.");
            return NotificationFilter.NO_FILTER;
        }
        }
    }
}
