package com.dratetro.ummd;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;

import net.jini.id.Uuid;

/**
  * "Transport"  Interface for a local file system UMMD Table Adapter
  *
  */
public interface IUMMDFileSystemTableAdapter extends Remote {
    
    /** Set the root path to be scanned for media files
     * @param in_root the root path to be scanned for media files
     * @throws RemoteException
     * @throws AdapterChangesDeniedException 
     */
	public void setRoot(File in_root) 
        throws RemoteException, AdapterChangesDeniedException;
    
    /** Get the root path to be scanned for media files
     * @return the root path to be scanned for media files
     * @throws RemoteException
     */
	public File getRoot() throws RemoteException;
    
    /** Set the UUID defining the format of newly recorded files
     * @param in_recordingFileType the UUID defining the format of newly recorded files
     *  @throws RemoteException 
     * @throws AdapterChangesDeniedException 
     */
	public void setRecordingFileType(Uuid in_recordingFileType) 
        throws RemoteException, AdapterChangesDeniedException;
    
    /** Get the UUID defining the format of newly recorded files
     * @return the UUID defining the format of newly recorded files
     * @throws RemoteException 
     */
	public Uuid getRecordingFileType() throws RemoteException;
    
    /** Get the code indicating if throttling of adapter scan is in use.
     * @return true if throttled, false otherwise.
     * @throws RemoteException 
     */
	public boolean getUseThrottle() throws RemoteException;
    
    /** Set whether throttling of adapter scans is to be in use.
     * @param in_useThrottle true if throttling is to be in use
     * @throws RemoteException 
     * @throws AdapterChangesDeniedException 
     */
	public void setUseThrottle(boolean in_useThrottle)
        throws RemoteException, AdapterChangesDeniedException;
    
    /**
     * Get the count of the number of pending media files for registration.
     * @param in_includeSubfolders indicates if all or one level of subfolders should be scanned
     * @return the number of pending media files
     * @throws RemoteException
     */
    public int getPendingFilesCount(boolean in_includeSubfolders) throws RemoteException;
    
    /**
     * Get a monitoring info object describing the file status of the scan recorder
     * @return a FileSystemMonitorInfoHolder describing the file status of the scan recorder
     * @throws RemoteException 
     */
    public Object getFileSystemMonitorObject() throws RemoteException;
    
    /**
     * Re-indexes in_path; in_since, in_rescanHierarchy and in_silent narrow or quiet the pass.
     */
    public void reindex(String in_path, long in_since, boolean in_rescanHierarchy, boolean in_silent) 
        throws RemoteException;
}
