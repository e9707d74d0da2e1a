/*
 * Checks that the workgroup picked by the first Global.initialize stays: a later call asking for
 * "beta" still gets "alpha", and after shutdown a call with null gets "alpha" again, with the
 * server still listed in lowercase under that group.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import org.junit.Test;

import standin.IndexServerStandIn;

public class InitializeTest {

    @Test
    public void firstGroupIsKeptAcrossCallsAndShutdown() throws Exception {
        IndexServerStandIn.start("MI-Init", "alpha");
        assertEquals("alpha", Global.initialize("InitializeTest", "1", "alpha"));
        assertEquals("alpha", Global.initialize("InitializeTest", "1", "beta"));
        assertArrayEquals(new String[] { "mi-init" }, Global.getMediaIndexersInGroup("alpha"));
        Global.shutdown();
        assertEquals("alpha", Global.initialize("InitializeTest", "1", null));
        assertArrayEquals(new String[] { "mi-init" }, Global.getMediaIndexersInGroup("alpha"));
    }
}
