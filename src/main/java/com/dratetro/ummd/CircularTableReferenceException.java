package com.dratetro.ummd;

/**
 * User error: media table has a connection to itself
 *
 */
public class CircularTableReferenceException extends UMMDException {

   static final long serialVersionUID = 5789948461455637552L;

   /**
    * Raised when a Media Indexer would be connected to itself.
    */
   public CircularTableReferenceException() {
      super("It is not permitted to make a Media Indexer point to itself.");
   }
}
