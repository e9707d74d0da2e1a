/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.configuration;

import java.awt.Component;
import java.io.Serializable;

/**
 * A configuration object travelling with the user interface that edits it.
 */
public interface IConfigurationFactory extends Serializable {

    /**
     * @return the configuration object this factory carries
     */
    public Object getConfigurationObject();

    /**
     * @return a component, implementing IConfigurationUI, that edits the configuration object
     */
    public Component getUI();
}
