package com.dratetro.ummd;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * An interface for interacting with the UMMDTable in the debugger
 *
 */
public interface IUMMDDebug extends Remote {
   /**
    * Execute the instruction corresponding to the command value. If ever there
    * is a possible command parameters, they should be included as elements
    * of the optional input parameter. For more value and details, see Constants.
    * @param in_command
    * @param in_optionalArgs The optional command parameters.
    * @throws RemoteException Upon any remoting error.
    * @return The outcome of the command (could be an DPValue or otherwise
    * depending of the type of command).
    */
   public Object invoke(int in_command, Object[] in_optionalArgs) throws RemoteException;
}
