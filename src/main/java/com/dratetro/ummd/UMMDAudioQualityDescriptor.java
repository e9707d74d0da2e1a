package com.dratetro.ummd;

import java.io.DataInput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.security.DigestException;

public class UMMDAudioQualityDescriptor implements Externalizable, IUMMDQualityDescriptor {
	private static final long serialVersionUID = 1103745189427277978L;

	
	private final int MAGIC_NUMBER = 0xAAAA0042;
	private final int CURRENT_VERSION = 0x02;
	
	/**
	 * This field signifies that compression has been applied to the audio.
	 */
	public static final int FLAG_AUDIO_COMPRESSED = 0x02;

	private Rate m_sampleRate;
	private int m_bitDepth;
	private int m_format;
	private Rate m_videoFrameRate;
	private short m_precision;
	private short m_precisionMode;
	private int m_flags;
	private Rate m_lowestSampleRate;
	private int m_lowestBitDepth;
	private UMMDQID id = new UMMDQID(0L, 0L); 

	private static final UMMDQID NULL_ID = new UMMDQID(0L, 0L);
	
	/**
	 * Create an empty AudioQualityDescriptor
	 */
	public UMMDAudioQualityDescriptor() {
	}
	
	/**
	 * Constructor.
	 * 
	 * @param sampleRate - sampling rate in samples per second
	 * @param bitDepth - bit depth
	 * @param format - wave format
	 * @param videoFrameRate - frame rate of associated video
	 * @param precision - precision of audio sample
	 * @param precisionMode - precision mode of audio sample
	 * @param lowestSampleRate - the lowest available sample rate for the audio
	 * @param lowestBitDepth - the lowest available bit depth for the audio
	 * @param flags - field used to track characteristics about an audio proxy, i.e. compressed
	 */
	public UMMDAudioQualityDescriptor(Rate sampleRate, int bitDepth, int format, Rate videoFrameRate, short precision, short precisionMode, Rate lowestSampleRate, int lowestBitDepth, int flags) {
		m_sampleRate=sampleRate;
		m_bitDepth=bitDepth;
		m_format=format;
		m_videoFrameRate=videoFrameRate;
		m_precision=precision;
		m_precisionMode=precisionMode;
		m_lowestSampleRate=lowestSampleRate;
		m_lowestBitDepth=lowestBitDepth;
		m_flags=flags;
	}

	public int getType() {
		return Constants.MT_AUDIO;
	}

	/**
	 * The ID is computed on first request from the descriptor's data, so fields must be set before
	 * this call.
	 */
	public UMMDQID getId() throws IOException, DigestException {
		// Cheap way to resolve the ID lazily
		readResolve();
		return id;
	}

    public Rate getSampleRate() {
        return m_sampleRate;
    }

    public Rate getLowestSampleRate() {
        return m_lowestSampleRate;
    }
    
    public int getFlags() {
    	return m_flags;
    }
    
	public short getPrecision() {
		return m_precision;
	}
	
	public short getPrecisionMode() {
		return m_precisionMode;
	}
	
	public String getDescription(long planes) {
		StringBuffer buffer = new StringBuffer(128);
		
		buffer.append(m_sampleRate).append("Hz ");
		if (m_lowestSampleRate.intValue() != m_sampleRate.intValue()) {
			buffer.append("(from ").append(m_lowestSampleRate).append("Hz) ");
		}
		buffer.append(m_bitDepth).append("bits");
		if (m_lowestBitDepth != m_bitDepth)
			buffer.append("(from ").append(m_lowestBitDepth).append("bits)");
		
		double rate = m_videoFrameRate.doubleValue();
		if (rate > 0)
			buffer.append(" fps=").append(m_videoFrameRate.toString());
		
		if (m_flags!=0) {
			buffer.append(" flags=");
			buffer.append(m_flags);
		}
		
		return buffer.toString();
	}

	/**
	 * @return the bit depth in bits
	 */
	public int getBitDepth() {
		return m_bitDepth;
	}
	
    /**
     * @return the lowest available bit depth in bits
     */
    public int getLowestBitDepth() {
        return m_lowestBitDepth;
    }

	/**
	 * @return the wave format value of the audio samples
	 */
	public int getWaveFormat() {
		return m_format;
	}
	
    public Rate getVideoFrameRate()
    {
        return m_videoFrameRate;
    }

    public void read(DataInput in) throws IOException {
		// The leading version int is read and discarded; this layout always includes the lowest
		// rate and bit depth.
		in.readInt();
		m_sampleRate=new Rate(in);
		m_bitDepth=in.readInt();
		m_format=in.readInt();
		m_videoFrameRate=new Rate(in);
		m_precision=in.readShort();
		m_precisionMode=in.readShort();
		m_flags=in.readInt();
		m_lowestSampleRate=new Rate(in);
		m_lowestBitDepth=in.readInt();
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		in.readInt();
		m_sampleRate=new Rate(in);
		m_bitDepth=in.readInt();
		m_format=in.readInt();
		m_videoFrameRate=new Rate(in);
		m_precision=in.readShort();
		m_precisionMode=in.readShort();
		m_flags=in.readInt();

		int magic = 0;
		try {
			// Streams holding only the version 1 fields end here.
			magic = in.readInt();		// Normal, this will read our magic num
		}
		catch (IOException ex) {
			// If no more, default rate and bitDepth to same as other rate and bitdepth
			m_lowestSampleRate = new Rate(m_sampleRate);
			m_lowestBitDepth = m_bitDepth;
			return;
		}
		
		// Any other value after the version 1 fields is rejected instead of being misread.
		if (magic != MAGIC_NUMBER) {
			// Unexpected magic number. Throw exception
			throw new IOException ("Unexpected magic number: " + magic);
		}
		
		int version = in.readInt();		// read version number
		// Versions below 2 leave the lowest rate and bit depth unset.
		if (version >= 2) {
			// Version 2 or later - read next fields as lowest rate and bit depth fields
			m_lowestSampleRate=new Rate(in);
			m_lowestBitDepth=in.readInt();
		}	
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Write version 1 of this class
		writeV1Fields(out);
		
		// We always write out the latest version
		writeMagicAndVersion(out, CURRENT_VERSION);
		// Version 2
		m_lowestSampleRate.write(out);
		out.writeInt(m_lowestBitDepth);
	}

	private void writeMagicAndVersion(ObjectOutput out, int version)
			throws IOException {
		out.writeInt(MAGIC_NUMBER);
		out.writeInt(version);
	}

	private void writeV1Fields(ObjectOutput out) throws IOException {
		// Version 1
		out.writeInt(CURRENT_VERSION);
		m_sampleRate.write(out);
		out.writeInt(m_bitDepth);
		out.writeInt(m_format);
		m_videoFrameRate.write(out);
		out.writeShort(m_precision);
		out.writeShort(m_precisionMode);
		out.writeInt(m_flags);
	}

	/**
	 * Computes the ID if it has not been computed yet.
	 * 
	 * @return this object
	 */
	private Object readResolve() {
		// A missing or all-zero id means it has not been computed yet.
		if (id == null || NULL_ID.equals(id)) {
			try {
				id = new UMMDQID(Global.getDataAlias(this));
			} catch (DigestException e) {
				// Checked failures are wrapped because readResolve cannot declare them.
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return this;
	}
	
}
