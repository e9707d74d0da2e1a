package com.dratetro.ummd.notification;

import com.dratetro.workgroup.notification.AbstractNotification;

import java.util.EventObject;

/**
 * Basic implementation of an <code>UMMDRemoteNotification</code> that
 * can serve as base class for specific derivates.
 * It serves as container for <code>UMMDServerEvent</code>,<code>UMMDChannelEvent</code>,
 * <code>UMMDTableAdapterEvent</code>,and <code>UMMDMediaClipEvent</code> respectively.
 * 
 */

@Deprecated
public abstract class UMMDRemoteNotification extends AbstractNotification {
	
	/**
	 * The event-id for <code>UMMDChannelEvents</code>
	 */
	public static final long CHANNEL_EVENT_ID= 1;

	/**
	 * The event-id for <code>TableAdapterEvents</code>
	 */
	public static final long TABLE_ADAPTER_EVENT_ID= 2;

	/**
	 * The event-id for <code>ServerEvents</code>
	 */
	public static final long SERVER_EVENT_ID= 3;

	/**
	 * The event-id for <code>MediaClipEvents</code>
	 */
	public static final long MEDIA_EVENT_ID= 4;
	
	
	/**
	 * @serial
	 */
	private static final long serialVersionUID = 256L;
	
	/**
	 * Creates and instance of this class.
	 *
	 * @param aPayload the notification payload
	 */
	public UMMDRemoteNotification( EventObject aPayload ){
		// The payload is stored without a null check; subclasses that read its type will fail on
		// null before this point.
		this.m_payload = aPayload;
	}
	
	
	/**
	 * The method identifies the UMMD event type wrapped in UMMDRemoteNotification object.
	 * 
	 * @return UMMD remote event type of the payload,
	 * typically one of these constants: <code>CHANNEL_EVENT_ID</code>|
	 * <code>TABLE_ADAPTER_EVENT_ID</code>|<code>SERVER_EVENT_ID</code>|<code>MEDIA_EVENT_ID</code>
	 * 
	 */
	public abstract long getUMMDEventTypeForNotificationPayload();
}
