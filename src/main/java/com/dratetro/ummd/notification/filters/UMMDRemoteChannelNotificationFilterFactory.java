package com.dratetro.ummd.notification.filters;

import com.dratetro.ummd.event.UMMDChannelEvent;
import com.dratetro.workgroup.notification.NotificationFilter;

import java.util.logging.Logger;

/**
 * Factory class for UMMDRemoteChannelNotification filters.
 * 
 */
public class UMMDRemoteChannelNotificationFilterFactory {
    
    /**
     * One shared immutable filter per type, created once and returned on every call.
     */
    private static ChannelEventTypeFilter dsrcAddedFilter   = new ChannelEventTypeFilter(UMMDChannelEvent.DATASOURCE_ADDED);
    private static ChannelEventTypeFilter dsrcRemovedFilter = new ChannelEventTypeFilter(UMMDChannelEvent.DATASOURCE_REMOVED);
    private static ChannelEventTypeFilter dsrcUpdatedFilter = new ChannelEventTypeFilter(UMMDChannelEvent.DATASOURCE_UPDATED);

    /**
     * Gets the filter for <code>UMMDChannelNotification</code>s of given type.
     * 
     * @param eventType the type of notification.
     * One of the defined types in {@link com.dratetro.ummd.event.UMMDChannelEvent}
     * @return NotificationFilter suitable for the requested type.
     */
    public static NotificationFilter getFilterByEventType(int eventType){
        switch (eventType) {
        case UMMDChannelEvent.DATASOURCE_ADDED:
            return dsrcAddedFilter;
        case UMMDChannelEvent.DATASOURCE_REMOVED:
            return dsrcRemovedFilter;
        case UMMDChannelEvent.DATASOURCE_UPDATED:
            return dsrcUpdatedFilter;
        // An unsupported type is not an error: the notification gets NO_FILTER and a warning is
        // logged on each call.
        default:{
            Logger log = Logger.getLogger(UMMDRemoteChannelNotificationFilterFactory.class.getName());    
            log.warning("Unsupported event type(value:"+eventType+"). Returning NotificationFilter.NO_FILTER.");
            return NotificationFilter.NO_FILTER;
        }
        }
    }
}
