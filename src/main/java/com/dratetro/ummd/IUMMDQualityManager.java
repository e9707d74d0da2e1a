package com.dratetro.ummd;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.DigestException;

/**
 * The stored descriptor store is keyed by UMMDQID; storing an existing descriptor returns its
 * existing ID rather than adding it again.
 */
public interface IUMMDQualityManager extends Remote {

	/**
	 * Stores given quality descriptor. If descriptor already exists it returns
	 * its ID.
	 * 
	 * @param descriptor
	 * @return UMMDQID
	 */
	public UMMDQID storeQualityDescriptor(IUMMDQualityDescriptor descriptor)
	        throws IOException, DigestException, RemoteException;

	/**
	 * Merges its quality descriptors with given <code>IUMMDQualityManager</code>
	 * implementation.
	 * 
	 * @param qualityManager
	 * @throws IllegalArgumentException if the parameter is invalid
	 */
	public void merge(IUMMDQualityManager qualityManager) throws IllegalArgumentException, RemoteException;

	/**
	 * Returns quality descriptor registered with given ID. If no descriptor was
	 * found, it returns <code>null</code>
	 * 
	 * @param id
	 * @return IUMMDQualityDescriptor
	 */
	public IUMMDQualityDescriptor getQualityDescriptor(UMMDQID id) throws RemoteException;
}
