package com.dratetro.ummd;

import java.io.Serializable;

/**
 *    A UMMDChannel represents a channel within a proxy.
 */
public final class UMMDChannel implements Serializable {

    static final long serialVersionUID = -3154153397196198290L;

    /** ID which is set to all 0's to represent a wild UMMDChannel. */
    public static final UMMDID WILD_CHANNEL_ID = new UMMDID(0L, 0L);
    
    /** ID used to represent "All" Channels. */
    public static final UMMDID ALL_CHANNEL_ID = new UMMDID(0L, 0xC000000000000046L);

    /** A wildcard UMMDChannel. */
    public static final UMMDChannel WILD = new UMMDChannel(0, WILD_CHANNEL_ID);

    /** A UMMDChannel representing all channels. */
    public static final UMMDChannel ALL = new UMMDChannel(0, ALL_CHANNEL_ID);

    /**
     * Creates a new UMMDChannel with the given type and id
     * @param type
     * @param id
     */
    public UMMDChannel(int type, UMMDID id) {
        m_type = type;
        m_id = id;
    }

    /**
     * Returns a constant specifying the type of the channel.
     * @return
     */
    public int getType() {
        return m_type;
    }

    /**
     * Returns the ID identifying this channel.
     * @return
     */
    public UMMDID getId() {
        return m_id;
    }
    
    /**
     * Returns true if the picture bit is set in the type.
     * @return
     */
    public boolean isImage() {
    	// These checks test single bits, so a type with several bits set reports true for each.
    	return Constants.MT_IMAGE == (Constants.MT_IMAGE & getType());
    }

    /**
     * Returns true if the audio bit is set in the type.
     * @return
     */
    public boolean isAudio() {
    	return Constants.MT_AUDIO == (Constants.MT_AUDIO & getType());
    }

    /**
     * Returns true if the data bit is set in the type.
     * @return
     */
    public boolean isData() {
        return Constants.MT_DATA == (Constants.MT_DATA & getType());
    }

    /**
     * Returns true if this channel is the WILD channel.
     * @return
     */
    public boolean isWild() {
        // Equality also compares type, so a channel with the wild id but a nonzero type is not
        // wild.
        return this.equals(WILD);
    }
    
    /**
     * Returns true if this channel is the ALL channel.
     * @return
     */
    public boolean isAllChannels() {
        return this.equals(ALL);
    }

    /**
     * Only the id is hashed, consistent with equals, which requires equal ids.
     */
    public final int hashCode() {
        return m_id.hashCode();
    }

    public boolean equals(Object other) {
        if (!(other instanceof UMMDChannel)) {
            return false;
        }
        UMMDChannel chn = (UMMDChannel) other;
        // m_id must be non-null here, though toString tolerates a null id.
        return m_type == chn.m_type && m_id.equals(chn.m_id);
    }
    
    public String toString() {
       StringBuffer buffer = new StringBuffer(64);
       
       // Only exact single-bit types get a name; combined bits print as the number.
       switch(m_type) {
           case Constants.MT_IMAGE:
               buffer.append("Picture ");
               break;
           case Constants.MT_AUDIO:
               buffer.append("Audio ");
               break;
           case Constants.MT_DATA:
               buffer.append("Data ");
               break;
            default:
               buffer.append(m_type).append(" ");
       }
       if (null != m_id)
           buffer.append(m_id.toString());
           
       return buffer.toString();
    }

    private final int m_type;
    private final UMMDID m_id;
}
