package com.dratetro.ummd.event;

import com.dratetro.ummd.IUMMDQualityDescriptor;
import com.dratetro.ummd.UMMDChannel;
import com.dratetro.ummd.UMMDDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

/**
* This event class represents the dispatching event that the source object is a
 * channel instance.
 */
public final class UMMDChannelEvent
extends EventObject
{
    static final long serialVersionUID = -1356603778947880154L;

	/**
	 * An integer value, specifies that the source object is reporting the
	 * addition of qualities to the media being provided by the channel. The
	 * {@link #getChannel} method will return the source of the event.
	 */
	public static final int DATASOURCE_ADDED = 0;

	/**
	 * An integer value, specifies that the source object is reporting the
	 * removal of qualities from the media being provided by the channel. The
	 * {@link #getChannel} method will return the source of the event.
	 */
	public static final int DATASOURCE_REMOVED = 1;

	/**
	 * An integer value, specifies that the source object is reporting that the
	 * data source descriptor representing the current source of media being
	 * provided by the channel has been updated. The {@link #getChannel} method
	 * will return the source of the event.
	 */
	public static final int DATASOURCE_UPDATED = 2;
	
	/**
	 * An integer value, specifies that the channel has been reset and no
	 * longer contains any {@link UMMDDataSource} or {@link IUMMDQualityDescriptor}
	 * instances. Listeners should remove all known instances that are associated
	 * with the indicated channel.
	 */
	public static final int CHANNEL_RESET = 3;
    
    /**
     * An integer value, specifies that the source object is reporting
     * a change in server communication blocking status. The
     * {@link #getChannel} method will return the source of the event.
     */
    public static final int CHANGE_IN_SERVER_COMMUNICATION_BLOCKING_STATUS = 4;
	
	/**
	 * One of the constants above; toString reports any other value as UNKNOWN_EVENT_TYPE.
	 */
	protected int						m_type;
	protected UMMDChannel				m_channel;
	protected ArrayList<UMMDDataSource>			m_datasources;
	protected ArrayList<IUMMDQualityDescriptor>	m_qualities;
	
	/**
	 * The sole constructor, it receives the object that generated
	 * the event, the type of event, the channel, and the data source and quality
	 * descriptors associated with the event.
	 * @param p_source The object that raised the event.
	 * @param p_eventType An integer constant that describes the type of
	 * event.
	 * @param p_channel The channel the event refers to.
	 * @param p_datasources A list containing all the data source descriptors
	 * relevant to the event, or <code>null</code> if no data source is
	 * applicable to the event, (for an example,
	 * {@link UMMDChannelEvent#CHANGE_IN_SERVER_COMMUNICATION_BLOCKING_STATUS}
	 * events shouldn't have data source descriptors)
	 * @param p_qualities A list containing all the quality descriptors
	 * relevant to the event, or <code>null</code> if no quality
	 * descriptors are applicable to the event.
	 */
	public UMMDChannelEvent (
		Object p_source,
		int p_eventType,
		UMMDChannel p_channel,
		List<UMMDDataSource> p_datasources,
		List<IUMMDQualityDescriptor> p_qualities
	) {
		super (p_source);
		m_type = p_eventType;
		m_channel = p_channel;
		// The lists are copied, so later changes to the caller's lists do not reach the event;
		// null is kept as null and read as empty.
		m_datasources = (p_datasources == null) ? null : new ArrayList<UMMDDataSource>(p_datasources);
		m_qualities = (p_qualities == null) ? null : new ArrayList<IUMMDQualityDescriptor>(p_qualities);
	}

	public int getType ()
	{
		return m_type;
	}

	public UMMDChannel getChannel ()
	{
		return m_channel;
	}

	public int getDataSourceCount ()
	{
		// A null list counts as zero entries, the same as an empty one.
		if (m_datasources == null)
			return 0;
		return m_datasources.size ();
	}

	public Iterator<UMMDDataSource> getDataSources ()
	{
		if (m_datasources == null)
			return Collections.<UMMDDataSource>emptyList ().iterator ();
		return m_datasources.iterator ();
	}

	/**
	 * Returns a list of all data source descriptors related to this event. When
	 * iterating through this list, the order should reflect the order in which
	 * the data source descriptors were generated.
	 * @return a list of {@link UMMDDataSource} instances related to
	 * this event.
	 */
	public List<UMMDDataSource> getDataSourcesList () {
		if (m_datasources == null)
			return Collections.emptyList ();
		// The internal list is returned directly, so changes made by a caller alter this event.
		return m_datasources;
	}
	
	public int getQualityCount ()
	{
		if (m_qualities == null)
			return 0;
		return m_qualities.size ();
	}

	public Iterator<IUMMDQualityDescriptor> getQualities ()
	{
		if (m_qualities == null)
			return Collections.<IUMMDQualityDescriptor>emptyList ().iterator ();
		return m_qualities.iterator ();
	}

	/**
	 * Returns a list of all quality descriptors related to this event. When
	 * iterating through this list, the order should reflect the order in which
	 * the quality descriptors were generated.
	 * @return a list of {@link IUMMDQualityDescriptor} instances related to
	 * this event.
	 */
	public List<IUMMDQualityDescriptor> getQualitiesList () {
		if (m_qualities == null)
			return Collections.emptyList ();
		// The internal list is returned directly, so changes made by a caller alter this event.
		return m_qualities;
	}

	public String toString ()
	{
		switch (m_type) {
			case DATASOURCE_ADDED: {
				// Every branch needs a non-null channel; a null one throws here.
				return "DATASOURCE_ADDED: " + m_channel.toString ();
			}
			case DATASOURCE_REMOVED: {
				return "DATASOURCE_REMOVED: " + m_channel.toString ();
			}
			case DATASOURCE_UPDATED: {
				return "DATASOURCE_UPDATED: " + m_channel.toString ();
			}
			case CHANNEL_RESET: {
				return "CHANNEL_RESET: " + m_channel.toString ();
			}
			case CHANGE_IN_SERVER_COMMUNICATION_BLOCKING_STATUS: {
				return "CHANGE_IN_SERVER_COMMUNICATION_BLOCKING_STATUS: " + m_channel.toString ();
			}
			default: {
				return "UNKNOWN_EVENT_TYPE: " + m_channel.toString ();
			}
		}
	}
}
