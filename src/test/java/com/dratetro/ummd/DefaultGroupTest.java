/*
 * Checks that an empty or null group name in Global.initialize takes the first entry of the
 * default-groups property, so "gamma, delta" gives "gamma".
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import com.dratetro.workgroup.remoting.setting.GroupsSetting;

import org.junit.Test;

public class DefaultGroupTest {

    @Test
    public void withNoGroupTheFirstDefaultGroupIsTaken() throws Exception {
        System.setProperty(GroupsSetting.DEFAULT_GROUPS_PROPERTY, "gamma, delta");
        assertEquals("gamma", Global.initialize("DefaultGroupTest", "1", ""));
        assertEquals("gamma", Global.initialize("DefaultGroupTest", "1", null));
    }
}
