/*
 * A mutable, serializable description of one media clip: its name, a bit set of planes, a domain
 * code, timing and size values, IDs, optional clip optimizations and AMA settings. Plane flags are
 * tested by paired instance and static predicates, so raw plane values can be checked without an
 * object; domain codes mark audio with bit 0x10000000 and data with bit 0x20000000.
 * mergeAlphaDataSource folds a matching alpha-only source into a video source, and updateWith
 * copies selected values from another source.
 */
package com.dratetro.ummd;

import java.io.Serializable;

public class UMMDDataSource implements Serializable, Cloneable
{
    static final long serialVersionUID = 242476618609239409L;

    // Possible planes for this UMMDDataSource
    public static final long PLANE_VIDEO_IMAGE = 1L;
    public static final long PLANE_VIDEO_MASK = 2L;
    public static final long PLANE_VIDEO_ALPHA = 4L;

    public static final long PLANE_RT_FORMAT = 0x800000L;

    public static final long PLANE_VIDEO_STILL = 0x1000000L;

    public static final long PLANE_TC_DROPFRAME = 0x2000000L;

    /**
     * Covers the still-image and drop-frame timecode bits, 0x1000000 and 0x2000000.
     */
    public static final long PLANE_HACK_MASK = 0x3000000L;
    public static final long PLANE_BEING_WRITTEN = 0x4000000L;
    /**
     * Shares its numeric value with DOMAIN_AUDIO_UNKNOWN, but plane bits and domain codes live in
     * separate fields, so they never mix.
     */
    public static final long PLANE_MEDIA_PULLDOWN = 0x10000000;

    public static final long PLANE_STG_NEARLINE = 0x8000000L;

    // Possible domains for this UMMDDataSource
    public static final long DOMAIN_VIDEO_UNKNOWN = 0L;
    public static final long DOMAIN_VIDEO_OMF = 1L;
    public static final long DOMAIN_VIDEO_MXF = 2L;

    /**
     * Every audio domain code carries bit 0x10000000 and every data code carries bit 0x20000000,
     * which isAudio and isData test; the video codes 0 to 2 carry neither.
     */
    public static final long DOMAIN_AUDIO_UNKNOWN = 0x10000000L;
    public static final long DOMAIN_AUDIO_WAV = 0x10000001L;
    public static final long DOMAIN_AUDIO_AIF = 0x10000002L;
    public static final long DOMAIN_AUDIO_MXF_PCM = 0x10000004L;
    public static final long DOMAIN_AUDIO_PCM = 0x10000008L;

    public static final long DOMAIN_DATA_UNKNOWN = 0x20000000L;
    public static final long DOMAIN_DATA_MXF = 0x20000001L;
  
    public String m_clipname;
    public long m_planes;
    public UMMDQID m_qid;
    public UMMDQID m_extQid;
    public long m_start;
    public long m_duration;
    public long m_offset;
    public long m_createtime;
    public long m_clipsize;
    public long m_domain;
    public int m_audioChannelCount;
    public UMID m_fmobid;
    public String m_owner;
    public UMID m_originalFMobID;
    public UMMDMediaClipOptimizations m_ops;

    /**
     * AMA attributes are private with plain accessors; clone copies them as references.
     */
    private boolean isAma;
    private UMMDAmaPlugin amaSamplePlugin;
    private UMMDAmaPlugin amaExtractorPlugin;
    private UMID amaClipId;
    private long amaRegistrationTimestamp;
    private UMMDID amaContainerId;
    
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy, so ID and plugin references are shared with the copy;
        // only m_ops is cloned separately.
        UMMDDataSource dsrc = (UMMDDataSource) super.clone();

        // Deep-copy the media clip optimizations
        if (m_ops != null)
            dsrc.m_ops = (UMMDMediaClipOptimizations) m_ops.clone();
        return dsrc;
    }

    public boolean isAlpha()
    {
        return isAlpha(m_planes);
    }

    public static boolean isAlpha(final long planes)
    {
       // Each plane predicate masks one bit and compares the result to that bit, so other set bits
       // don't matter; planes 0x5 is alpha and video but not mask.
       return ((planes & PLANE_VIDEO_ALPHA) == PLANE_VIDEO_ALPHA);
    }

    public boolean isMask()
    {
        return isMask(m_planes);
    }

    public static boolean isMask(final long planes)
    {
       return ((planes & PLANE_VIDEO_MASK) == PLANE_VIDEO_MASK);
    }
    
    public boolean isVideo()
    {
        return isVideo(m_planes);
    }

    public static boolean isVideo(long planes)
    {
        return ((planes & PLANE_VIDEO_IMAGE) == PLANE_VIDEO_IMAGE);
    }

    public boolean isStillImage()
    {
        return (m_planes & PLANE_VIDEO_STILL) == PLANE_VIDEO_STILL;
    }

    public boolean isBeingWritten()
    {
        return isBeingWritten(m_planes);
    }
    
    public static boolean isBeingWritten(long planes)
    {
        return ((planes & PLANE_BEING_WRITTEN) == PLANE_BEING_WRITTEN);
    }

    public boolean isAudio()
    {
        // A domain such as DOMAIN_AUDIO_PCM, 0x10000008, masks to 0x10000000 and counts as audio;
        // DOMAIN_VIDEO_MXF, 2, does not.
        return (m_domain & DOMAIN_AUDIO_UNKNOWN) == DOMAIN_AUDIO_UNKNOWN;
    }

    public boolean isData()
    {
        return (m_domain & DOMAIN_DATA_UNKNOWN) == DOMAIN_DATA_UNKNOWN;
    }

    public boolean isPulldown()
    {
        return isPulldown(m_planes);
    }

    public boolean isRealTimeFormat()
    {
        return isRealTimeFormat(this.m_planes);
    }

    public static boolean isRealTimeFormat(long planes)
    {
        return ((planes & PLANE_RT_FORMAT) == PLANE_RT_FORMAT);
    }

    public boolean isNearlineStorage()
    {
        return isNearlineStorage(this.m_planes);
    }

    public static boolean isNearlineStorage(long planes)
    {
        return ((planes & PLANE_STG_NEARLINE) == PLANE_STG_NEARLINE);
    }

    public boolean isDropFrameTimecode()
    {
        return isDropFrameTimecode(this.m_planes);
    }

    public static boolean isDropFrameTimecode(long planes)
    {
        return ((planes & PLANE_TC_DROPFRAME) == PLANE_TC_DROPFRAME);
    }

    /**
     * If both the alpha data source and the current data source have the same: - start - duration Then set the IS_ALPHA
     * plane flag on the current data source.
     * 
     * @param dsrc
     *            the alpha data source, if applicable.
     * @return true if an alpha data source was merged; otherwise, false.
     */
    public boolean mergeAlphaDataSource(UMMDDataSource dsrc)
    {
        // Accept only a video clip/alpha channel pairing
        if (dsrc.isAlpha() && (!dsrc.isVideo()))
        {
            // Merging requires this source to be video without alpha and the other to be alpha
            // without video, with equal start and duration.
            if (!isAlpha() && isVideo())
            {
                // Validate that the videoDsrc clip duration and alpha clip duration
                // match on start, and length.
                if (dsrc.m_start != this.m_start)
                    return false;

                if (dsrc.m_duration != this.m_duration)
                    return false;
                
                StringBuffer buffer = new StringBuffer(m_clipname);

                // The names are joined with a semicolon, so clipA and clipA_a become
                // clipA;clipA_a.
                buffer.append(';').append(dsrc.m_clipname);
                this.m_clipname = buffer.toString();

                // Setting the alpha bit makes isAlpha true, so a later merge into this source
                // returns false.
                this.m_planes |= PLANE_VIDEO_ALPHA;
                return true;
            }
        }
        return false;
    }

    /**
     * Merges values from dsrc and reports whether anything changed: owner is filled only if
     * missing, create time keeps the earlier value, and planes, channel count, duration and size
     * take dsrc's values. Name, start, offset, domain and IDs are left as they are.
     */
    public boolean updateWith(UMMDDataSource dsrc)
    {
        boolean updated = false;

        // The optimizations result is taken first, so any later change still sets updated to true;
        // with no local m_ops, dsrc's optimizations are ignored.
        if (this.m_ops != null)
            updated = this.m_ops.updateWith(dsrc.m_ops);

        if (this.m_owner == null && dsrc.m_owner != null)
        {
            this.m_owner = dsrc.m_owner;
            updated = true;
        }

        // Keeps the minimum: a create time of 200 against dsrc's 150 becomes 150, while 150
        // against 200 stays.
        if (this.m_createtime > dsrc.m_createtime)
        {
            this.m_createtime = dsrc.m_createtime;
            updated = true;
        }

        if (this.m_planes != dsrc.m_planes)
        {
            this.m_planes = dsrc.m_planes;
            updated = true;
        }

        if (this.m_audioChannelCount != dsrc.m_audioChannelCount)
        {
            this.m_audioChannelCount = dsrc.m_audioChannelCount;
            updated = true;
        }

        if (this.m_duration != dsrc.m_duration)
        {
            this.m_duration = dsrc.m_duration;
            updated = true;
        }

        if (this.m_clipsize != dsrc.m_clipsize)
        {
            this.m_clipsize = dsrc.m_clipsize;
            updated = true;
        }

        return updated;
    }

    public String toString()
    {
        // The clip name, which may be null, is used as the display text.
        return m_clipname;
    }

    public long getDomain()
    {
        return m_domain;
    }

    public static boolean isPulldown(final long planes)
    {
        return (planes & UMMDDataSource.PLANE_MEDIA_PULLDOWN) == UMMDDataSource.PLANE_MEDIA_PULLDOWN;
    }
    
    public boolean isAma()
    {
        return isAma;
    }
    public void setAma(boolean isAma)
    {
        this.isAma = isAma;
    }

    public UMMDAmaPlugin getAmaSamplePlugin()
    {
        return amaSamplePlugin;
    }

    public void setAmaSamplePlugin(UMMDAmaPlugin amaSamplePlugin)
    {
        this.amaSamplePlugin = amaSamplePlugin;
    }

    public UMMDAmaPlugin getAmaExtractorPlugin()
    {
        return amaExtractorPlugin;
    }

    public void setAmaExtractorPlugin(UMMDAmaPlugin amaExtractorPlugin)
    {
        this.amaExtractorPlugin = amaExtractorPlugin;
    }

    public UMID getAmaClipId()
    {
        return amaClipId;
    }

    public void setAmaClipId(UMID amaClipId)
    {
        this.amaClipId = amaClipId;
    }

    public long getAmaRegistrationTimestamp()
    {
        return amaRegistrationTimestamp;
    }

    public void setAmaRegistrationTimestamp(long amaRegistrationTimestamp)
    {
        this.amaRegistrationTimestamp = amaRegistrationTimestamp;
    }

    public UMMDID getAmaContainerId()
    {
        return amaContainerId;
    }

    public void setAmaContainerId(UMMDID amaContainerId)
    {
        this.amaContainerId = amaContainerId;
    }
}
