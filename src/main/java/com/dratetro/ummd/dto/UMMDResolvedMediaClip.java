/*
 * Serializable record of a resolved clip: the media file URLs as passed, plus planes, quality id,
 * duration, creation time and fmobid read from the data source's fields once at construction, so
 * later reassignments there do not affect it.
 */
package com.dratetro.ummd.dto;

import com.dratetro.ummd.UMID;
import com.dratetro.ummd.UMMDDataSource;
import com.dratetro.ummd.UMMDQID;

import java.io.Serializable;
import java.net.URL;

public class UMMDResolvedMediaClip implements Serializable {

	private static final long serialVersionUID = 256L;

    public final URL[] m_mediaFiles;
    public final long m_planes;
    public final UMMDQID m_qid;
    public final long m_duration;
    public final long m_createtime;
    public final UMID m_fmobid;
    public UMMDResolvedMediaClip (URL[] p_mediafiles, UMMDDataSource dsrc) {
        m_mediaFiles = p_mediafiles;
        m_planes = dsrc.m_planes;
        m_qid = dsrc.m_qid;
        m_duration = dsrc.m_duration;
        m_createtime = dsrc.m_createtime;
        m_fmobid = dsrc.m_fmobid;
    }
}
