/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.configuration;

/**
 * Thrown by a configuration service that cannot hand out or apply a configuration.
 */
public class ConfigurationServiceException extends Exception {
    static final long serialVersionUID = 1L;

    /**
     * @param message what went wrong
     */
    public ConfigurationServiceException(String message) {
        super(message);
    }
}
