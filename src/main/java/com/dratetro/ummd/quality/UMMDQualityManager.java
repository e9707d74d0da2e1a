/*
 * Keeps quality descriptors in a map keyed by their id, guarded by the instance lock. A store adds
 * an id only if it is absent, while a merge copies another manager's map and overwrites ids that
 * clash. Lookups read under the same lock, and custom serialization writes and reads just the map.
 */
package com.dratetro.ummd.quality;

import com.dratetro.ummd.IUMMDQualityDescriptor;
import com.dratetro.ummd.IUMMDQualityManager;
import com.dratetro.ummd.UMMDQID;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.DigestException;
import java.util.HashMap;
import java.util.Map;

public class UMMDQualityManager implements IUMMDQualityManager, Serializable {
	
	static final long serialVersionUID = 5620069291074097221L;
	
	private Map<UMMDQID,IUMMDQualityDescriptor>	m_qualities = new HashMap<UMMDQID,IUMMDQualityDescriptor>();
	
	public UMMDQualityManager() {
	}
	
	/**
	 * Returns null for a null descriptor or id. Otherwise it returns the id even when an earlier
	 * descriptor already held it, so the first stored descriptor wins.
	 */
	public UMMDQID storeQualityDescriptor( IUMMDQualityDescriptor qual) throws DigestException, IOException
	{
		if ( null == qual)
			return null;
		
		UMMDQID qid = qual.getId();
		if ( null == qid)
			return null;
		
		// The check and insert share one lock, so two stores of the same id cannot both insert.
		synchronized ( this) {
			if ( !m_qualities.containsKey( qid))
				m_qualities.put( qid, qual);
		}
		
		return qid;
	}
	
	/**
	 * Unlike a store, a merge overwrites existing ids with the other manager's descriptors. The
	 * source map is copied under its own lock, then the receiver is filled under its lock.
	 */
	public void merge( IUMMDQualityManager manager) throws IllegalArgumentException {
		if ( !( manager instanceof UMMDQualityManager))
			throw new IllegalArgumentException( "Incompatible implementation");
		
		UMMDQualityManager qmgr = (UMMDQualityManager)manager;
		Map<UMMDQID,IUMMDQualityDescriptor> qualities;
		synchronized ( qmgr) {
			qualities = new HashMap<UMMDQID,IUMMDQualityDescriptor>( qmgr.m_qualities);
		}

		// Only one lock is held at a time, so merges in opposite directions between two managers
		// cannot deadlock.
		synchronized ( this) {
			for ( Map.Entry<UMMDQID,IUMMDQualityDescriptor> entry : qualities.entrySet()) {
				m_qualities.put( entry.getKey(), entry.getValue());
			}
		}
	}
	
	public synchronized IUMMDQualityDescriptor getQualityDescriptor( UMMDQID qid) {
		if ( null == qid)
			return null;
		
		return m_qualities.get( qid);
	}
	
	private synchronized void writeObject( ObjectOutputStream outputStream) throws java.io.IOException {
		outputStream.writeObject( m_qualities);
	}
	
	private synchronized void readObject( ObjectInputStream inputStream) throws java.io.IOException, ClassNotFoundException {
		m_qualities = (HashMap<UMMDQID,IUMMDQualityDescriptor>)inputStream.readObject();
	}
}
