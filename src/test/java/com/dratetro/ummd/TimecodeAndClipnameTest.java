/*
 * Checks Global's timecode labels at video and audio rates, Rate construction from doubles, and
 * Global.getClipname, which makes a path relative to a media root.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import org.junit.Test;

public class TimecodeAndClipnameTest {

    @Test
    public void timecodes() throws Exception {
        // 90000 frames ÷ 25 = 3600 s, one hour.
        assertEquals("01:00:00:00", Global.getTimecodeString(new Rate(25, 1), false, 90000));
        // 30 frames at 25 is 1 s plus 5 frames, and the negative count gives the same label.
        assertEquals("00:00:01:05", Global.getTimecodeString(new Rate(25, 1), false, -30));
        Rate ntsc = new Rate(29.97);
        // Drop frame skips labels 00 and 01 at each minute but every tenth.
        assertEquals("00:01:00;02", Global.getTimecodeString(ntsc, true, 1800));
        // Ten minutes at 29.97 is 18000 nominal labels less 2 dropped in each of 9 minutes: 18000
        // − 18 = 17982.
        assertEquals("00:10:00;00", Global.getTimecodeString(ntsc, true, 17982));
        // 1440 = 24 × 60 frames, and two labels are dropped at the minute.
        assertEquals("00:01:00;02", Global.getTimecodeString(new Rate(23.976), true, 1440));
        // 3600 = 60 × 60 frames, and at 59.94 four labels are dropped, giving ;04.
        assertEquals("00:01:00;04", Global.getTimecodeString(new Rate(59.94), true, 3600));
        // Without drop frame, 1800 frames at a nominal 30 is exactly one minute.
        assertEquals("00:01:00:00", Global.getTimecodeString(ntsc, false, 1800));
        assertEquals("00:00:02.00", Global.getTimecodeString(new Rate(48000, 1), false, 96000));
        // 48000 × 60 + 24000 samples is 60 s plus 24000 left over, shown as the count after the
        // period.
        assertEquals("00:01:00.24000", Global.getTimecodeString(new Rate(48000, 1), false, 48000 * 60 + 24000));
    }

    @Test(expected = IllegalArgumentException.class)
    public void timecodeAtNonstandardRateThrows() {
        // 12 fps is not one of the accepted rates.
        Global.getTimecodeString(new Rate(12, 1), false, 10);
    }

    @Test
    public void ratesFromDoubles() throws Exception {
        Rate r = new Rate(29.97);
        // 29.97 becomes the exact fraction 30000/1001.
        assertEquals(30000, r.getNumerator());
        assertEquals(1001, r.getDenominator());
        assertEquals(48000, new Rate(48000.0).getNumerator());
        try {
            new Rate(100.0);
            fail();
        } catch (NonstandardRateException expected) {
        }
    }

    @Test
    public void clipnames() throws Exception {
        // With or without a trailing separator on the root, the rest of the path comes back
        // unchanged.
        assertEquals("a\\b.mxf", Global.getClipname("C:\\m", "C:\\m\\a\\b.mxf"));
        assertEquals("a\\b.mxf", Global.getClipname("C:\\m\\", "C:\\m\\a\\b.mxf"));
        assertEquals("a/b.mxf", Global.getClipname("/media", "/media/a/b.mxf"));
    }

    @Test(expected = InvalidClipnameException.class)
    public void clipnameOutsideRootThrows() throws Exception {
        // A path on another drive is not under the root.
        Global.getClipname("C:\\m", "D:\\m\\a.mxf");
    }
}
