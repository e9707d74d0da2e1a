/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.redundancy.election;

import net.jini.entry.AbstractEntry;

/**
 * Lookup attribute naming the nation (the redundancy group) of a service.
 */
public class RedundantServiceEntry extends AbstractEntry {
    static final long serialVersionUID = 1L;

    /** The nation of the service. */
    public String m_nation;

    /** Matches any nation. */
    public RedundantServiceEntry() {
    }

    /**
     * @param nation the nation of the service
     */
    public RedundantServiceEntry(String nation) {
        m_nation = nation;
    }
}
