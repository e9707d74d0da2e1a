/*
 * Wraps a server event for remote delivery, reporting the server event type ID as its payload
 * event type.
 */
package com.dratetro.ummd.notification;

import com.dratetro.ummd.event.UMMDServerEvent;

@Deprecated
public class UMMDRemoteServerNotification extends UMMDRemoteNotification {
	private static final long serialVersionUID = 256L;

	public UMMDRemoteServerNotification(UMMDServerEvent evt) {
		super(evt);
	}

	@Override
	public long getUMMDEventTypeForNotificationPayload() {
		return SERVER_EVENT_ID;
	}

}
