/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting;

import net.jini.export.Exporter;
import net.jini.jeri.BasicILFactory;
import net.jini.jeri.BasicJeriExporter;
import net.jini.jeri.tcp.TcpServerEndpoint;

/**
 * Makes the exporters of remote objects, on the loopback host.
 */
public class ExporterFactory {

    /**
     * @param port the port to listen on, 0 for any free port
     * @return a JERI exporter on localhost
     */
    public Exporter makeExporter(long port) {
        return new BasicJeriExporter(
            TcpServerEndpoint.getInstance("localhost", (int) port), new BasicILFactory());
    }
}
