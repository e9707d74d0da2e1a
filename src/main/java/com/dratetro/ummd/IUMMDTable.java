package com.dratetro.ummd;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The core "shared" data structure of the Media Indexer. A collection of different implementations
 * exists that have the same or similar level of functionality so the clients can implement one
 * API is so communicating with all implementations.
 *
 */
public interface IUMMDTable extends Remote
{

    //------constructor options 
    public static final int TABLE_CLIENT_MODE=1; //!< instruct table to operate as a client of connectivity 

    /**
     * Each TABLE_ flag is a separate bit (1, 4, 8), so init() takes them OR-ed together; for
     * example TABLE_CLIENT_MODE | TABLE_KEEP_DATASOURCES is 5.
     */
    public static final int TABLE_KEEP_DATASOURCES=4; //!< only adds and removes change state. Keeps the data to the datasources themselves, meaning use a read-through cache to the MI
    /**
     * Skipping the clone makes enumeration faster, but callers may then see records change or be
     * inconsistent while they iterate.
     */
    public static final int TABLE_ENUMERATOR_NOCLONE=8; //!< enables fast enumeration for datasets that are unmodifiable or where a lack of consistent structure fields can be tolerated
    
    /** 
     * Table mechanism for the constructor functionality. Allows run-time configuration dependent on the intended usage context 
     * @param options is an 'oring' of any of the TABLE_ flags. 
     */
    public void init(int options) throws RemoteException;
    
    /** table must act upon any termination requirements */
    public void term() throws RemoteException;
    
    /**
     * Adds a DataSource for the given channel on behalf of an adapter.
     * @deprecated
     */
    @Deprecated
    public void addDataSource(int adapterRTId, UMMDChannel channelId, UMMDDataSource dataSource, IUMMDQualityDescriptor descriptor) throws RemoteException;
    
    /**
     * Removes the DataSource corresponding to the Channel id.
     * @param rtAdapterId the runtime id of the adapter owning the datasource to remove.
     * @param rtDatasourceId the runtime id of the datasource to remove.
     * @param channelId the datasource channelId to be removed
     * @param type the expected datasource type.
     * @deprecated
     */
    @Deprecated
    public void removeDataSource(int rtAdapterId, int rtDatasourceId, String channelId, long type) throws RemoteException;

    
    /**
     * Get an enumeration of for the LogicalClips and PhysicalSources for a continuous range of time.
     * Records that reside even partially in the given range are returned. If the times 
     * are negative then they represent offsets from the ends of their respective sources.
     * For now this is essentially a material object oriented view of the tape representation of
     * the data.
     * 
     * @param mask obtain this range of LogicalClip and PhysicalSource records; ignore others.
     * @return the result of the scan. This contains a reference to the changed database. Hence, the next 
     *         query with a different mask will not affect the earlier data, and thus this record is
     *         considered to be immutable.
     */
    public IEnumUMMDChannel getChannels(int mask) throws RemoteException;
        
    /** this is a different view that aggregates subordinate nodes in recognition that many
     * types of network-based storage are linked to a single hostname or IP. Useful to
     * those looking for the abstract filesystems behind the physical hardware.
     */
    public UMMDStorageDescriptor[] getStorageDescriptors() throws RemoteException;

    /** returns only the storage descriptors that are local to this table. */
    public UMMDStorageDescriptor[] getLocalStorageDescriptors() throws RemoteException;
    
    /** 
     * Allows a transiently-created Media Indexer to complete database
     * imports before synchronizing with an existing Media Indexer.
     */
    public void setStorageScanning(boolean enabled) throws RemoteException;
}
