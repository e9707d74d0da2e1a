/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting.entry;

import net.jini.entry.AbstractEntry;

/**
 * Lookup attribute naming the host a service runs on.
 */
public class HostName extends AbstractEntry {
    static final long serialVersionUID = 1L;

    /** The host name. */
    public String m_hostName;

    /** Matches any host. */
    public HostName() {
    }

    /**
     * @param hostName the host name
     */
    public HostName(String hostName) {
        m_hostName = hostName;
    }
}
