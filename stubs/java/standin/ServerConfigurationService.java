/*
 * Stand-in for the workgroup configuration service of the index server: part of the index server
 * stand-in. It hands out the server's weight and description and applies them when edited.
 */
package standin;

import com.dratetro.ummd.UMMDConfigurationBasePanel;
import com.dratetro.workgroup.configuration.ConfigurationServiceException;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.configuration.IConfigurationService;
import com.dratetro.workgroup.configuration.IConfigurationUI;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.IOException;
import java.rmi.MarshalledObject;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The configuration service of one index server stand-in.
 */
public class ServerConfigurationService implements IConfigurationService {

    private final String m_productName;
    private final IndexServerStandIn m_server;

    /**
     * @param productName the product whose configuration this service hands out
     * @param server the server configured
     */
    ServerConfigurationService(String productName, IndexServerStandIn server) {
        m_productName = productName;
        m_server = server;
    }

    /** {@inheritDoc} */
    public IConfigurationFactory getConfigurationFactory(String productName) throws ConfigurationServiceException {
        if (!m_productName.equals(productName))
            throw new ConfigurationServiceException("No configuration for " + productName);
        return new Settings(m_server.getWeight(), m_server.getDescription());
    }

    /** Applies the edited weight and description to the server. */
    public void updateConfigurationObject(MarshalledObject<IConfigurationFactory> factory)
            throws ConfigurationServiceException {
        try {
            Settings settings = (Settings) factory.get();
            m_server.setWeight(settings.m_weight);
            m_server.setDescription(settings.m_description);
        } catch (IOException e) {
            throw new ConfigurationServiceException("Cannot read the configuration: " + e);
        } catch (ClassNotFoundException e) {
            throw new ConfigurationServiceException("Cannot read the configuration: " + e);
        }
    }

    /** The server's weight and description, with a panel editing them. */
    static class Settings implements IConfigurationFactory {
        static final long serialVersionUID = 1L;
        int m_weight;
        String m_description;

        Settings(int weight, String description) {
            m_weight = weight;
            m_description = description;
        }

        public Object getConfigurationObject() {
            return this;
        }

        public Component getUI() {
            return new Panel();
        }

        private class Panel extends UMMDConfigurationBasePanel implements IConfigurationUI {
            static final long serialVersionUID = 1L;
            private final JTextField m_weightField = new JTextField(4);
            private final JTextField m_descriptionField = new JTextField(24);

            Panel() {
                setLayout(new GridLayout(2, 2, 8, 8));
                m_weightField.setName("weight");
                m_descriptionField.setName("description");
                add(new JLabel("Weight (1-100):"));
                add(m_weightField);
                add(new JLabel("Description:"));
                add(m_descriptionField);
                reset();
            }

            public boolean apply() {
                try {
                    m_weight = Integer.parseInt(m_weightField.getText().trim());
                    m_description = m_descriptionField.getText();
                    return true;
                } catch (NumberFormatException e) {
                    onException("apply", e);
                    return false;
                }
            }

            public void reset() {
                m_weightField.setText(Integer.toString(m_weight));
                m_descriptionField.setText(m_description);
            }
        }
    }
}
