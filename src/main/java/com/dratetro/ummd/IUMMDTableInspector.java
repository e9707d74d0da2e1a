package com.dratetro.ummd;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;

import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;

/**
 * Read-side view of the UMMD table: channel listeners, channel lookups
 * and quality descriptor retrieval.
 *
 */
public interface IUMMDTableInspector extends Remote
{
	/**
	 * Clients can add a UMMDChannelListener to receive a notification for each
	 * added video channel declared by IUMMDTableAdapter.
	 * @param channelId the UMMDChannel whose events are to be listened
	 * @param listener used for event notifications 
	 * @param handback object to return with each call 
	 * @param leaseTime the requested duration of the new registration
	 * @return the new registration 
	 */
	public EventRegistration addChannelListener(UMMDChannel channelId, boolean propagate, RemoteEventListener listener, MarshalledObject handback, long leaseTime) throws RemoteException;

	/**
	 * Lookup a channel via its cannonical UID form. Three types of information
	 * are returned that support Clip references (videos and audios), Table Adapters 
	 * as the source for the data, and Quality descriptions for the associated audio
	 * and video streams.     
	 * @return the lookup result for the channel
	 * @throws RemoteException
	 */
	public UMMDLookupResult lookup(UMMDChannel id, UMMDLookupCriteria crit) throws RemoteException;
	
	/**
	 * same as the singular lookup function but for plural UMMDChannel ids
	 */
	public UMMDLookupResult[] lookup(UMMDChannel[] ids, UMMDLookupCriteria crit) throws RemoteException;
    
	/**
	 * Retrieve the quality descriptor for the given qid. This is required so 
	 * that clients may be notified when a particular media unit is available 
	 * but still may further request the quality descriptor if they wish to 
	 * query the table for changes in a particular Quality. The destingtion
	 * of the qid is enforced so that multiplicity records will always uniquely 
	 * identify WHERE media exists.    
	 * 
	 * @param qid The complete Quality ID (specific destination is required) for the 
	 * records required
	 * @return a direct instance of the quality descriptor (immutable, but course stale) 
	 */
    public IUMMDQualityDescriptor getQualityDescriptor(UMMDQID qid) throws RemoteException;
}
