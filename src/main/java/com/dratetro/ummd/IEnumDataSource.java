package com.dratetro.ummd;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * An iterator interface to scroll through the attached data sources.
 *
 */
public interface IEnumDataSource extends Remote {

   /**
    * Fetch the next in_count data sources in the enumeration
    * @param in_count The number of data sources to return
    * @return The next <i>in_count</i> data sources in the enumeration,
    *         or an empty array if there are no more data sources
    * @throws RemoteException 
    */
   public UMMDDataSource[] next(int in_count) throws RemoteException;

   /**
    * Reset the enumeration to the beginning of the list of data sources
    * @throws RemoteException 
    */
   public void reset() throws RemoteException;

   /**
    * Skip data sources in the enumeration
    * @param in_count The number of data sources to skip in the enumeration
    * @throws RemoteException 
    */
   public void skip(int in_count) throws RemoteException;

   /**
    * Duplicates the IEnumDataSource, preserving the current position in the scroll
    * @return The duplicate IEnumDataSource scroll iterator
    * @throws RemoteException 
    */
   public IEnumDataSource duplicate() throws RemoteException;
}
