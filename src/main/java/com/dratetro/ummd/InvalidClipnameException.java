package com.dratetro.ummd;

/**
 * Exception used to identify attempts to find or create clips using rules regarding the names of
 * the clip. Helps indicate to the user that the use or abuse of a Logical Mob ID is not valid because of policy
 * restrictions. 
 *
 */
public class InvalidClipnameException extends UMMDException
{
	/**
	 * This constructor is package-private, so only code in com.dratetro.ummd can wrap a cause in this
	 * exception.
	 */
	InvalidClipnameException( String msg, Throwable throwable )
	{
		super(msg,throwable);
	}
	  
	/**
	 * The single argument becomes the exception message unchanged, so the offending name appears
	 * as the whole text.
	 */
	public InvalidClipnameException( String inputname )
	{
		super(inputname);
	}
}
