package com.dratetro.ummd;

import java.rmi.MarshalledObject;
import java.rmi.RemoteException;

import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;

/**
 * Because this extends IUMMDTableInspector, a caller can check for this interface before relying
 * on the batch listener method.
 */
public interface IUMMDTableInspector2 extends IUMMDTableInspector {
	
	/**
	 * Add an Array of Channelsm, that can be of different UMMDClip type
	 * 
	 * @param channels the UMMDChannel array, whose events are to be listened
	 * @param propagate
	 *            specifies the event stream behavior, if true, then the events
	 *            are propagated in real time (without repetitions) as soon as
	 *            they happen. If false, then the events are transfered only
	 *            once, when the clip changes state in reality (or also some
	 *            events have been missed because of network and/or firewalling
	 *            problems between the client and the Media Indexer: something
	 *            to be kept in mind developing alternative internal buffering
	 *            servicing options)
	 * @param listener used for event notifications 
	 * @param handback object to return with each call 
	 * @param leaseTime the requested duration of the new registration
	 * @return the new registration 
	 */
	public EventRegistration[] addChannelsListener(UMMDChannel[] channels, boolean propagate, RemoteEventListener listener, MarshalledObject handback, long leaseTime) throws RemoteException;

	
}
