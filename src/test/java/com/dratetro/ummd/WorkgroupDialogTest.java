/*
 * Shows that Global.initialize with a null group asks the user through a modal dialog and returns
 * the name typed. The call runs on its own thread because the dialog blocks it, while the test
 * thread finds the dialog, fills it and confirms it.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;

public class WorkgroupDialogTest {

    @Test
    public void withNoGroupAndNoDefaultTheUserIsAsked() throws Exception {
        FutureTask<String> group = SwingDriver.inBackground(() -> Global.initialize("WorkgroupDialogTest", "1", null));
        JDialog dialog = SwingDriver.showingDialogWith(JOptionPane.class);
        SwingDriver.screenshot(dialog, "selectWorkgroup");
        // A null name picks the first text component in the dialog.
        SwingDriver.type(dialog, null, "omega");
        SwingDriver.press(dialog, "OK");
        // get blocks until initialize returns the name typed.
        assertEquals("omega", group.get());
    }
}
