/*
 * Stand-in for the media index server (IUMMDServer) that the UMMD library is a client of: a plain
 * stand-in, not a rebuild of that server. It starts the lookup service, exports a server and its
 * table on localhost and registers the server with the attributes the library looks up.
 */
package standin;

import com.dratetro.ummd.Constants;
import com.dratetro.ummd.IUMMDDebug;
import com.dratetro.ummd.IUMMDServer2;
import com.dratetro.ummd.IUMMDTable;
import com.dratetro.workgroup.redundancy.election.RedundantServiceEntry;
import com.dratetro.workgroup.remoting.DiscoveryConfiguration;
import com.dratetro.workgroup.remoting.ExporterFactory;
import com.dratetro.workgroup.remoting.entry.AvidProductInfo;
import com.dratetro.workgroup.remoting.entry.HostName;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;
import net.jini.core.lease.Lease;
import net.jini.core.lookup.ServiceItem;
import net.jini.core.lookup.ServiceRegistrar;
import net.jini.core.lookup.ServiceRegistration;
import net.jini.lease.LeaseRenewalManager;
import net.jini.lookup.entry.Name;

/**
 * The index server stand-in. Settings (system properties): standin.hostName, standin.group and
 * com.dratetro.workgroup.lookupPort.
 */
public class IndexServerStandIn implements IUMMDServer2, IUMMDDebug {

    private static final Logger s_logger = Logger.getLogger(IndexServerStandIn.class.getName());
    private static final LeaseRenewalManager s_leaseRenewalManager = new LeaseRenewalManager();
    /** The servers started: the exporter holds them only weakly. */
    private static final List<IndexServerStandIn> s_servers = new ArrayList<IndexServerStandIn>();

    /** The version CMD_GET_VERSION answers. */
    public static final String VERSION = "1.0-standin";

    private final String m_name;
    private final long m_startupTime = System.currentTimeMillis();
    private final StandInTable m_table;
    private final IUMMDTable m_tableProxy;
    private final Object m_proxy;
    private final ServerConfigurationService m_configurationService =
        new ServerConfigurationService(Constants.PRODUCT_NAME, this);
    private String m_group;
    private String m_description = "Index server stand-in";
    private int m_weight = 50;
    private long m_savePeriod = 600;
    private int m_saveCount = 1;
    private boolean m_blocked = false;

    private IndexServerStandIn(String name, String group) throws Exception {
        m_name = name;
        m_group = group;
        m_table = new StandInTable();
        m_tableProxy = (IUMMDTable) m_table.export();
        m_proxy = new ExporterFactory().makeExporter(0L).export(this);
    }

    /**
     * Starts the lookup service of this JVM if needed, then a server registered with it.
     * @param name the server's host name
     * @param group the server's workgroup
     * @return the server
     * @throws Exception when a service cannot start
     */
    public static IndexServerStandIn start(String name, String group) throws Exception {
        LookupService.start();
        IndexServerStandIn server = new IndexServerStandIn(name, group);
        synchronized (s_servers) {
            s_servers.add(server);
        }
        server.register(server.m_proxy, new Entry[] {
            new HostName(name.toLowerCase()),
            new RedundantServiceEntry(Constants.UMMD_NATION_PREFIX + group),
            new Name("IUMMDServer-HAG"),
        });
        server.register(new ExporterFactory().makeExporter(0L).export(server.m_configurationService), new Entry[] {
            new HostName(name),
            new AvidProductInfo(Constants.PRODUCT_NAME, VERSION),
        });
        return server;
    }

    private void register(Object proxy, Entry[] attributes) throws Exception {
        ServiceRegistrar registrar =
            new LookupLocator("localhost", DiscoveryConfiguration.getLookupPort()).getRegistrar();
        ServiceRegistration registration =
            registrar.register(new ServiceItem(null, proxy, attributes), Lease.FOREVER);
        s_leaseRenewalManager.renewUntil(registration.getLease(), Lease.FOREVER, null);
    }

    /**
     * Starts the lookup service and one server, then waits.
     * @param args not used
     * @throws Exception when a service cannot start
     */
    public static void main(String[] args) throws Exception {
        String name = System.getProperty("standin.hostName", "localhost");
        String group = System.getProperty("standin.group", Constants.DEFAULT_GROUP);
        start(name, group);
        System.out.println("Index server stand-in " + name + " ready in group " + group
            + ", lookup service on localhost:" + DiscoveryConfiguration.getLookupPort());
        Thread.currentThread().join();
    }

    /** {@inheritDoc} */
    public Object invoke(int in_command, Object[] in_optionalArgs) {
        switch (in_command) {
        case Constants.CMD_VALIDATE:
            return Boolean.TRUE;
        case Constants.CMD_GET_VERSION:
            return VERSION;
        default:
            throw new UnsupportedOperationException("Command " + in_command + " not supported by the server");
        }
    }

    /** {@inheritDoc} */
    public void commit(int in_command, Object in_parameter) {
        s_logger.info("commit " + in_command + ": " + in_parameter);
    }

    /** {@inheritDoc} */
    public String getName() {
        return m_name;
    }

    /** {@inheritDoc} */
    public synchronized String getDescription() {
        return m_description;
    }

    /**
     * Sets the description, as the configuration service does.
     * @param description the new description
     */
    public synchronized void setDescription(String description) {
        m_description = description;
    }

    /** {@inheritDoc} */
    public IUMMDTable getUMMDTable(String in_keyValue) {
        return m_tableProxy;
    }

    /** {@inheritDoc} */
    public synchronized void setGroup(String in_groupName) {
        m_group = in_groupName;
    }

    /** {@inheritDoc} */
    public synchronized String getGroupName() {
        return m_group;
    }

    /** {@inheritDoc} */
    public synchronized void setWeight(int in_voteWeight) {
        if (in_voteWeight < 1 || in_voteWeight > 100)
            throw new IllegalArgumentException("Weight must be in [1..100]: " + in_voteWeight);
        m_weight = in_voteWeight;
    }

    /** {@inheritDoc} */
    public synchronized int getWeight() {
        return m_weight;
    }

    /** {@inheritDoc} */
    public synchronized void enablePeriodicSaving(long in_updateRate, int in_purgeDeleteDelay) {
        m_savePeriod = in_updateRate;
        m_saveCount = in_purgeDeleteDelay;
    }

    /** {@inheritDoc} */
    public synchronized long getSavePeriod() {
        return m_savePeriod;
    }

    /** {@inheritDoc} */
    public synchronized int getSaveCount() {
        return m_saveCount;
    }

    /** The only server of its group in this stand-in is its primary. */
    public boolean isPrimaryIndexer() {
        return true;
    }

    /** {@inheritDoc} */
    public boolean isHealthy() {
        return true;
    }

    /** {@inheritDoc} */
    public String getHealthMessage() {
        return null;
    }

    /** {@inheritDoc} */
    public void dumpThreadsInfoImmediately() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
            s_logger.severe(e.getKey() + ": " + java.util.Arrays.toString(e.getValue()));
    }

    /** {@inheritDoc} */
    public synchronized void blockCommunicationToAndFromServers(boolean block) {
        m_blocked = block;
    }

    /** {@inheritDoc} */
    public synchronized boolean isCommunicationToAndFromServersBlocked() {
        return m_blocked;
    }

    /** No web server runs beside the stand-in. */
    public URL getWebServerContextRoot() {
        return null;
    }

    /** {@inheritDoc} */
    public boolean isWorkstationMediaIndexer() {
        return false;
    }

    /** {@inheritDoc} */
    public long getStartupTime() {
        return m_startupTime;
    }
}
