/*
 * Exercises one media index table that every test in the class shares, bound once before any test
 * runs. The tests cover file-system adapters and their order, adding, finding and removing data
 * sources, Global's debug queries, channel events through EventRegistrar, channel leases, and
 * delivery to a native listener. Each test that adds data sources uses its own UMID, from 0x100 to
 * 0x600, so sources left behind by one test stay out of another's lookups.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import com.dratetro.ummd.event.CppRemoteEventListener;
import com.dratetro.ummd.event.UMMDChannelEvent;
import com.dratetro.ummd.event.UMMDRemoteEvent;
import com.dratetro.ummd.table.AdaptersComparatorByNameAndLocation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.jini.core.event.EventRegistration;
import net.jini.core.lease.Lease;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.id.UuidFactory;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.IndexServerStandIn;

public class TableJobsTest {

    /**
     * Kept across tests, so the adapter tests remove every adapter they create before they end.
     */
    static IUMMDTable s_table;
    static File s_folder;

    @BeforeClass
    public static void bindToTable() throws Exception {
        // Runs before Global.initialize, and the same "tables" string goes to all three calls, so
        // the lookup by group below reaches this server.
        IndexServerStandIn.start("MI-Table", "tables");
        Global.initialize("TableJobsTest", "1", "tables");
        s_table = Global.getMediaIndexerFromGroup("tables").getUMMDTable(null);
        // Temporary folder under which each adapter root is made.
        s_folder = Files.createTempDirectory("ummd").toFile();
    }

    static UMMDDataSource source(String clipname, UMID fmobid) {
        UMMDDataSource ds = DataSourceTest.source(clipname, UMMDDataSource.PLANE_VIDEO_IMAGE, 0, 100);
        // Setting the file mob id lets the by-UMID queries in debugCommands find the source.
        ds.m_fmobid = fmobid;
        return ds;
    }

    static int createAdapter(String name, boolean throttle) throws Exception {
        File root = new File(s_folder, name);
        // Creating the folder first keeps the adapter ONLINE; a missing root leaves it OFFLINE, as
        // adapterOnAMissingRootIsOffline shows.
        root.mkdir();
        // Position 0 puts the new adapter at the front of the list; the file type is always (3,
        // 4), which the first test checks.
        return Global.createFSAdapter(s_table, 0, root.getPath(), UuidFactory.create(3, 4), throttle);
    }

    @Test
    public void adaptersAreCreatedSortedDescribedMovedAndRemoved() throws Exception {
        IUMMDTableAdapterManager2 manager = (IUMMDTableAdapterManager2) s_table;
        int disk10 = createAdapter("disk10", true);
        int disk2 = createAdapter("disk2", true);
        IUMMDFileSystemTableAdapter adapter = (IUMMDFileSystemTableAdapter) manager.getAdapter(disk2);
        assertEquals(new File(s_folder, "disk2"), adapter.getRoot());
        assertEquals(UuidFactory.create(3, 4), adapter.getRecordingFileType());
        assertTrue(adapter.getUseThrottle());
        assertEquals(2, manager.getFileSystemAdapters().size());

        // createFSAdapter inserted each at position 0: disk2 comes first, then disk10.
        List<IUMMDTableAdapter> adapters = Arrays.asList(manager.getAdapters());
        assertEquals(disk2, adapters.get(0).getRuntimeId());
        // Moving disk10 with disk2 as the target returns disk2 and leaves disk10 first.
        assertEquals(disk2, manager.moveAdapter(disk10, disk2));
        assertEquals(disk10, manager.getAdapters()[0].getRuntimeId());
        // Moving with target 0 returns 0 and leaves disk2 first again.
        assertEquals(0, manager.moveAdapter(disk10, 0));
        assertEquals(disk2, manager.getAdapters()[0].getRuntimeId());
        adapters = Arrays.asList(manager.getAdapters());
        // Plain string order would put "disk10" before "disk2", because '1' < '2'; this comparator
        // gives disk2 then disk10.
        Collections.sort(adapters, new AdaptersComparatorByNameAndLocation());
        assertEquals(disk2, adapters.get(0).getRuntimeId());
        assertEquals(disk10, adapters.get(1).getRuntimeId());

        // Descriptors follow the current adapter order, so index 0 is disk2.
        IUMMDTableAdapterManager2.AdapterDescriptor[] descriptors = manager.getAdaptersDescriptors();
        assertEquals(IUMMDTableAdapter.AdapterState.ONLINE, descriptors[0].adapterStatus.adapterState);
        assertEquals(new File(s_folder, "disk2"), descriptors[0].adapterStgDescs[0].getRoot());
        assertTrue(descriptors[0].adapterStgDescs[0].isThrottled());
        UMMDAggregatedConfiguration config = (UMMDAggregatedConfiguration) ServiceConfigurationFactory.getConfigurationInstance();
        config.populateAdapterDescriptorsConfig(descriptors);
        // Each entry key is the runtime id, the root path and the storage descriptor index, joined
        // by '#'.
        assertTrue(config.listAllEntriesAsString().contains(
            "Adapter: " + disk2 + "#" + new File(s_folder, "disk2").getPath() + "#stDesc_0"));

        manager.removeAdapter(disk10);
        assertNull(manager.getAdapter(disk10));
        assertEquals(1, manager.getAdapters().length);
        // Removing the last adapter leaves the list empty for the other tests.
        manager.removeAdapter(disk2);
    }

    @Test
    public void adapterOnAMissingRootIsOffline() throws Exception {
        IUMMDTableAdapterManager manager = (IUMMDTableAdapterManager) s_table;
        // A null file type and throttling off are accepted, and the root folder is never created.
        int id = Global.createFSAdapter(s_table, 0, new File(s_folder, "missing").getPath(), null, false);
        IUMMDTableAdapter.AdapterStatus status = manager.getAdapter(id).getStatus(0);
        assertEquals(IUMMDTableAdapter.AdapterState.OFFLINE, status.adapterState);
        // The status keeps the exception that explains why the adapter is offline.
        assertNotNull(status.m_exeption);
        manager.removeAdapter(id);
    }

    @Test
    public void indexStoresLooksUpEnumeratesAndRemoves() throws Exception {
        UMID umid = new UMID(0x100L, 1L);
        UMMDChannel channel = Global.getChannelForSlot(umid, 0, Constants.MT_IMAGE);
        // The audio channel sits on slot 1 of the same UMID and has no quality descriptor.
        UMMDChannel audio = Global.getChannelForSlot(umid, 1, Constants.MT_AUDIO);
        UMMDVideoQualityDescriptor quality = QualityDescriptorTest.video();
        UMMDDataSource ds = source("/media/index/v.mxf", umid);
        // The source's QID must match the descriptor's, so criteria naming another QID exclude it.
        ds.m_qid = quality.getId();
        s_table.addDataSource(7, channel, ds, quality);
        s_table.addDataSource(7, audio, source("/media/index/a.mxf", umid), null);

        IUMMDTableInspector inspector = (IUMMDTableInspector) s_table;
        // Default criteria set no QID, so any quality matches.
        UMMDLookupResult result = inspector.lookup(channel, new UMMDLookupCriteria());
        assertEquals("/media/index/v.mxf", result.getDataSources().next().m_clipname);
        UMMDLookupCriteria other = new UMMDLookupCriteria();
        other.m_qid = new UMMDQID(9, 9);
        // The array form returns one result per channel, in input order.
        assertEquals(0, inspector.lookup(new UMMDChannel[] { channel }, other)[0].getDataSourceCount());
        assertEquals(1235, ((UMMDVideoQualityDescriptor) inspector.getQualityDescriptor(quality.getId())).getVcid());

        IEnumUMMDChannel images = s_table.getChannels(Constants.MT_IMAGE);
        // next(100) asks for up to 100 channels; an empty next(1) afterwards shows the enumeration
        // is exhausted.
        assertTrue(Arrays.asList(images.next(100)).contains(channel));
        assertEquals(0, images.next(1).length);
        images.reset();
        // The copy is taken right after reset, so it starts at the beginning and keeps its own
        // position.
        IEnumUMMDChannel copy = images.duplicate();
        // Skipping 100 moves the original past the end, while the copy still yields channels.
        images.skip(100);
        assertEquals(0, images.next(1).length);
        assertTrue(copy.next(100).length > 0);
        assertFalse(Arrays.asList(s_table.getChannels(Constants.MT_AUDIO).next(100)).contains(channel));

        // Only the adapter that added it removes it.
        s_table.removeDataSource(8, 0, channel.getId().toString(), channel.getType());
        assertEquals(1, inspector.lookup(channel, null).getDataSourceCount());
        s_table.removeDataSource(7, 0, channel.getId().toString(), channel.getType());
        assertEquals(0, inspector.lookup(channel, null).getDataSourceCount());
    }

    @Test
    public void debugCommands() throws Exception {
        // All three ids share the first half; unknown is never added, so it shows the empty
        // results.
        UMID mxf = new UMID(0x200L, 1L), ama = new UMID(0x200L, 2L), unknown = new UMID(0x200L, 3L);
        UMMDChannel channel = Global.getChannelForSlot(mxf, 0, Constants.MT_IMAGE);
        UMMDChannel amaChannel = Global.getChannelForSlot(ama, 0, Constants.MT_IMAGE);
        s_table.addDataSource(1, channel, source("/media/debug/m.mxf", mxf), null);
        UMMDDataSource amaSource = source("/media/debug/a.mov", ama);
        // The AMA flag is what the AMA_ONLY and MXF_ONLY filters below select on.
        amaSource.setAma(true);
        s_table.addDataSource(1, amaChannel, amaSource, null);

        UMID[] ids = { mxf, ama, unknown };
        // Each result array runs parallel to ids; index 0 is the MXF source's paths.
        assertEquals(Arrays.asList("/media/debug/m.mxf"), Global.getPathsFromId(s_table, ids)[0]);
        assertTrue(Global.getPathsFromId(s_table, ids)[2].isEmpty());
        // With no filter, both kinds count as existing and the unknown id does not.
        assertTrue(Arrays.equals(new boolean[] { true, true, false }, Global.getExistenceFromId(s_table, ids)));
        assertTrue(Global.getChannelsFromId(s_table, ids)[1].contains(amaChannel));
        assertEquals(mxf, Global.getDataSourcesFromId(s_table, ids)[0].get(0).m_fmobid);

        assertTrue(Arrays.equals(new boolean[] { false, true, false }, Global.getExistenceFromIdAma(s_table, ids, Constants.AMA_ONLY)));
        assertTrue(Arrays.equals(new boolean[] { true, false, false }, Global.getExistenceFromIdAma(s_table, ids, Constants.MXF_ONLY)));
        assertEquals(Arrays.asList("/media/debug/a.mov"), Global.getPathsFromIdAma(s_table, ids, Constants.AMA_ONLY)[1]);
        assertTrue(Global.getChannelsFromIdAma(s_table, ids, Constants.MXF_ONLY)[1].isEmpty());
        // Or-ing both flags includes the MXF source, so slot 0 holds one data source.
        assertEquals(1, Global.getDataSourcesFromIdAma(s_table, ids, Constants.AMA_ONLY | Constants.MXF_ONLY)[0].size());

        // Matches by path prefix, and both sources lie under /media/debug/.
        IEnumDataSource inPath = Global.getDataSourceInPath(s_table, "/media/debug/");
        assertEquals(2, inPath.next(10).length);
        assertEquals(0, Global.getDataSourceInPath(s_table, "/elsewhere").next(10).length);

        Global.setCMDPeerInfo(s_table, channel, mxf, "V1");
        // Returns the UMID and track name stored by setCMDPeerInfo as a pair.
        assertArrayEquals(new Object[] { mxf, "V1" }, Global.getCMDPeer(s_table, channel));
        assertNull(Global.getCMDPeer(s_table, amaChannel));

        Global.blockCommunicationToAndFromServers(s_table, true);
        assertTrue(Global.isCommunicationToAndFromServersBlocked(s_table));
        // Switched back off so that communication stays open for the later tests.
        Global.blockCommunicationToAndFromServers(s_table, false);
        assertFalse(Global.isCommunicationToAndFromServersBlocked(s_table));
    }

    @Test
    public void channelEventsReachARegistrarsListenerUntilCancelled() throws Exception {
        UMID umid = new UMID(0x300L, 1L);
        UMMDChannel first = Global.getChannelForSlot(umid, 0, Constants.MT_IMAGE);
        // Same UMID and slot but another media type, so this is a different channel.
        UMMDChannel second = Global.getChannelForSlot(umid, 0, Constants.MT_DATA);
        ProxyChannelListener listener = new ProxyChannelListener();
        EventRegistrar registrar = new EventRegistrar(listener, (IUMMDTableInspector) s_table);
        registrar.addChannelListener(first, false, null, 60000);
        // The null and ALL entries are skipped, as the next test shows, so only second is
        // registered here.
        registrar.addChannelsListener(new UMMDChannel[] { second, null, UMMDChannel.ALL }, false, null, 60000);

        s_table.addDataSource(1, first, source("/media/events/1.mxf", umid), null);
        // Waits up to 5000 ms and returns null when nothing arrives.
        UMMDRemoteEvent event = listener.getNotifications(5000);
        UMMDChannelEvent added = (UMMDChannelEvent) event.getEvents().get(0);
        assertEquals(UMMDChannelEvent.DATASOURCE_ADDED, added.getType());
        assertEquals(first, added.getChannel());
        assertEquals("/media/events/1.mxf", added.getDataSourcesList().get(0).m_clipname);

        // Nothing is on second yet, and the first event that follows is still the add, so this
        // removal sends nothing ahead of it.
        s_table.removeDataSource(1, 0, second.getId().toString(), second.getType());
        s_table.addDataSource(1, second, source("/media/events/2.mxf", umid), null);
        s_table.removeDataSource(1, 0, second.getId().toString(), second.getType());
        event = listener.getNotifications(5000);
        assertEquals(UMMDChannelEvent.DATASOURCE_ADDED, ((UMMDChannelEvent) event.getEvents().get(0)).getType());
        // The add and the removal may come in one notification or in two; if only the add came,
        // wait once more, then the last event must be the removal.
        if (event.getEvents().size() == 1)
            event = listener.getNotifications(5000);
        assertEquals(UMMDChannelEvent.DATASOURCE_REMOVED,
            ((UMMDChannelEvent) event.getEvents().get(event.getEvents().size() - 1)).getType());

        registrar.removeChannelListener(first.getId());
        registrar.cancelMultiple(new java.util.ArrayList<UMMDID>(Arrays.asList(second.getId())));
        assertFalse(registrar.isChannelIdRegistered(first.getId()) || registrar.isChannelIdRegistered(second.getId()));
        s_table.addDataSource(1, first, source("/media/events/3.mxf", umid), null);
        s_table.addDataSource(1, second, source("/media/events/4.mxf", umid), null);
        // 1.5 s with no notification shows both listeners are gone after the single removal and
        // the batch cancel.
        assertNull(listener.getNotifications(1500));

        registrar.addChannelListener(first, false, null, 60000);
        // clearAll also drops a channel that was added through addChannelListener.
        registrar.clearAll();
        s_table.addDataSource(1, first, source("/media/events/5.mxf", umid), null);
        assertNull(listener.getNotifications(1500));
    }

    @Test
    public void registrarIgnoresNullAllAndDuplicateChannels() throws Exception {
        UMMDChannel channel = Global.getChannelForSlot(new UMID(0x400L, 1L), 0, Constants.MT_IMAGE);
        EventRegistrar registrar = new EventRegistrar(new ProxyChannelListener(), (IUMMDTableInspector) s_table);
        // A null channel and UMMDChannel.ALL are both ignored, so ALL_CHANNEL_ID never appears as
        // registered.
        registrar.addChannelListener(null, false, null, 60000);
        registrar.addChannelListener(UMMDChannel.ALL, false, null, 60000);
        assertFalse(registrar.isChannelIdRegistered(UMMDChannel.ALL_CHANNEL_ID));
        registrar.addChannelListener(channel, false, null, 60000);
        registrar.addChannelListener(channel, false, null, 60000);
        registrar.addChannelsListener(new UMMDChannel[] { channel }, false, null, 60000);
        // Three registrations of one channel count once; toString starts with that count.
        assertTrue(registrar.toString().startsWith("1 "));
        registrar.clearAll();
        assertFalse(registrar.isChannelIdRegistered(channel.getId()));
        // An expired lease fails the batch cancel; the registrar still forgets its channels.
        registrar.addChannelListener(channel, false, null, 50);
        // 200 ms outlasts the 50 ms lease, so it expires before clearAll.
        Thread.sleep(200);
        registrar.clearAll();
        assertFalse(registrar.isChannelIdRegistered(channel.getId()));
    }

    @Test
    public void channelLeasesRenewAndCancel() throws Exception {
        UMMDChannel channel = Global.getChannelForSlot(new UMID(0x500L, 1L), 0, Constants.MT_IMAGE);
        // Asks for Lease.FOREVER; the check after it shows the table grants less.
        EventRegistration registration = ((IUMMDTableInspector) s_table).addChannelListener(channel, false,
            new ProxyChannelListener(), null, Lease.FOREVER);
        UMMDChannelLease lease = (UMMDChannelLease) registration.getLease();
        assertEquals(channel, lease.m_channel);
        assertTrue(lease.getExpiration() < Lease.FOREVER);
        long before = lease.getExpiration();
        // A short pause makes the renewed expiration differ from the first.
        Thread.sleep(20);
        lease.renew(60000);
        // Renewal counts from now, so 60000 ms puts the expiration more than 50 s ahead.
        assertTrue(lease.getExpiration() > System.currentTimeMillis() + 50000);
        assertTrue(lease.getExpiration() != before);
        lease.cancel();
        try {
            // After cancel the table no longer knows the lease and renewal throws.
            lease.renew(60000);
            fail();
        } catch (UnknownLeaseException expected) {
        }
    }

    @Test
    public void nativeListenerReceivesAChannelEvent() throws Exception {
        UMID umid = new UMID(0x600L, 1L);
        UMMDChannel channel = Global.getChannelForSlot(umid, 0, Constants.MT_IMAGE);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes printed lines into the buffer that the loop below polls.
        System.setOut(new PrintStream(printed, true));
        // The 42 shows up in the "native callback 42: " prefix the test waits for.
        CppRemoteEventListener listener = new CppRemoteEventListener(42L);
        try {
            ((IUMMDTableInspector) s_table).addChannelListener(channel, false, listener, null, 60000);
            s_table.addDataSource(1, channel, source("/media/native/1.mxf", umid), null);
            // Polls up to 50 × 100 ms = 5 s for the callback line.
            for (int i = 0; i < 50 && !printed.toString().contains("native callback 42: "); i++)
                Thread.sleep(100);
        } finally {
            // Restoring in finally keeps System.out captured only for this test, even when a step
            // throws.
            System.setOut(out);
        }
        assertNotNull(listener);
        // The captured output serves as the failure message.
        assertTrue(printed.toString(), printed.toString().contains("native callback 42: "));
        assertTrue(printed.toString().contains("UMMDRemoteChannelEvent"));
    }
}
