/*
 * Tests the identifier types: parsing and formatting in both string forms, an ordering that holds
 * across the whole signed long range, rejection of malformed strings, and the channel ids Global
 * derives from an id, a track and a media type, which are also reachable through slot names. The
 * last test builds ids from parallel AAF arrays, one id per array index.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import org.junit.Test;

public class IdentifierTest {

    @Test
    public void umidStringsRoundTrip() {
        UMID umid = new UMID(Constants.PRECOMPUTE_SOURCE_ID);
        // toString gives back exactly the string that was parsed.
        assertEquals(Constants.PRECOMPUTE_SOURCE_ID, umid.toString());
        assertEquals(umid, new UMID(umid.toString()));

        // Three dot-separated numbers form the OMF form; two or four parts are rejected in
        // malformedUmidStringsThrow.
        UMID omf = new UMID("12.1158931.40091");
        assertEquals("12.1158931.40091", omf.toOMFString());
        assertEquals(omf, new UMID(omf.toString()));
        // A minor with its top bit set keeps the major intact.
        assertEquals("1.7.-2147483647", new UMID("1.7.-2147483647").toOMFString());
    }

    @Test
    public void umidsOrderByMaterialAcrossTheWholeRange() {
        UMID low = new UMID(Long.MIN_VALUE, 0L), high = new UMID(1L, 0L);
        // Ordering is signed: Long.MIN_VALUE sorts below 1 in the first part and likewise in the
        // second.
        assertTrue(low.compareTo(high) < 0);
        assertTrue(high.compareTo(low) > 0);
        assertTrue(new UMID(0L, Long.MIN_VALUE).compareTo(new UMID(0L, 1L)) < 0);
    }

    @Test
    public void malformedUmidStringsThrow() {
        // Moving the dash one character keeps the length but makes the string malformed.
        String dashMoved = Constants.PRECOMPUTE_SOURCE_ID.replaceFirst("13-", "1-3");
        for (String bad : new String[] { dashMoved, "1.2", "1.2.3.4" }) {
            try {
                new UMID(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void channelIdsForSlots() throws Exception {
        UMID umid = new UMID(0x1234L, 0x5678L);
        UMMDID video = Global.getChannelIdForSlot(umid, 0, Constants.MT_IMAGE);
        assertEquals(video, Global.getChannelIdForSlot(new UMID(0x1234L, 0x5678L), 0, Constants.MT_IMAGE));
        // Slot names match the numeric form: "Video00" is image track 0, "AudioMN3" is audio track
        // 3, and audio track 10 is written "AudioMNa".
        assertEquals(video, Global.getChannelIdForSlot(umid, "Video00"));
        UMMDID audio3 = Global.getChannelIdForSlot(umid, 3, Constants.MT_AUDIO);
        assertEquals(audio3, Global.getChannelIdForSlot(umid, "AudioMN3"));
        assertEquals(Global.getChannelIdForSlot(umid, 10, Constants.MT_AUDIO), Global.getChannelIdForSlot(umid, "AudioMNa"));
        UMMDID data = Global.getChannelIdForSlot(umid, 0, Constants.MT_DATA);
        assertFalse(video.equals(audio3) || video.equals(data) || audio3.equals(data));
        // Changing the id by one gives a different channel id for the same slot.
        assertFalse(video.equals(Global.getChannelIdForSlot(new UMID(0x1234L, 0x5679L), 0, Constants.MT_IMAGE)));

        UMMDChannel channel = Global.getChannelForSlot(umid, 3, Constants.MT_AUDIO);
        assertTrue(channel.isAudio());
        assertEquals(audio3, channel.getId());
    }

    @Test
    public void channelIdForBadTrackOrTypeThrows() throws Exception {
        UMID umid = new UMID(1L, 2L);
        // Audio tracks 16 and -1 are out of range, and MT_3D is not accepted as a type; each must
        // throw IllegalArgumentException.
        for (int[] trackAndType : new int[][] { { 16, Constants.MT_AUDIO }, { -1, Constants.MT_AUDIO }, { 0, Constants.MT_3D } }) {
            try {
                Global.getChannelIdForSlot(umid, trackAndType[0], trackAndType[1]);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void umidsFromAafIds() {
        UMID[] umids = Global.UMIDsFromAAFIDs(new long[] { 0x060A2B34L, 7 }, new long[] { 0x0101010101010F00L, 8 },
            new int[] { 0x12345678, 9 }, new long[] { 10, 11 }, new long[] { 12, 13 });
        assertEquals(2, umids.length);
        // Index 0 of every array forms umids[0]; of 0x12345678 only the low 24 bits, 0x345678, are
        // kept as the instance number.
        assertEquals(new UMID(0x060A2B34L, 0x0101010101010F00L, 0x345678, 10, 12), umids[0]);
        assertEquals(0x345678, umids[0].getInstanceNumber());
        assertEquals(new UMID(7, 8, 9, 11, 13), umids[1]);
    }
}
