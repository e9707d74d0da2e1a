/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting;

import net.jini.config.ConfigurationException;

/**
 * The configuration of one service: its parameters and a configuration of its own over the
 * process's Jini configuration.
 */
public class ServiceConfiguration {

    private final ServiceConfigurationParameters m_parameters;
    private final JiniConfiguration m_configuration;

    /**
     * @param parameters the service's parameters, may be null
     * @throws ConfigurationException when the Jini configuration cannot be read
     */
    public ServiceConfiguration(ServiceConfigurationParameters parameters) throws ConfigurationException {
        m_parameters = parameters;
        m_configuration = new JiniConfiguration(JiniConfigurationProvider.getConfiguration());
    }

    /**
     * @return the service's configuration
     */
    public JiniConfiguration getConfiguration() {
        return m_configuration;
    }

    /**
     * @return the service's parameters, as given
     */
    public ServiceConfigurationParameters getParameters() {
        return m_parameters;
    }
}
