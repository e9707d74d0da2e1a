package com.dratetro.ummd;

import com.dratetro.workgroup.remoting.JiniConfiguration;
import com.dratetro.workgroup.remoting.JiniConfigurationProvider;
import com.dratetro.workgroup.remoting.ServiceConfiguration;
import com.dratetro.workgroup.remoting.ServiceConfigurationParameters;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Logger;

import net.jini.config.Configuration;
import net.jini.config.ConfigurationException;
import net.jini.config.ConfigurationFile;
import net.jini.core.entry.Entry;

/**
 * The UMMDConfiguration is a proxy to the Configuration class. Its purpose is to intercept the configuration calls in
 * order to store the values in order to print them out later.
 * 
 */
public class UMMDConfiguration implements IUMMDConfiguration
{
	private static final Logger LOG = Logger.getLogger(UMMDConfiguration.class.getName());

	public static final String SUBKEY_SEPARATOR = "#";

	public static final String JINI_CONF_RECENT_PREFIX = "JiniConfRecent: ";

	public static final String JINI_CONF_PREFIX = "JiniConf: ";

	public static final String SERVICE_PARAM_PREFIX = "ConfigSP: ";

	protected static final Map<String, String> ENTRY_CONVERTER_MAPPINGS = new HashMap<String, String>();

	static
	{
		// Values are matched whole, not searched: only an entry that is exactly one of these
		// line-break strings is replaced by its escaped form; text that merely contains a line
		// break is printed unchanged.
		ENTRY_CONVERTER_MAPPINGS.put("\n", "\\n");
		ENTRY_CONVERTER_MAPPINGS.put("\r", "\\r");
		ENTRY_CONVERTER_MAPPINGS.put("\n\r", "\\n\\r");
		ENTRY_CONVERTER_MAPPINGS.put("\r\n", "\\r\\n");
	}

	private final ServiceConfiguration proxiedServiceConfig;
	private final Configuration proxiedConfig;
	/**
	 * Sorted and concurrent, so readers may iterate while other threads record entries, and the
	 * listing comes out in key order. Keys repeat across reads, so the last value read for a key
	 * replaces the earlier one.
	 */
	private final Map<String, String> recentReadEntries = new ConcurrentSkipListMap<String, String>();

	/**
	 * Creates a new proxy to the specified ServiceConfiguration instance. All the calls to this UMMDConfiguration
	 * instance will be forwarded to the delegate ServiceConfiguration instance.
	 * 
	 * @param proxiedServiceConfig
	 *            the ServiceConfiguration instance that will be invoked for all incoming calls.
	 */
	public UMMDConfiguration(final ServiceConfiguration proxiedServiceConfig)
	{
		// Both constructors reject null, so proxiedConfig is never null once built; only
		// proxiedServiceConfig can be null, when the Configuration constructor was used.
		if (proxiedServiceConfig == null)
		{
			throw new IllegalArgumentException("proxiedServiceConfig cannot be null");
		}
		this.proxiedServiceConfig = proxiedServiceConfig;
		// The Configuration is fetched once here; getEntry calls go to this cached instance, while
		// put fetches it again from the ServiceConfiguration on every call.
		this.proxiedConfig = proxiedServiceConfig.getConfiguration();
	}

	/**
	 * Creates a new proxy to the specified Configuration instance. All the calls to this UMMDConfiguration instance
	 * will be forwarded to the delegate Configuration instance.
	 * 
	 * @param proxiedConfig
	 *            the Configuration instance that will be invoked for all incoming calls.
	 */
	public UMMDConfiguration(final Configuration proxiedConfig)
	{
		if (proxiedConfig == null)
		{
			throw new IllegalArgumentException("proxiedConfig cannot be null");
		}
		this.proxiedServiceConfig = null;
		this.proxiedConfig = proxiedConfig;
	}

	/**
	 * Stores a value in the configuration of the delegate ServiceConfiguration instance. Only supported when this
	 * proxy wraps a ServiceConfiguration.
	 * 
	 * This method just forwards the call to the delegate ServiceConfiguration instance without recording any values.
	 * 
	 * @param component
	 *            the component part of the name.
	 * @param name
	 *            the name part of the name.
	 * @param value
	 *            the value to store.
	 */
	public void put(String component, String name, Object value)
	{
		// Because proxiedConfig is never null, this test reduces to whether this proxy was built
		// from a plain Configuration.
		if (proxiedServiceConfig == null && proxiedConfig != null)
		{
			throw new UnsupportedOperationException("Operations specific to ServiceConfiguration cannot be executed");
		}
		((JiniConfiguration) proxiedServiceConfig.getConfiguration()).put(component, name, value);
	}

	/**
	 * Gets the configuration entry corresponding to the specified component and name component. If no configuration
	 * entry has the specified component and name and type, a ConfigurationException is thrown.
	 * 
	 * @param component
	 *            the component portion of the name to use for getting the entry.
	 * @param name
	 *            the name name to use for getting the entry.
	 * @param type
	 *            the expected object type of the entry.
	 * @return the configuration entry value.
	 * @throws ConfigurationException
	 *             thrown if an entry with the specified component and type is not found
	 */
	public Object getEntry(String component, String name, Class type) throws ConfigurationException
	{
		Object rv = proxiedConfig.getEntry(component, name, type);
		// Recorded only after the delegate returns, so a lookup that throws ConfigurationException
		// leaves no record. The key has the form "JiniConfRecent: comp#name".
		putRecentEntry(JINI_CONF_RECENT_PREFIX + component + SUBKEY_SEPARATOR + name, rv);
		return rv;
	}

	/**
	 * Gets the configuration entry corresponding to the specified component and name. If no configuration entry with
	 * the component, name, and type is found, the specified default value is returned.
	 * 
	 * @param component
	 *            the component portion of the name to use for getting the entry.
	 * @param name
	 *            the name portion of the name to use for getting the entry.
	 * @param type
	 *            the expected object type of the entry.
	 * @param defaultValue
	 *            the value to return if the requested entry is not found.
	 * @return the configuration entry value or the default value if no such value is found
	 */
	public Object getEntry(String component, String name, Class type, Object defaultValue) throws ConfigurationException
	{
		Object rv = proxiedConfig.getEntry(component, name, type, defaultValue);
		// When the default is returned, the default is what gets recorded, so the listing shows
		// the effective value rather than what the file holds.
		putRecentEntry(JINI_CONF_RECENT_PREFIX + component + SUBKEY_SEPARATOR + name, rv);
		return rv;
	}

	/**
	 * Gets the configuration entry corresponding to the specified component, name, and data components. If no
	 * configuration entry with the component, name, data, and type is found, the specified default value is returned.
	 * Note that for some implementations of Configuration, the data component may be ignored.
	 * 
	 * @param component
	 *            the component portion of the name to use for getting the entry.
	 * @param name
	 *            the name portion of the name to use for getting the entry.
	 * @param data
	 *            On some implementations, the implementation behavior will be affected by the data value. This may
	 *            therefore be used to influence the default return value.
	 * @param type
	 *            the expected object type of the entry.
	 * @param defaultValue
	 *            the value to return if the requested entry is not found.
	 * @return the configuration entry value or the default value if no such value is found
	 */
	public Object getEntry(String component, String name, Class type, Object defaultValue, Object data)
			throws ConfigurationException
	{
		Object rv = proxiedConfig.getEntry(component, name, type, defaultValue, data);
		// The data argument is not part of the key; reads of the same component and name with
		// different data overwrite one another.
		putRecentEntry(JINI_CONF_RECENT_PREFIX + component + SUBKEY_SEPARATOR + name, rv);
		return rv;
	}

	/**
	 * Retrieves the configuration parameters of the chosen service.
	 * 
	 * The call is forwarded to the delegate ServiceConfiguration instance and the returned attributes are recorded.
	 * 
	 * @return The configuration parameters of the chosen service.
	 */
	public ServiceConfigurationParameters getParameters()
	{
		// Same guard as in put: getParameters needs the ServiceConfiguration delegate.
		if (proxiedServiceConfig == null && proxiedConfig != null)
		{
			throw new UnsupportedOperationException("Operations specific to ServiceConfiguration cannot be executed");
		}
		ServiceConfigurationParameters rv = proxiedServiceConfig.getParameters();
		putRecentConfigurationParameters(rv);
		return rv;
	}

	/**
	 * <p>
	 * Builds a ServiceConfigurationParameters object from a given configuration component string and the array of
	 * attributes sets used by the service.
	 * </p>
	 * 
	 * <p>
	 * All the configuration component strings used by each service must appear in the jini configuration file. This way
	 * it is ensured that all the attributes received from the ConfigurationManager service are displayed. The
	 * configuration component string is in the form of <code>package.class</code>.
	 * </p>
	 * 
	 * @param configComponent
	 *            a service configuration component from which the attributes are to be fetched.
	 * @param attrSets
	 *            an array of non-null attribute sets.
	 * 
	 * @return A brand new service configuration parameters object.
	 */
	public ServiceConfigurationParameters createParameters(String configComponent, Entry[] attrSets)
	{
		ServiceConfigurationParameters rv = new ServiceConfigurationParameters(configComponent, attrSets);
		putRecentConfigurationParameters(rv);
		return rv;
	}

	/**
	 * The ServiceConfigurationParameters can also be used to query service parameters. In order to keep all the
	 * parameters tracked, we'll put them in the recentEntries map, whenever getParameters or createParameters is used
	 * to obtain the configuration parameters.
	 */
	private void putRecentConfigurationParameters(final ServiceConfigurationParameters params)
	{
		if (params == null)
		{
			return;
		}
		String configComponent = SERVICE_PARAM_PREFIX + params.getConfigurationComponent();
		Entry[] attributes = params.getAttributes();
		// A null parameters object or a null attribute array records nothing, and neither is
		// treated as an error.
		if (attributes == null)
		{
			return;
		}
		// Attributes are keyed by their array index, e.g. "ConfigSP:
		// comp#serviceConfigurationParemeter_0", so a later call for the same component overwrites
		// entries with matching indexes and leaves any higher ones from a longer earlier array in
		// place.
		for (int i = 0; i < attributes.length; i++)
		{
			putRecentEntry(configComponent + SUBKEY_SEPARATOR + "serviceConfigurationParemeter_" + i, attributes[i]);
		}
	}

	/**
	 * Unmodifiable view of the map containing all the recent entries queried using ServiceConfiguration.getEntry /
	 * getParameters / createParameters.
	 * 
	 * @return unmodifiable sorted map of the configuration entries used recently.
	 */
	public Map<String, String> listRecentEntries()
	{
		// This is a live view of the concurrent map, not a snapshot; entries recorded afterwards
		// show up in it.
		return Collections.unmodifiableMap(recentReadEntries);
	}

	/**
	 * Reads all the entries beloging to the jini config file (defined by JiniConfigurationProvider) and puts them in a
	 * TreeMap. Then returns an unmodifiable copy of the TreeMap.
	 * 
	 * @return unmodifiable sorted map that represents a snapshot of all the configuration entries present in the jini
	 *         config file.
	 */
	private Map<String, String> listJiniConfigEntries()
	{
		Map<String, String> jiniConfigEntries = new TreeMap<String, String>();
		try
		{
			// Reflection reaches a non-public static factory on JiniConfigurationProvider; if that
			// method is renamed or its signature changes, the lookup fails and the catch below
			// turns it into an empty listing.
			@SuppressWarnings("unchecked")
			Method method = JiniConfigurationProvider.class.getDeclaredMethod("getStandardConfiguration");
			method.setAccessible(true);
			ConfigurationFile jiniConfig = (ConfigurationFile) method.invoke(null);
			Set<String> entryNames = jiniConfig.getEntryNames();
			for (String entry : entryNames)
			{
				// Splits on the last dot, e.g. "a.b.C.timeout" gives component "a.b.C" and name
				// "timeout". A name without a dot gives -1 and throws, which aborts the whole
				// loop.
				int separatorIndex = entry.lastIndexOf(".");
				String component = entry.substring(0, separatorIndex);
				String name = entry.substring(separatorIndex + 1);
				Class type = jiniConfig.getEntryType(component, name);
				putJiniConfigEntry(JINI_CONF_PREFIX + component + SUBKEY_SEPARATOR + name,
						jiniConfig.getEntry(component, name, type), jiniConfigEntries);
			}
		}
		catch (Exception e)
		{
			LOG.warning("Can't read entries from jini config file!");
		}
		return Collections.unmodifiableMap(jiniConfigEntries);
	}

	/**
	 * Returns a string representation of all the entries that have been read using getEntry / getParameters /
	 * createParameters and of all the entries of the jini config file. The lines displayed have the following format:
	 * 
	 * prefix component#name = value
	 * 
	 * Keys that are longer than 110 characters are truncated.
	 * 
	 * @return the string contatining all the entries collected from the jiniconfig file and the entries read using
	 *         getParameters / getEntry
	 */
	public String listAllEntriesAsString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("\n----- Current Configuration Parameters Start -----\n");
		Map<String, String> recentEntries = listRecentEntries();
		for (Map.Entry<String, String> entry : recentEntries.entrySet())
		{
			// "%-110.110s" pads keys shorter than 110 characters and cuts longer ones to 110, so
			// the '=' signs line up; values are never cut.
			sb.append(String.format("%-110.110s = %s%n", entry.getKey(), entry.getValue()));
		}
		// The configuration file is read again on every call, so this listing reflects the file as
		// it stands now rather than a cached copy.
		Map<String, String> jiniConfigEntries = listJiniConfigEntries();
		for (Map.Entry<String, String> entry : jiniConfigEntries.entrySet())
		{
			sb.append(String.format("%-110.110s = %s%n", entry.getKey(), entry.getValue()));
		}
		sb.append("----- Current Configuration Parameters End -----\n");
		return sb.toString();
	}

	private void putJiniConfigEntry(final String name, Object entry, final Map<String, String> jiniConfigEntries)
	{
		// As with recent entries, entries whose converted value is null are left out.
		entry = convertEntry(entry);
		if (entry != null)
		{
			jiniConfigEntries.put(name, entry.toString());
		}
	}

	/**
	 * Puts the string representation of that entry in the map that stores all the recent entries. If the entry is null
	 * it wont be put in the recentEntries map.
	 * 
	 * @param entry
	 *            the entry to be put
	 * @param name
	 *            the name to put the entry
	 */
	protected void putRecentEntry(String name, Object entry)
	{
		entry = convertEntry(entry);
		if (entry != null)
		{
			recentReadEntries.put(name, entry.toString());
		}
	}

	/**
	 * Puts all the entries in the specified map in the recentReadEntries map.
	 * 
	 * @param entries
	 *            the entries to add to the recentReadEntries map;
	 */
	protected void putRecentEntries(Map<String, String> entries)
	{
		// The caller's strings are stored as given, without convertEntry; null keys or values
		// would be rejected by the concurrent map.
		if (null != entries) recentReadEntries.putAll(entries);
	}

	/**
	 * Each entry can contain special characters like line separators, arrays of ints or arrays of objects. This method
	 * will convert these special characters back into readable characters. This goal is to display the values in a
	 * readable format.
	 */
	protected Object convertEntry(Object entry)
	{
		// remap of the property values with \n and \r in configuration file entries
		if (entry instanceof String)
		{
			// Only String values are looked up here; subclasses can supply other mappings by
			// overriding getEntryConverterMappings.
			Object rv = getEntryConverterMappings().get(entry);
			if (rv != null)
			{
				entry = rv;
			}
		}
		else if (entry instanceof int[]) // show integer arrays properly
		{
			entry = Arrays.toString((int[]) entry);
		}
		else if (entry instanceof Object[]) // show entries in Object[]
		{
			// deepToString also expands nested arrays, e.g. {{1,2},"x"} prints as "[[1, 2], x]".
			entry = Arrays.deepToString((Object[]) entry);
		}
		return entry;
	}

	/**
	 * Returns the entry converter mappings.
	 */
	protected Map<String, String> getEntryConverterMappings()
	{
		return ENTRY_CONVERTER_MAPPINGS;
	}
}
