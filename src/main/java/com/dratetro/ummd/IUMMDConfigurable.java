package com.dratetro.ummd;

import com.dratetro.workgroup.configuration.IConfigurationFactory;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Exposes an object's configuration for remote reading and update.
 */
public interface IUMMDConfigurable extends Remote {

   /**
    * Get the current configuration of this object.
    * @return The current configuration.
    */
   public IConfigurationFactory getConfigurationFactory() throws RemoteException;

   /**
    * Change some of the adapter configuration parameters. If there is other 
    * parameters specified in the factory, they might be ignored or in the worst
    * case, an exception can be thrown saying that it is not a valid config. 
    * After that operation is completed, this object synchronously save 
    * the updated configuration to the repository.
    * @param in_configFactory The configuration factory that contain the new 
    * config and that will update the current state of the adapter. If the 
    * input parameter is null, the operation is ignored and the returned value 
    * is null.
    * @return The IConfigurationFactory object representing the new state 
    * after merging with in_configFactory or null is in_configFactory is null.
    * @throws RemoteException 
    */
   public IConfigurationFactory update(IConfigurationFactory in_configFactory) throws RemoteException;
}
