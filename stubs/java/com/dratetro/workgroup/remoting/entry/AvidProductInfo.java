/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting.entry;

import net.jini.entry.AbstractEntry;

/**
 * Lookup attribute naming the product and version behind a service.
 */
public class AvidProductInfo extends AbstractEntry {
    static final long serialVersionUID = 1L;

    /** The product name. */
    public String m_name;
    /** The product version. */
    public String m_version;

    /** Matches any product. */
    public AvidProductInfo() {
    }

    /**
     * @param name the product name
     * @param version the product version, null for any
     */
    public AvidProductInfo(String name, String version) {
        m_name = name;
        m_version = version;
    }
}
