package com.dratetro.ummd;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * UMMDLookupResult contains data sources selected in response to an UMMDLookup
 * method call to a UMMDLocatorService. It acts as a container of a list of 
 * UMMDDataSource each representing one reference to media referenced by the 
 * Source MOB being looked up.
 */
public class UMMDLookupResult implements Serializable
{
	/**
	 * The LinkedHashSet drops duplicate data sources by equals and keeps insertion order.
	 */
	static final long serialVersionUID = 5665492396125736273L;

	/** the set of data sources of the lookup result */
	protected Set<UMMDDataSource> m_datasources = new LinkedHashSet<UMMDDataSource>();
	
	/**
	 * Constructor
	 * 
	 * @param datasources the data sources to add, may be null
	 */
	public UMMDLookupResult(final List<UMMDDataSource> datasources)
	{
		if (datasources != null)
		{
			// Duplicates in the list collapse, so getDataSourceCount can be smaller than
			// datasources.size().
			m_datasources.addAll(datasources);
		}
	}

	/**
	 * get the number of data sources
	 * 
	 * @return number of data sources accessible by client
	 */
	public int getDataSourceCount()
	{
		// The null check only matters if a subclass sets m_datasources to null; this class never
		// does.
		return m_datasources == null ? 0 : m_datasources.size();
	}

	/**
	 * get an iterator on the available UMMDDataSource elements.
	 * 
	 * @return iterator on UMMDDataSource elements or null if none is set
	 */
	public Iterator<UMMDDataSource> getDataSources()
	{
		return m_datasources == null ? null : m_datasources.iterator();
	}
	
	/**
	 * Add data sources from another result to this one.
	 * The other result is emptied.
	 * 
	 * @param other the result to take the data sources from, may be null
	 */
	public void merge(final UMMDLookupResult other)
	{
		if(other == null)
		{
			return;
		}
		// Taking from this result itself would add nothing and then clear it, leaving it empty.
		m_datasources.addAll(other.m_datasources);
		// Clearing the other result moves ownership, so a data source is held by one result only.
		other.m_datasources.clear();
	}

}
