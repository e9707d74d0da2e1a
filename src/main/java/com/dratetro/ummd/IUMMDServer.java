package com.dratetro.ummd;

import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The interface that must be implemented by a remote UMMD server
 * implementation.
 *
 */
public interface IUMMDServer extends Remote {

   /**
    * Invoke a command in the server. This is used by the UMMD client to perform
    * certain operations against the server
    * @param in_command the command value representing the action to perform. Currently
    * supported values are:
    * <li> Constants.CMD_GET_IDENTITY
    * <li> Constants.CMD_GET_UUID
    * <li> Constants.CMD_GET_VERSION
    * <li> Constants.CMD_GET_STATS
    * <li> Constants.CMD_GET_CONFIG
    * @param in_parameter Any additional payload required by the command
    * @throws RemoteException
    */
   public void commit(int in_command, Object in_parameter) throws RemoteException;

   /**
    * Get the identity of the machine running this server (typically just the
    * machine name)
    * @return the identity of the machine running this server
    * @throws RemoteException
    */
   public String getName() throws RemoteException;

   /**
    * Get a human readable description of the actual external IUMMDTable adapters
    * This method should be called by an external human to get an idea of the
    * state of any table adaptors associated with this UMMDTable.
    *
    * @return a String containing a description of the state of these table adaptors
    * @throws RemoteException
    */
   public String getDescription() throws RemoteException;

   /**
    * Retrieve the IUMMDTable implementation associated with the given Jini 
    * service id.
    *
    * @param in_keyValue Jini ServiceID, the Id representing the hosting service (java.lang.String).
    * @return the IUMMDTable implementation that is associated with the given ID.
    * @throws RemoteException
    */
   public IUMMDTable getUMMDTable(String in_keyValue) throws RemoteException;

   /**
    * Set the group name for this instance of the Media Indexer. This allows 
    * different instances of the Media Indexer to be used with different Media 
    * IQ Managers. It also allows potentially different versions/configurations 
    * of the Media Indexer to be used with the same Media IQ Manager.
    * 
    * This is initialised at startup time but the actual group name is set 
    * through internalSearchDone(). If the external group name is changed, 
    * the Media IQ Manager must re-issue its internalSearchDone call.
    *
    * @param in_groupName a String describing which "group" of Media Indexer's the
    * Media IQ Manager should search for, and which Media Indexers should 
    * be able to see the Media IQ Manager
    * @throws RemoteException
    */
   public void setGroup(String in_groupName) throws RemoteException;

   /**
    * Get the current group name assigned to this instance of the Media Indexer.
    *
    * @return a String describing the initial "group" of Media Indexer's the
    * Media IQ Manager should search for
    * @throws RemoteException
    */
   public String getGroupName() throws RemoteException;

   /**
    * Set the voting weight for this Media Indexer. This is an integer value 
    * in the range 1 to 100 inclusive. If Media Indexers are configured in 
    * a high availability, failover cluster, then the weight is used to 
    * determine, which Indexer becomes the primary Indexer for the group.
    *
    * @param in_voteWeight the Media Indexer's weight withing the current High 
    * Availability group 
    * @throws RemoteException
    */
   public void setWeight(int in_voteWeight) throws RemoteException;

   /**
    * Gets the vote weight for this Media Indexer. This is an integer value 
    * in the range 1 to 100 inclusive. If Media Indexers are configured in 
    * a high availability, failover cluster, then the weight is used to 
    * determine, which Indexer becomes the primary Indexer for the group.
    *
    * @return the Media Indexer's weight withing the current High 
    * Availability group 
    * @throws RemoteException
    */
   public int getWeight() throws RemoteException;

   /**
    * Enable periodic saving of cache data to disk for all attached IUMMDTables 
    * delegates.
    *
    * @param  in_updateRate how often to save the registry in seconds.
    *                     Minimum 60 (one minute), Maximum 3600 (for one hour).
    * @param  in_purgeDeleteDelay the amount, in number of commit periods, 
    * to wait before purging data from the registry. That is, what UMMD should 
    * do with the data contained in the registry after processing a delete 
    * notification.
    * @throws RemoteException
    */
   public void enablePeriodicSaving(long in_updateRate, int in_purgeDeleteDelay) throws RemoteException;

   /**
    * The the peridic save count for this MI. The count represent the number
    * of times per day that this MI will save its cache.
    * @return The number of time per day, this MI will save its cache.
    * @throws RemoteException
    */
   public long getSavePeriod() throws RemoteException;

   /**
    * The the delete period for this MI. The delete period represent the number
    * of times per day that this MI will trigger a purge of its cache.
    * @return The number of time per day, this MI will trigger a purge of its cache.
    * @throws RemoteException
    */
   public int getSaveCount() throws RemoteException;

   /**
    * Determine if this instance of the Media Indexer is the primary or
    * standby Indexer in the current High Availability group.
    * 
    * NOTE: If this instance of the Media Indexer is not part of a high 
    * availability, failover cluster then this method will apear to return
    * false. This could be a little misleading.
    *
    * @return true if this Media Indexer is currently the primary indexer 
    * of are group, false otherwise
    * @throws RemoteException
    */
   public boolean isPrimaryIndexer() throws RemoteException;

   /**
    * The UMMDServer in charge of the instance of UMMDTable implementation 
    * and table adapters is ready to send/receive external notifications 
    * or not.
    * @return true if the service is safe to send/receive notifications, false otherwise.
    * @throws RemoteException
    */
   public boolean isHealthy() throws RemoteException;

   /**
    * If this service is not healthy, then getHealthMessage return a message
    * describing the nature of the problem.
    * @return the health message in case of unhealthy service.
    * @throws RemoteException
    */
   public String getHealthMessage() throws RemoteException;

   /**
    * Dumps full stack of all threads in the underlying JVM to the logs as
    * as a SEVERE message. Only runs once (for the first caller). If there has
    * already been a dump, then does not run again on subsequent calls.
    *
    * @throws RemoteException
    */
   public void dumpThreadsInfoImmediately() throws RemoteException;

   /**
    * @param shouldBlockCommunicationWithServers true to shut this MI out from
    * peering with remote MIs, false to allow it again
    * @throws RemoteException
    */
   public void blockCommunicationToAndFromServers(boolean shouldBlockCommunicationWithServers) throws RemoteException;

   /**
    * @return true if this MI is shut out from peering with remote MIs.
    * @throws RemoteException
    */
   public boolean isCommunicationToAndFromServersBlocked() throws RemoteException;

   /**
    * Gets the root of the web server context for this Media Indexer.
    * <p>
    * This method allows the IMM to find out what its UMMDServer's WebServer 
    * context is.  The IMM can then derive from this what the URL of any 
    * of the Media Indexer's disk resources is.
    * @return the context of this Media Indexer's Web Server or null if the 
    * web server is not running or if the web server service is not configured 
    * for this Media Indexer.
    * @throws RemoteException
    */
   public URL getWebServerContextRoot() throws RemoteException;
}
