package com.dratetro.ummd;

/**
 *  NonstandardRateException is thrown from the Rate contructor when a nonstandard rate is
 *  passed in.  A "nonstandard rate" cannot be determined given the nominalFramesPerSecond
 *  passed into the Rate contructor.  This exception will be thrown if a special case is not
 *  found, or a reasonable assumption cannot be made.
 * 
 */
public class NonstandardRateException extends Exception
{
    public NonstandardRateException(Rate r)
    {
        // The message uses doubleValue() of the given rate.
        super("Not a standard rate (input rate=" + r.doubleValue() +")");
    }
}
