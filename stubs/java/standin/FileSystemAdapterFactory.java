/*
 * Stand-in for the index server's file-system adapter factory: part of the index server stand-in,
 * named by the shipped jini.config.
 */
package standin;

import com.dratetro.ummd.IUMMDTableAdapter;
import com.dratetro.ummd.IUMMDTableAdapterFactory;
import com.dratetro.workgroup.configuration.IConfigurationFactory;

import java.awt.Component;
import java.util.Locale;

/**
 * Makes file-system table adapters; its configuration object is the adapter to be created.
 */
public class FileSystemAdapterFactory implements IUMMDTableAdapterFactory, IConfigurationFactory {
    static final long serialVersionUID = 1L;

    private final FileSystemTableAdapter m_config = new FileSystemTableAdapter();

    /** {@inheritDoc} */
    public String getName(Locale l) {
        return "File System Adapter";
    }

    /** {@inheritDoc} */
    public String getVersion() {
        return IndexServerStandIn.VERSION;
    }

    /** A new adapter with this factory's configuration. */
    public IUMMDTableAdapter createAdapter() {
        return new FileSystemTableAdapter(0, m_config);
    }

    /** The adapter configuration, an IUMMDFileSystemTableAdapter. */
    public Object getConfigurationObject() {
        return m_config;
    }

    /** Adapters are configured through their setters, not a UI. */
    public Component getUI() {
        return null;
    }
}
