/*
 * Tests data-source and lookup-result value logic without any server: merging an alpha-plane
 * source into a video source, updating one source from another, merging lookup results, and
 * looking up electro-spatial formulations by string and by int. The source helper builds each data
 * source from a clip name, planes, start and duration.
 */
package com.dratetro.ummd;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

public class DataSourceTest {

    static UMMDDataSource source(String name, long planes, long start, long duration) {
        UMMDDataSource d = new UMMDDataSource();
        d.m_clipname = name;
        d.m_planes = planes;
        d.m_start = start;
        d.m_duration = duration;
        return d;
    }

    @Test
    public void mergeAlphaDataSource() {
        UMMDDataSource video = source("v.mxf", UMMDDataSource.PLANE_VIDEO_IMAGE, 0, 100);
        // Refused because the durations differ, 99 against 100.
        assertFalse(video.mergeAlphaDataSource(source("a.mxf", UMMDDataSource.PLANE_VIDEO_ALPHA, 0, 99)));
        // Refused because this source has the image plane, not alpha.
        assertFalse(video.mergeAlphaDataSource(source("b.mxf", UMMDDataSource.PLANE_VIDEO_IMAGE, 0, 100)));
        assertTrue(video.mergeAlphaDataSource(source("a.mxf", UMMDDataSource.PLANE_VIDEO_ALPHA, 0, 100)));
        // On a merge the clip names are joined with a semicolon and the source gains the alpha
        // plane.
        assertEquals("v.mxf;a.mxf", video.m_clipname);
        assertTrue(video.isAlpha() && video.isVideo());
        // Once it has alpha, another alpha is refused.
        assertFalse(video.mergeAlphaDataSource(source("c.mxf", UMMDDataSource.PLANE_VIDEO_ALPHA, 0, 100)));
    }

    @Test
    public void updateWith() {
        UMMDDataSource d = source("v.mxf", 1, 0, 100);
        d.m_createtime = 50;
        UMMDDataSource newer = source("v.mxf", 1, 0, 100);
        newer.m_createtime = 60;
        // Only the create time differs, and the newer one (60) is later than 50, so nothing is
        // taken and false is returned.
        assertFalse(d.updateWith(newer));
        newer.m_owner = "me";
        newer.m_createtime = 40;
        newer.m_duration = 120;
        // Now there is an owner, an earlier create time (40) and a longer duration (120), so all
        // three are taken and true is returned.
        assertTrue(d.updateWith(newer));
        assertEquals("me", d.m_owner);
        assertEquals(40, d.m_createtime);
        assertEquals(120, d.m_duration);
        newer.m_owner = "other";
        // A different owner is refused and the owner stays "me".
        assertFalse(d.updateWith(newer));
        assertEquals("me", d.m_owner);
    }

    @Test
    public void lookupResultMergeMovesDataSources() {
        UMMDDataSource a = source("a", 1, 0, 1), b = source("b", 1, 0, 1);
        UMMDLookupResult r1 = new UMMDLookupResult(Arrays.asList(a, a));
        UMMDLookupResult r2 = new UMMDLookupResult(Arrays.asList(b, a));
        // The same source listed twice is counted once.
        assertEquals(1, r1.getDataSourceCount());
        r1.merge(r2);
        r1.merge(null);
        // merge moves the sources out of r2, leaving it empty; merging null changes nothing, and
        // the a from r2 is not added twice, giving a then b.
        assertEquals(0, r2.getDataSourceCount());
        Iterator<UMMDDataSource> it = r1.getDataSources();
        assertSame(a, it.next());
        assertSame(b, it.next());
        assertFalse(it.hasNext());
    }

    @Test
    public void electroSpatialFormulations() {
        for (UMMDElectroSpatialFormulation f : new UMMDElectroSpatialFormulation[] {
                UMMDElectroSpatialFormulation.STEREOPHONIC_MODE, UMMDElectroSpatialFormulation.FIVE_ONE,
                UMMDElectroSpatialFormulation.EIGHT_STREAMS }) {
            assertSame(f, UMMDElectroSpatialFormulation.fromString(f.toString()));
            assertSame(f, UMMDElectroSpatialFormulation.fromInt(f.intValue()));
        }
        assertEquals(6, UMMDElectroSpatialFormulation.FIVE_ONE.getStreamCount());
        // An unknown string or int falls back to DEFAULT rather than throwing.
        assertSame(UMMDElectroSpatialFormulation.DEFAULT, UMMDElectroSpatialFormulation.fromString("zz"));
        assertSame(UMMDElectroSpatialFormulation.DEFAULT, UMMDElectroSpatialFormulation.fromInt(-5));
    }
}
