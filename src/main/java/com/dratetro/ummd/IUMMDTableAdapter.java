package com.dratetro.ummd;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the server-side implementation of the remote interface. It represents any Media 
 * Management Application (MMA) that is part of the Unified Media Management Domain (UMMD).
 * An instance of this interface can therefore represent, dependent on the MMA, none, one 
 * or multiple data source and can provide or consume an active single or multi-channel stream
 * of related media segments (aka file instances of source media).
 * 
 * What makes the interface concept useful at this stage is the ability to provide the grouping
 * of such channels in single or multiple bundles so that the grouping information can be used
 * to identify correlations in 'mood' of the channel, physical stream whereing in a multi-channel
 * setup all stream are only represented in one phyiscal datasource, or associations based on
 * the content of the media.
 * 
 *
 */
public interface IUMMDTableAdapter extends Remote
{

	/** type definition of the new adapter status */
	public enum AdapterState {
		/** The status has not been checked so far */
		UNKNOWN (0x0000),
		/** The adapter is present and ready to receive commands */
		ONLINE (0x0001),
		/** The adapter is <b>NOT</b> present and not available to receive commands */
		OFFLINE (0x0002),
		/** The adapter is present but it is blocked and does not issue 
		 * any particular status */ 
		BLOCKED (0x0003);
		
		/** Construor: the enum constants have to be initialized in order */
		private AdapterState( int code ) {
			// The code is a stable number for each state, kept apart from ordinal(), so reordering
			// the constants does not change it.
			this.code = code;
		}
		
		/** serialization of the enums is defined by this unique integer
		 * identifier */
		private int code;
		
		/**
		 * Java serializes enum constants by name, so this field has no effect on the wire form of
		 * AdapterState.
		 */
		private static final long serialVersionUID = -4264467781215065049L;

		/** Getter for the numeric code of the defined adapter states */
		public int getCode() {
			// Codes run from 0 (UNKNOWN) to 3 (BLOCKED), and each state has its own code.
			return this.code;
		}
	} // public enum AdapterState

    /**
     * Asks the Adapter to perform any initialization required to participate in
     * the Media Indexer framework. A flag is passed to indicate the standard state of operation
     * (e.g. reconnecting the remote note or connecting globally)
     * @param shareMode sharemode designate how the in memory adapter data is maintained across sessions
     */
    public void init(IUMMDTable table, int shareMode) throws RemoteException;
    
    /** 
     * Releases all of the adapter resources. If the adapter is able to survive 
     * a complete shutdown and restart then this method should be sufficient in implementation
     */
    public void term() throws RemoteException;
   
    /** Adapter display information. Also used to identify the filesystem, 
     * e.g. the UNC or root path */
    public String getName() throws RemoteException;
    
    /** short descriptor of the Adapter's function. */
    public String getDescription() throws RemoteException;

    /** actual "official" version number from source code */
    public String getVersion() throws RemoteException;
    
    /** identify the UMMD datasource with which this adapter is associated */
    public int getRuntimeId() throws RemoteException;
    
    /** This small class is used to serialize the adapter statuses. It contains few 
     * fields that are filled by completing a status check. */
    public static class AdapterStatus implements Serializable {

    	/**
    	 * Changing this id breaks deserialization between peers that hold different builds of
    	 * AdapterStatus, because the status travels over RMI.
    	 */
    	private static final long serialVersionUID = -6627889490436243310L;
    	
    	/** describes the status of the adapter (online/offline/blocked/unknown) */
    	public AdapterState adapterState = AdapterState.UNKNOWN;
    	
    	/** optional field used to pass any message (used when 
    	 * serializing the status of the adapter) */
    	public String m_message;
    	
    	/** optional field used to pass any Exception that has occurred 
    	 * (used when serializing the status of the adapter) */
    	public Exception m_exeption;
    	
    	/** toString override to conveniently print the string message */
    	public String toString() {
    		// This may return null when no message was set; adapterState and m_exeption are not
    		// included in the text.
    		return m_message;
    	}

    } // public static class AdapterStatus implements Serializable

    
    /** Returns information about the current status 
     * 
     * @param timeout when exceeded then this implies an error condition. In the case of FSAs this
     *                may required that the local implementation spawn multiple threads to ensure
     *                optimizations because of the speed problems other configurations to 
     *                be checked. However where the adapter cannot be independent of a failed 
     *                attempt to check the status then the timeout allows the adapter to report and
     *                potentially block waiting for the disk space query. This prevents the condition
     *                where a badly behaved adapter can bring down the Media Indexer client and 
     *                potentially stall the APPCluster node.
     * 
     * @return an object of type {@link AdapterStatus} containing the obtained status of the adapter 
     * @throws RemoteException
     */
    public AdapterStatus getStatus( int timeout ) throws RemoteException;

    /** temporary mediaType fix */
    public boolean supportsMediaType(int mediaType) throws RemoteException;
    
    /**
     * This method returns a quality descriptor object that contains all 
     * known information for the requested QID and the current configuration. 
     * This set comprised of all 'matched' records and used with the 
     * regards to the 'attributes' of the UMMDQID. Other attributes are ignored (the 
     * query algorithm consumes all non-attribute UMMDQID type information to filter 
     * for these quality records). The actual requested data is a subset of the 
     * set of 'matched' records. 
     * @param qid is a reference to a media 
     * @return an object that implements the IUMMDQualityDescriptor interface.
     * @throws UMMDException when the record corresponding to the qid cannot be obtained
     * @throws RemoteException
     */
    public IUMMDQualityDescriptor getQualityDescriptor(UMMDQID qid) throws RemoteException, UMMDException;



    /** 
     * As with the MI table there is a mechanism that allows the FSA to be told
     * to rebuild its own configuration. The returned storage descriptors are a
     * list of related mount points that are also managed by the adapter. For
     * example, when processing a network drive the adapter may report storage
     * descriptors representing both the FamilyNetworkAccessSource and the
     * DirectNetworkAccessSource concepts. Different MIATs may also filter these
     * results as they have different requirements for which source types
     * matter.
     */
    public UMMDStorageDescriptor[] getStorageDescriptors() throws RemoteException;

    /** 
     * similar register functionality to MI table 
     */
    public void register( UMMDChannel channel ) throws RemoteException; 

    /** 
     * similar revokation functionality to MI table excpet this instructs the 
     * FSAs to undo the functionality implicit in a prior call to register()
     * channel is undefined. Similar to register() the actual return code
     * may occur later, through table-basad mechanisms that facilitate reporting
     * the results of this out-of-context code (i.e. an FSA cannot ensure that
     * the files are actually revoked until the users have released their clips)
     */
    public boolean revoke( UMMDChannel channel ) throws RemoteException; 

    /** 
     * similar scanning functionality to MI table 
     * @deprecated The two functions <code>IUMMDTableAdapter#setStorageScanning( boolean enabled )</code>
     * 			   and <code>IUMMDTable#setStorageScanning( boolean enabled )</code> should be moved
     * 			   from the two interfaces <code>IUMMDTableAdapter</code> and <code>IUMMDTable</code>.
     */
    @Deprecated
    public void setStorageScanning( boolean enabled ) throws RemoteException;
}
