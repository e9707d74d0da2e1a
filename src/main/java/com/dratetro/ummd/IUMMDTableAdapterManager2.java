package com.dratetro.ummd;

import java.io.Serializable;
import java.rmi.RemoteException;

/** 
 * More methods for hanlding the table adapter manager.
 */
public interface IUMMDTableAdapterManager2 extends IUMMDTableAdapterManager
{
	/** This small class is used to serialize the information about an adapter:
	 * the adapter itself, its status and its storage descriptors. */
    public static class AdapterDescriptor implements Serializable {

    	/**
    	 * The descriptor is sent to remote callers, so this id must stay the same on both ends for
    	 * deserialization to work.
    	 */
    	private static final long serialVersionUID = 2852973098014003469L;
    	
    	/** the adapter */
    	public IUMMDTableAdapter adapter;

    	/** the adapter status */
    	public IUMMDTableAdapter.AdapterStatus adapterStatus;
    	
    	/** the adapter storage descriptors */
    	public UMMDStorageDescriptor[] adapterStgDescs;
    	
    } // public static class AdapterDescriptor implements Serializable
		
   /**
    * Return the adapters descriptors (adapters, stgs, status, ...) running on this table
    * 
    * @return An array of the AdapterDescriptors
    * @throws RemoteException
    */
   public AdapterDescriptor[] getAdaptersDescriptors() throws RemoteException;    
}
