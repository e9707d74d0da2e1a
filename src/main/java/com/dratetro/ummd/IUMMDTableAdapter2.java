package com.dratetro.ummd;

import java.rmi.RemoteException;

/** 
 * IUMMDTableAdapter2 extends the IUMMDTableAdapter interface to support
 * registering a set of UMMD channels for a sequence of channels 
 * @see IUMMDTableAdapter#register(UMMDChannel channel )  
 */
public interface IUMMDTableAdapter2 extends IUMMDTableAdapter
{
	/** 
	 * register an array of channels. 
	 * */
	public void register( UMMDChannel[] channels ) throws RemoteException; 
}
