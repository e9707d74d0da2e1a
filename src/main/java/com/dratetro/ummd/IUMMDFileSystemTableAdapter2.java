package com.dratetro.ummd;

import java.io.File;
import java.rmi.RemoteException;

/**
 * Adds the older monitor-root accessor; new callers should use getRoot().
 */
public interface IUMMDFileSystemTableAdapter2 extends IUMMDFileSystemTableAdapter {
   /**
    * Retrieves the valid filesystem root path (or empty string).
    * You must call validate to verify it.
    *
    * @return the valid monitoring path that will be updated when the Media Indexer starts.
    * @deprecated Use the {@link IUMMDFileSystemTableAdapter#getRoot()} method.
    * @throws RemoteException
    */
   @Deprecated
   public File getMonitorRoot() throws RemoteException;
}
