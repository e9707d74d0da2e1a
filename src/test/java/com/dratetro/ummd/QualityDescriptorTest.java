/*
 * Tests quality descriptors and the quality manager. Each descriptor kind (audio, video, extended
 * video, data) is serialized and read back with roundTrip, then its getters and its id are
 * checked; ids follow from content, so equal content gives equal ids and a change in content a
 * different one. Global's own manager is checked for storing, keeping the first of two equal
 * descriptors, merging another UMMDQualityManager, working through a remote proxy and refusing
 * other implementations.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import com.dratetro.ummd.quality.UMMDQualityManager;
import com.dratetro.workgroup.remoting.ExporterFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.jini.export.Exporter;
import net.jini.id.UuidFactory;

import org.junit.Test;

public class QualityDescriptorTest {

    /**
     * Only the bit depth varies, so two audio(24) calls give equal content and audio(16) differs.
     */
    static UMMDAudioQualityDescriptor audio(int bitDepth) {
        // The tests read these values back as sample rate 48000, video frame rate 25, lowest
        // sample rate 44100, lowest bit depth 16 and flags 2.
        return new UMMDAudioQualityDescriptor(new Rate(48000, 1), bitDepth, 1, new Rate(25, 1),
            IUMMDQualityDescriptor.PRECISION_16BITS, IUMMDQualityDescriptor.PRECISIONMODE_EXACT, new Rate(44100, 1), 16, 2);
    }

    static UMMDVideoQualityDescriptor video() {
        // videoRoundTrips reads 4, 8 and 12 back as essence, source and valid heights, 1920 by
        // 1080 as the sampled size, 0.5 as the compression default, 1235 as vcid and 0x10 as
        // flags.
        return new UMMDVideoQualityDescriptor(new Rate(30000, 1001), 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
            1920, 1080, 7, 0.5, 3, 1235, UMMDVideoQualityDescriptor.TOP_FIELD_FIRST, UuidFactory.create(11, 22),
            IUMMDQualityDescriptor.PRECISION_8BITS, IUMMDQualityDescriptor.PRECISIONMODE_ANY, 0x10);
    }

    @SuppressWarnings("unchecked")
    static <T> T roundTrip(T object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void globalStoresGetsAndMergesQualities() throws Exception {
        UMMDAudioQualityDescriptor first = audio(24);
        UMMDQID id = Global.storeQualityDescriptor(first);
        assertSame(first, Global.getQualityDescriptor(id));
        // A second descriptor with the same content keeps the first one.
        assertEquals(id, Global.storeQualityDescriptor(audio(24)));
        assertSame(first, Global.getQualityDescriptor(id));

        UMMDQualityManager other = new UMMDQualityManager();
        UMMDVideoQualityDescriptor v = video();
        UMMDQID vid = other.storeQualityDescriptor(v);
        // A descriptor stored in a separate manager is unknown to Global until mergeQualities
        // copies it over.
        assertNull(Global.getQualityDescriptor(vid));
        Global.mergeQualities(other);
        assertSame(v, Global.getQualityDescriptor(vid));
    }

    @Test
    public void qualityManagerWorksThroughItsRemoteProxy() throws Exception {
        // Exports Global's manager with a remote exporter and calls it through the proxy, so
        // descriptors cross serialization both ways; unexport runs in finally even if an assertion
        // fails.
        Exporter exporter = new ExporterFactory().makeExporter(0L);
        IUMMDQualityManager proxy = (IUMMDQualityManager) exporter.export(Global.getQualityManager());
        try {
            UMMDQID id = proxy.storeQualityDescriptor(audio(20));
            assertEquals(20, ((UMMDAudioQualityDescriptor) proxy.getQualityDescriptor(id)).getBitDepth());
        } finally {
            exporter.unexport(true);
        }
    }

    @Test(expected = UMMDException.class)
    public void mergeOfAnotherImplementationFails() throws Exception {
        // Any manager that is not a UMMDQualityManager is refused with UMMDException.
        Global.mergeQualities(new IUMMDQualityManager() {
            public UMMDQID storeQualityDescriptor(IUMMDQualityDescriptor d) { return null; }
            public void merge(IUMMDQualityManager m) { }
            public IUMMDQualityDescriptor getQualityDescriptor(UMMDQID id) { return null; }
        });
    }

    @Test
    public void audioRoundTripsAndEqualContentGivesEqualIds() throws Exception {
        UMMDAudioQualityDescriptor a = roundTrip(audio(24));
        assertEquals(48000, a.getSampleRate().intValue());
        assertEquals(24, a.getBitDepth());
        assertEquals(25, a.getVideoFrameRate().intValue());
        assertEquals(44100, a.getLowestSampleRate().intValue());
        assertEquals(16, a.getLowestBitDepth());
        assertEquals(2, a.getFlags());
        assertEquals(IUMMDQualityDescriptor.PRECISION_16BITS, a.getPrecision());
        assertEquals(audio(24).getId(), a.getId());
        assertFalse(audio(16).getId().equals(a.getId()));
    }

    @Test
    public void videoRoundTrips() throws Exception {
        UMMDVideoQualityDescriptor v = roundTrip(video());
        assertEquals(30000, v.getSampleRate().getNumerator());
        assertEquals(1001, v.getSampleRate().getDenominator());
        assertEquals(4.0, v.getEssenceHeight(), 0);
        assertEquals(8.0, v.getSourceHeight(), 0);
        assertEquals(12.0, v.getValidHeight(), 0);
        assertEquals(1920, v.getSampledWidth());
        assertEquals(1080, v.getSampledHeight());
        assertEquals(0.5, v.getCompressionDefault(), 0);
        assertEquals(1235, v.getVcid());
        assertEquals(UuidFactory.create(11, 22), v.getImageFormat());
        assertEquals(0x10, v.getFlags());
        assertEquals(video().getId(), v.getId());
    }

    @Test
    public void videoExtRoundTripsWithItsBoxes() throws Exception {
        UMMDVideoQualityDescriptorExt x = new UMMDVideoQualityDescriptorExt(new Rate(25, 1), 1, 2, 3, 4, 5, 6, 7, 8,
            9, 10, 11, 12, 720, 576, 7, 0.5, 3, 1241, UMMDVideoQualityDescriptor.TOP_FIELD_SECOND,
            UuidFactory.create(5, 6), IUMMDQualityDescriptor.PRECISION_8BITS, IUMMDQualityDescriptor.PRECISIONMODE_EXACT, 1,
            new BoundsBox(new JRational(1, 2), new JRational(3, 4), new JRational(5, 6), new JRational(7, 8)),
            new BoundsBox(), new BoundsBox());
        UMMDVideoQualityDescriptorExt y = roundTrip(x);
        assertEquals(720, y.getSampledWidth());
        assertEquals(1241, y.getVcid());
        assertEquals(UMMDVideoQualityDescriptor.TOP_FIELD_SECOND, y.getFieldTopness());
        assertEquals(UuidFactory.create(5, 6), y.getImageFormat());
        // The valid box is the first BoundsBox given, whose height is its fourth rational, 7/8.
        assertEquals(7, y.getValidBox().getHeight().getNumerator());
        assertEquals(8, y.getValidBox().getHeight().getDenominator());
        assertEquals(x.getId(), y.getId());
    }

    @Test
    public void dataRoundTripsAndEqualContentGivesEqualIds() throws Exception {
        UMMDDataQualityDescriptor d = new UMMDDataQualityDescriptor(new Rate(25, 1), UuidFactory.create(1, 2),
            IUMMDQualityDescriptor.PRECISION_32BITS_FLOAT, IUMMDQualityDescriptor.PRECISIONMODE_ANY, 4);
        UMMDDataQualityDescriptor e = roundTrip(d);
        assertEquals(25, e.getSampleRate().intValue());
        assertEquals(UuidFactory.create(1, 2), e.getDataType());
        assertEquals(IUMMDQualityDescriptor.PRECISION_32BITS_FLOAT, e.getPrecision());
        assertEquals(4, e.getFlags());
        assertEquals(d.getId(), e.getId());
        // A data descriptor never shares an id with the audio one here.
        assertFalse(d.getId().equals(audio(24).getId()));
    }
}
