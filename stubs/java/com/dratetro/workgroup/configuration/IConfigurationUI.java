/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.configuration;

/**
 * A configuration editor shown by ConfigurationUIHost.
 */
public interface IConfigurationUI {

    /**
     * Applies the edited values.
     * @return true when they were applied
     */
    public boolean apply();

    /**
     * Shows the current values again, dropping the edits.
     */
    public void reset();
}
