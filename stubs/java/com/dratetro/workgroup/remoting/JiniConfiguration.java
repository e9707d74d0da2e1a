/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting;

import java.util.HashMap;
import java.util.Map;

import net.jini.config.Configuration;
import net.jini.config.ConfigurationException;

/**
 * A configuration over another one, whose entries set with put() win over the other's.
 */
public class JiniConfiguration implements Configuration {

    private final Configuration m_base;
    private final Map<String, Object> m_values = new HashMap<String, Object>();

    /**
     * @param base the configuration answering for every entry not put
     */
    public JiniConfiguration(Configuration base) {
        m_base = base;
    }

    /**
     * Sets an entry, hiding the base configuration's entry of the same name.
     * @param component the component of the entry
     * @param name the name of the entry
     * @param value the value of the entry
     */
    public synchronized void put(String component, String name, Object value) {
        m_values.put(component + "." + name, value);
    }

    /** {@inheritDoc} */
    public Object getEntry(String component, String name, Class type) throws ConfigurationException {
        return getEntry(component, name, type, NO_DEFAULT, NO_DATA);
    }

    /** {@inheritDoc} */
    public Object getEntry(String component, String name, Class type, Object defaultValue)
    throws ConfigurationException {
        return getEntry(component, name, type, defaultValue, NO_DATA);
    }

    /** {@inheritDoc} */
    public Object getEntry(String component, String name, Class type, Object defaultValue, Object data)
    throws ConfigurationException {
        synchronized (this) {
            String key = component + "." + name;
            if (m_values.containsKey(key))
                return m_values.get(key);
        }
        return m_base.getEntry(component, name, type, defaultValue, data);
    }
}
