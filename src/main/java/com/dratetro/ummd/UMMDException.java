/*
 * Checked exception for UMMD failures; its four constructors pass the message and cause straight
 * to Exception.
 */
package com.dratetro.ummd;

public class UMMDException extends Exception
{
	static final long serialVersionUID = -5384645910635964886L;

	public UMMDException()
	{
		super();
	}
	
	public UMMDException(String message)
	{
		super(message);
	}
	
	public UMMDException(Throwable cause)
	{
		super(cause);
	}
	
	public UMMDException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
