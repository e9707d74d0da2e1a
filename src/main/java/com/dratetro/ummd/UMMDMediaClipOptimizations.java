package com.dratetro.ummd;

import java.io.Serializable;

/**
 * Shallow clone: m_electroSpatialFormulation and m_mmobid are shared with the copy.
 */
public class UMMDMediaClipOptimizations implements Serializable, Cloneable
{
	static final long serialVersionUID = 8363210255086654884L;

	// offset of the essence
	public long m_essenceOffset;

	// volume-relative offset of the file header containing the index (SRL)
	//   0:	 == absoffset
	//   NZ: == absoffset(entry+indexoffset) - absoffset(entry)
	public long m_indexTableOffset;

	// file master: length of clip on file
	public long m_fmobClipLength;

	// file master: offset into file that contains the sample
	public long m_firstFrameOffset;

	// file master: total number of essence samples on the media files
	public long m_nbMediaSamples;

	// file master: electrospatial formulation of the media files
	public UMMDElectroSpatialFormulation m_electroSpatialFormulation = UMMDElectroSpatialFormulation.DEFAULT;

	// file master: field topness
	public int m_fieldTopness;

	// file master: the UMID of the MMOB corresponding to the opened FMOB
	public UMID m_mmobid;

	// file master: the bytes per frame
	public long m_bytesPerFrame;

	/**
	 * updates the useful fields only
	 * @return true if any field was changed
	 */
	public boolean updateWith(UMMDMediaClipOptimizations op)
	{
		// Merging with itself is skipped and reports no change.
		if (op != null && op != this)
		{
			boolean updated = false;

			// These four offsets are treated as unset when 0 and are only filled, never
			// overwritten, once set.
			if (m_indexTableOffset == 0 && op.m_indexTableOffset != 0)
			{
				m_indexTableOffset = op.m_indexTableOffset;
				updated = true;
			}

			if (m_essenceOffset == 0 && op.m_essenceOffset != 0)
			{
				m_essenceOffset = op.m_essenceOffset;
				updated = true;
			}

			if (m_bytesPerFrame == 0 && op.m_bytesPerFrame != 0)
			{
				m_bytesPerFrame = op.m_bytesPerFrame;
				updated = true;
			}

			if (m_firstFrameOffset == 0 && op.m_firstFrameOffset != 0)
			{
				m_firstFrameOffset = op.m_firstFrameOffset;
				updated = true;
			}

			// clip length and sample count are always taken over, 0 included
			if (m_fmobClipLength != op.m_fmobClipLength)
			{
				m_fmobClipLength = op.m_fmobClipLength;
				updated = true;
			}
			if (m_nbMediaSamples != op.m_nbMediaSamples)
			{
				m_nbMediaSamples = op.m_nbMediaSamples;
				updated = true;
			}

			return updated;
		}
		return false;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
