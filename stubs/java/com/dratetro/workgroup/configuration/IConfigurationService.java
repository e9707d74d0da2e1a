/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.configuration;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A remote service handing out and taking back the configuration of a product.
 */
public interface IConfigurationService extends Remote {

    /**
     * @param productName the product whose configuration is asked for
     * @return the product's configuration factory
     */
    public IConfigurationFactory getConfigurationFactory(String productName)
    throws RemoteException, ConfigurationServiceException;

    /**
     * Applies an edited configuration.
     * @param factory the edited configuration factory
     */
    public void updateConfigurationObject(MarshalledObject<IConfigurationFactory> factory)
    throws RemoteException, ConfigurationServiceException;
}
