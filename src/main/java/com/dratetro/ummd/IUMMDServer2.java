package com.dratetro.ummd;

import java.rmi.RemoteException;

/**
 * The interface that must be implemented by a remote UMMD server
 * implementation.
 *
 */
public interface IUMMDServer2 extends IUMMDServer {
   /**
    * Extends IUMMDServer with a workstation check and the startup time in epoch milliseconds.
    */
   public boolean isWorkstationMediaIndexer() throws RemoteException;
   
   /**
    * Returns the time the Media Indexer started in milliseconds since January 1, 1970 UTC.
    *
    * @return the startup time of the Media Indexer in milliseconds.
    * @throws RemoteException
    */   
   public long getStartupTime() throws RemoteException;
}
