package com.dratetro.ummd;

import java.io.Serializable;

/**
 * UMMDLookupCriteria defines the criteria for UMMD lookup.
 */
public class UMMDLookupCriteria implements Serializable
{
	static final long serialVersionUID = 2131126483319277766L;

	/** Look for all data sources available from the locator */
	public static final int LOOKUP_DEEP = 1;
	
	/** Only return the 'shallowest' result of the lookup, i.e without the hierarchy of slaves. */
	public static final int LOOKUP_HIDE_OCCLUSIONS = 2;
	
	/**
	 * Force the UMMDClient to trim the result to look for the best media taking into account all criteria
	 * (e.g. sample rate, start point, end point, flags, etc.)
	 * <p>
	 * Note: Applications performing computationally expensive operations on all of the media references available 
	 * on a particular MOB may want them pre-filtered to include only the best suitable candidates, i.e. usually 
	 * one per mobslot.
	 * Applications performing lookup to be used in a certain context (i.e. relative to slave entry point) 
	 * will typically not need the media references to be trimmed since these are small and don't need to be selected.
	 */
	public static final int LOOKUP_TRIM_TO_CRITERIA = 4;
	
	/** the flags to be used for this lookup */
	public int m_flags;

	/** the qualifier to use to make the lookup more specific */
	public UMMDQID m_qid;
	
	/** how deep the lookup is allowed to go. Default: no limit is set, i.e maximal search depth
	 */
	public int m_depth;
	
	/** use this to filter UMMDDataSource results on a specific samplerate */
	public Rate m_samplerate;
	
	/**
	 * use this to filter UMMDDataSource results to those which span over the region defined below
	 */
	public double m_start;
	public double m_stop;
	
	/**
	 * Deep lookup with no samplerate nor media range restrictions.
	 */
	public UMMDLookupCriteria()
	{
		// The flags are bit values (1, 2, 4) and are meant to be combined with bitwise OR.
		m_flags = LOOKUP_DEEP;
		m_qid = UMMDQID.ANY;
		// Integer.MAX_VALUE means no depth limit.
		m_depth = Integer.MAX_VALUE;
		m_samplerate = new Rate();
		// Double.MIN_VALUE is the smallest positive double, not the most negative, so a range
		// starting below zero is not covered by this default.
		m_start = Double.MIN_VALUE;
		m_stop = Double.MAX_VALUE;
	}

	/**
	 * Clone constructor
	 */
	public UMMDLookupCriteria(UMMDLookupCriteria other)
	{
		m_flags = other.m_flags;
		m_qid = other.m_qid;
		m_depth = other.m_depth;
		// The Rate is shared with the other criteria, not copied; changes to it show in both.
		m_samplerate = other.m_samplerate; // don't need to deep clone
		m_start = other.m_start;
		m_stop = other.m_stop;
	}
	
	/**
	 * Deep lookup with no samplerate restrictions.
	 * @param start start of the media range
	 * @param stop end of the media range
	 */
	public UMMDLookupCriteria(double start, double stop)
	{
		m_flags = LOOKUP_DEEP;
		m_qid = UMMDQID.ANY;
		m_depth = Integer.MAX_VALUE;
		// A Rate from the no-argument constructor serves as the default sample rate, which the
		// class comment says means no filtering.
		m_samplerate = new Rate();
		m_start = start;
		m_stop = stop;
	}
}
