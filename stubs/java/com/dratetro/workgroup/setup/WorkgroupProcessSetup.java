/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.setup;

import com.dratetro.workgroup.remoting.entry.AvidProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The workgroup setup of this process: its group, capabilities and product entries.
 */
public class WorkgroupProcessSetup {

    private static final WorkgroupProcessSetup s_instance = new WorkgroupProcessSetup();

    private final RemotingSetup m_remotingSetup = new RemotingSetup();
    private final List<AvidProductInfo> m_productEntries = new ArrayList<AvidProductInfo>();
    private WorkgroupCapability[] m_capabilities = new WorkgroupCapability[0];
    private boolean m_installed = false;

    /**
     * @return the setup of this process
     */
    public static WorkgroupProcessSetup getInstance() {
        return s_instance;
    }

    /**
     * @return true once install() succeeded
     */
    public synchronized boolean isInstalled() {
        return m_installed;
    }

    /**
     * @return the remoting part of the setup
     */
    public RemotingSetup getRemotingSetup() {
        return m_remotingSetup;
    }

    /**
     * @param capabilities what this process does in its workgroup
     */
    public synchronized void setCapabilities(WorkgroupCapability... capabilities) {
        m_capabilities = capabilities.clone();
    }

    /**
     * @param entry a product this process runs
     * @return this setup
     */
    public synchronized WorkgroupProcessSetup addProductEntry(AvidProductInfo entry) {
        m_productEntries.add(entry);
        return this;
    }

    /**
     * Installs the setup.
     * @throws SetupException when no workgroup is set
     */
    public synchronized void install() throws SetupException {
        String group = m_remotingSetup.getGroup();
        if (group == null || group.length() == 0)
            throw new SetupException("No workgroup set.");
        m_installed = true;
    }

    /**
     * The workgroup this process belongs to.
     */
    public static class RemotingSetup {
        private volatile String m_group;

        /**
         * @param group the workgroup name
         */
        public void setGroup(String group) {
            m_group = group;
        }

        /**
         * @return the workgroup name, or null
         */
        public String getGroup() {
            return m_group;
        }
    }

    /**
     * Thrown when the process cannot be set up.
     */
    public static class SetupException extends Exception {
        static final long serialVersionUID = 1L;

        /**
         * @param message what went wrong
         */
        public SetupException(String message) {
            super(message);
        }
    }
}
