/*
 * A configuration that can also be filled from adapter descriptors and from a server.
 */
package com.dratetro.ummd;

public interface IUMMDAggregatedConfiguration extends IUMMDConfiguration {
   public void populateAdapterDescriptorsConfig(IUMMDTableAdapterManager2.AdapterDescriptor[] adapters);
   public void populateServerConfig(IUMMDServer2 server);
}
