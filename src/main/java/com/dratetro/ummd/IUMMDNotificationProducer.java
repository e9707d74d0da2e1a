package com.dratetro.ummd;

import java.rmi.Remote;
import java.rmi.RemoteException;

import net.jini.core.lookup.ServiceID;

/**
 * Gives access to the ServiceID of the notification producer; null means lookup registration
 * failed.
 */
public interface IUMMDNotificationProducer extends Remote {

   /**
    * @return the ServiceID assigned to the underlying UMMDNotificationProducer 
    * object associated or null if none (i.e. if the object fail to register with 
    * the Lookup Service) */
   public ServiceID getNotificationProducerServiceID() throws RemoteException;
}
