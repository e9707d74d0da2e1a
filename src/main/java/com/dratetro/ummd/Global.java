package com.dratetro.ummd;

import com.dratetro.ummd.quality.UMMDQualityManager;
import com.dratetro.ummd.table.ConfigurationUIHost;
import com.dratetro.workgroup.configuration.ConfigurationServiceException;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.configuration.IConfigurationService;
import com.dratetro.workgroup.framework.ui.login.SelectWorkgroupDialog;
import com.dratetro.workgroup.prefs.PreferencesException;
import com.dratetro.workgroup.redundancy.election.RedundantServiceEntry;
import com.dratetro.workgroup.remoting.DiscoveryConfiguration;
import com.dratetro.workgroup.remoting.JiniConfigUtility;
import com.dratetro.workgroup.remoting.JiniConfigurationProvider;
import com.dratetro.workgroup.remoting.entry.AvidProductInfo;
import com.dratetro.workgroup.remoting.entry.HostName;
import com.dratetro.workgroup.remoting.setting.GroupsSetting;
import com.dratetro.workgroup.setup.WorkgroupCapability;
import com.dratetro.workgroup.setup.WorkgroupProcessSetup;
import com.dratetro.workgroup.ui.LookAndFeelSetup;

import java.awt.Component;
import java.awt.Window;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.net.JarURLConnection;
import java.net.URL;
import java.rmi.ConnectException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.security.DigestException;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;

import net.jini.config.Configuration;
import net.jini.config.ConfigurationException;
import net.jini.config.ConfigurationProvider;
import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceItem;
import net.jini.core.lookup.ServiceTemplate;
import net.jini.discovery.DiscoveryManagement;
import net.jini.id.Uuid;
import net.jini.id.UuidFactory;
import net.jini.lease.LeaseRenewalManager;
import net.jini.lookup.ServiceDiscoveryManager;
import net.jini.lookup.entry.Name;

public class Global {

    /**
     * Registered Logger instance unique to this class.
     */
    private static final Logger s_logger = Logger.getLogger(Global.class.getName());


    private static Float LOW_MEM_RATIO = null;
    private static Float CRITICAL_MEM_RATIO = null;
    private static long s_lastMemRatiosRead = 0;

    // Number of seconds per each time unit
    private static final long SECONDS_PER_MIN = 60;
    private static final long SECONDS_PER_HOUR = SECONDS_PER_MIN * 60;
    private static final long SECONDS_PER_10MIN = SECONDS_PER_MIN * 10;
    // Number of frames per each time unit
    private static final long FRAMES_PER_SEC_24 = 24;
    private static final long FRAMES_PER_MIN_24 = FRAMES_PER_SEC_24 * SECONDS_PER_MIN;
    private static final long FRAMES_PER_HOUR_24 = FRAMES_PER_MIN_24 * SECONDS_PER_MIN;
    // Note: Those substitutions takes into account the dropframes too
    private static final long FRAMES_PER_10MIN_2397 = FRAMES_PER_MIN_24 * 10 - 18; // == 14382 = (24 * 60 * 10) - 18
    /**
     * This is the number of frames in a minute that drops 2 labels. Only the minutes after the
     * first in each 10-minute block are this length.
     */
    private static final long FRAMES_PER_MIN_2397 = FRAMES_PER_MIN_24 - 2; // == 1438 = 24 * 60 - 2

    private static final long FRAMES_PER_SEC_25 = 25;
    private static final long FRAMES_PER_MIN_25 = FRAMES_PER_SEC_25 * SECONDS_PER_MIN;
    private static final long FRAMES_PER_HOUR_25 = FRAMES_PER_MIN_25 * SECONDS_PER_MIN;

    private static final long FRAMES_PER_SEC_30 = 30;
    private static final long FRAMES_PER_MIN_30 = FRAMES_PER_SEC_30 * SECONDS_PER_MIN;
    private static final long FRAMES_PER_HOUR_30 = FRAMES_PER_MIN_30 * SECONDS_PER_MIN;
    // Note: Those substitutions takes into account the dropframes too
    private static final long FRAMES_PER_10MIN_2997 = FRAMES_PER_MIN_30 * 10 - 18; // == 17982 = (30 * 60 * 10) - 18
    private static final long FRAMES_PER_MIN_2997 = FRAMES_PER_MIN_30 - 2; // == 1798 = 30 * 60 - 2

    private static final long FRAMES_PER_SEC_50 = 50;
    private static final long FRAMES_PER_MIN_50 = FRAMES_PER_SEC_50 * SECONDS_PER_MIN;
    private static final long FRAMES_PER_HOUR_50 = FRAMES_PER_MIN_50 * SECONDS_PER_MIN;

    private static final long FRAMES_PER_SEC_60 = 60;
    private static final long FRAMES_PER_MIN_60 = FRAMES_PER_SEC_60 * SECONDS_PER_MIN;
    private static final long FRAMES_PER_HOUR_60 = FRAMES_PER_MIN_60 * SECONDS_PER_MIN;
    // Note: Those substitutions takes into account the dropframes too
    private static final long FRAMES_PER_10MIN_5994 = FRAMES_PER_MIN_60 * 10 - 36; // == 35964 = (60 * 60 * 10) - 36
    private static final long FRAMES_PER_MIN_5994 = FRAMES_PER_MIN_60 - 4; // == 3596 = 60 * 60 - 4


    /**
     * Initialized state.
     */
    private static boolean s_initialized = false;


    private static boolean s_shutdown = false;

    
    /**
     * The quality manager.
     */
    private static IUMMDQualityManager s_qmgr = null;
    
    
    /**
     * The default set of table adapter factories.
     */
    private static ArrayList<IUMMDTableAdapterFactory> s_factories = null;
    /**
     * The default set of table adapter factories (immutable).
     */
    private static List s_uFactories = null;



    /**
     * The LeaseRenewalManager associated to the Service Discovery Mgr.
     */
    private static LeaseRenewalManager s_lrm = null;

    private static ServiceDiscoveryManager s_svcDiscMgr = null;

    
    /**
     * Initializes logging and configuration for a UMMD client application.
     *
     * @param appName           The application name.
     * @param appVersion        The application version.
     * @param workgroupName     An optional workgroup name. Null can be passed to defer to discovery.
     * @return
     *  Name of the workgroup associated to this UMMD client process.
     * @throws net.jini.config.ConfigurationException
     * @throws com.dratetro.workgroup.setup.WorkgroupProcessSetup.SetupException
     * @throws java.io.IOException
     * @throws com.dratetro.workgroup.prefs.PreferencesException
     */
    public static synchronized String initialize(String appName, String appVersion, String workgroupName)
    throws ConfigurationException, WorkgroupProcessSetup.SetupException, IOException, PreferencesException {
        String currentWorkgroupName = null;

        // On a repeat call the process's current group wins, and the workgroupName argument is
        // replaced by it.
        if (s_initialized) {
            // Use the already selected workgroup for this process
            String[] groups = DiscoveryConfiguration.getGroups();
            // TODO: Make err msg constants
            if (groups.length <= 0)
                throw new WorkgroupProcessSetup.SetupException(
                    "The Media Indexer Client API failed to obtain the current Workgroup name."
                );
            workgroupName = groups[0];
        }

        // Setup system. 
        // Dump existing configuration settings for help diagnosing application problems.
        s_logger.config("JRE: " + System.getProperty("java.home"));
        s_logger.config("JRE Version: " + System.getProperty("java.version"));
        s_logger.config("JVM: " + System.getProperty("java.vm.name"));
        s_logger.config("CWD: " + System.getProperty("user.dir"));
        s_logger.config("State dir: " + JiniConfigUtility.getStateDir());
        s_logger.config("Policy file: " + System.getProperty("java.security.policy"));
        s_logger.config("Library path: " + System.getProperty("java.library.path"));
        String cpath = System.getProperty("java.class.path");
        s_logger.config("Class path: " + cpath);
        try {
            // This URL form only resolves when the class path is a single jar. Any other class
            // path makes the connection fail, and the build attributes are simply not logged.
            URL url = new URL ("jar:file:" + cpath + "!/");
            JarURLConnection conn = (JarURLConnection) url.openConnection();
            Attributes attribs = conn.getMainAttributes();

            String value = attribs.getValue("Build-Version");
            if (null != value)
                s_logger.config("Build-Version: " + value);
            value = attribs.getValue("Build-Branch");
            if (null != value)
                s_logger.config("Build-Branch: " + value);
            value = attribs.getValue("Build-Target");
            if (null != value)
                s_logger.config("Build-Target: " + value);
        } catch (IOException e) {
            // Fail silently here.
        }

        // Setup the UI from the common look and feel setup.
        LookAndFeelSetup.getInstance().install();

        WorkgroupProcessSetup wps = WorkgroupProcessSetup.getInstance();
        // When the process setup is already installed, its group is kept. A different requested
        // name is only logged and never applied.
        if (wps.isInstalled()) {
            // Ensure workgroup name appopriately setup
            String[] groups = DiscoveryConfiguration.getGroups();
            if (groups.length <= 0) {
                throw new WorkgroupProcessSetup.SetupException(
                    "Media Indexer Client API failed to obtain the current Workgroup name."
                );
            }
            currentWorkgroupName = groups[0];
            if (workgroupName != null  &&  !currentWorkgroupName.equals(workgroupName)) {
                // TODO: Make message constants
                s_logger.warning(
                    "WorkgroupName mismatch: Input = " + workgroupName +
                    ". Current = " + currentWorkgroupName
                );
            }
            workgroupName = currentWorkgroupName;
        } else {
            // The fallback order is the requested name, then the machine's first default daemon
            // group, and finally a modal dialog that asks the user.
            if (workgroupName == null || workgroupName.length() == 0) {
                String[] defaultGroups = GroupsSetting.getDefaultDaemonGroupsForMachine();
                if (defaultGroups.length > 0) {
                    workgroupName = defaultGroups[0];
                } else {
                    workgroupName = SelectWorkgroupDialog.showDialog().getWorkgroup();
                }
            }
            wps.getRemotingSetup().setGroup(workgroupName);
            wps.setCapabilities(WorkgroupCapability.APPLICATION);
            wps.addProductEntry(new AvidProductInfo(appName, appVersion))
                    .install();
        }
        // Initialize the Service discovery Mgr
        getServiceDiscoveryManager();

        // This flag is set only after setup succeeded, so a call that throws leaves the next call
        // to start from scratch.
        s_initialized = true;

        return workgroupName;
    }

    /**
     * Obtains the Jini configuration.
     * @return
     *  A valid Configuration object if successful.
     * @throws net.jini.config.ConfigurationException
     */
    public static synchronized Configuration getConfiguration() throws ConfigurationException {
        return JiniConfigurationProvider.getConfiguration();  
    }

    /**
     * Creates a data source which monitors files on a local file system. This
     * method will also set the initial root path to monitor.
     * @param   fsTable A reference to the Table interface.
     * @param   idx     The index where to add the adapter to. This is a 0-based array.
     * @param   root    The string which identifies the root path to be monitored.
     * @param   type    The UUID which identifies the recording file type.
     * @param   useThrottle Adapter throttling flag.
     * @return  The index where the adapter was inserted.
     * @throws  net.jini.config.ConfigurationException
     * @throws  java.io.IOException
     * @throws  com.dratetro.ummd.AdapterChangesDeniedException
     * @throws  java.lang.IllegalAccessException
     * @throws  java.lang.InstantiationException
     * @throws  java.lang.ClassNotFoundException
     */
    public static int createFSAdapter(
        Object fsTable, 
        int idx, 
        String root, 
        Uuid type,
        boolean useThrottle
    ) throws 
        ConfigurationException, 
        IOException, 
        AdapterChangesDeniedException, 
        IllegalAccessException, 
        InstantiationException, 
        ClassNotFoundException 
    {
        IUMMDTableAdapterManager manager = (IUMMDTableAdapterManager) fsTable;
        IConfigurationFactory[] factories = manager.getAdapterFactories();
        IConfigurationFactory factory = null;
        for (IConfigurationFactory factoryElem : factories) {
            Object config = factoryElem.getConfigurationObject();
            if (config instanceof IUMMDFileSystemTableAdapter) {
                factory = factoryElem;
                break;
            }
        }

        // Check that we were able to obtain one of the required factories.
        if (factory == null)
            return 0;

        // Set some properties so that the adapter will work
        IUMMDFileSystemTableAdapter config = (IUMMDFileSystemTableAdapter) factory.getConfigurationObject();
        // These setters change the configuration object taken from the manager's factory before
        // that factory is marshalled, so the new adapter receives these values.
        config.setRoot(new File(root));
        config.setRecordingFileType(type);
        config.setUseThrottle(useThrottle);
        MarshalledObject<IConfigurationFactory> mo = new MarshalledObject<IConfigurationFactory>(factory);
        return manager.createAdapter(idx, mo);
    }

    /**
     * Obtains an array of String objects which represent the paths from an
     * array of UMIDs.
     * @param   table       A reference to the Media Indexer service.
     * @param   umid        The identity of the stream.
     * @return
     *  The list of paths associated to each UMID.
     * @throws java.rmi.RemoteException
     */
    @SuppressWarnings("unchecked")
    public static List<String>[] getPathsFromId(Object table, UMID[] umid) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        return (List<String>[]) debug.invoke(Constants.CMD_ID_TO_CLIPNAMES, umid);
    }

    //
    // Debug operation: existence of the given UMIDs.
    //
    public static boolean[] getExistenceFromId(Object table, UMID[] umid) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        return (boolean[]) debug.invoke(Constants.CMD_ID_TO_EXISTS, umid);
    }
  
    /**
     * Obtains an array of Collection objects of UMMDChannels which represent
     * the channels from an array of UMIDs.
     * @param   table       A reference to the Media Indexer service.
     * @param   umid        The identity of the stream.
     * @return
     *  The channels associated to each UMID.
     * @throws java.rmi.RemoteException
     */
    @SuppressWarnings("unchecked")
    public static Collection<UMMDChannel>[] getChannelsFromId(Object table, UMID[] umid) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        return (Collection<UMMDChannel>[]) debug.invoke(Constants.CMD_ID_TO_CHANNELS, umid);
    }
  
    /**
     * Obtains an array of List objects of UMMDDataSources which 
     * represent data sources for an array of UMIDs.
     * @param   table       A reference to the Media Indexer service.
     * @param   umid        The identity of the stream.
     * @return
     *  The data sources associated to each UMID.
     * @throws java.rmi.RemoteException
     */
    @SuppressWarnings("unchecked")
    public static List<UMMDDataSource>[] getDataSourcesFromId(Object table, UMID[] umid) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        return (List<UMMDDataSource>[]) debug.invoke(Constants.CMD_ID_TO_DATASOURCES, umid);
    }
    
    public static UMID[] UMIDsFromAAFIDs(long[] labelM, long[] labelL, int[] instance, long[] numberM, long[] numberL) {
        // These length checks run only when assertions are enabled. Otherwise a shorter array
        // fails with ArrayIndexOutOfBoundsException inside the loop.
        assert(labelM.length == labelL.length);
        assert(labelM.length == instance.length);
        assert(labelM.length == numberM.length);
        assert(labelM.length == numberL.length);
        UMID[] umids = new UMID[labelM.length];
        for (int i=0; i<umids.length; i++)
            umids[i] = new UMID(labelM[i], labelL[i], instance[i], numberM[i], numberL[i]);
        return umids;
    }
  
    //
    // Debug operation: data sources in a path.
    //
    public static IEnumDataSource getDataSourceInPath(Object table, String path) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        return (IEnumDataSource) debug.invoke(Constants.CMD_PATH_TO_DSRCS, new Object[] { path });
    }

    /**
     * Presents an indexedpath, relative to a layer's root path.
     * @param   root    The string representing the layer's root path.
     * @param   path    The indexed path to be passed through.
     * @return
     *  The String presentation of a clipname.
     * @throws com.dratetro.ummd.InvalidClipnameException
     *  If the Path does not decend from the specified root path.
     */
    public static String getClipname(String root, String path)
    throws InvalidClipnameException {
        // The root check is a plain string prefix test: no case folding and no check on the
        // separator.
        if (!path.startsWith(root)) {
            StringBuffer buffer = new StringBuffer(root.length() + path.length());
            buffer.append("Path '");
            buffer.append(path);
            buffer.append("' must decend from: ");
            buffer.append(root);
            throw new InvalidClipnameException(buffer.toString());
        }
        // truncate the path to only contain the file path beyond
        // the root path.
        if (root.endsWith("\\")) {
            // When the root ends in a backslash, the rest of the path is returned as is. Otherwise
            // one separator character is skipped, so root "C:\m" and path "C:\m\a.mxf" give
            // "a.mxf".
            return path.substring(root.length());
        } else {
            // A path equal to the root without a trailing separator makes this substring index go
            // past the end and throw.
            return path.substring(root.length() + 1);
        }
    }

    public static String[] getMediaIndexerGroups()
    throws ConfigurationException, IOException {
        // This lookup matches only servers registered with the name "IUMMDServer-HAG".
        ServiceTemplate st = new ServiceTemplate(null, new Class [] { IUMMDServer.class }, new Entry[] { new Name("IUMMDServer-HAG")});
        ServiceItem[] sis = getMediaIndexerServiceItems(st);
        if (sis != null  &&  sis.length > 0) {
            Set<String> groups = new HashSet<String>(sis.length);
            for (ServiceItem serviceItem : sis) {
                for (int k = 0; k < serviceItem.attributeSets.length; k++) {
                    Entry entry = serviceItem.attributeSets[k];
                    if (entry instanceof RedundantServiceEntry) {
                        RedundantServiceEntry redundant = (RedundantServiceEntry) entry;
                        // The group is the entry's nation with the nation prefix stripped. Only
                        // the first redundant entry of each item counts, and the set removes
                        // duplicate groups.
                        String group = redundant.m_nation.substring(Constants.UMMD_NATION_PREFIX.length());
                        groups.add(group);
                        break;
                    }
                }
            }
            // This returns null, not an empty array, both when nothing matches and when no
            // matching item carries a redundant entry.
            if (groups.size() == 0) {
                return null;
            }
            return groups.toArray(new String[groups.size()]);
        } else {
            return null;
        }
    }

    public static String[] getMediaIndexersInGroup(String group)
    throws ConfigurationException, IOException {
        // A null group is treated as "default", the same as in getMediaIndexerFromGroup.
        if (group == null)
            group = Constants.DEFAULT_GROUP;
        String nation = Constants.UMMD_NATION_PREFIX + group;
        RedundantServiceEntry redundant = new RedundantServiceEntry(nation);
        ServiceTemplate st = new ServiceTemplate(null, new Class [] { IUMMDServer.class }, new Entry[] { redundant });
        return getMediaIndexers(st);
    }

    /**
     * Obtains an array of Media Indexers (by their machine name) that are
     * currently registered with the media indexer.
     * @return
     *  The array of machines that are currently supporting the media
     *  indexer.
     * @throws java.io.IOException
     * @throws net.jini.config.ConfigurationException
     */
    public static String[] getMediaIndexers()
    throws IOException, ConfigurationException {
        ServiceTemplate st = new ServiceTemplate(null, new Class[] { IUMMDServer.class }, null);
        return getMediaIndexers(st);
    }

    public static String[] getMediaIndexers(ServiceTemplate st)
    throws IOException, ConfigurationException {
        ServiceItem[] sis = getMediaIndexerServiceItems(st);
        if (sis == null)
            return null;

        // The result is parallel to the service items. An item without a HostName entry leaves
        // null at its index.
        String[] machines = new String[sis.length];
        for (int j = 0; j < sis.length; j++) {
           ServiceItem si = sis[j];
           for (int k = 0; k < si.attributeSets.length; k++) {
              Entry entry = si.attributeSets[k];
              if (entry instanceof HostName) {
                 HostName name = (HostName)entry;
                 machines[j] = name.m_hostName;
                 break;
              }
           }
        }
        return machines;
    }

    public static ServiceItem[] getMediaIndexerServiceItems(ServiceTemplate st)
    throws IOException, ConfigurationException {
        // Default lookup timeout in milliseconds.
        Integer defaultTimeout = Integer.valueOf(10000);
        Integer timeout =
            (Integer) getConfiguration().getEntry(
                "com.dratetro.ummd",
                "getMIServiceItemsTimeOut",
                Integer.class,
                defaultTimeout
        );
        return getMediaIndexerServiceItems(
            st, 
            Integer.MAX_VALUE, 
            timeout.intValue()
        );
    }

    public static ServiceItem[] getMediaIndexerServiceItems(ServiceTemplate st, int maxItems, int timeout)
    throws IOException, ConfigurationException {

        // A system property named after this class overrides the timeout argument. A non-numeric
        // value throws NumberFormatException here.
        String timeoutStr =
            System.getProperty(Global.class.getName() + ".getMediaIndexerServiceItems.timeout", Integer.toString(timeout));
        timeout = Integer.valueOf(timeoutStr);


        ServiceDiscoveryManager svcDiscMgr = getServiceDiscoveryManager();
        if (svcDiscMgr == null) {
            s_logger.severe("ServiceDiscoverManager not available. Services discovery disabled.");
            return null;
        }

        // Run the Jini lookup with our own class loader as the context class loader.
        ServiceItem[] items = null;
        // A maxItems of 0 means no upper bound on the number of matches.
        if (maxItems == 0)
            maxItems = Integer.MAX_VALUE;
        ClassLoader clientCL = Thread.currentThread().getContextClassLoader();
        try {
            ClassLoader proxyCL = Global.class.getClassLoader();
            // The lookup runs with this class's loader as the context loader so that downloaded
            // proxies resolve against it. The finally block restores the caller's loader even when
            // the lookup fails.
            Thread.currentThread().setContextClassLoader(proxyCL);
            // The lookup waits up to timeout milliseconds for at least one match, then returns
            // whatever it has.
            items = svcDiscMgr.lookup(st, 1, maxItems, null, timeout);
        } catch (InterruptedException ie) {
            // If the thread is interrupted during the lookup, this method returns null, just as it
            // does when no discovery manager is available.
            items = null;
        } finally {
            Thread.currentThread().setContextClassLoader(clientCL);
        }

        return items;
    }
    
    /**
     * Returns a reference to a IUMMDServer interface for the specified group.
     * If that group does not exist or contains no reachable servers, null is
     * returned. A null group name selects the default group.
     * @param groupName     The name of the group.
     * @return
     *  A reference to the IUMMDServer for the specified group.
     * @throws java.io.IOException
     * @throws net.jini.config.ConfigurationException
     */
    public static IUMMDServer getMediaIndexerFromGroup(String groupName) 
    throws ConfigurationException, IOException {
        
        IUMMDServer server = null;
   
        if (groupName == null)
            groupName = Constants.DEFAULT_GROUP;
        String nation = Constants.UMMD_NATION_PREFIX + groupName;
        
        ServiceTemplate serverTemplate =
            new ServiceTemplate(
               null, 
               new Class [] { IUMMDServer.class }, 
               new Entry[] {
                  new RedundantServiceEntry(nation)
               }
        );

        ServiceItem[] indexers = getMediaIndexerServiceItems(serverTemplate);
        if (indexers == null)
            return null;
        
        ArrayList<ServiceItem> mediaIndexers = new ArrayList<ServiceItem>(Arrays.asList(indexers));
        while (!mediaIndexers.isEmpty() && server == null) {
            // This picks a random index in [0, size-1] by rounding, so a list of 1 always picks 0.
            // The endpoints are half as likely as the inner indices.
            int index =  (int) (((mediaIndexers.size() - 1) * Math.random()) + 0.5);
            try {
                server = (IUMMDServer) mediaIndexers.get(index).service;
                ((IUMMDDebug) server).invoke(Constants.CMD_VALIDATE, null);
            } catch (Exception e) {
                server = null;
                mediaIndexers.remove(index);
            }
        }
        
        return server;
    }
    
    /**
     * Returns a reference to an IUMMDServer for the specified machine.
     * 
     * @return IUMMDServer
     */
    public static IUMMDServer getServer(String machinename)
            throws IOException, RemoteException, ConfigurationException, InterruptedException {
        if (machinename == null) {
            return null;
        }

        // The machine name is lowercased before matching, unlike getServer2, which first tries the
        // name exactly as given.
        HostName hostname = new HostName(machinename.toLowerCase());
        ServiceTemplate svcTemplate =
            new ServiceTemplate(
                null,
                new Class[] { IUMMDServer.class },
                new Entry[] { hostname }
        );

        ServiceItem[] svcItems = getMediaIndexerServiceItems(svcTemplate);
        if (svcItems == null) {
            return null;
        }

        IUMMDServer server = null;

        for (ServiceItem serviceItem : svcItems) {
            if (server != null) {
                break;
            }

            try {
                server = (IUMMDServer) serviceItem.service;
                ((IUMMDDebug) server).invoke(Constants.CMD_VALIDATE, null);
            } catch (Exception ex) {
                s_logger.throwing("Global", "getServer", ex);
                server = null;
            }
        }

        return server;
    }

    /**
     * Returns a reference to an IUMMDServer for the specified machine.
     * Falls back to getServer() if no service matches the exact name.
     * @return IUMMDServer
     */
    public static IUMMDServer getServer2(String machinename)
    throws IOException, RemoteException, ConfigurationException, InterruptedException {
        if (machinename == null) {
            return null;
        }
        IUMMDServer server = null;

        HostName hostname = new HostName(machinename);
        ServiceTemplate serviceTemplate =
            new ServiceTemplate(null, new Class[] { IUMMDServer.class }, new Entry[] { hostname });
        ServiceItem[] serviceItems = getMediaIndexerServiceItems(serviceTemplate);

        // When the exact-name lookup finds nothing, this retries through getServer with the
        // lowercased name.
        if (serviceItems == null || serviceItems.length == 0) {
            return getServer(machinename);
        }

        for (ServiceItem serviceItem : serviceItems) {
            if (server != null) {
                break;
            }

            try {
                server = (IUMMDServer) serviceItem.service;
                ((IUMMDDebug) server).invoke(Constants.CMD_VALIDATE, null);
            } catch (Exception ex) {
                s_logger.throwing("Global", "getServer2", ex);
                server = null;
            }
        }
        return server;
    }

    /**
     * Obtains a list of IUMMDServers which match the specified template.
     * @param st    The service template to match.
     * @return
     *  The array of IUMMDServers, or null if the lookup could not be
     *  performed.
     * @throws java.io.IOException
     * @throws java.rmi.RemoteException
     * @throws net.jini.config.ConfigurationException
     * @throws InterruptedException
     */
    public static IUMMDServer[] getServers(ServiceTemplate st) 
            throws IOException, RemoteException, ConfigurationException, InterruptedException
    {
        ServiceItem[] items = getMediaIndexerServiceItems(st);
        if (items == null)
            return null;
        // The casts are unchecked and no reachability probe is made, so entries may be unreachable
        // proxies.
        final IUMMDServer[] servers = new IUMMDServer[items.length];
        for (int i = 0; i < items.length; i++)
            servers[i] = (IUMMDServer) items[i].service;
        return servers;
    }

    /**
     * Obtains the set of table adapter factories managed by the client
     * side code.
     * @return
     *  The unmodifiable list of factories.
     * @throws net.jini.config.ConfigurationException
     */
    public static synchronized List getTableAdapterFactories()
    throws ConfigurationException {
        // The factories are read from configuration once and cached until shutdown. A missing
        // entry throws ConfigurationException.
        if (s_factories == null) {
            // Build the adapter list
            Configuration config = getConfiguration();
            IUMMDTableAdapterFactory[] factories = (IUMMDTableAdapterFactory[])
                config.getEntry(
                    "com.dratetro.ummd.table.adapter",
                    "factories", IUMMDTableAdapterFactory[].class
                );
            s_factories = new ArrayList<IUMMDTableAdapterFactory>(factories.length);
            s_factories.addAll(Arrays.asList(factories));
            // Callers get a read-only view. Clearing s_factories at shutdown also empties views
            // that were handed out earlier.
            s_uFactories = Collections.unmodifiableList(s_factories);
        }
        return s_uFactories;
    }

    /**
     * Configures a table. This method presents a modal UI to the user
     * which allows them to configure its data sources.
     * @param table     The table to be configured.
     * @param title     The title to be used per the configuration UI.
     * @param owner     The window which owns the configuration UI.
     * @throws java.rmi.RemoteException
     */
    public static void configureTable(

        IUMMDTable table,
        String     title,
        Window     owner
    )
    throws RemoteException {
        // Construct the UI.
        IUMMDConfigurable config = (IUMMDConfigurable) table;
        Component cui = config.getConfigurationFactory().getUI();
        // A non-null owner that is not a JFrame is cast to JDialog, so any other Window type
        // throws ClassCastException.
        ConfigurationUIHost host =
            (owner == null)
            ? new ConfigurationUIHost(title, cui, true)
            : (owner instanceof JFrame)
                ? new ConfigurationUIHost((JFrame) owner, title, cui, true)
                : new ConfigurationUIHost((JDialog) owner, title, cui, true);
        host.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        host.pack();
        host.setLocationRelativeTo(owner);
        host.setVisible(true);
    }

    /**
     * Configures a server. This method presents a modal UI to the user
     * which allows them to configure the server.
     * @param server    The server to be configured for the data source.
     * @param title     The title to be used per the configuration UI.
     * @param owner     The window which owns the configuration UI.
     * @throws java.io.IOException
     * @throws net.jini.config.ConfigurationException
     * @throws com.dratetro.workgroup.configuration.ConfigurationServiceException
     */
    public static void configureServer(

        IUMMDServer server,
        String      title,
        Window      owner
    )
        throws IOException, ConfigurationException, ConfigurationServiceException
    {
        if (server == null)
            return;
        // Look up the configuration service matching the server's host
        // name and the Avid product.
        AvidProductInfo api = new AvidProductInfo(Constants.PRODUCT_NAME, null);
        HostName name = new HostName(server.getName());
        ServiceTemplate st = new ServiceTemplate(
            null,
            new Class[] { IConfigurationService.class },
            new Entry[] { name, api }
        );
        ServiceDiscoveryManager svcDiscMgr = getServiceDiscoveryManager();
        if (svcDiscMgr == null)
            return;

        ServiceItem[] items = null;
        ClassLoader clientCL = Thread.currentThread().getContextClassLoader();
        try {
            ClassLoader proxyCL = Global.class.getClassLoader();
            Thread.currentThread().setContextClassLoader(proxyCL);
            // This lookup waits 0 ms, so it returns only services that are already discovered, up
            // to 10 of them.
            items = svcDiscMgr.lookup(st, 1, 10, null, 0);
        } catch (InterruptedException ie) {
            items = null;
        } finally {
            Thread.currentThread().setContextClassLoader(clientCL);
        }

        if (items == null)
            return;

        // Now, obtain the IConfigurationService reference and
        // make use of its interface to obtain the factory.
        IConfigurationFactory factory = null;
        IConfigurationService cs = null;

        for (ServiceItem serviceItem : items) {
            if (factory != null)
                break;

            try {
                cs = (IConfigurationService) serviceItem.service;
                factory = cs.getConfigurationFactory(Constants.PRODUCT_NAME);
            } catch (ConnectException ce) {
                cs = null;
                factory = null;
            }
        }

        if (cs == null)
            return;
        if (factory == null)
            return;

        // Construct the UI.
        Component cui = factory.getUI();
        if (cui == null)
            return;
        ConfigurationUIHost host =
            (owner == null) 
                ? new ConfigurationUIHost(title, cui, true)
                : (owner instanceof JFrame)
                    ? new ConfigurationUIHost((JFrame) owner, title, cui, true)
                    : new ConfigurationUIHost((JDialog) owner, title, cui, true);
        host.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        host.pack();
        host.setLocationRelativeTo(owner);
        host.setVisible(true);
        // The remote configuration is written only when the user confirms. The factory object
        // itself has already been changed by the UI.
        if (!host.wasCanceled()) {
            // The configuration changed, update the remote
            // configuration object.
            cs.updateConfigurationObject(
                new MarshalledObject<IConfigurationFactory>(factory)
            );
        }
    }
    
    @Deprecated
    public static synchronized IUMMDQualityManager getQualityManager() {
        if (s_qmgr == null)
            s_qmgr = new UMMDQualityManager();
        return s_qmgr;
    }
    
    @Deprecated
    public static UMMDQID storeQualityDescriptor(IUMMDQualityDescriptor qual) 
    throws UMMDException {
        UMMDQID id = null;
        try {
            IUMMDQualityManager manager = getQualityManager();
            id = manager.storeQualityDescriptor(qual);
        } catch (Exception ex) {
            throw new UMMDException("Could not store quality", ex);
        }
        
        return id;
    }

    /**
     * Merges the specified qualities with an existing set.
     * @param qualityManagerToMergeWith   The set of resources entries which
     *                                    makes up the quality streams.
     * @throws com.dratetro.ummd.UMMDException
     *      If the merge fails, an UMMD exception is thrown.
     */
    @Deprecated
    public static void mergeQualities(IUMMDQualityManager qualityManagerToMergeWith) 
    throws UMMDException  
    {
        final IUMMDQualityManager    manager;
   
        manager = getQualityManager();
        
        try {
            manager.merge(qualityManagerToMergeWith);
        } catch (Exception ex) {
            throw new UMMDException("Could not merge qualities", ex);
        }

    }

    /**
     * Obtains a quality descriptor reference based on the specified quality 
     *
     * @param qid
     *  The quality desriptor unque identifier.
     * @return
     *  The quality descriptor associated to the quality described by the 
     *  UMMDQID referenced QualityDescriptor instance.
     */
    @Deprecated
    public static IUMMDQualityDescriptor getQualityDescriptor(UMMDQID qid)
    throws UMMDException {

        IUMMDQualityDescriptor quality;
        IUMMDQualityManager manager;
        try {
            manager = getQualityManager();
            quality = manager.getQualityDescriptor(qid);
        } catch (Exception ex) {
            throw new UMMDException("Could not get quality", ex);
        }
        
        return quality;
    }

    /**
     * Converts a (presumably) valid UUID into a COM GUID string.
     * @param uuid      The UUID to be converted.
     * @return
     *  The GUID string.
     */
    protected static String uuidToCOMString(Uuid uuid) {
        StringBuffer buf = new StringBuffer(64);
        buf.append('{');
        buf.append(uuid.toString());
        buf.append('}');
        return buf.toString();
    }
    

    /**
     * Debug API for obtaining the CMDPeer interface for a given channel. 
     * @param   table   A reference to the UMMD service.
     * @param   channel The channel for which the peer object is being 
     *                  requested.
     * @return
     *  The array of returned Objects. Callers must pull out the IUMMDCMDPeer
     *  management interface and the Externalizable object.
     * @throws  java.rmi.RemoteException
     */
    public static Object[] getCMDPeer(Object table, UMMDChannel channel) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        Object[] args = new Object[] { channel };
        return (Object[]) debug.invoke(Constants.CMD_GET_CMD_PEER, args);
    }

    /**
     * Debug API for installing the CMD Peer for a WriteOnlyChannel.
     * @param table The reference to the UMMD server.
     * @param sourceTrack   The source track (channel) to be setup.
     * @param src           The source UMID.
     * @param tsname        The timeline slot name.
     * @throws java.rmi.RemoteException
     */
    public static void setCMDPeerInfo(Object table, UMMDChannel sourceTrack, UMID src, String tsname)
    throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        debug.invoke(Constants.CMD_SET_CMD_PEER, 
                     new Object[] { sourceTrack, src, tsname });
    }

    /**
     * Obtains the Service Discovery manager.
     * @return
     * The Service Discovery manager.
     * @throws net.jini.config.ConfigurationException
     */
    public static synchronized ServiceDiscoveryManager getServiceDiscoveryManager() 
    throws ConfigurationException {

        // Create the manager with our own class loader as the context class loader.
        ClassLoader clientCL = Thread.currentThread().getContextClassLoader();
        try {
            final ClassLoader proxyClassLoader = IUMMDServer.class.getClassLoader();
            assert (proxyClassLoader != null);
        
            // The manager is created lazily and only once. If creation fails, it stays null and
            // the next call tries again.
            if (s_svcDiscMgr == null) {
                Thread.currentThread().setContextClassLoader(proxyClassLoader);
                DiscoveryManagement dm = getLookupDiscoveryManager();
                if (dm != null) {
                    s_svcDiscMgr = new ServiceDiscoveryManager(dm, null);
                } else {
                    s_logger.severe("Lookup Discovery Manager couldn't be retrieved.");
                }
            }

        } catch (Exception ex) {
            s_svcDiscMgr = null;
        } finally {
            if (s_svcDiscMgr == null) {
                s_logger.severe("Service Discovery Manager couldn't be retrieved.");
            }
            Thread.currentThread().setContextClassLoader(clientCL);
        }

        return s_svcDiscMgr;
    }

    /**
     * Returns the jini lookup discovery manager.
     *
     * @return the LookupDiscoveryManager.
     * @throws ConfigurationException
     */
    public static DiscoveryManagement getLookupDiscoveryManager()
            throws ConfigurationException {
        return DiscoveryConfiguration.getDiscoveryManager();
    }

    public static synchronized LeaseRenewalManager getLeaseRenwalManager() {
        try {
            // If no discovery manager exists, the resulting NullPointerException is caught and a
            // standalone LeaseRenewalManager is used instead.
            if (s_lrm == null) {
                ServiceDiscoveryManager sdm = getServiceDiscoveryManager();
                s_lrm = sdm.getLeaseRenewalManager();
            }
        } catch (Exception ex) {
            s_logger.warning("Using default lease renewal manager.");
            s_lrm = new LeaseRenewalManager();
        }
        return s_lrm;
    }

    public static UMMDID getChannelIdForSlot(
        UMID sourceId, 
        String sourceSlot)
    throws DigestException, IOException {
        ObjectOutputStream oos = null;
        
        try {            
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // The ObjectOutputStream constructor writes its stream header through the digest
            // stream. The reset on the next line discards those header bytes, so the hash covers
            // only the data written afterwards.
            oos = new ObjectOutputStream(new DigestOutputStream(new LeakyOutputStream(), md));
            md.reset();

            sourceId.write(oos);
            oos.writeUTF(sourceSlot);
            // The flush is needed because ObjectOutputStream buffers block data. Without it, part
            // of the written data might not reach the digest before it is taken.
            oos.flush();

            byte[] digest = new byte[20];
            // The digest fills all 20 SHA-1 bytes, but only the first 16 are used below, split
            // into two longs. The same UMID and slot name always give the same id.
            md.digest(digest, 0, digest.length);
            
            final long m = getLong(digest, 0);
            final long l = getLong(digest, 8);

            return new UMMDID(m, l);
            
        } catch (NoSuchAlgorithmException ex) {
            s_logger.throwing("com.dratetro.ummd.Global", "getChannelIdForSlot", ex);
            throw new DigestException(ex);

        } finally {
            if (oos != null) {
                oos.close();
            }
        }
    }

    public static UMMDID getChannelIdForSlot(
        UMID sourceId,
        int trackId,
        int type)
    throws DigestException, IOException {

        StringBuffer buffer = new StringBuffer(64);

        // Only the image, audio and data types map to a slot name. Any other value throws before
        // any hashing happens.
        switch (type) {
        case Constants.MT_IMAGE:
            buffer.append("Video00");
            break;
        case Constants.MT_AUDIO:
            // The audio slot name carries the track as a single lowercase hex digit, for example
            // 10 becomes "AudioMNa". That is why only 0 to 15 is allowed.
            if (trackId >= 0 && trackId <= 15) {
                buffer.append("AudioMN");
                buffer.append(Integer.toHexString(trackId));
                break;
            } else {
                throw new IllegalArgumentException(
                    "trackId must be in range [0..15]"
                );
            }
        case Constants.MT_DATA:
            buffer.append("Data00");
            break;
        default:
            throw new IllegalArgumentException(
                "Invalid media type specified."
            );
        }

        return getChannelIdForSlot(sourceId, buffer.toString());
    }

    public static UMMDChannel getChannelForSlot(UMID srcid, String srcslot, int type)
    throws DigestException, IOException {
        return new UMMDChannel(type, getChannelIdForSlot(srcid, srcslot));
    }
    
    public static UMMDChannel getChannelForSlot(UMID srcid, int trackId, int type)
    throws DigestException, IOException {
        return new UMMDChannel(type, getChannelIdForSlot(srcid, trackId, type));
    }

    public static Uuid getDataAlias(Externalizable ext)
    throws DigestException, IOException {
        ObjectOutputStream oos = null;
        
        try {          
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // The hash is built the same way as in getChannelIdForSlot: reset after the header,
            // flush before the digest, and use the first 16 digest bytes. Equal externalized
            // content therefore gives an equal Uuid.
            oos = new ObjectOutputStream(new DigestOutputStream(new LeakyOutputStream(), md));
            md.reset();

            ext.writeExternal(oos);
            oos.flush();

            byte[] digest = new byte[20];
            md.digest(digest, 0, digest.length);

            final long m = getLong(digest, 0);
            final long l = getLong(digest, 8);

            return UuidFactory.create(m, l);
        } catch (NoSuchAlgorithmException ex) {
            s_logger.throwing("com.dratetro.ummd.Global", "getDataAlias", ex);
            throw new DigestException(ex);
        } finally {
            if (oos != null) {
                oos.close();
            }
        }
    }

    /**
     * This is an instance method, unlike the rest of the class, and it returns null for any object
     * that does not implement the debug interface.
     */
    public String getVersion(Object obj)
    throws RemoteException {
        if (!(obj instanceof IUMMDDebug))
            return(null);
        IUMMDDebug debug = (IUMMDDebug) obj;
        return (String) debug.invoke(Constants.CMD_GET_VERSION, null);
    }

    private static void updateMemoryRatiosFromConfig() {
        boolean succeeded = true;

        try {
            // The timestamp is recorded before the read, so a failed read still counts as the
            // latest attempt.
            s_lastMemRatiosRead = System.currentTimeMillis();
            File jiniCfgFile = JiniConfigUtility.getJiniConfigFile("jini.config");
            Configuration cfg =
                ConfigurationProvider.getInstance(
                    new String[] { jiniCfgFile.getAbsolutePath() }
                );
            LOW_MEM_RATIO =
                (Float) cfg.getEntry(
                        "com.dratetro.ummd", "lowMemRatio", Float.class);
            CRITICAL_MEM_RATIO =
                (Float) cfg.getEntry(
                        "com.dratetro.ummd", "criticalMemRatio", Float.class);
        } catch (IOException exc) {
            succeeded = false;
        } catch (ConfigurationException exc) {
            succeeded = false;
        } finally {
            // The defaults (0.15 low, 0.10 critical) apply only when the read failed and the value
            // is still unset. Values set earlier through the setters are kept.
            if (!succeeded) {
                if (LOW_MEM_RATIO == null)
                    LOW_MEM_RATIO = new Float(.15);
                if (CRITICAL_MEM_RATIO == null)
                    CRITICAL_MEM_RATIO = new Float(.10);
            }
        }

        if (s_logger.isLoggable(Level.FINE)) {
            s_logger.fine("Updated LOW_MEM_RATIO to " + LOW_MEM_RATIO);
            s_logger.fine(
                "Updated CRITICAL_MEM_RATIO to " + CRITICAL_MEM_RATIO
            );
        }
    }

    public static void setLowMemoryRatio(float ratio) {
        LOW_MEM_RATIO = Float.valueOf(ratio);
    }

    public static void setCriticalMemoryRatio(float ratio) {
        CRITICAL_MEM_RATIO = Float.valueOf(ratio);
    }

    public static float getLowMemoryRatio() {
        if (LOW_MEM_RATIO == null)
            updateMemoryRatiosFromConfig();
        return LOW_MEM_RATIO;
    }


    public static long getHeapFreeMemory() {
        long ret;
        MemoryMXBean mbean = ManagementFactory.getMemoryMXBean();
        MemoryUsage memory = mbean.getHeapMemoryUsage();

        ret = (memory.getMax() - memory.getUsed());

        // The JVM may transiently report zero free memory; poll again a limited number of times.
        if (ret == 0) {
            s_logger.info("Trace:" + memory.toString() );
            int nbRetries = 50;
            while (ret == 0 && nbRetries > 0) {
                Thread.yield();
                MemoryUsage memory2 = mbean.getHeapMemoryUsage();
                ret = (memory2.getMax() - memory2.getUsed());
                s_logger.info("Trace(retry):" + memory2.toString() );
                --nbRetries;
            }
        }
        return ret;
    }


    public static long getHeapMaxMemory() {
        MemoryMXBean mbean = ManagementFactory.getMemoryMXBean();
        MemoryUsage memory = mbean.getHeapMemoryUsage();

        return memory.getMax();
    }


    public static float getCriticalMemoryRatio() {
        if (CRITICAL_MEM_RATIO == null)
            updateMemoryRatiosFromConfig();
        return CRITICAL_MEM_RATIO;
    }


    /**
     * Both tests must hold: free heap is below the critical fraction of max and below 1,500,000
     * bytes. For example, with a 1 GB max heap the 100 MB ratio bound never decides alone.
     */
    public static boolean isMemoryCritical() {
        return (getHeapFreeMemory() < ((getHeapMaxMemory() * getCriticalMemoryRatio())) && (getHeapFreeMemory() < (1500*1000)) );
    }

    /**
     * As for critical, but with the low ratio and a 2,000,000-byte absolute bound.
     */
    public static boolean isMemoryLow() {
        return (getHeapFreeMemory() < ((getHeapMaxMemory() * getLowMemoryRatio())) && (getHeapFreeMemory() < (2000*1000)) );
    }


    private static long getLong(byte[] bytes, int off) {

        // This reads 8 bytes big-endian starting at off, so bytes 01 00 00 00 00 00 00 00 yield 1L
        // << 56. Masking with 0xFFL keeps negative bytes from sign-extending into the higher bits.
        return ((bytes[off + 7] & 0xFFL) << 0) +
                ((bytes[off + 6] & 0xFFL) << 8) +
                ((bytes[off + 5] & 0xFFL) << 16) +
                ((bytes[off + 4] & 0xFFL) << 24) +
                ((bytes[off + 3] & 0xFFL) << 32) +
                ((bytes[off + 2] & 0xFFL) << 40) +
                ((bytes[off + 1] & 0xFFL) << 48) +
                ((bytes[off + 0] & 0xFFL) << 56);

    }
    
    /**
     * Gets a timeCode string from a Rate and sample count.
     *
     * @param rate Rate object containing the timecode rate of the code to be converted from
     * @param sample Value representing the number of sample units
     * @return String containing the converted timecode string (HH:MM:SS:FF)
     */
    public static String getTimecodeString(Rate rate, boolean isDrop, long sample)
    throws IllegalArgumentException {

        // The rate is scaled by 100 and truncated to pick a case, so 25.0 becomes 2500 and an
        // audio rate of 48000 becomes 4800000, which falls to the default case.
        final int sampleRate = (int)(rate.doubleValue() * 100);
        // A negative sample count is formatted as its absolute value, so -25 at 25 fps gives the
        // same string as 25.
        if (sample < 0) {// prevent weirdo stuff ...
            sample = -sample;
        }
        int hour, min, sec, frame;

        switch (sampleRate) {
            // Without a break, this case falls through into the 24 fps case. The drop-frame step
            // only rewrites sample into a nominal 24 fps frame count, and the 24 fps arithmetic
            // below then splits it.
            case 2397: {
                if (isDrop) {
                    final long tenMinMultiple = (sample / FRAMES_PER_10MIN_2397);
                    long dropCount = 0;
                    final long subSample = sample - (tenMinMultiple * FRAMES_PER_10MIN_2397);
                    // Within each 10-minute block, the first minute drops no labels and each later
                    // minute drops 2. A remainder of 1440 frames or more therefore adds one
                    // drop per started 1438-frame minute.
                    if (subSample >= FRAMES_PER_MIN_24) {
                        // that is some remains of ten minutes multiple
                        dropCount = ((subSample - FRAMES_PER_MIN_24) / FRAMES_PER_MIN_2397) + 1;
                    }
                    // Each full 10-minute block contributes 9 dropped minutes. For example, sample
                    // 14382 gives tenMinMultiple 1 and dropCount 9, so sample becomes 14382 + 18 =
                    // 14400.
                    dropCount += (tenMinMultiple * 9);
                    sample += 2 * dropCount;
                }
            }
            case 2400: {
                hour = (int)((sample / FRAMES_PER_HOUR_24) % 24);
                min = (int)((sample / FRAMES_PER_MIN_24) % 60);
                sec = (int)((sample / FRAMES_PER_SEC_24) % 60);
                frame = (int)(sample % FRAMES_PER_SEC_24);
                break;
            }

            case 2500: {
                hour = (int)((sample / FRAMES_PER_HOUR_25) % 24);
                min = (int)((sample / FRAMES_PER_MIN_25) % 60);
                sec = (int)((sample / FRAMES_PER_SEC_25) % 60);
                frame = (int)(sample % FRAMES_PER_SEC_25);
                break;
            }

            // This case falls through into the 30 fps case just like 2397 does. For example,
            // sample 1801 gives subSample 1801 >= 1800 and dropCount (1 / 1798) + 1 = 1, so sample
            // becomes 1803 and prints 00:01:00;03.
            case 2997: {
                if (isDrop) {
                    final long tenMinMultiple = (sample / FRAMES_PER_10MIN_2997);
                    long dropCount = 0;
                    final long subSample = sample - (tenMinMultiple * FRAMES_PER_10MIN_2997);
                    if (subSample >= FRAMES_PER_MIN_30) {
                        // that is some remains of ten minutes multiple
                        dropCount = ((subSample - FRAMES_PER_MIN_30) / FRAMES_PER_MIN_2997) + 1;
                    }
                    dropCount += (tenMinMultiple * 9);
                    sample += 2 * dropCount;
                }
            }
            case 3000: {

                hour = (int)((sample / FRAMES_PER_HOUR_30) % 24);
                min = (int)((sample / FRAMES_PER_MIN_30) % 60);
                sec = (int)((sample / FRAMES_PER_SEC_30) % 60);
                frame = (int)(sample % FRAMES_PER_SEC_30);
                break;
            }

            case 5000: {
                hour = (int)((sample / FRAMES_PER_HOUR_50) % 24);
                min = (int)((sample / FRAMES_PER_MIN_50) % 60);
                sec = (int)((sample / FRAMES_PER_SEC_50) % 60);
                frame = (int)(sample % FRAMES_PER_SEC_50);
                break;
            }


            // This case falls through into the 60 fps case. Each dropped minute here skips 4
            // labels instead of 2, which is why the 10-minute block is 36000 - 36 = 35964 frames.
            case 5994: {
                if (isDrop) {
                    final long tenMinMultiple = (sample / FRAMES_PER_10MIN_5994);
                    long dropCount = 0;
                    final long subSample = sample - (tenMinMultiple * FRAMES_PER_10MIN_5994);
                    if (subSample >= FRAMES_PER_MIN_60) {
                        // that is some remains of ten minutes multiple
                        dropCount = ((subSample - FRAMES_PER_MIN_60) / FRAMES_PER_MIN_5994) + 1;
                    }
                    dropCount += (tenMinMultiple * 9);
                    sample += 4 * dropCount;
                }
            }
            case 6000: {
                hour = (int)((sample / FRAMES_PER_HOUR_60) % 24);
                min = (int)((sample / FRAMES_PER_MIN_60) % 60);
                sec = (int)((sample / FRAMES_PER_SEC_60) % 60);
                frame = (int)(sample % FRAMES_PER_SEC_60);
                break;
            }

            // Any other rate is accepted only when its whole part exceeds 1000, and it is then
            // treated as an audio sample rate. At 48000, sample 96000 gives 00:00:02 with 0
            // samples as the last field.
            default: {
                int audioRate = (int)rate.doubleValue();

                // Video rates other than 23.97, 24, 25, 29.97, 30, 50, 59.94 and 60 reach this
                // test with a whole part of 1000 or less, so they throw.
                if (audioRate > 1000) {
                    hour = (int)((sample / (audioRate * 60 * 60)) % 24);
                    min = (int)((sample / (audioRate * 60)) % 60);
                    sec = (int)((sample / audioRate) % 60);
                    frame = (int)(sample % audioRate);
                } else {
                    throw new IllegalArgumentException("Invalid audio sample rate for timecode (rate: " + audioRate + ")");
                }
            }
        }

        final StringBuffer buffer = new StringBuffer(16);
        // The "00" pattern pads each field to at least two digits. The frame field for audio can
        // be wider, for example 47999.
        DecimalFormat format = new DecimalFormat("00");
        FieldPosition pos = new FieldPosition(0);
        format.format(hour, buffer, pos);
        buffer.append(':');
        format.format(min, buffer, pos);
        buffer.append(':');
        format.format(sec, buffer, pos);
        // A scaled rate of at most 100000 (a rate up to 1000) is treated as video and gets ';' for
        // drop frame or ':' otherwise. Audio rates get '.' before the sample field.
        if (sampleRate <= 100000) { // if video, use appropriate separator
            buffer.append(isDrop ? ';' : ':');
        } else {
            buffer.append('.');
        }
        format.format(frame, buffer, pos);
        return buffer.toString();
    }

    /**
     *  Release resources from LeaseRenewalManager and ServiceDiscoveryManager.
     */
    public static synchronized void shutdown()
    {
        s_logger.info("UMMD global variables shutdown...");
        s_shutdown = true;

        // Free our ServiceDiscoveryMgr which will free LeaseRenewalMgr
        if (s_svcDiscMgr != null) {
            // Terminating the discovery manager also ends the lease renewal manager it owns. A
            // cached s_lrm is not cleared here.
            s_svcDiscMgr.terminate();
        }

        // Clear llist of table adapters
        if (s_factories != null) {
            // Clearing the list also empties any read-only views already handed to callers. The
            // next call to getTableAdapterFactories rebuilds the list from configuration.
            s_factories.clear();
        }
        if (s_uFactories != null) {
            s_uFactories = null;
        }

        s_svcDiscMgr = null;
        s_factories = null;
        s_uFactories = null;

        s_logger.info("UMMD global variables shutdown completed.");
    }
    
    public static void blockCommunicationToAndFromServers(Object table, boolean block) 
    throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        // One debug operation blocks and another unblocks.
        final int mode = block ? 
                Constants.CMD_BLOCKED_MODE_ON :
                Constants.CMD_BLOCKED_MODE_OFF;
        debug.invoke(mode, null);
    }
    
    
    public static boolean  isCommunicationToAndFromServersBlocked(Object table) 
    throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        // A null result from the server would throw NullPointerException during unboxing.
        return ((Boolean) debug.invoke(Constants.CMD_GET_BLOCKED_MODE_STATE, null)).booleanValue();
    }
    
    
    /**
     * Obtains an array of String objects which represent the paths from an
     * array of UMIDs. This will operate on the UMMD layer, or the AMA layer, depending on the mode value.
     */
    @SuppressWarnings("unchecked")
    public static List<String>[] getPathsFromIdAma(Object table, UMID[] umid, int useUmmd) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        // The layer mode is passed boxed next to the UMIDs, so the server receives two arguments
        // instead of the bare UMID array used by getPathsFromId.
        return (List<String>[]) debug.invoke(Constants.CMD_ID_TO_CLIPNAMES_AMA, new Object[] { umid, Integer.valueOf(useUmmd) });
    }

    //
    // Debug operation: existence of the given UMIDs, per layer mode.
    //
    public static boolean[] getExistenceFromIdAma(Object table, UMID[] umid, int useUmmd) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        return (boolean[]) debug.invoke(Constants.CMD_ID_TO_EXISTS_AMA, new Object[] {umid, Integer.valueOf(useUmmd)});
    }
  
    /**
     * Obtains an array of Collection objects of UMMDChannels which represent
     * the channels from an array of UMIDs.
     */
    @SuppressWarnings("unchecked")
    public static Collection<UMMDChannel>[] getChannelsFromIdAma(Object table, UMID[] umid, int useUmmd) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        return (Collection<UMMDChannel>[]) debug.invoke(Constants.CMD_ID_TO_CHANNELS_AMA, new Object[] {umid, Integer.valueOf(useUmmd)});
    }
  
    /**
     * Obtains an array of List objects of UMMDDataSources which 
     * represent data sources for an array of UMIDs.
     */
    @SuppressWarnings("unchecked")
    public static List<UMMDDataSource>[] getDataSourcesFromIdAma(Object table, UMID[] umid, int useUmmd) throws RemoteException {
        IUMMDDebug debug = (IUMMDDebug) table;
        return (List<UMMDDataSource>[]) debug.invoke(Constants.CMD_ID_TO_DATASOURCES_AMA, new Object[] {umid, Integer.valueOf(useUmmd)});
    }

}
