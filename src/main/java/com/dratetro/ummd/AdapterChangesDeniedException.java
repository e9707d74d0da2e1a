package com.dratetro.ummd;

/**
 * Adapter config is being modified (because of a new Primary being elected
 * in the cluster) and change requests can't be honored at this time.
 *
 */
public class AdapterChangesDeniedException extends UMMDException {

   static final long serialVersionUID = 2338108737426613265L;

   /**
    * The message names the election as the cause; the exception carries no other state for callers
    * to inspect.
    */
   public AdapterChangesDeniedException() {
      super("An election is in progress in this Media Indexer high availability group. "
            + "Manual changes to the Media Table configuration are not allowed until a primary Media Indexer is elected.");
   }
}
