package com.dratetro.ummd.notification;

import com.dratetro.ummd.event.UMMDTableAdapterEvent;

@Deprecated
public class UMMDRemoteTableAdapterNotification extends UMMDRemoteNotification {
	
	/**
	 * @serial
	 */
	private static final long serialVersionUID = 256L;
	
	/**
	 * Constructor that wraps an <code>UMMDTableAdapterEvent</code>
	 * @param aPayload the  <code>UMMDTableAdapterEvent</code> to be wrapped
	 */
	public UMMDRemoteTableAdapterNotification( UMMDTableAdapterEvent aPayload ){
		// No filter is set here, unlike the channel and media clip notifications.
		super( aPayload );
	}
	
	/**
	 * Returns the type of this event
	 * 
	 * @return The event type
	 */
	public long getUMMDEventTypeForNotificationPayload() {
		return (UMMDRemoteNotification.TABLE_ADAPTER_EVENT_ID);
	}
}
