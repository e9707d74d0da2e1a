/*
 * Starts the real Jini lookup service (Apache River's reggie) inside the index server stand-in's
 * JVM: loopback only, no multicast, unicast on the lookup port setting.
 */
package standin;

import com.dratetro.workgroup.remoting.DiscoveryConfiguration;

import com.sun.jini.reggie.TransientRegistrarImpl;

import net.jini.config.ConfigurationFile;

/**
 * An in-process, transient reggie listening on localhost.
 */
public class LookupService extends TransientRegistrarImpl {

    private static LookupService s_instance = null;

    private LookupService(int port) throws Exception {
        super(new ConfigurationFile(new String[] {
            "-",
            "com.sun.jini.reggie.initialUnicastDiscoveryPort=" + port,
            "com.sun.jini.reggie.unicastDiscoveryHost=\"localhost\"",
            "com.sun.jini.reggie.multicastInterfaces=new java.net.NetworkInterface[] {}",
            "com.sun.jini.reggie.initialMemberGroups=new String[] {}",
            "com.sun.jini.reggie.serverExporter=new net.jini.jeri.BasicJeriExporter("
                + "net.jini.jeri.tcp.TcpServerEndpoint.getInstance(\"localhost\", 0),"
                + " new net.jini.jeri.BasicILFactory())",
        }), null);
    }

    /**
     * Starts the lookup service of this JVM on the lookup port setting, once.
     * @throws Exception when reggie cannot start
     */
    public static synchronized void start() throws Exception {
        if (s_instance == null)
            s_instance = new LookupService(DiscoveryConfiguration.getLookupPort());
    }
}
