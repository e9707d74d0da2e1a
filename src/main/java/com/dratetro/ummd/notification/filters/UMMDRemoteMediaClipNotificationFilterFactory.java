package com.dratetro.ummd.notification.filters;

import com.dratetro.workgroup.notification.NotificationFilter;

import java.util.logging.Logger;

/**
 * Factory class for UMMDRemoteMediaClipNotification filters.
 * 
 */
public class UMMDRemoteMediaClipNotificationFilterFactory {
    
    /**
     * Shared filters for clip event types 0, 1 and 2; these must stay in step with the
     * UMMDMediaClipEvent type values.
     */
    private static MediaClipEventTypeFilter clipAddedFilter   = new MediaClipEventTypeFilter(0);
    private static MediaClipEventTypeFilter clipRemovedFilter = new MediaClipEventTypeFilter(1);
    private static MediaClipEventTypeFilter clipUpdatedFilter = new MediaClipEventTypeFilter(2);

    /** Gets the filter for <code>UMMDMediaClipNotification</code>s of given type.
     * 
     * @param eventType The type of notification
     * @return NotificationFilter suitable for the requested type
     */
    public static NotificationFilter getFilterByEventType(int eventType){
        switch (eventType) {
        case 0:
            return clipAddedFilter;
        case 1:
            return clipRemovedFilter;
        case 2:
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
