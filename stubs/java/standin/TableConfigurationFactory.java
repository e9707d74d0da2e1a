/*
 * Stand-in for the index server table's configuration: part of the index server stand-in. Its UI
 * edits the longest lease the table grants to channel listeners.
 */
package standin;

import com.dratetro.ummd.IUMMDConfigurable;
import com.dratetro.ummd.UMMDConfigurationBasePanel;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.configuration.IConfigurationUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.rmi.RemoteException;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The table's configuration: the longest channel-listener lease, in milliseconds.
 */
public class TableConfigurationFactory implements IConfigurationFactory {
    static final long serialVersionUID = 1L;

    private final IUMMDConfigurable m_table;
    private long m_maxLeaseDuration;

    /**
     * @param table the table this configuration is applied to
     * @param maxLeaseDuration the table's longest lease, in milliseconds
     */
    public TableConfigurationFactory(IUMMDConfigurable table, long maxLeaseDuration) {
        m_table = table;
        m_maxLeaseDuration = maxLeaseDuration;
    }

    /** The longest lease, a Long in milliseconds. */
    public Object getConfigurationObject() {
        return Long.valueOf(m_maxLeaseDuration);
    }

    /** A panel editing the longest lease; apply() hands it to the table. */
    public Component getUI() {
        return new Panel();
    }

    private class Panel extends UMMDConfigurationBasePanel implements IConfigurationUI {
        static final long serialVersionUID = 1L;
        private final JTextField m_field = new JTextField(12);

        Panel() {
            super(new BorderLayout(8, 8));
            m_field.setName("maxLeaseDuration");
            add(new JLabel("Longest channel listener lease (ms):"), BorderLayout.WEST);
            add(m_field, BorderLayout.CENTER);
            m_field.setText(Long.toString(m_maxLeaseDuration));
        }

        public boolean apply() {
            try {
                m_maxLeaseDuration = Long.parseLong(m_field.getText().trim());
                m_table.update(TableConfigurationFactory.this);
                return true;
            } catch (Exception e) {
                onException("apply", e);
                return false;
            }
        }

        public void reset() {
            try {
                m_maxLeaseDuration = ((Long) m_table.getConfigurationFactory().getConfigurationObject()).longValue();
                m_field.setText(Long.toString(m_maxLeaseDuration));
            } catch (RemoteException e) {
                onException("reset", e);
            }
        }
    }
}
