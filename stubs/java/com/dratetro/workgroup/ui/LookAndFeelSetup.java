/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.ui;

import java.util.logging.Logger;

import javax.swing.UIManager;

/**
 * Sets the common look and feel of workgroup applications.
 */
public class LookAndFeelSetup {

    private static final Logger s_logger = Logger.getLogger(LookAndFeelSetup.class.getName());
    private static final LookAndFeelSetup s_instance = new LookAndFeelSetup();

    /**
     * @return the look and feel setup
     */
    public static LookAndFeelSetup getInstance() {
        return s_instance;
    }

    /**
     * Installs the platform's look and feel.
     */
    public void install() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            s_logger.warning("Look and feel not installed: " + e);
        }
    }
}
