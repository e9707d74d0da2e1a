/*
 * Tests server discovery and configuration through Global against two servers, MI-One in group
 * alpha and MI-Two in beta, started once before the tests. It checks the names and groups listed,
 * binding by group, by name and by service template, the version lookup, the shipped settings, and
 * the aggregated configuration's dump, which labels each entry with the source it was read from.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import com.dratetro.workgroup.redundancy.election.RedundantServiceEntry;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceTemplate;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.FileSystemAdapterFactory;
import standin.IndexServerStandIn;

public class ServerLookupTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        IndexServerStandIn.start("MI-One", "alpha");
        IndexServerStandIn.start("MI-Two", "beta");
        assertEquals("alpha", Global.initialize("ServerLookupTest", "1", "alpha"));
        // The first lookup waits for the lookup service to be discovered.
        assertNotNull(Global.getMediaIndexerFromGroup("alpha"));
    }

    @Test
    public void listsServersAndGroups() throws Exception {
        // Names come back in lowercase; sets are compared because no order is checked.
        assertEquals(new HashSet<String>(Arrays.asList("mi-one", "mi-two")),
            new HashSet<String>(Arrays.asList(Global.getMediaIndexers())));
        assertEquals(new HashSet<String>(Arrays.asList("alpha", "beta")),
            new HashSet<String>(Arrays.asList(Global.getMediaIndexerGroups())));
        assertArrayEquals(new String[] { "mi-two" }, Global.getMediaIndexersInGroup("beta"));
        // An unknown group gives an empty array, not null.
        assertEquals(0, Global.getMediaIndexersInGroup("nogroup").length);
    }

    @Test
    public void bindsToLiveServers() throws Exception {
        // getName keeps the case the server was started with.
        assertEquals("MI-One", Global.getMediaIndexerFromGroup("alpha").getName());
        assertNull(Global.getMediaIndexerFromGroup("nogroup"));
        // getServer finds the server from the name written in upper case.
        assertEquals("MI-Two", Global.getServer("MI-TWO").getName());
        assertEquals("MI-Two", Global.getServer2("mi-two").getName());
        // Not registered under that case: getServer2 falls back to the lowercased name.
        assertEquals("MI-Two", Global.getServer2("MI-Two").getName());
        assertNull(Global.getServer("nohost"));
        // The template asks for IUMMDServer plus the redundancy entry named by the nation prefix
        // and the group, which matches only the alpha server.
        IUMMDServer[] servers = Global.getServers(new ServiceTemplate(null, new Class[] { IUMMDServer.class },
            new Entry[] { new RedundantServiceEntry(Constants.UMMD_NATION_PREFIX + "alpha") }));
        assertEquals(1, servers.length);
        assertEquals("alpha", servers[0].getGroupName());
        assertEquals(IndexServerStandIn.VERSION, new Global().getVersion(servers[0]));
        // getVersion returns null for an object that is not a server.
        assertNull(new Global().getVersion("not a server"));
    }

    @Test
    public void readsTheShippedSettings() throws Exception {
        // The shipped setting for getMIServiceItemsTimeOut is 10000.
        assertEquals(Integer.valueOf(10000), Global.getConfiguration().getEntry("com.dratetro.ummd",
            "getMIServiceItemsTimeOut", Integer.class));
        List<?> factories = Global.getTableAdapterFactories();
        assertEquals(1, factories.size());
        // The shipped settings list exactly one table adapter factory, a FileSystemAdapterFactory.
        assertTrue(factories.get(0) instanceof FileSystemAdapterFactory);
        assertEquals(0.20f, Global.getLowMemoryRatio(), 0);
        assertEquals(0.08f, Global.getCriticalMemoryRatio(), 0);
    }

    @Test
    public void configurationDumpListsWhatWasRead() throws Exception {
        IUMMDAggregatedConfiguration config = (IUMMDAggregatedConfiguration) ServiceConfigurationFactory.getConfigurationInstance();
        assertEquals(Float.valueOf(0.20f), config.getEntry("com.dratetro.ummd", "lowMemRatio", Float.class));
        // put overrides the read value, and a later getEntry with a default sees 0.5.
        config.put("com.dratetro.ummd", "lowMemRatio", Float.valueOf(0.5f));
        assertEquals(Float.valueOf(0.5f), config.getEntry("com.dratetro.ummd", "lowMemRatio", Float.class, null));
        // No parameters exist until createParameters is called.
        assertNull(config.getParameters());
        config.createParameters("com.dratetro.ummd.Test", new Entry[] { new RedundantServiceEntry("n1") });
        // Copies the mi-one server's settings into the configuration, which the dump then lists as
        // SrvConf entries.
        config.populateServerConfig((IUMMDServer2) Global.getServer("mi-one"));

        String dump = config.listAllEntriesAsString();
        for (String line : new String[] {
                "JiniConfRecent: com.dratetro.ummd#lowMemRatio", "ConfigSP: com.dratetro.ummd.Test#serviceConfigurationParemeter_0",
                "SysProp: java.version", "JiniConf: com.dratetro.ummd#getMIServiceItemsTimeOut",
                "JiniConf: com.dratetro.ummd.table.adapter#factories", "SrvConf: name" }) {
            assertTrue(line, dump.contains(line));
        }
        // Each dump line is the source label, the key, padding spaces, "= " and the value, ending
        // in a newline; the overridden lowMemRatio is listed as JiniConfRecent with 0.5.
        assertTrue(dump.matches("(?s).*JiniConfRecent: com.dratetro.ummd#lowMemRatio +\\= 0\\.5\\n.*"));
        assertTrue(dump.matches("(?s).*SrvConf: name +\\= MI-One\\n.*"));
        assertTrue(dump.matches("(?s).*SrvConf: groupName +\\= alpha\\n.*"));
    }
}
