/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting;

import java.io.Serializable;

import net.jini.core.entry.Entry;

/**
 * The configuration component of a service and the attributes it registers with.
 */
public class ServiceConfigurationParameters implements Serializable {
    static final long serialVersionUID = 1L;

    private final String m_component;
    private final Entry[] m_attributes;

    /**
     * @param component the configuration component of the service
     * @param attributes the service's attribute sets
     */
    public ServiceConfigurationParameters(String component, Entry[] attributes) {
        m_component = component;
        m_attributes = attributes;
    }

    /**
     * @return the configuration component of the service
     */
    public String getConfigurationComponent() {
        return m_component;
    }

    /**
     * @return the service's attribute sets
     */
    public Entry[] getAttributes() {
        return m_attributes;
    }
}
