package com.dratetro.ummd;

import com.sun.jini.landlord.LandlordLease;

import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.lease.Lease;
import net.jini.core.lease.LeaseMap;
import net.jini.core.lease.LeaseMapException;
import net.jini.core.lease.UnknownLeaseException;

/**
 * An EventRegistrar registers a RemoteEventListener with the channels of
 * a table.
 * <p>
 * This class is responsible for maintaining a list of known channel listeners
 */
public class EventRegistrar {

   /**
    * Tracks this listener's channel registrations on a table; all map access is guarded by the
    * instance lock.
    */
   private static final Logger s_logger = Logger.getLogger(EventRegistrar.class.getName());

   private LeaseMap m_mapLeases;  // a lease map for the channels created by this registrar
   private final IUMMDTableInspector m_table;    // the table that generates the notifications and registrations
   /**
    * Non-null only when the table also implements IUMMDTableInspector2, which batch registration
    * requires.
    */
   private final IUMMDTableInspector2 m_table2;   // the table that generates the notifications and registrations
   private final RemoteEventListener m_listener;  // the listener for this registrar
   /**
    * Keyed by channel ID; holds at most one lease per channel, and duplicates are cancelled in
    * rememberLease.
    */
   private final HashMap<UMMDID, UMMDChannelLease> m_mapChannels; // the list of currently registered channels
   //-------------------------------------------------------------------------

   /**
    * Construct an EventRegistrar object.
    *
    * @param in_listener the listener which will register to the (yet
    * un-known) channels when {#addChannelListener #addChannelsListener} is
    * called.
    * @param in_table the object (table) that will generate the desired events
    */
   public EventRegistrar(RemoteEventListener in_listener, IUMMDTableInspector in_table) {
      m_listener = in_listener;
      m_table = in_table;
      m_mapChannels = new HashMap<UMMDID, UMMDChannelLease>();
      if (in_table instanceof IUMMDTableInspector2) {
         m_table2 = (IUMMDTableInspector2) in_table;
      } else {
         m_table2 = null;
      }
   }

   //-------------------------------------------------------------------------
   @Override
   public void finalize() throws Throwable {
      try {
         clearAll();
      } finally {
         super.finalize();
      }
   }
   //-------------------------------------------------------------------------

   /**
    * Add a listener to a channel to the registrar. After this point, the
    * registration can be cancelled by using {@link #removeChannelListener}
    * with the channel ID given as parameter.
    *
    * @param in_channel
    * @param in_sendReset
    * @param in_handback
    * @param in_duration
    * @throws RemoteException
    */
   public void addChannelListener(UMMDChannel in_channel,
           boolean in_sendReset,
           MarshalledObject in_handback,
           long in_duration) throws RemoteException {

      // Null and all-channels requests are logged and ignored rather than thrown.
      if (in_channel == null) {
         s_logger.warning("Received invalid parameter: in_channel is null, ignoring");
         return;
      }
      
      if (in_channel.isAllChannels()) {
         s_logger.warning("Can't register to all channels, ignoring");
         return;        
      }
      
      // This check is only a shortcut; the remote call below runs unlocked, so a concurrent add
      // can still race and is resolved in rememberLease.
      synchronized (this) {
         if (m_mapChannels.containsKey(in_channel.getId())) {
            s_logger.fine("Channel already registered, ignoring");
            return;
         }
      }

      // create the listener; rememberLease cancels it if another thread registered the channel meanwhile
      EventRegistration l_reg = m_table.addChannelListener(in_channel, in_sendReset, m_listener, in_handback, in_duration);
      // Assumes the table returns a UMMDChannelLease for the requested channel.
      UMMDChannelLease l_channelListenerLease = (UMMDChannelLease) l_reg.getLease();
      assert in_channel.getId().equals(l_channelListenerLease.m_channel.getId());
      rememberLease(in_duration, l_channelListenerLease);

      s_logger.fine("Add: We now know about "
              + m_mapChannels.size() + " registered channel(s)");
   }
   //-------------------------------------------------------------------------

   /**
    * Add a listener to multiple channels. After this point, the registration
    * can be cancelled by using {@link #removeChannelListener
    * UMMDEventRegistrar#removeChannelListener} with the channel ID given as
    * parameter. If there is no subscription for a given channel at the time
    * of the call, that channel will be simply skipped
    * (i.e. no exception thrown and than the channel is not tracken for further changes
    * of the subscription status).
    *
    * @param in_channels
    * @param in_sendReset
    * @param in_handback
    * @param in_duration
    * @throws RemoteException
    */
   public void addChannelsListener(UMMDChannel[] in_channels,
           boolean in_sendReset,
           MarshalledObject in_handback,
           long in_duration) throws RemoteException {

      if (in_channels == null) {
         s_logger.warning("Received invalid parameter: in_channels is null, ignoring");
         return;
      }
      // Batch registration throws here, unlike the null case, because the table cannot do it at
      // all.
      if (m_table2 == null) {
         s_logger.warning("Operation unsupported by the UMMDTable in the server");
         throw new UnsupportedOperationException("UMMDTable does not support the addChannelsListener operation.");
      }
      // Works on a copy so nulling out skipped entries does not alter the caller's array.
      UMMDChannel[] channels = new UMMDChannel[in_channels.length];
      System.arraycopy(in_channels, 0, channels, 0, in_channels.length);

      int numNullChannels = 0;
      int numAlreadyRegisteredChannels = 0;
      int numChannelsToRegister = 0;
      int numRequestedChannels = channels.length;

      synchronized (this) { // Make sure no race condition during creation of channels
         for (int index = 0; index < channels.length; index++) {
            if (channels[index] == null) {
               numNullChannels++;
            } else if (channels[index].isAllChannels()) {
               s_logger.warning("BatchAdd: found all-channels id at index "
                       + index
                       + ", ignoring to avoid remote exception");
               // Skipped entries are nulled so the table ignores them and the result loop below
               // can pair indexes with channels.
               channels[index] = null;
            } else if (m_mapChannels.containsKey(channels[index].getId())) {
               channels[index] = null;
               numAlreadyRegisteredChannels++;
            } else {
               numChannelsToRegister++;
            }
         }
      }

      // s_logger.fine just what is actually going to happen (or not)
      if (s_logger.isLoggable(Level.FINE)) {
         s_logger.fine("Adding channel listeners for "
                 + numRequestedChannels
                 + " channel(s) ("
                 + numNullChannels + " are null, "
                 + numAlreadyRegisteredChannels + " are already registered)");
      }

      // Nothing left to register, so the remote call is skipped entirely.
      if (numChannelsToRegister == 0) {
         return;
      }

      s_logger.fine("Preparing registration for "
              + numChannelsToRegister
              + " channel(s)");

      // create the listeners; rememberLease cancels any that were registered meanwhile
      EventRegistration[] registrations = m_table2.addChannelsListener(channels,
              in_sendReset,
              m_listener,
              in_handback,
              in_duration);
      // Registrations are matched to channels by index; a null on either side means nothing was
      // registered there.
      for (int index = 0; index < registrations.length; index++) {
         EventRegistration l_reg = registrations[index];
         UMMDChannel l_channel = channels[index];

         if (l_reg != null && l_channel != null) {
            UMMDChannelLease l_channelListenerLease = (UMMDChannelLease) l_reg.getLease();
            rememberLease(in_duration, l_channelListenerLease);
         }
      }

      s_logger.fine("BatchedAdd: We now know about "
              + m_mapChannels.size() + " registered channel(s)");
   }

   /**
    * Save the channel listener object in the lease map.
    * @param in_duration How long will the event(s) be valid.
    * @param in_channelListenerLease The listener lease object.
    * @return True if the channel is already registered or false if just became registered
    */
   protected boolean rememberLease(long in_duration, UMMDChannelLease in_channelListenerLease) throws RemoteException {
      boolean cancelimmediately = false;
      synchronized (this) {
         UMMDID l_channelID = in_channelListenerLease.m_channel.getId();
         if (m_mapLeases == null) {
            // create a lease map that will regroup all channels created by us
            m_mapLeases = in_channelListenerLease.createLeaseMap(in_duration);
         }
         // If another thread stored this channel while the remote call ran, the new lease is a
         // duplicate.
         cancelimmediately = m_mapChannels.containsKey(l_channelID);
         if (!cancelimmediately) {
            m_mapLeases.put(in_channelListenerLease, new Long(in_duration));
            m_mapChannels.put(l_channelID, in_channelListenerLease);
         }
      }

      // Cancellation happens outside the lock so the remote call cannot block other threads on
      // this registrar.
      if (cancelimmediately) {
         // we're already subscribed - cancel to not leak channels
         try {
            in_channelListenerLease.cancel();
         } catch (UnknownLeaseException l_e) {
         }
      }
      return cancelimmediately;
   }

   //-------------------------------------------------------------------------
   /**
    * Remove a listener to a channel.
    *
    * @param in_channelID the ID of the channel to stop listening to
    */
   public void removeChannelListener(UMMDID in_channelID) throws RemoteException {
      if (in_channelID == null) {
         s_logger.warning("Received invalid parameter: in_channelID is null, ignoring");
         return;
      }
      
      // Compared by reference, so only the shared ALL_CHANNEL_ID instance is rejected here.
      if (in_channelID == UMMDChannel.ALL_CHANNEL_ID) {
         s_logger.warning("Can't unregister from \"all-channels\", ignoring");
         return;
      }         

      // check if that channel is actually register, and cancel the lease in
      // a synchronized manner

      LandlordLease l_LandlordLease = null;
      // The entry is removed from both maps under the lock, then cancelled outside it, so no other
      // thread sees a half-removed channel.
      synchronized (this) {
         if (!m_mapChannels.containsKey(in_channelID)) {
            return;
         }

         l_LandlordLease = m_mapChannels.get(in_channelID);

         if (m_mapLeases != null) {
            m_mapLeases.remove(l_LandlordLease);
         }

         m_mapChannels.remove(in_channelID);
      }

      try {
         l_LandlordLease.cancel();

      } catch (UnknownLeaseException l_e) {
      }

      s_logger.fine("Remove: We now know about "
              + m_mapChannels.size() + " registered channel(s)");
   }
   //-------------------------------------------------------------------------

   /**
    * Cancel all the channel leases (and thus all the events
    * notifications).
    */
   public void clearAll() {
      // All exceptions are swallowed so finalize() and other callers cannot fail during cleanup.
      try {
         boolean l_hasLease = false;
         boolean l_hasChannel;

         synchronized (this) {
            l_hasLease = m_mapLeases != null && m_mapLeases.size() != 0;
            l_hasChannel = m_mapChannels.size() != 0;

            if (l_hasLease || l_hasChannel) {
               s_logger.info("Cancelling all channel registrations (" + m_mapChannels.size() + " registrations) ");

               if (m_mapLeases != null) {
                  // cancelAll reaches only leases in m_mapLeases; a failed cancel (an expired
                  // lease) is ignored and both maps are then cleared regardless.
                  try {
                     m_mapLeases.cancelAll();
                  } catch (Exception l_e) {
                  }
                  m_mapLeases.clear();
               }

               m_mapChannels.clear();
            } else {
               s_logger.fine("clearAll called on empty registrar - no known registrations.");
            }
         }
      } catch (Exception l_e) {

      }
   }
   //-------------------------------------------------------------------------

   /**
    * Cancel one or more event listeners with the given channel IDs.
    *
    * @param in_channelIDs The channel IDs for which we want to cancel the
    * event listener. Unknown and all-channels IDs are removed from the list.
    */
   public void cancelMultiple(List<UMMDID> in_channelIDs) {

      if (in_channelIDs == null) {
         s_logger.warning("Received invalid parameter: in_channelIDs is null, ignoring");
         return;
      }

      // get the channel leases in a synchronized manner
      // and add them to a lease map

      int numNullChannels = 0;
      int numUnknownChannels = 0;
      int numChannelsToUnregister = 0;
      int numRequestedChannels = in_channelIDs.size();

      LeaseMap l_LandlordLeaseMap = null;
      synchronized (this) {
         Iterator<UMMDID> it = in_channelIDs.iterator();
         while (it.hasNext()) {
            UMMDID channelID = it.next();
            if (channelID == null) {
               numNullChannels++;
            } else if (channelID == UMMDChannel.ALL_CHANNEL_ID) {
               s_logger.warning("BatchRemoveAdd: found all-channels id in container"
                       + ", ignoring to avoid remote exception");
               it.remove();
            } else if (!m_mapChannels.containsKey(channelID)) {
               numUnknownChannels++;
               it.remove();
            } else {
               Lease l_landlordLease = m_mapChannels.get(channelID);

               if (l_LandlordLeaseMap == null) {
                  // Long.MAX_VALUE only fills the duration slot; the map is used only to cancel.
                  l_LandlordLeaseMap = l_landlordLease.createLeaseMap(Long.MAX_VALUE);
               } else {
                  l_LandlordLeaseMap.put(l_landlordLease, new Long(Long.MAX_VALUE));
               }

               numChannelsToUnregister++;
            }
         }
      }

      // s_logger.fine just what is actually going to happen (or not)
      if (s_logger.isLoggable(Level.FINE)) {
         s_logger.fine("Removing channel listeners for "
                 + numRequestedChannels
                 + " channel(s) ("
                 + numNullChannels
                 + " are null, "
                 + numUnknownChannels
                 + " are unknown) Actually cancelling "
                 + numChannelsToUnregister
                 + " channel(s)");
      }

      if (l_LandlordLeaseMap == null) {
         return;
      }

      // Cancel failures are ignored, and the entries below are forgotten either way.
      try {
         // cancel the leases here
         l_LandlordLeaseMap.cancelAll();

      } catch (LeaseMapException l_e) {
      } catch (Exception l_e) {
      }

      // Recheck under the lock, because another thread may have removed these IDs after the
      // cancel.
      synchronized (this) {
         Iterator<UMMDID> it = in_channelIDs.iterator();
         while (it.hasNext()) {
            UMMDID l_channelID = it.next();
            if (l_channelID != null) {
               if (m_mapChannels.containsKey(l_channelID)) {
                  Lease l_landlordLease = m_mapChannels.get(l_channelID);

                  if (m_mapLeases != null) {
                     m_mapLeases.remove(l_landlordLease);
                  }

                  m_mapChannels.remove(l_channelID);
               }
            }
         }
      }

      s_logger.fine("BatchedRemove: We now know about "
              + m_mapChannels.size() + " registered channel(s)");
   }
   //-------------------------------------------------------------------------

   /**
    * Check if a remote listener has registered to the given channel.
    * @param in_channelID The id of the channel
    * @return false if the id doesn't exist or if the listener is not
    * registered to the given channel or true otherwise.
    */
   public boolean isChannelIdRegistered(UMMDID in_channelID) {
      if (in_channelID == null) {
         s_logger.warning("Received invalid parameter: in_channelID is null, returning false");
         return false;
      }

      synchronized (this) {
         return m_mapChannels.containsKey(in_channelID);
      }
   }

   //-------------------------------------------------------------------------
   /**
    * Get a human readable description of this registrar's list of channels.
    * This method should be called by an external human to get an idea of the
    * state of this object. The string returned is not designed to be parsed
    * by anyone or anything.
    *
    * @return a String containing a description of the state of this registrar
    */
   @Override
   public String toString() {
      // Reads sizes without the lock, so the figures may be inconsistent under concurrency.
      StringBuffer description = new StringBuffer().append(m_mapChannels.size());

      description.append("  channels to register/");
      if (m_mapLeases == null) {
         description.append("0");
      } else {
         description.append(m_mapLeases.size());
      }
      description.append(" registered channels.");

      return description.toString();
   }
   //-------------------------------------------------------------------------
}
