/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting.setting;

/**
 * The machine's default workgroups.
 */
public class GroupsSetting {

    /** System property holding the default daemon groups, separated by commas. */
    public static final String DEFAULT_GROUPS_PROPERTY = "com.dratetro.workgroup.defaultGroups";

    /**
     * @return the default daemon groups of this machine; none unless the setting names some
     */
    public static String[] getDefaultDaemonGroupsForMachine() {
        String groups = System.getProperty(DEFAULT_GROUPS_PROPERTY, "").trim();
        return groups.length() == 0 ? new String[0] : groups.split("\\s*,\\s*");
    }
}
