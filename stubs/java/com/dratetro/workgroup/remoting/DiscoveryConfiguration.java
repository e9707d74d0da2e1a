/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting;

import com.dratetro.workgroup.setup.WorkgroupProcessSetup;

import java.io.IOException;

import net.jini.config.ConfigurationException;
import net.jini.core.discovery.LookupLocator;
import net.jini.discovery.DiscoveryManagement;
import net.jini.discovery.LookupDiscovery;
import net.jini.discovery.LookupDiscoveryManager;

/**
 * The process's workgroup and its discovery of lookup services: unicast only, to the lookup
 * service on this machine.
 */
public class DiscoveryConfiguration {

    /** System property holding the unicast port of the lookup service. */
    public static final String LOOKUP_PORT_PROPERTY = "com.dratetro.workgroup.lookupPort";

    private static DiscoveryManagement s_discoveryManager = null;

    /**
     * @return the unicast port of the lookup service, 4160 unless the setting names another
     */
    public static int getLookupPort() {
        return Integer.getInteger(LOOKUP_PORT_PROPERTY, 4160).intValue();
    }

    /**
     * @return the group the process setup installed, or none
     */
    public static String[] getGroups() {
        String group = WorkgroupProcessSetup.getInstance().getRemotingSetup().getGroup();
        return group == null ? new String[0] : new String[] { group };
    }

    /**
     * @return the discovery manager of the lookup service on this machine
     * @throws ConfigurationException when discovery cannot start
     */
    public static synchronized DiscoveryManagement getDiscoveryManager() throws ConfigurationException {
        if (s_discoveryManager == null) {
            try {
                LookupLocator locator = new LookupLocator("localhost", getLookupPort());
                s_discoveryManager = new LookupDiscoveryManager(
                    LookupDiscovery.NO_GROUPS, new LookupLocator[] { locator }, null);
            } catch (IOException e) {
                throw new ConfigurationException("Cannot start lookup discovery", e);
            }
        }
        return s_discoveryManager;
    }
}
