/*
 * Stand-in for the index server's file-system table adapter: part of the index server stand-in.
 * It holds its root, recording file type and throttle, and reports the storage of its root.
 */
package standin;

import com.dratetro.ummd.Constants;
import com.dratetro.ummd.IUMMDFileSystemTableAdapter2;
import com.dratetro.ummd.IUMMDQualityDescriptor;
import com.dratetro.ummd.IUMMDTable;
import com.dratetro.ummd.IUMMDTableAdapter2;
import com.dratetro.ummd.IUMMDTableInspector;
import com.dratetro.ummd.UMMDChannel;
import com.dratetro.ummd.UMMDQID;
import com.dratetro.ummd.UMMDStorageDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

import net.jini.id.Uuid;

/**
 * A file-system table adapter. Unexported, it travels by value as the configuration object of
 * FileSystemAdapterFactory; the table exports the adapters it creates.
 */
public class FileSystemTableAdapter implements IUMMDTableAdapter2, IUMMDFileSystemTableAdapter2, Serializable {
    static final long serialVersionUID = 1L;

    private File m_root;
    private Uuid m_recordingFileType;
    private boolean m_useThrottle;
    private int m_runtimeId;
    private transient IUMMDTable m_table;
    private final Set<UMMDChannel> m_registered = new HashSet<UMMDChannel>();

    /** An adapter with no root yet. */
    public FileSystemTableAdapter() {
    }

    /**
     * An adapter holding the values of a configuration object.
     * @param runtimeId the adapter's runtime id
     * @param config the configuration to copy
     */
    FileSystemTableAdapter(int runtimeId, FileSystemTableAdapter config) {
        m_runtimeId = runtimeId;
        m_root = config.m_root;
        m_recordingFileType = config.m_recordingFileType;
        m_useThrottle = config.m_useThrottle;
    }

    /** {@inheritDoc} */
    public void init(IUMMDTable table, int shareMode) {
        m_table = table;
    }

    /** {@inheritDoc} */
    public void term() {
        m_table = null;
    }

    /** The adapter is named after its root path. */
    public String getName() {
        return String.valueOf(m_root);
    }

    /** {@inheritDoc} */
    public String getDescription() {
        return "File system adapter";
    }

    /** {@inheritDoc} */
    public String getVersion() {
        return IndexServerStandIn.VERSION;
    }

    /** {@inheritDoc} */
    public int getRuntimeId() {
        return m_runtimeId;
    }

    /** Online while the root is a folder; offline, with the error, otherwise. */
    public AdapterStatus getStatus(int timeout) {
        AdapterStatus status = new AdapterStatus();
        if (m_root != null && m_root.isDirectory()) {
            status.adapterState = AdapterState.ONLINE;
        } else {
            status.adapterState = AdapterState.OFFLINE;
            status.m_exeption = new FileNotFoundException(String.valueOf(m_root));
            status.m_message = "Root not found: " + m_root;
        }
        return status;
    }

    /** {@inheritDoc} */
    public boolean supportsMediaType(int mediaType) {
        return (mediaType & Constants.MT_ALL) != 0;
    }

    /** {@inheritDoc} */
    public IUMMDQualityDescriptor getQualityDescriptor(UMMDQID qid) throws RemoteException {
        return ((IUMMDTableInspector) m_table).getQualityDescriptor(qid);
    }

    /** One local storage: the root, throttled when the adapter is. */
    public UMMDStorageDescriptor[] getStorageDescriptors() {
        return new UMMDStorageDescriptor[] { new UMMDStorageDescriptor(UMMDStorageDescriptor.IS_LOCAL,
            m_recordingFileType, m_root, getDescription(), m_useThrottle ? UMMDStorageDescriptor.THROTTLE : 0) };
    }

    /** {@inheritDoc} */
    public synchronized void register(UMMDChannel channel) {
        m_registered.add(channel);
    }

    /** {@inheritDoc} */
    public synchronized void register(UMMDChannel[] channels) {
        for (UMMDChannel channel : channels)
            m_registered.add(channel);
    }

    /** {@inheritDoc} */
    public synchronized boolean revoke(UMMDChannel channel) {
        return m_registered.remove(channel);
    }

    /** {@inheritDoc} */
    @Deprecated
    public void setStorageScanning(boolean enabled) {
    }

    /** {@inheritDoc} */
    public void setRoot(File in_root) {
        m_root = in_root;
    }

    /** {@inheritDoc} */
    public File getRoot() {
        return m_root;
    }

    /** {@inheritDoc} */
    public void setRecordingFileType(Uuid in_recordingFileType) {
        m_recordingFileType = in_recordingFileType;
    }

    /** {@inheritDoc} */
    public Uuid getRecordingFileType() {
        return m_recordingFileType;
    }

    /** {@inheritDoc} */
    public boolean getUseThrottle() {
        return m_useThrottle;
    }

    /** {@inheritDoc} */
    public void setUseThrottle(boolean in_useThrottle) {
        m_useThrottle = in_useThrottle;
    }

    /** Counts the files under the root, in its subfolders too when asked. */
    public int getPendingFilesCount(boolean in_includeSubfolders) {
        return count(m_root, in_includeSubfolders);
    }

    private static int count(File folder, boolean deep) {
        File[] files = folder == null ? null : folder.listFiles();
        int n = 0;
        for (int i = 0; files != null && i < files.length; i++)
            n += files[i].isFile() ? 1 : (deep ? count(files[i], true) : 0);
        return n;
    }

    /** The stand-in keeps no monitor. */
    public Object getFileSystemMonitorObject() {
        return null;
    }

    /** The stand-in does not scan. */
    public void reindex(String in_path, long in_since, boolean in_rescanHierarchy, boolean in_silent) {
    }

    /** {@inheritDoc} */
    @Deprecated
    public File getMonitorRoot() {
        return m_root;
    }
}
