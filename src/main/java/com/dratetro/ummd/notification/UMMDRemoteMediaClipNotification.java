package com.dratetro.ummd.notification;

import com.dratetro.ummd.event.UMMDMediaClipEvent;
import com.dratetro.ummd.notification.filters.UMMDRemoteMediaClipNotificationFilterFactory;

@Deprecated
public class UMMDRemoteMediaClipNotification extends UMMDRemoteNotification {
	
	/**
	 * @serial
	 */
	private static final long serialVersionUID = 256L;
	
	/**
	 * Constructor that wraps a <code>UMMDMediaClipEvent</code>.
	 * @param aPayload the <code>UMMDMediaClipEvent</code> to be wrapped
	 */
	public UMMDRemoteMediaClipNotification( UMMDMediaClipEvent aPayload ){
		super( aPayload );
		// The filter depends on the clip event type; other types fall back to
		// NotificationFilter.NO_FILTER.
		setFilter( UMMDRemoteMediaClipNotificationFilterFactory.getFilterByEventType( aPayload.getType()) );
	}
	
	/**
	 * Returns the type of this event
	 * 
	 * @return The event type
	 */
	public long getUMMDEventTypeForNotificationPayload() {
		// A fixed id per notification class, independent of the payload's own type.
		return UMMDRemoteNotification.MEDIA_EVENT_ID;
	}
	
	public String toString(){
		return "UMMDRemoteMediaClipNotification: " + this.getPayload().toString();
	}

}
