package com.dratetro.ummd;

public class ServerNotFoundException extends UMMDException
{
    static final long serialVersionUID = -4956678328111028179L;
    
    /**
     * Constructor
     * @param machinename is the machine name for which the server could not be found
     */
    public ServerNotFoundException(String machinename)
    {
        // A null machine name appears as "null" in the message.
        super("A Media Indexer could not be found for: " + machinename);
    }
}
