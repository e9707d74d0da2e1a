/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting.entry;

import net.jini.entry.AbstractEntry;

/**
 * Lookup attribute holding the name a service is known by.
 */
public class AvidName extends AbstractEntry {
    static final long serialVersionUID = 1L;

    /** The service name. */
    public String name;

    /** Matches any name. */
    public AvidName() {
    }

    /**
     * @param name the service name
     */
    public AvidName(String name) {
        this.name = name;
    }
}
