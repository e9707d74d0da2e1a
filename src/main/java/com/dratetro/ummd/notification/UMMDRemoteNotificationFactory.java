/*
 * Builds a remote notification from an event object: createRemoteNotification checks the object's
 * runtime type against four event classes in turn and wraps it in the matching notification class,
 * throwing IllegalArgumentException for anything else, null included. One shared instance is made
 * when the class loads and is returned by getInstance.
 */
package com.dratetro.ummd.notification;

import com.dratetro.ummd.event.UMMDChannelEvent;
import com.dratetro.ummd.event.UMMDMediaClipEvent;
import com.dratetro.ummd.event.UMMDServerEvent;
import com.dratetro.ummd.event.UMMDTableAdapterEvent;

import java.util.EventObject;

@Deprecated
public class UMMDRemoteNotificationFactory {
	private final static UMMDRemoteNotificationFactory s_instance;
	
	private UMMDRemoteNotificationFactory() {
	}
	
	public static UMMDRemoteNotificationFactory getInstance() {
		return s_instance;
	}
	
	public UMMDRemoteNotification createRemoteNotification(EventObject obj) {
		if (obj instanceof UMMDChannelEvent) {
			return new UMMDRemoteChannelNotification((UMMDChannelEvent)obj);
		} else if (obj instanceof UMMDTableAdapterEvent) {
			return new UMMDRemoteTableAdapterNotification((UMMDTableAdapterEvent)obj);
		} else if (obj instanceof UMMDServerEvent) {
			return new UMMDRemoteServerNotification((UMMDServerEvent)obj);
		} else if (obj instanceof UMMDMediaClipEvent) {
			return new UMMDRemoteMediaClipNotification((UMMDMediaClipEvent)obj);
		} else {
			throw new IllegalArgumentException("Invalid event object -- must be of type UMMDChannelEvent, UMMDMediaClipEvent, UMMDTableAdapterEvent, or UMMDServerEvent");
		}
	}

	static {
		// Assigned during class initialization, so the final field is set before outside callers
		// reach getInstance.
		s_instance = new UMMDRemoteNotificationFactory();
	}
}
