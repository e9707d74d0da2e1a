/*
 * Filters lookup service items by one service name. An item passes only when its attribute entries
 * include a product-info entry whose name equals that name and a name entry whose name starts with
 * it. check scans the item's attributes once, keeps one flag per criterion, and stops as soon as
 * every flag holds.
 */
package com.dratetro.ummd;

import com.dratetro.workgroup.remoting.entry.AvidName;
import com.dratetro.workgroup.remoting.entry.AvidProductInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceItem;
import net.jini.lookup.ServiceItemFilter;

public class UMMDServiceItemFilter implements ServiceItemFilter
{
	
	private String serviceName;
	
	UMMDServiceItemFilter(String service)
	{
		serviceName = service;
	}
	
	public boolean check(ServiceItem item)
	{
		// A null item or a missing attribute array fails the check instead of throwing.
		if (item == null )
		{
			return false;
		}
		if(item.attributeSets == null)
		{
			return false;
		}
		// Duplicate entries, by equals, collapse in the set, so each distinct entry is examined
		// once. Set order does not change the result, because a flag that became true is never
		// tested again.
		List<Entry> attributesList = Arrays.asList(item.attributeSets);
		HashSet<Entry> attributesSet = new HashSet<Entry> (attributesList);
		Iterator<Entry> it = attributesSet.iterator();
		boolean avidNameMatch = false;
		boolean avidProductNameMatch = false;
		boolean interfaceNameMatch = true;
		// stop once every criterion matched or the attributes are exhausted
		while (it.hasNext() && 
				!(avidNameMatch && avidProductNameMatch && interfaceNameMatch))
		{
			Object entry = it.next();
			if (!avidProductNameMatch && 
					entry instanceof AvidProductInfo)
			{
				AvidProductInfo info = (AvidProductInfo) entry;
				// The product name must match exactly and case-sensitively, while the name entry
				// below only needs the prefix: with serviceName "Media", a name "Media Engine 2"
				// matches, but the product entry must read "Media".
				avidProductNameMatch = info.m_name.equals(this.serviceName);
			}
			
			if (!avidNameMatch && entry instanceof AvidName)
			{
				AvidName name = (AvidName) entry;
				avidNameMatch = name.name.startsWith(this.serviceName);
			}
			
			// todo add interface name in search criteria
		}
		// An item with no matching entry of either kind leaves both flags false and is rejected.
		return avidNameMatch && avidProductNameMatch && interfaceNameMatch;
	}

}
