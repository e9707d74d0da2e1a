package com.dratetro.ummd.notification;

import com.dratetro.ummd.event.UMMDChannelEvent;
import com.dratetro.ummd.notification.filters.UMMDRemoteChannelNotificationFilterFactory;

@Deprecated
public class UMMDRemoteChannelNotification extends UMMDRemoteNotification {
	
	/**
	 * @serial
	 */
	private static final long serialVersionUID = 256L;
	
	/**
	 * Constructor that wraps an <code>UMMDChannelEvent</code>.
	 * @param aPayload the <code>UMMDChannelEvent</code> notification payload to be wrapped
	 */
	
	public UMMDRemoteChannelNotification( UMMDChannelEvent aPayload ){
		// The payload must be non-null, because its type is read on the next line to pick the
		// filter.
		super( aPayload );
		// An unknown channel event type gets NotificationFilter.NO_FILTER and a logged warning
		// rather than an exception.
		setFilter( UMMDRemoteChannelNotificationFilterFactory.getFilterByEventType(aPayload.getType()) );
	}
	
	/**
	 * Returns the type of this event
	 * 
	 * @return The event type
	 */
	public long getUMMDEventTypeForNotificationPayload() {
		// A fixed id, whatever the payload's own event type is; the filter set in the constructor
		// is what tells the types apart.
		return UMMDRemoteNotification.CHANNEL_EVENT_ID;
	}
	
	public String toString(){
		return "UMMDRemoteChannelNotification: "+this.getPayload().toString();
	}
}
