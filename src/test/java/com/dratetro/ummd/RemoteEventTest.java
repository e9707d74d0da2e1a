/*
 * Tests the batch events that carry several channel, table-adapter or server events. A batch
 * accepts only an id of its own family and only its own event class, throwing
 * IllegalArgumentException otherwise. merge appends the other batch's events and leaves that batch
 * as it was, and the table-adapter batch sets a flag once a status-updated event is added.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import com.dratetro.ummd.event.UMMDChannelEvent;
import com.dratetro.ummd.event.UMMDRemoteChannelEvent;
import com.dratetro.ummd.event.UMMDRemoteEvent;
import com.dratetro.ummd.event.UMMDRemoteServerEvent;
import com.dratetro.ummd.event.UMMDRemoteTableAdapterEvent;
import com.dratetro.ummd.event.UMMDServerEvent;
import com.dratetro.ummd.event.UMMDTableAdapterEvent;

import org.junit.Test;

public class RemoteEventTest {

    @Test
    public void batchesAcceptTheirOwnEventsAndMergeAppends() {
        UMMDChannel channel = new UMMDChannel(Constants.MT_IMAGE, new UMMDID(1, 2));
        // Bits above the low 32 may be set on the id, here 5 shifted left by 32, and getID keeps
        // them.
        UMMDRemoteChannelEvent first = new UMMDRemoteChannelEvent("src", UMMDRemoteEvent.CHANNEL_EVENT_ID | (5L << 32), 1, null);
        assertEquals(UMMDRemoteEvent.CHANNEL_EVENT_ID | (5L << 32), first.getID());
        UMMDChannelEvent added = new UMMDChannelEvent("src", UMMDChannelEvent.DATASOURCE_ADDED, channel, null, null);
        UMMDChannelEvent removed = new UMMDChannelEvent("src", UMMDChannelEvent.DATASOURCE_REMOVED, channel, null, null);
        first.addEvent(added);
        UMMDRemoteChannelEvent second = new UMMDRemoteChannelEvent("src", UMMDRemoteEvent.CHANNEL_EVENT_ID, 2, null);
        second.addEvent(removed);
        // After the merge first holds added then removed, while second still has its one event.
        first.merge(second);
        assertEquals(2, first.getEvents().size());
        assertSame(removed, first.getEvents().get(1));
        assertEquals(1, second.getEvents().size());

        UMMDRemoteTableAdapterEvent adapters = new UMMDRemoteTableAdapterEvent("src", UMMDRemoteEvent.TABLE_ADAPTER_EVENT_ID, 1, null);
        adapters.addEvent(new UMMDTableAdapterEvent("src", UMMDTableAdapterEvent.ADAPTER_ADDED, 0, 0, null, 0));
        // An ADAPTER_ADDED event does not set the flag; only ADAPTER_STATUS_UPDATED does.
        assertFalse(adapters.m_hasAtLeastOneAdapterStatusUpdatedEvent);
        adapters.addEvent(new UMMDTableAdapterEvent("src", UMMDTableAdapterEvent.ADAPTER_STATUS_UPDATED, 0, 0, null, 0));
        assertTrue(adapters.m_hasAtLeastOneAdapterStatusUpdatedEvent);

        UMMDRemoteServerEvent server = new UMMDRemoteServerEvent("src", UMMDRemoteEvent.SERVER_EVENT_ID, 1, null);
        server.addEvent(new UMMDServerEvent("src", UMMDServerEvent.SERVER_TABLE_ADDED, "t.*"));
        assertEquals(1, server.getEvents().size());
    }

    @Test
    public void batchesRejectWrongIdsAndWrongEvents() {
        // In order: a wrong id for a channel batch, a wrong id for an adapter batch, id 0x7 for a
        // server batch, a server event in a channel batch, a String in an adapter batch and a
        // channel event in a server batch.
        Runnable[] wrong = {
            () -> new UMMDRemoteChannelEvent("src", UMMDRemoteEvent.SERVER_EVENT_ID, 1, null),
            () -> new UMMDRemoteTableAdapterEvent("src", UMMDRemoteEvent.CHANNEL_EVENT_ID, 1, null),
            () -> new UMMDRemoteServerEvent("src", 0x7L, 1, null),
            () -> new UMMDRemoteChannelEvent("src", UMMDRemoteEvent.CHANNEL_EVENT_ID, 1, null)
                      .addEvent(new UMMDServerEvent("src", 0, null)),
            () -> new UMMDRemoteTableAdapterEvent("src", UMMDRemoteEvent.TABLE_ADAPTER_EVENT_ID, 1, null).addEvent("x"),
            () -> new UMMDRemoteServerEvent("src", UMMDRemoteEvent.SERVER_EVENT_ID, 1, null)
                      .addEvent(new UMMDChannelEvent("src", 0, UMMDChannel.ALL, null, null)),
        };
        for (int i = 0; i < wrong.length; i++) {
            try {
                wrong[i].run();
                // The failure message gives the index of the case that did not throw.
                fail("case " + i);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
