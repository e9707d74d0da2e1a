package com.dratetro.ummd;

import com.dratetro.ummd.event.UMMDChannelEvent;
import com.dratetro.workgroup.configuration.IConfigurationFactory;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

import net.jini.config.ConfigurationException;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;

/**
 * Interface that may be added to the IUMMDTable instances to support management of adapters. Users can
 * add, remove and query the adapters contained by the Table. Access to this interface may be restricted to
 * those that own the UMMD Service.
 *
 */
public interface IUMMDTableAdapterManager extends Remote
{
    /**
     * Adds a new TableAdapter to the collection.
     * @param integrationType the integration type for the creation of the MMA.
     * @param configuration the configuration for that integration type
     * @return runtime_id of the created adapter.
     * @throws IOException
     * @throws RemoteException
     * @throws AdapterChangesDeniedException the Service has been configured to permit no modifications
     * @throws InstantiationException 
     * @throws IllegalAccessException 
     * @throws ClassNotFoundException 
     */
    public int createAdapter(int integrationType, MarshalledObject<IConfigurationFactory> configuration) throws IOException, ClassNotFoundException, RemoteException, AdapterChangesDeniedException, IllegalAccessException, InstantiationException;

    /**
     * Removes an TableAdapter from the collection.
     * @param runtime_id identifies the adapter to be removed
     * @throws RemoteException
     * @throws AdapterChangesDeniedException the Service has been configured to permit no modifications
     */
    public void removeAdapter(int runtime_id) throws RemoteException, AdapterChangesDeniedException;

    /**
     * Return a copy of the TableAdapter
     * @param runtime_id - the runtime id that represents the adapter
     * @return the IUMMDTableAdapter in the computer's naming context
     * @throws RemoteException
     * 
     */
    public IUMMDTableAdapter getAdapter(int runtime_id) throws RemoteException;

    /**
     * Return the adapters running on this table
     * 
     * @return An array of the IUMMDTableAdapters
     * @throws RemoteException
     * 
     */
    public IUMMDTableAdapter[] getAdapters() throws RemoteException;
    
    /**
     * Return the AMA adapters running on this table.
     * 
     * @return An array of the IUMMDTableAdapters used to intergrate AMA devices.
     * @throws RemoteException
     * 
     */
    public IUMMDTableAdapter[] getAmaAdapters() throws RemoteException;
    
    /**
     * Return the AMA Reg adapter. Only one adapter is used for the integration of any AMA device.
     * 
     * @return The IUMMDTableAdapter used to intergrate AMA devices.
     * @throws RemoteException
     * 
     */
    public IUMMDTableAdapter getAmaRegAdapter() throws RemoteException;
    
    /**
     * Return the FileSystem adapters running on this table
     * 
     * @return A collection of the IUMMDFileSystemTableAdapter(s)
     * @throws RemoteException
     * 
     */
    public Collection<IUMMDFileSystemTableAdapter> getFileSystemAdapters() throws RemoteException;

    /**
     * Moves an adapter to a new location in the list
     * @param runtime_id of the interface to be moved
     * @param newPosition the runtime_id of the interface in front of which the moved interface should be placed
     * @return the runtime_id of the adapter after this one when change was completed
     * @throws AdapterChangesDeniedException the Service has been configured to permit no modifications
     * @throws RemoteException
     * 
     */
    public int moveAdapter(int runtime_id, int newPosition) throws RemoteException, AdapterChangesDeniedException;

    /**
    * Clears just a single channel's data within the
    * given adapter
    * @param channel The channel to clear out
    * @param adapterID The identification of the adapter to clear the channel out for
    * @throws RemoteException
    * @deprecated
    */
    @Deprecated
    public void clearChannelOfAdapter( UMMDChannel channel, int adapterID) throws RemoteException;

   
    
    /** add a listener for table events */
    public EventRegistration addTableAdapterListener(RemoteEventListener listener, MarshalledObject handback, final long leaseTime) throws RemoteException;

    /** inject a table event into list of listeners */
    public void fireTableAdapterUpdated(IUMMDTableAdapter adapter, boolean added) throws RemoteException;

    /** @deprecated */
    @Deprecated
    public void processChannelEvent(int runtime_id, UMMDChannelEvent event) throws RemoteException;
    
    /** return the list of all available adapter factories */
    public IConfigurationFactory[] getAdapterFactories( ) throws RemoteException, ConfigurationException;

    /** enable or disable the blocked state for all the adapters */
	public void setBlockedMode(boolean set) throws RemoteException;

	/** return <code>true</code> if is in Blocked mode.*/
	public boolean isBlockedMode() throws RemoteException;

	/** return <code>true</code> if Blocked mode is available in this configuration.*/
	public boolean isBlockedModeAvailable() throws RemoteException;

	/** return <code>true</code> if Blocked mode is changeable On-The-Fly from the MIANT UI. */
	public boolean isBlockedModeChangeableFromUI() throws RemoteException;
}
