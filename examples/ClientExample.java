/*
 * Runs one session against an index server: it initializes with the workgroup from the
 * example.group property, defaulting to "default", then binds to a server of that group and takes
 * its table. It creates a file-system adapter on a new temporary folder, adds two data sources and
 * reads them back by id and by folder path. It registers a listener on a third channel before
 * adding a data source to that channel, so that the add is reported as an event. Last it prints a
 * timecode, clears the listener registrations and shuts Global down.
 */
import com.dratetro.ummd.Constants;
import com.dratetro.ummd.EventRegistrar;
import com.dratetro.ummd.Global;
import com.dratetro.ummd.IUMMDServer;
import com.dratetro.ummd.IUMMDTable;
import com.dratetro.ummd.IUMMDTableInspector;
import com.dratetro.ummd.ProxyChannelListener;
import com.dratetro.ummd.Rate;
import com.dratetro.ummd.UMID;
import com.dratetro.ummd.UMMDChannel;
import com.dratetro.ummd.UMMDDataSource;
import com.dratetro.ummd.event.UMMDChannelEvent;
import com.dratetro.ummd.event.UMMDRemoteEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.jini.id.UuidFactory;

/**
 * A client of the index server: binds to the server of a workgroup, creates a file-system adapter,
 * adds and queries data sources and listens to a channel's events. The workgroup is the system
 * property example.group.
 */
public class ClientExample {

    /**
     * Builds a video-image data source whose clip name is the file's path inside folder and whose
     * id is umid; the duration is always 250.
     */
    static UMMDDataSource dataSource(File folder, String name, UMID umid) {
        UMMDDataSource ds = new UMMDDataSource();
        ds.m_clipname = new File(folder, name).getPath();
        ds.m_planes = UMMDDataSource.PLANE_VIDEO_IMAGE;
        ds.m_duration = 250;
        ds.m_fmobid = umid;
        return ds;
    }

    @SuppressWarnings("deprecation")
    public static void main(String[] args) throws Exception {
        // initialize returns the group actually in use, which InitializeTest shows can differ from
        // the one asked for, so the returned value is used from here on.
        String group = Global.initialize("ClientExample", "1.0", System.getProperty("example.group", "default"));
        System.out.println("initialize: workgroup " + group);
        System.out.println("getMediaIndexers: " + Arrays.toString(Global.getMediaIndexers()));
        System.out.println("getMediaIndexerGroups: " + Arrays.toString(Global.getMediaIndexerGroups()));

        IUMMDServer server = Global.getMediaIndexerFromGroup(group);
        System.out.println("getMediaIndexerFromGroup: " + server.getName() + " (" + server.getDescription() + ")");
        IUMMDTable table = server.getUMMDTable(null);

        File folder = Files.createTempDirectory("ummd-example").toFile();
        // The returned adapter number is what every later addDataSource call must pass.
        int adapter = Global.createFSAdapter(table, 0, folder.getPath(), UuidFactory.generate(), false);
        System.out.println("createFSAdapter: adapter " + adapter + " on " + folder);

        // The three ids share the first value 0x0A0B and differ only in the second, so each one
        // gets its own channel and path entry.
        UMID first = new UMID(0x0A0BL, 1L), second = new UMID(0x0A0BL, 2L), third = new UMID(0x0A0BL, 3L);
        table.addDataSource(adapter, Global.getChannelForSlot(first, 0, Constants.MT_IMAGE), dataSource(folder, "first.mxf", first), null);
        table.addDataSource(adapter, Global.getChannelForSlot(second, 0, Constants.MT_IMAGE), dataSource(folder, "second.mxf", second), null);
        System.out.println("addDataSource: first.mxf, second.mxf");
        // One id is passed, so element 0 holds the paths for first.
        System.out.println("getPathsFromId(" + first + "): " + Global.getPathsFromId(table, new UMID[] { first })[0]);
        System.out.println("getDataSourceInPath(" + folder + "): "
            + Arrays.toString(Global.getDataSourceInPath(table, folder.getPath()).next(10)));

        // Built by the same call and arguments as the channels passed to addDataSource, so the
        // listener and the later add name the same channel of third.
        UMMDChannel channel = Global.getChannelForSlot(third, 0, Constants.MT_IMAGE);
        ProxyChannelListener listener = new ProxyChannelListener();
        EventRegistrar registrar = new EventRegistrar(listener, (IUMMDTableInspector) table);
        // Registered before the add below; an add made before registering would not reach this
        // listener.
        registrar.addChannelListener(channel, false, null, 60000);
        System.out.println("addChannelListener: " + channel);
        table.addDataSource(adapter, channel, dataSource(folder, "third.mxf", third), null);
        // getNotifications can return null, so the print checks for null before reading the
        // events.
        UMMDRemoteEvent event = listener.getNotifications(5000);
        System.out.println("event: " + (event == null ? null : event.getEvents() + " data sources "
            + ((UMMDChannelEvent) event.getEvents().get(0)).getDataSourcesList()));

        System.out.println("getTimecodeString(29.97 drop frame, 107892): "
            + Global.getTimecodeString(new Rate(29.97), true, 107892));

        // Clears the listener registrations before Global is shut down.
        registrar.clearAll();
        Global.shutdown();
        System.out.println("shutdown");
        System.exit(0);
    }
}
