package com.dratetro.ummd;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A type of IUMMDTableAdapter registered with a Service that allows clients to control the binding 
 * with an IUMMDServer in a client-specific way. In other words the user depends on the adapter to have
 * made a sensible choice for them.
 *
 */
public interface IUMMDServerTableAdapter extends Remote
{
    /**
     * Both modes are plain int constants rather than an enum, so setGroup() accepts any int and
     * only these two values carry a meaning here.
     */
    public final static int MODE_AUTOMATIC = 0; //!< automatically rebind if MI goes offline
    /**
     * Unlike MODE_AUTOMATIC, this mode binds to one named Media Indexer and does not rebind when
     * it goes offline.
     */
    public final static int MODE_PRIMARY   = 1; //!< only bind to a specific MI 

    /**
     * Get the IUMMDServer for the machine the StorageAdapter is connected to. Typically there
     * is exactly one Media Indexer per machine so this returns that. In some cases there may
     * be several on one machine but this implementation makes no provision for communicating
     * with the other instances on the same machine. This version cannot unambiguously 
     * identify a 'primary' Media Indexer. This call is equivalent to calling the
     * setMachineName() with the machine name of the Media Indexer of interest and then
     * calling getServerTable().getServer().
     * 
     * @return The MI running on this machine
     * @throws RemoteException
     * @throws ServerNotFoundException
     *             no MI running on the specified host
     */
    public IUMMDServer getServer() throws RemoteException, ServerNotFoundException;

    /**
     * Get the Media Indexer reference corresponding to the one for the machine the
     * StorageAdapter is connected to. Typically there is exactly one MI per machine
     * so this returns that. In some cases there may be several MI's on a single 
     * machine. In this case this could choose some arbitrary one. This call is
     * equivalent to calling getServer().getTable().
     * 
     * @return The Media Indexer running on this machine
     * @throws RemoteException
     * @throws CircularTableReferenceException
     * @throws ServerNotFoundException
     */
    public IUMMDTable getServerTable() throws RemoteException,
            ServerNotFoundException, CircularTableReferenceException;

    /**
     * By default the client communicates with the adapter. Connectivity occurs with an MI running
     * on the same machine as the adapter itself. However, there are times when the adapter needs
     * to specifiy the machine of the MI with which it should communicate. An example would be allowing
     * a client to decide that the adapter is not working and have the MI communicate directly
     * with the machine that is upstream. This is relevant when a MI tries to work around issues with 
     * unreliable middleware (e.g. the server claims to be UP when it is not). A machine name of
     * "localhost" or NULL will result in the default behavior. 
     * 
     * @param machinename
     *            fullname of machine to bind
     *            
     * @throws RemoteException
     * @throws AdapterChangesDeniedException
     * @throws ServerNotFoundException
     *             no MI running on the specified host
     * @throws CircularTableReferenceException
     *             the adapter has just tried to rebind to a MI associated with a MI that is attempting
     *             to monitor it
     */
    public void setMachineName(String machinename) throws RemoteException, AdapterChangesDeniedException, ServerNotFoundException, CircularTableReferenceException;
    
    /**
     * Return the name of the machine to which the table is attempting to bind
     * @throws RemoteException 
     */
    public String getMachineName() throws RemoteException;
    
    /**
     * Used so the adapter can direct the MI to sources that may apply in specific circumstances. For example
     * associating various NAS (primary and all SECONDARY DR machines) volumes with their starts of the primary
     * or with the same started machines in any DR subgroups. Another example would be changing file-based 
     * volumes into network-based volumes in the same groups. Another example would be scanning applications
     * running on the adapter along with scanning log files and other artifacts associated with the status
     * of the machine. The "gathering" group name is the machine generating the data. The group name to which it
     * will be directed. The group mode under which the gathering will occur.
     *  
     * @throws RemoteException 
     * @throws ServerNotFoundException 
     * @throws CircularTableReferenceException 
     * @throws AdapterChangesDeniedException 
     */
    public void setGroup(String groupname, int groupMode) throws RemoteException, AdapterChangesDeniedException, CircularTableReferenceException, ServerNotFoundException;
    
    /** return the group name to which the adapter is assigned */
    public String getGroupName() throws RemoteException;

    /** return the group mode under which the adapter runs */
    public int getGroupMode() throws RemoteException;
    
}
