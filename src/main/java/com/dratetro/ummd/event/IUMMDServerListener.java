package com.dratetro.ummd.event;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.EventListener;

/**
 * A remote server listener interface.
 * 
 * <p>Classes interested in receiving UMMDServer events must implement this
 * interface.
 * 
 * @see UMMDServerEvent
 */
public interface IUMMDServerListener extends EventListener, Remote {
	/**
	 * A UMMD named table has been added.
	 * 
	 * @param evt The server event object.
	 */
	void serverTableAdded(UMMDServerEvent evt) throws RemoteException;
	
	/**
	 * A UMMD named table has been removed.
	 * 
	 * @param evt The server event object.
	 */
	void serverTableRemoved(UMMDServerEvent evt) throws RemoteException;
}
