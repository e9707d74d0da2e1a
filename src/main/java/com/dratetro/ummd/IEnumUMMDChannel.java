package com.dratetro.ummd;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * An iterator interface to scroll through a list of channels. The channel
 * information returned is only guaranteed to be valid at the time the method
 * is called: the channel may be deleted from or added to the table at any
 * time immediately afterwards.
 *
 */
public interface IEnumUMMDChannel extends Remote {

   /**
    * Get the next in_count channels in the enumeration
    * @param in_count The number of channels to return
    * @return The next <I>in_count</I> channel in the enumeration, or an empty
    *         array if there are no more channels
    * @throws RemoteException 
    */
   public UMMDChannel[] next(int in_count) throws RemoteException;

   /**
    * Reset the enumeration to the beginning of the list of UMMDChannels
    * @throws RemoteException 
    */
   public void reset() throws RemoteException;

   /**
    * Skip channels in the enumeration
    * @param in_count The number of channels to skip in the enumeration
    * @throws RemoteException 
    */
   public void skip(int in_count) throws RemoteException;


   /**
    * Duplicates the IEnumUMMDChannel, preserving the current position in the scroll
    * @return The duplicate IEnumUMMDChannel scroll iterator
    * @throws RemoteException 
    */
   public IEnumUMMDChannel duplicate() throws RemoteException;
}
