/*
 * Swing panel base that reports failures: onException strips RMI wrappers to find the root cause,
 * shows it in an error dialog, logs the original exception via logThrow and getLogger, and may
 * close the enclosing window.
 */
package com.dratetro.ummd;

import java.awt.BorderLayout;
import java.awt.Window;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.rmi.UnmarshalException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UMMDConfigurationBasePanel extends JPanel
{
    static final long serialVersionUID = 1858114547044197426L;
    static final Logger s_logger = Logger.getLogger(UMMDConfigurationBasePanel.class.getName());

    protected UMMDConfigurationBasePanel m_tableConfig;

    public UMMDConfigurationBasePanel()
    {
        super();
    }
    
    public UMMDConfigurationBasePanel(BorderLayout layout)
    {
        super(layout);
    }

    protected void onException(String context, Exception e)
    {
        Throwable rt = e;
        // Unwrapping runs in this order, each step taking a cause only if one is present; an
        // UnmarshalException wrapping a ServerException wrapping an IOException ends at the
        // IOException.
        if (rt instanceof UnmarshalException)
        {
            Throwable t = rt.getCause();
            if (t != null)
                rt = t;
        }
        if (rt instanceof ServerException)
        {
            Throwable t = rt.getCause();
            if (t != null)
                rt = t;
        }
        if (rt instanceof RemoteException)
        {
            Throwable t = rt.getCause();
            if (t != null)
                rt = t;
        }

        // Both ConnectException types are checked, since an RMI ConnectException that has a cause
        // is already peeled by the RemoteException step.
        if (rt instanceof ConnectException || rt instanceof java.net.ConnectException)
        {
            JOptionPane.showMessageDialog(this,
                "Unable to connect to the Avid Interplay Media Indexer. Verify that the Avid Interplay Media Indexer service is running.",
                "Avid Interplay Media Indexer Configuration", JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            String msg = rt.getMessage();
            if (msg == null || msg.length() == 0)
                msg = rt.toString();

            JOptionPane.showMessageDialog(this, msg, "Avid Interplay Media Indexer Configuration",
                JOptionPane.ERROR_MESSAGE);
        }

        // Logs the original exception, not the unwrapped cause, so the whole chain is kept.
        logThrow(context, e);

        // An IllegalArgumentException leaves the window open; otherwise the window is disposed
        // only when it has an owner window itself, such as a dialog.
        if (!(e instanceof IllegalArgumentException))
        {
            Window win = SwingUtilities.getWindowAncestor(this);
            if (SwingUtilities.getWindowAncestor(win) != null)
                win.dispose();
        }
    }

    protected void logThrow(String method, Throwable thrown)
    {
        getLogger().logp(Level.WARNING,  getClass().getName(), method, "THROW", thrown);
    }

    /**
     * Subclasses can override this to log elsewhere.
     */
    protected Logger getLogger()
    {
        return s_logger;
    }

    public void setTableConfig(UMMDConfigurationBasePanel tableConfig)
    {
        m_tableConfig = tableConfig;
    }
}
