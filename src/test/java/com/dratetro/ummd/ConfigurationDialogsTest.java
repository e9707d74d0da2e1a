/*
 * Drives the Swing configuration dialogs through SwingDriver against an index server started in
 * group "config": the table dialog's maxLeaseDuration field, the server dialog's weight and
 * description fields, and the error dialog of UMMDConfigurationBasePanel. Each Global.configure
 * call returns only when its dialog closes, so it runs as a background FutureTask while the test
 * thread types and presses buttons, then waits on that task after OK or Cancel. Both dialog tests
 * use the static server and table bound once in bind.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import com.dratetro.ummd.table.ConfigurationUIHost;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JTextField;

import net.jini.core.lease.Lease;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.IndexServerStandIn;

public class ConfigurationDialogsTest {

    static IUMMDServer s_server;
    static IUMMDTable s_table;

    @BeforeClass
    public static void bind() throws Exception {
        // The group name here must match the one given to initialize on the next line, or no
        // server would be found.
        IndexServerStandIn.start("MI-Config", "config");
        Global.initialize("ConfigurationDialogsTest", "1", "config");
        s_server = Global.getMediaIndexerFromGroup("config");
        s_table = s_server.getUMMDTable(null);
    }

    static long maxLease() throws Exception {
        // Reads the table's current maximum lease as the Long its configuration factory returns,
        // so the dialog can be checked against the table itself.
        return ((Long) ((IUMMDConfigurable) s_table).getConfigurationFactory().getConfigurationObject()).longValue();
    }

    @Test
    public void configureTableAppliesResetsAndRejectsBadInput() throws Exception {
        // shown completes only when the dialog is closed with OK or Cancel.
        FutureTask<Object> shown = SwingDriver.inBackground(() -> { Global.configureTable(s_table, "Table", null); return null; });
        JDialog host = SwingDriver.showingDialogWith(JTextField.class);
        assertTrue(host instanceof ConfigurationUIHost);
        SwingDriver.screenshot(host, "configureTable");
        // The field opens holding the table's current value.
        assertEquals(Long.toString(maxLease()), SwingDriver.text(host, "maxLeaseDuration"));

        SwingDriver.type(host, "maxLeaseDuration", "120000");
        SwingDriver.press(host, "Apply");
        // Apply writes the value to the table and leaves the dialog open.
        assertEquals(120000, maxLease());
        // The table grants no longer lease than its setting.
        long expiration = ((IUMMDTableInspector) s_table).addChannelListener(UMMDChannel.WILD, false,
            new ProxyChannelListener(), null, Lease.FOREVER).getLease().getExpiration();
        // A listener asking for a FOREVER lease gets one ending no later than now plus 120000 ms.
        assertTrue(expiration <= System.currentTimeMillis() + 120000);

        SwingDriver.type(host, "maxLeaseDuration", "5");
        // Reset brings back the last applied value, 120000, not the typed 5.
        SwingDriver.press(host, "Reset");
        assertEquals("120000", SwingDriver.text(host, "maxLeaseDuration"));

        SwingDriver.type(host, "maxLeaseDuration", "abc");
        // The error message box blocks, so it is awaited in the background before OK is pressed;
        // the expected text is the NumberFormatException message for "abc".
        FutureTask<Object> error = SwingDriver.inBackground(() -> SwingDriver.errorMessage());
        SwingDriver.press(host, "OK");
        assertEquals("For input string: \"abc\"", error.get());
        // With bad input OK shows the error and keeps the dialog open.
        assertTrue(host.isShowing());

        SwingDriver.type(host, "maxLeaseDuration", "90000");
        SwingDriver.press(host, "OK");
        shown.get();
        assertFalse(host.isShowing());
        assertEquals(90000, maxLease());
    }

    @Test
    public void configureServerAppliesOnOkOnly() throws Exception {
        FutureTask<Object> shown = SwingDriver.inBackground(() -> { Global.configureServer(s_server, "Server", null); return null; });
        JDialog host = SwingDriver.showingDialogWith(JTextField.class);
        SwingDriver.screenshot(host, "configureServer");
        assertEquals(Integer.toString(s_server.getWeight()), SwingDriver.text(host, "weight"));
        SwingDriver.type(host, "weight", "77");
        SwingDriver.type(host, "description", "edited");
        SwingDriver.press(host, "OK");
        shown.get();
        assertEquals(77, s_server.getWeight());
        assertEquals("edited", s_server.getDescription());

        shown = SwingDriver.inBackground(() -> { Global.configureServer(s_server, "Server", null); return null; });
        host = SwingDriver.showingDialogWith(JTextField.class);
        SwingDriver.type(host, "weight", "12");
        SwingDriver.press(host, "Apply");
        // Apply then Cancel leaves the weight at 77, as the assertion below shows; in this dialog
        // only OK changed the server.
        SwingDriver.press(host, "Cancel");
        shown.get();
        assertEquals(77, s_server.getWeight());
    }

    @Test
    public void errorDialogShowsTheConnectionMessageOrTheCause() throws Exception {
        // The initializer calls onException in the background because the error box it opens
        // blocks until closed.
        UMMDConfigurationBasePanel panel = new UMMDConfigurationBasePanel() {
            static final long serialVersionUID = 1L;
            { SwingDriver.inBackground(() -> { onException("test", new ConnectException("refused")); return null; }); }
        };
        String message = (String) SwingDriver.errorMessage();
        // A ConnectException yields a message about being unable to connect.
        assertTrue(message, message.startsWith("Unable to connect to the "));
        SwingDriver.inBackground(() -> {
            new UMMDConfigurationBasePanel() {
                static final long serialVersionUID = 1L;
                { onException("test", new RemoteException("wrapped", new IllegalStateException("the cause"))); }
            };
            return null;
        });
        // For another RemoteException the cause's own message is shown.
        assertEquals("the cause", SwingDriver.errorMessage());
        assertNotNull(panel);
    }
}
