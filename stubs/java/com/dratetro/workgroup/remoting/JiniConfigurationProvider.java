/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting;

import java.io.IOException;

import net.jini.config.Configuration;
import net.jini.config.ConfigurationException;
import net.jini.config.ConfigurationFile;

/**
 * Provides the process's Jini configuration, read from jini.config in the state directory.
 */
public class JiniConfigurationProvider {

    private static JiniConfiguration s_configuration = null;

    /**
     * @return the process's configuration
     * @throws ConfigurationException when jini.config is missing or malformed
     */
    public static synchronized Configuration getConfiguration() throws ConfigurationException {
        if (s_configuration == null)
            s_configuration = new JiniConfiguration(getStandardConfiguration());
        return s_configuration;
    }

    private static ConfigurationFile getStandardConfiguration() throws ConfigurationException {
        try {
            return new ConfigurationFile(
                new String[] { JiniConfigUtility.getJiniConfigFile("jini.config").getPath() });
        } catch (IOException e) {
            throw new ConfigurationException("Cannot read jini.config", e);
        }
    }
}
