package com.dratetro.ummd;

import com.dratetro.workgroup.remoting.ServiceConfigurationParameters;

import java.util.Map;

import net.jini.config.Configuration;
import net.jini.core.entry.Entry;

/**
 * A pull-parser interface to scroll through the raw XML configuration
 * strings.
 *
 */
public interface IUMMDConfiguration extends Configuration {
   /**
    * Adds a new entry to the configuration stack at run-time.
    * @param in_component_name the component you want to add entry to.
    * @param in_entry_name The name of the entry
    * @param in_value The value of the entry
    */
   public void put(String in_component_name,
                   String in_entry_name,
                   Object in_value);

   /**
    * Return the configuration object synchronously saved to the
    * configuration repository (if supported by the manager itself).
    * If the UMMDTableManager do not support tracing the current
    * configuration repository, then the returned value is null.
    *
    * @return ServiceConfigurationParameters The object containing
    * the current configuration.
    */
   public ServiceConfigurationParameters getParameters();

   /**
    * Create a ServiceConfigurationParameters exactly like the one that
    * represent this configuration factory. Normally, that is done in the
    * constructor when passed the Configuration object as input parameter
    * of the ctr.
    *
    * @param in_componentName The name of the component associated to
    * the file representing the configuration object (not null).
    * @param in_args The optional args that were passed to the
    * "getConfiguration" overloaded method (null if none).
    * @return ServiceConfigurationParameters The object containing
    * a configuration same as the one that will be generated when passed
    * to the ctr of ConfigurationFactory.
    */
   public ServiceConfigurationParameters createParameters(String in_componentName,
                                                          Entry[] in_args);

   /**
    * List all the "recent entries" in the configuration. A recent entry is an
    * entry that was either modified during a "configuration refresh cycle"
    * or that was added to the configuration during the "cycle".
    * @return A Map containing all the recent "entries" sorted by "keys".
    */
   public Map<String, String> listRecentEntries();

   /**
    * Return the entire content of the ServiceConfiguration as a
    * single String.
    *
    * @return The "displayable" content of the ServiceConfiguration object.
    */
   public String listAllEntriesAsString();
}
