/*
 * Gathers entries into the inherited configuration store, with each key prefixed by its source.
 * System properties are copied once at construction, while adapter descriptors and server settings
 * are added only when the populate methods are called. Remote lookups that throw RemoteException
 * are swallowed, so entries stored before the failure remain and the rest are skipped.
 */
package com.dratetro.ummd;

import com.dratetro.workgroup.remoting.ServiceConfiguration;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;

import net.jini.config.Configuration;

public class UMMDAggregatedConfiguration extends UMMDConfiguration 
                                         implements IUMMDAggregatedConfiguration {
	
	/**
	 * Prefix for System Properties
	 */
	final public static String SYSTEM_PROP_PREFIX = "SysProp: ";
	
	/**
	 * Prefix for Adapter Configurations
	 */
	final public static String ADAPTER_PREFIX = "Adapter: ";

	/**
	 * Prefix for the server configuration attributes
	 */
	final public static String SRV_CONF_PREFIX = "SrvConf: ";
	
	/**
	 * Creates a Configuration wrapping the given ServiceConfiguration and adds the system properties.
	 * 
	 * @param proxiedServiceConfig The wrapped ServiceConfiguration
	 */
	public UMMDAggregatedConfiguration(ServiceConfiguration proxiedServiceConfig) {
		super(proxiedServiceConfig);

		// System properties are copied into a new map here, so later changes to them are not
		// reflected.
		putRecentEntries(readSystemProperties());
	}
	
	/**
	 * Creates a Configuration wrapping the given configuration and adds the system properties.
	 * 
	 * @param proxiedConfig The wrapped configuration.
	 */
	public UMMDAggregatedConfiguration(Configuration proxiedConfig) {
		super(proxiedConfig);

		// Takes the same one-time copy of system properties as the other constructor.
		putRecentEntries(readSystemProperties());
	}
	
	public void populateAdapterDescriptorsConfig(IUMMDTableAdapterManager2.AdapterDescriptor [] descriptors) {
		if (descriptors == null) {
			return;
		}
		
		for (IUMMDTableAdapterManager2.AdapterDescriptor descriptor : descriptors) {
			if (descriptor.adapter != null) {
				// The try sits inside the loop, so a RemoteException from one adapter drops only
				// that adapter's remaining entries.
				try {
					// Keys take the form prefix, runtime id, '#', name, as in "Adapter: 7#idx".
					// Storage descriptors add "#stDesc_" plus their array index, so null slots
					// leave gaps in the numbering.
					String adapterKey = ADAPTER_PREFIX + descriptor.adapter.getRuntimeId() + "#" + descriptor.adapter.getName();
	
					putRecentEntry(adapterKey, descriptor.adapter.toString());
	
					for (int i = 0; i < descriptor.adapterStgDescs.length; i++) {
						UMMDStorageDescriptor stDesc = descriptor.adapterStgDescs[i];
						if (stDesc != null) {
							putRecentEntry(adapterKey + "#" + "stDesc_" + i, stDesc);
						}
					}
				}
				catch (RemoteException e) { }
			}
		}
	}

	/**
	 * Populates a Map with all system properties
	 * @return A Map with all system properties
	 */
	private Map<String, String> readSystemProperties() {
		// A TreeMap keeps the prefixed keys sorted by name.
		SortedMap<String, String> rv = new TreeMap<String, String>();
		Properties systemProps = System.getProperties();
		Enumeration<?> enumer = systemProps.propertyNames();
		
		while (enumer.hasMoreElements()) {
			Object propKey = enumer.nextElement();
			// Null and empty-string property names are skipped, and each remaining value passes
			// through convertEntry before its string form is stored.
			if (propKey != null && !"".equals(propKey)) {
				Object propValue = convertEntry(systemProps.get(propKey));
				rv.put(SYSTEM_PROP_PREFIX + propKey.toString(), propValue.toString());
			}
		}
		
		return rv;
	}

	/**
	 * Puts the Server configuration in the local Map
	 * @param server 
	 */
	public void populateServerConfig(IUMMDServer2 server) {
		if (server == null) {
			return;
		}
		
		// One try covers every call, so the first RemoteException ends the method and only the
		// entries already stored remain.
		try {
			String param = server.getName();
			// Text values are stored only when non-null, while the numeric and boolean values
			// below are always stored.
			if (param != null) {
				putRecentEntry(SRV_CONF_PREFIX + "name", param);
			}
			
			param = server.getDescription(); 
			if (param != null) {
				putRecentEntry(SRV_CONF_PREFIX + "description", param);
			}
			
			param = server.getGroupName(); 
			if (param != null) {
				putRecentEntry(SRV_CONF_PREFIX + "groupName", param);
			}

			putRecentEntry(SRV_CONF_PREFIX + "weight", server.getWeight());
			putRecentEntry(SRV_CONF_PREFIX + "savePeriod", server.getSavePeriod());
			putRecentEntry(SRV_CONF_PREFIX + "saveCount", server.getSaveCount());
			putRecentEntry(SRV_CONF_PREFIX + "isPrimaryIndexer", server.isPrimaryIndexer());
			putRecentEntry(SRV_CONF_PREFIX + "isHealthy", server.isHealthy());
				
			param = server.getHealthMessage();
			if (param != null) {
				putRecentEntry(SRV_CONF_PREFIX + "healthMessage", param);
			}
			
			putRecentEntry(SRV_CONF_PREFIX + "isWorkstationMediaIndexer", server.isWorkstationMediaIndexer());
		}
		catch (RemoteException e) { }
	}
}
