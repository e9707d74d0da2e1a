/*
 * Stand-in for the index server's table (what IUMMDServer.getUMMDTable returns): part of the index
 * server stand-in. It keeps the adapters, data sources and qualities that clients give it, answers
 * queries and debug commands from them, and sends channel events to leased listeners.
 */
package standin;

import com.dratetro.ummd.Constants;
import com.dratetro.ummd.IEnumDataSource;
import com.dratetro.ummd.IEnumUMMDChannel;
import com.dratetro.ummd.IUMMDConfigurable;
import com.dratetro.ummd.IUMMDDebug;
import com.dratetro.ummd.IUMMDFileSystemTableAdapter;
import com.dratetro.ummd.IUMMDQualityDescriptor;
import com.dratetro.ummd.IUMMDTable;
import com.dratetro.ummd.IUMMDTable2;
import com.dratetro.ummd.IUMMDTableAdapter;
import com.dratetro.ummd.IUMMDTableAdapterFactory;
import com.dratetro.ummd.IUMMDTableAdapterManager2;
import com.dratetro.ummd.IUMMDTableInspector2;
import com.dratetro.ummd.UMID;
import com.dratetro.ummd.UMMDChannel;
import com.dratetro.ummd.UMMDChannelLease;
import com.dratetro.ummd.UMMDDataSource;
import com.dratetro.ummd.UMMDID;
import com.dratetro.ummd.UMMDLookupCriteria;
import com.dratetro.ummd.UMMDLookupResult;
import com.dratetro.ummd.UMMDQID;
import com.dratetro.ummd.UMMDStorageDescriptor;
import com.dratetro.ummd.event.UMMDChannelEvent;
import com.dratetro.ummd.event.UMMDRemoteChannelEvent;
import com.dratetro.ummd.event.UMMDRemoteEvent;
import com.dratetro.ummd.quality.UMMDQualityManager;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.remoting.ExporterFactory;
import com.dratetro.workgroup.remoting.JiniConfigurationProvider;

import com.sun.jini.landlord.Landlord;
import com.sun.jini.landlord.LandlordUtil;
import com.sun.jini.landlord.LocalLandlord;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.event.UnknownEventException;
import net.jini.core.lease.Lease;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.export.Exporter;
import net.jini.id.Uuid;
import net.jini.id.UuidFactory;

/**
 * The table of the index server stand-in.
 */
public class StandInTable implements IUMMDTable2, IUMMDTableInspector2, IUMMDTableAdapterManager2,
        IUMMDDebug, IUMMDConfigurable, Landlord, LocalLandlord {

    private static final Logger s_logger = Logger.getLogger(StandInTable.class.getName());

    /** A channel listener's registration. */
    private static class Registration {
        final UMMDChannel m_channel;
        final RemoteEventListener m_listener;
        final MarshalledObject m_handback;
        long m_expiration;
        long m_sequence = 0;

        Registration(UMMDChannel channel, RemoteEventListener listener, MarshalledObject handback) {
            m_channel = channel;
            m_listener = listener;
            m_handback = handback;
        }
    }

    /** An adapter the table created, with its proxy and exporter. */
    private static class Adapter {
        FileSystemTableAdapter m_impl;
        IUMMDTableAdapter m_proxy;
        Exporter m_exporter;
    }

    private final Map<UMMDChannel, List<UMMDDataSource>> m_channels = new LinkedHashMap<UMMDChannel, List<UMMDDataSource>>();
    private final Map<UMMDDataSource, Integer> m_owners = new IdentityHashMap<UMMDDataSource, Integer>();
    private final UMMDQualityManager m_qualities = new UMMDQualityManager();
    private final Map<UMMDChannel, Object[]> m_cmdPeers = new HashMap<UMMDChannel, Object[]>();
    private final List<Adapter> m_adapters = new ArrayList<Adapter>();
    private final Map<Uuid, Registration> m_registrations = new HashMap<Uuid, Registration>();
    private final Uuid m_landlordUuid = UuidFactory.generate();
    private final ExecutorService m_notifier = Executors.newSingleThreadExecutor();
    private int m_lastRuntimeId = 0;
    private boolean m_blockedMode = false;
    private long m_maxLeaseDuration = 10 * 60 * 1000L;
    private Object m_proxy;

    /**
     * Exports the table on localhost.
     * @return the table's proxy
     * @throws java.rmi.server.ExportException when it cannot be exported
     */
    Object export() throws java.rmi.server.ExportException {
        m_proxy = new ExporterFactory().makeExporter(0L).export(this);
        return m_proxy;
    }

    /** The enumerations handed out: the exporter holds them only weakly. */
    private static final List<Remote> s_enumerations = Collections.synchronizedList(new ArrayList<Remote>());

    private static Remote export(Remote object) throws RemoteException {
        s_enumerations.add(object);
        return new ExporterFactory().makeExporter(0L).export(object);
    }

    // ---- IUMMDTable

    /** {@inheritDoc} */
    public void init(int options) {
    }

    /** {@inheritDoc} */
    public void term() {
    }

    /** Stores the data source under its channel and its quality under the quality's id. */
    @Deprecated
    public void addDataSource(int adapterRTId, UMMDChannel channelId, UMMDDataSource dataSource,
            IUMMDQualityDescriptor descriptor) throws RemoteException {
        try {
            if (descriptor != null)
                m_qualities.storeQualityDescriptor(descriptor);
        } catch (Exception e) {
            throw new RemoteException("Cannot store the quality", e);
        }
        synchronized (this) {
            List<UMMDDataSource> list = m_channels.get(channelId);
            if (list == null)
                m_channels.put(channelId, list = new ArrayList<UMMDDataSource>());
            list.add(dataSource);
            m_owners.put(dataSource, adapterRTId);
        }
        fire(channelId, UMMDChannelEvent.DATASOURCE_ADDED, dataSource, descriptor);
    }

    /**
     * Removes a data source of a channel.
     * @param rtDatasourceId the data source's position in its channel, in the order of addition
     * @param channelId the channel id as UMMDID.toString() gives it
     * @param type the channel's type
     */
    @Deprecated
    public void removeDataSource(int rtAdapterId, int rtDatasourceId, String channelId, long type) {
        UMMDChannel channel = new UMMDChannel((int) type, new UMMDID(UuidFactory.create(channelId)));
        UMMDDataSource removed = null;
        synchronized (this) {
            List<UMMDDataSource> list = m_channels.get(channel);
            if (list != null && rtDatasourceId >= 0 && rtDatasourceId < list.size()
                    && m_owners.get(list.get(rtDatasourceId)) == rtAdapterId) {
                removed = list.remove(rtDatasourceId);
                m_owners.remove(removed);
                if (list.isEmpty())
                    m_channels.remove(channel);
            }
        }
        if (removed != null)
            fire(channel, UMMDChannelEvent.DATASOURCE_REMOVED, removed, null);
    }

    /** {@inheritDoc} */
    public synchronized IEnumUMMDChannel getChannels(int mask) throws RemoteException {
        List<UMMDChannel> channels = new ArrayList<UMMDChannel>();
        for (UMMDChannel channel : m_channels.keySet())
            if ((channel.getType() & mask) != 0)
                channels.add(channel);
        return (IEnumUMMDChannel) export(new ChannelEnumerator(channels, 0));
    }

    /** The storage of every adapter. */
    public synchronized UMMDStorageDescriptor[] getStorageDescriptors() {
        List<UMMDStorageDescriptor> all = new ArrayList<UMMDStorageDescriptor>();
        for (Adapter adapter : m_adapters)
            all.addAll(Arrays.asList(adapter.m_impl.getStorageDescriptors()));
        return all.toArray(new UMMDStorageDescriptor[all.size()]);
    }

    /** Every adapter of the stand-in is local. */
    public UMMDStorageDescriptor[] getLocalStorageDescriptors() {
        return getStorageDescriptors();
    }

    /** {@inheritDoc} */
    public void setStorageScanning(boolean enabled) {
    }

    /** {@inheritDoc} */
    @Deprecated
    public void removeDataSources(int rtAdapterId) {
        throw new UnsupportedOperationException("removeDataSources");
    }

    // ---- IUMMDTableInspector2

    /** {@inheritDoc} */
    public EventRegistration addChannelListener(UMMDChannel channelId, boolean propagate,
            RemoteEventListener listener, MarshalledObject handback, long leaseTime) {
        Registration registration = new Registration(channelId, listener, handback);
        Uuid cookie = UuidFactory.generate();
        synchronized (this) {
            registration.m_expiration = System.currentTimeMillis() + grant(leaseTime);
            m_registrations.put(cookie, registration);
        }
        UMMDChannelLease lease = new UMMDChannelLease(channelId, cookie, (Landlord) m_proxy, m_landlordUuid,
            registration.m_expiration);
        return new EventRegistration(UMMDRemoteEvent.CHANNEL_EVENT_ID, m_proxy, lease, 0);
    }

    /** {@inheritDoc} */
    public EventRegistration[] addChannelsListener(UMMDChannel[] channels, boolean propagate,
            RemoteEventListener listener, MarshalledObject handback, long leaseTime) {
        EventRegistration[] registrations = new EventRegistration[channels.length];
        for (int i = 0; i < channels.length; i++)
            if (channels[i] != null)
                registrations[i] = addChannelListener(channels[i], propagate, listener, handback, leaseTime);
        return registrations;
    }

    /** The data sources of the channel, only those of the criteria's quality unless it is ANY. */
    public synchronized UMMDLookupResult lookup(UMMDChannel id, UMMDLookupCriteria crit) {
        List<UMMDDataSource> found = new ArrayList<UMMDDataSource>();
        List<UMMDDataSource> list = m_channels.get(id);
        for (int i = 0; list != null && i < list.size(); i++)
            if (crit == null || crit.m_qid == null || crit.m_qid.isAny() || crit.m_qid.equals(list.get(i).m_qid))
                found.add(list.get(i));
        return new UMMDLookupResult(found);
    }

    /** {@inheritDoc} */
    public synchronized UMMDLookupResult[] lookup(UMMDChannel[] ids, UMMDLookupCriteria crit) {
        UMMDLookupResult[] results = new UMMDLookupResult[ids.length];
        for (int i = 0; i < ids.length; i++)
            results[i] = lookup(ids[i], crit);
        return results;
    }

    /** {@inheritDoc} */
    public IUMMDQualityDescriptor getQualityDescriptor(UMMDQID qid) {
        return m_qualities.getQualityDescriptor(qid);
    }

    // ---- IUMMDTableAdapterManager2

    /**
     * Creates a file-system adapter from the factory's configuration.
     * @param integrationType the position to insert the adapter at, as Global.createFSAdapter passes it
     * @return the new adapter's runtime id
     */
    public int createAdapter(int integrationType, MarshalledObject<IConfigurationFactory> configuration)
            throws IOException, ClassNotFoundException, InstantiationException {
        Object config = configuration.get().getConfigurationObject();
        if (!(config instanceof FileSystemTableAdapter))
            throw new InstantiationException("Not a file system adapter configuration: " + config);
        synchronized (this) {
            Adapter adapter = new Adapter();
            adapter.m_impl = new FileSystemTableAdapter(++m_lastRuntimeId, (FileSystemTableAdapter) config);
            adapter.m_impl.init((IUMMDTable) m_proxy, 0);
            adapter.m_exporter = new ExporterFactory().makeExporter(0L);
            adapter.m_proxy = (IUMMDTableAdapter) adapter.m_exporter.export(adapter.m_impl);
            m_adapters.add(Math.max(0, Math.min(integrationType, m_adapters.size())), adapter);
            return m_lastRuntimeId;
        }
    }

    /** {@inheritDoc} */
    public synchronized void removeAdapter(int runtime_id) {
        int index = indexOf(runtime_id);
        if (index >= 0) {
            Adapter adapter = m_adapters.remove(index);
            adapter.m_impl.term();
            adapter.m_exporter.unexport(true);
        }
    }

    private int indexOf(int runtimeId) {
        for (int i = 0; i < m_adapters.size(); i++)
            if (m_adapters.get(i).m_impl.getRuntimeId() == runtimeId)
                return i;
        return -1;
    }

    /** {@inheritDoc} */
    public synchronized IUMMDTableAdapter getAdapter(int runtime_id) {
        int index = indexOf(runtime_id);
        return index < 0 ? null : m_adapters.get(index).m_proxy;
    }

    /** {@inheritDoc} */
    public synchronized IUMMDTableAdapter[] getAdapters() {
        IUMMDTableAdapter[] adapters = new IUMMDTableAdapter[m_adapters.size()];
        for (int i = 0; i < adapters.length; i++)
            adapters[i] = m_adapters.get(i).m_proxy;
        return adapters;
    }

    /** The stand-in integrates no AMA devices. */
    public IUMMDTableAdapter[] getAmaAdapters() {
        return new IUMMDTableAdapter[0];
    }

    /** The stand-in integrates no AMA devices. */
    public IUMMDTableAdapter getAmaRegAdapter() {
        return null;
    }

    /** {@inheritDoc} */
    public synchronized Collection<IUMMDFileSystemTableAdapter> getFileSystemAdapters() {
        List<IUMMDFileSystemTableAdapter> adapters = new ArrayList<IUMMDFileSystemTableAdapter>();
        for (Adapter adapter : m_adapters)
            adapters.add((IUMMDFileSystemTableAdapter) adapter.m_proxy);
        return adapters;
    }

    /**
     * Moves the adapter in front of the adapter whose runtime id is newPosition, or to the end.
     * @return the runtime id of the adapter now after the moved one, 0 when it is last
     */
    public synchronized int moveAdapter(int runtime_id, int newPosition) {
        int index = indexOf(runtime_id);
        if (index < 0)
            return 0;
        Adapter moved = m_adapters.remove(index);
        int before = indexOf(newPosition);
        index = before < 0 ? m_adapters.size() : before;
        m_adapters.add(index, moved);
        return index + 1 < m_adapters.size() ? m_adapters.get(index + 1).m_impl.getRuntimeId() : 0;
    }

    /** {@inheritDoc} */
    @Deprecated
    public void clearChannelOfAdapter(UMMDChannel channel, int adapterID) {
        throw new UnsupportedOperationException("clearChannelOfAdapter");
    }

    /** {@inheritDoc} */
    public EventRegistration addTableAdapterListener(RemoteEventListener listener, MarshalledObject handback, long leaseTime) {
        throw new UnsupportedOperationException("addTableAdapterListener");
    }

    /** {@inheritDoc} */
    public void fireTableAdapterUpdated(IUMMDTableAdapter adapter, boolean added) {
        throw new UnsupportedOperationException("fireTableAdapterUpdated");
    }

    /** {@inheritDoc} */
    @Deprecated
    public void processChannelEvent(int runtime_id, UMMDChannelEvent event) {
        throw new UnsupportedOperationException("processChannelEvent");
    }

    /** The factories of the jini.config entry com.dratetro.ummd.table.adapter.factories. */
    public IConfigurationFactory[] getAdapterFactories() throws net.jini.config.ConfigurationException {
        IUMMDTableAdapterFactory[] factories = (IUMMDTableAdapterFactory[]) JiniConfigurationProvider.getConfiguration()
            .getEntry("com.dratetro.ummd.table.adapter", "factories", IUMMDTableAdapterFactory[].class);
        List<IConfigurationFactory> configurable = new ArrayList<IConfigurationFactory>();
        for (IUMMDTableAdapterFactory factory : factories)
            if (factory instanceof IConfigurationFactory)
                configurable.add((IConfigurationFactory) factory);
        return configurable.toArray(new IConfigurationFactory[configurable.size()]);
    }

    /** {@inheritDoc} */
    public synchronized void setBlockedMode(boolean set) {
        m_blockedMode = set;
    }

    /** {@inheritDoc} */
    public synchronized boolean isBlockedMode() {
        return m_blockedMode;
    }

    /** {@inheritDoc} */
    public boolean isBlockedModeAvailable() {
        return true;
    }

    /** {@inheritDoc} */
    public boolean isBlockedModeChangeableFromUI() {
        return true;
    }

    /** {@inheritDoc} */
    public synchronized AdapterDescriptor[] getAdaptersDescriptors() {
        AdapterDescriptor[] descriptors = new AdapterDescriptor[m_adapters.size()];
        for (int i = 0; i < descriptors.length; i++) {
            FileSystemTableAdapter adapter = m_adapters.get(i).m_impl;
            descriptors[i] = new AdapterDescriptor();
            descriptors[i].adapter = m_adapters.get(i).m_proxy;
            descriptors[i].adapterStatus = adapter.getStatus(0);
            descriptors[i].adapterStgDescs = adapter.getStorageDescriptors();
        }
        return descriptors;
    }

    // ---- IUMMDDebug

    /** Answers the debug commands Global sends, with the arguments it passes (see Constants). */
    @SuppressWarnings("unchecked")
    public Object invoke(int in_command, Object[] in_optionalArgs) throws RemoteException {
        final int all = Constants.AMA_ONLY | Constants.MXF_ONLY;
        switch (in_command) {
        case Constants.CMD_SET_CMD_PEER:
            synchronized (this) {
                m_cmdPeers.put((UMMDChannel) in_optionalArgs[0], new Object[] { in_optionalArgs[1], in_optionalArgs[2] });
            }
            return null;
        case Constants.CMD_GET_CMD_PEER:
            synchronized (this) {
                return m_cmdPeers.get(in_optionalArgs[0]);
            }
        case Constants.CMD_VALIDATE:
            return Boolean.TRUE;
        case Constants.CMD_GET_VERSION:
            return IndexServerStandIn.VERSION;
        case Constants.CMD_ID_TO_CLIPNAMES:
        case Constants.CMD_ID_TO_EXISTS:
        case Constants.CMD_ID_TO_CHANNELS:
        case Constants.CMD_ID_TO_DATASOURCES:
            return byUmid(in_command, in_optionalArgs, all);
        case Constants.CMD_ID_TO_CLIPNAMES_AMA:
        case Constants.CMD_ID_TO_EXISTS_AMA:
        case Constants.CMD_ID_TO_CHANNELS_AMA:
        case Constants.CMD_ID_TO_DATASOURCES_AMA:
            return byUmid(in_command - Constants.CMD_ID_TO_CLIPNAMES_AMA + Constants.CMD_ID_TO_CLIPNAMES,
                (Object[]) in_optionalArgs[0], ((Integer) in_optionalArgs[1]).intValue());
        case Constants.CMD_PATH_TO_DSRCS: {
            String path = (String) in_optionalArgs[0];
            List<UMMDDataSource> found = new ArrayList<UMMDDataSource>();
            synchronized (this) {
                for (List<UMMDDataSource> list : m_channels.values())
                    for (UMMDDataSource ds : list)
                        if (ds.m_clipname != null && ds.m_clipname.startsWith(path))
                            found.add(ds);
            }
            return export(new DataSourceEnumerator(found, 0));
        }
        case Constants.CMD_BLOCKED_MODE_ON:
        case Constants.CMD_BLOCKED_MODE_OFF:
            setBlockedMode(in_command == Constants.CMD_BLOCKED_MODE_ON);
            return null;
        case Constants.CMD_GET_BLOCKED_MODE_STATE:
            return Boolean.valueOf(isBlockedMode());
        default:
            throw new UnsupportedOperationException("Command " + in_command + " not supported by the table");
        }
    }

    /**
     * For each UMID, the clip names, existence, channels or data sources (by command) of the data
     * sources whose m_fmobid it is, among the AMA ones or the others as the mode allows.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object byUmid(int command, Object[] umids, int mode) {
        List<String>[] names = new List[umids.length];
        boolean[] exists = new boolean[umids.length];
        Collection<UMMDChannel>[] channels = new Collection[umids.length];
        List<UMMDDataSource>[] sources = new List[umids.length];
        for (int i = 0; i < umids.length; i++) {
            names[i] = new ArrayList<String>();
            channels[i] = new LinkedHashSet<UMMDChannel>();
            sources[i] = new ArrayList<UMMDDataSource>();
            for (Map.Entry<UMMDChannel, List<UMMDDataSource>> entry : m_channels.entrySet()) {
                for (UMMDDataSource ds : entry.getValue()) {
                    boolean allowed = (mode & (ds.isAma() ? Constants.AMA_ONLY : Constants.MXF_ONLY)) != 0;
                    if (allowed && umids[i].equals(ds.m_fmobid)) {
                        names[i].add(ds.m_clipname);
                        channels[i].add(entry.getKey());
                        sources[i].add(ds);
                        exists[i] = true;
                    }
                }
            }
        }
        switch (command) {
        case Constants.CMD_ID_TO_CLIPNAMES:
            return names;
        case Constants.CMD_ID_TO_EXISTS:
            return exists;
        case Constants.CMD_ID_TO_CHANNELS:
            return channels;
        default:
            return sources;
        }
    }

    // ---- channel events and their leases

    private long grant(long duration) {
        return (duration < 0 || duration > m_maxLeaseDuration) ? m_maxLeaseDuration : duration;
    }

    /** Sends the event to every live registration of the channel, in order, off the caller's thread. */
    private void fire(UMMDChannel channel, int type, UMMDDataSource ds, IUMMDQualityDescriptor quality) {
        long now = System.currentTimeMillis();
        synchronized (this) {
            for (Iterator<Map.Entry<Uuid, Registration>> it = m_registrations.entrySet().iterator(); it.hasNext();) {
                final Map.Entry<Uuid, Registration> entry = it.next();
                final Registration registration = entry.getValue();
                if (registration.m_expiration < now) {
                    it.remove();
                } else if (registration.m_channel.equals(channel)) {
                    final UMMDRemoteChannelEvent event = new UMMDRemoteChannelEvent(m_proxy,
                        UMMDRemoteEvent.CHANNEL_EVENT_ID, ++registration.m_sequence, registration.m_handback);
                    event.addEvent(new UMMDChannelEvent(m_proxy, type, channel, Collections.singletonList(ds),
                        quality == null ? null : Collections.singletonList(quality)));
                    m_notifier.execute(new Runnable() {
                        public void run() {
                            try {
                                registration.m_listener.notify(event);
                            } catch (UnknownEventException e) {
                                synchronized (StandInTable.this) {
                                    m_registrations.remove(entry.getKey());
                                }
                            } catch (RemoteException e) {
                                s_logger.warning("Channel event not delivered: " + e);
                            }
                        }
                    });
                }
            }
        }
    }

    /** {@inheritDoc} */
    public synchronized long renew(Uuid cookie, long duration) throws UnknownLeaseException {
        Registration registration = live(cookie);
        long granted = grant(duration);
        registration.m_expiration = System.currentTimeMillis() + granted;
        return granted;
    }

    /** {@inheritDoc} */
    public synchronized void cancel(Uuid cookie) throws UnknownLeaseException {
        live(cookie);
        m_registrations.remove(cookie);
    }

    private Registration live(Uuid cookie) throws UnknownLeaseException {
        Registration registration = m_registrations.get(cookie);
        if (registration == null || registration.m_expiration < System.currentTimeMillis()) {
            m_registrations.remove(cookie);
            throw new UnknownLeaseException("No registration for this lease");
        }
        return registration;
    }

    /** {@inheritDoc} */
    public Landlord.RenewResults renewAll(Uuid[] cookies, long[] durations) {
        return LandlordUtil.renewAll(this, cookies, durations);
    }

    /** {@inheritDoc} */
    public Map cancelAll(Uuid[] cookies) {
        return LandlordUtil.cancelAll(this, cookies);
    }

    /** A position in a list, moved by the enumerations below. */
    private static class ListPosition<T> {
        final List<T> m_list;
        int m_position;

        ListPosition(List<T> list, int position) {
            m_list = list;
            m_position = position;
        }

        synchronized T[] take(int count, T[] empty) {
            int end = Math.min(m_list.size(), m_position + Math.max(0, count));
            T[] next = m_list.subList(m_position, end).toArray(empty);
            m_position = end;
            return next;
        }

        public synchronized void reset() {
            m_position = 0;
        }

        public synchronized void skip(int in_count) {
            m_position = Math.min(m_list.size(), m_position + Math.max(0, in_count));
        }
    }

    /** An enumeration of channels, exported. */
    private static class ChannelEnumerator extends ListPosition<UMMDChannel> implements IEnumUMMDChannel {
        ChannelEnumerator(List<UMMDChannel> list, int position) {
            super(list, position);
        }

        public UMMDChannel[] next(int in_count) {
            return take(in_count, new UMMDChannel[0]);
        }

        public synchronized IEnumUMMDChannel duplicate() throws RemoteException {
            return (IEnumUMMDChannel) export(new ChannelEnumerator(m_list, m_position));
        }
    }

    /** An enumeration of data sources, exported. */
    private static class DataSourceEnumerator extends ListPosition<UMMDDataSource> implements IEnumDataSource {
        DataSourceEnumerator(List<UMMDDataSource> list, int position) {
            super(list, position);
        }

        public UMMDDataSource[] next(int in_count) {
            return take(in_count, new UMMDDataSource[0]);
        }

        public synchronized IEnumDataSource duplicate() throws RemoteException {
            return (IEnumDataSource) export(new DataSourceEnumerator(m_list, m_position));
        }
    }

    // ---- IUMMDConfigurable

    /** The table's setting: the longest lease it grants to channel listeners. */
    public synchronized IConfigurationFactory getConfigurationFactory() {
        return new TableConfigurationFactory((IUMMDConfigurable) m_proxy, m_maxLeaseDuration);
    }

    /** {@inheritDoc} */
    public IConfigurationFactory update(IConfigurationFactory in_configFactory) {
        if (in_configFactory == null)
            return null;
        synchronized (this) {
            m_maxLeaseDuration = ((Long) in_configFactory.getConfigurationObject()).longValue();
        }
        return getConfigurationFactory();
    }
}
