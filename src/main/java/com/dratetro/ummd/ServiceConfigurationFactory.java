/*
 * Keeps a single process-wide Configuration, wrapped in UMMDAggregatedConfiguration. It is built
 * lazily from a ServiceConfiguration on the first request, or replaced through setConfiguration.
 * Both paths lock the class object, so building and replacing never interleave.
 */
package com.dratetro.ummd;

import com.dratetro.workgroup.remoting.ServiceConfiguration;

import java.util.logging.Logger;

import net.jini.config.Configuration;
import net.jini.config.ConfigurationException;

public class ServiceConfigurationFactory
{
    private static Logger s_logger = Logger.getLogger(ServiceConfigurationFactory.class.getName());

    private static UMMDAggregatedConfiguration s_serviceConfig = null;
    
    public ServiceConfigurationFactory()
    {
        
    } 
    
    public static Configuration getConfigurationInstance()
    {
        synchronized (ServiceConfigurationFactory.class)
        {
            //
            // if the configuration is not null returns itself
            if (s_serviceConfig != null)
                return s_serviceConfig;
            
            //
            // else create one
            try
            {
               // If this throws, a warning is logged and null is returned; the field stays null,
               // so the next call tries again.
               s_serviceConfig = new UMMDAggregatedConfiguration( new ServiceConfiguration(null));               
            }     
            catch (ConfigurationException e)
            {
                s_logger.warning("Unable to retrieve service configuration. Using defaults. Message=" + e.getMessage());
            }
          
            //
            // null when the configuration could not be created
            return s_serviceConfig;
        }
    }

    public static void setConfiguration(Configuration config)
    {
        synchronized (ServiceConfigurationFactory.class)
        {
            // Passing null clears the cached instance so the next getConfigurationInstance call
            // builds a fresh one.
            s_serviceConfig = (config == null) ? null : new UMMDAggregatedConfiguration(config);
        }
    }

}
