/*
 * Checks that UMMDServiceItemFilter accepts an item only when its entries hold both an
 * AvidProductInfo whose product is exactly the given name and an AvidName like "Indexer on h". It
 * rejects either entry alone, the product "Indexer 2", the name "Other", null entries and a null
 * item.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import com.dratetro.workgroup.remoting.entry.AvidName;
import com.dratetro.workgroup.remoting.entry.AvidProductInfo;
import com.dratetro.workgroup.remoting.entry.HostName;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceItem;

import org.junit.Test;

public class ServiceItemFilterTest {

    /**
     * Wraps the entries in an item with a null service ID, so each case varies only the entries.
     */
    static ServiceItem item(Entry... entries) {
        return new ServiceItem(null, "service", entries);
    }

    @Test
    public void checkNeedsTheProductAndAMatchingName() {
        UMMDServiceItemFilter filter = new UMMDServiceItemFilter("Indexer");
        assertTrue(filter.check(item(new HostName("h"), new AvidProductInfo("Indexer", "1"), new AvidName("Indexer on h"))));
        assertFalse(filter.check(item(new AvidProductInfo("Indexer", "1"))));
        assertFalse(filter.check(item(new AvidName("Indexer on h"))));
        assertFalse(filter.check(item(new AvidProductInfo("Indexer 2", "1"), new AvidName("Indexer on h"))));
        assertFalse(filter.check(item(new AvidProductInfo("Indexer", "1"), new AvidName("Other"))));
        assertFalse(filter.check(item((Entry[]) null)));
        assertFalse(filter.check(null));
    }
}
