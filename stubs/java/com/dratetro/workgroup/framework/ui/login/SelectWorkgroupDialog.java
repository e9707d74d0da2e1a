/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.framework.ui.login;

import javax.swing.JOptionPane;

/**
 * The workgroup login dialog: asks the user for a workgroup name.
 */
public class SelectWorkgroupDialog {

    private final String m_workgroup;

    private SelectWorkgroupDialog(String workgroup) {
        m_workgroup = workgroup;
    }

    /**
     * Shows a modal dialog asking for a workgroup name.
     * @return the user's answer
     */
    public static SelectWorkgroupDialog showDialog() {
        return new SelectWorkgroupDialog(JOptionPane.showInputDialog(
            null, "Workgroup name:", "Select Workgroup", JOptionPane.QUESTION_MESSAGE));
    }

    /**
     * @return the workgroup name entered, or null when the dialog was cancelled
     */
    public String getWorkgroup() {
        return m_workgroup;
    }
}
