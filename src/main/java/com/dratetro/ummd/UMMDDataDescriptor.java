package com.dratetro.ummd;

import java.io.DataInput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.security.DigestException;

import net.jini.id.Uuid;
import net.jini.id.UuidFactory;

/**
 * The DataDescriptor contains the data for a file.
 * This level of data is used for all timecode values.
 */

public class UMMDDataDescriptor implements Externalizable, IUMMDQualityDescriptor
{
	/**
	 * writeExternal writes this marker, the version and the id after the fields, but read does not
	 * consume them; a stream with other data following would lose alignment.
	 */
	private final int MAGIC_NUMBER = -1431699390;
	private final int CURRENT_VERSION = 2;
    
    private static final long serialVersionUID = 1190671723001950385L;
    private Rate m_sampleRate;
	private Uuid m_dataType;
	private short m_precision;
	private short m_precisionMode;
	private int m_flags;

    private UMMDQID id;

    private static final UMMDQID NULL_ID = new UMMDQID(0L, 0L);

	public UMMDDataDescriptor()
	{
        // A zero id counts as unset; getId here always recomputes the alias and never uses this
        // field.
        this.id = new UMMDQID(0L, 0L);
	}

	public UMMDDataDescriptor(Rate sampleRate, Uuid dataType, short precision,
		short precisionMode, int flags)
	{
	    this.id = new UMMDQID(0L, 0L);
		m_sampleRate = sampleRate;
		m_dataType = dataType;
		m_precision = precision;
		m_precisionMode = precisionMode;
		m_flags = flags;
	}

	/**used to differentiate when the different timecode types are used */
	@Override
    public int getType()
	{
		// Written first in the stream and skipped by read, so the value is not checked when
		// reading.
		return Constants.MT_DATA;
	}

	/** @returns the dataAlias of this <code>DataDescriptor</code>*/
	@Override
    public UMMDQID getId() throws IOException, DigestException
    {
        return new UMMDQID(Global.getDataAlias(this));
    }

	/**Ignored unless the type is Video or Audio.
	 * In some Jini tasks, this object uses $FrameRate.<br>
	 * These formats may exist as supported offline formats, but are not required for Jini.<br>
	 * Units are $FrameRate/50*ValueOfField<br>
	 * <dl>
	 * <dt>Video</dt>
	 * <dd>Number of frames of interleaved video per second.<br>
	 * For interlaced material in fields, double the frame rate.<br>
	 * 0, or any other value for audio means N/A</dd>
	 * <dt>Audio</dt>
	 * <dd>Audio sample rate. 0 means N/A.<br>
	 * For example, 48 kHz audio at a frame rate of 25 fps would have frameRate=25 and value=960.</dd>
	 * <dt>Timecode, End Mark</dt>
	 * <dd>Frame rate of the timecode in $FrameRate with value=FrameRate*$FrameRate (value==$FrameRate*50 is 1 fps).</dd>
	 * </dl>
	 */
		
	public Rate getSampleRate() {return m_sampleRate;}
	/**May be any combination of:<br>
	 * <dl>
	 * <dt>0x1</dt><dd>Video data is field interlaced</dd>
	 * <dt>0x2</dt><dd>First 8 bits are alpha</dd>
	 * <dt>0x4</dt><dd>Video data is stored as composite</dd>
	 * <dt>0x8</dt><dd>Video data is stored as luminance/chrominance</dd>
	 * <dt>0x10</dt><dd>Video data is left/right field interleaved</dd>
	 * <dt>0x20</dt><dd>Audio sample clock is same as a video sample clock*<br>
	 * This flag is ignored for video data.^</dd>
	 * <dt>0x20</dt><dd>RGB data is not gamma-channel adjusted</dd>
	 * </dl>
	 *	* The ratio of audio to video samples depends on value (above), as follows:<br>
	 * (value>=0): one audio sample per value*$FrameRate video samples per frame.<br>
	 * (value<=0): one video sample per |value|*$FrameRate audio samples.<br>
	 **/
	public int getFlags() {return m_flags;}
	/**Must be 8, 16 or 32 for Video but has no restrictions for other modules.
	 * It SHOULD  be a multiple of 8 for other modules to avoid padding in the data itself.
	 * Corrections to this can be made through 32bitWords in the RGB module.
	 */
	public short getPrecision() {return m_precision;}
	/**Must be <br>
	 * <br>
	 * <dl>
	 * <dt>x00</dt><dd>0</dd>
	 * <dt>xFF</dt><dd>255</dd>
	 * <dt>x1024</dt><dd>1023</dd>
	 * <dt>x4096</dt><dd>4095</dd>
	 * <dt>x65536</dt><dd>65535</dd>
	 * <dt>x100</dt><dd>100 (percentage)</dd>
	 * <dt>Float</dt><dd>1.0</dd>
	 * <dt>FPEl16</dt><dd>1.0</dd>
	 * <dt>FPEl32</dt><dd>1.0</dd>
	 * <dt>Int</dt><dd>1</dd>
	 * <dt>Math</dt><dd>15</dd>
	 */
	public short getPrecisionMode() {return m_precisionMode;}

	/** @returns String of the form "fps=&lt;sample rate&gt; type=&lt;data type&gt;"; planes is ignored.
	 */
	public String getDescription(long planes)
	{
		StringBuffer desc = new StringBuffer(64);
		desc.append("fps=").append(m_sampleRate.toString());
		desc.append(" type=").append(m_dataType.toString());
		return desc.toString();
	}
	/** 
	 * @return the id of the manifold format for this data.
	 */
	public Uuid getDataType(){return m_dataType;}

	/**
	 * The field order must match writeExternal exactly. The leading int is the type, which is
	 * discarded.
	 */
	public void read(DataInput in) throws IOException
	{
		in.readInt();
		m_sampleRate = new Rate(in);
		long msb = in.readLong();
	    long lsb = in.readLong();
		m_precision = in.readShort();
		m_precisionMode = in.readShort();
		m_flags = in.readInt();
		m_dataType = UuidFactory.create(msb, lsb);
	}
	
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		read(in);
	}
	
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// m_sampleRate and m_dataType must not be null here, or writing fails with a
		// NullPointerException.
		out.writeInt(this.getType());
		m_sampleRate.write(out);
		out.writeLong(m_dataType.getMostSignificantBits());
		out.writeLong(m_dataType.getLeastSignificantBits());
		out.writeShort(m_precision);
		out.writeShort(m_precisionMode);
		out.writeInt(m_flags);
		out.writeInt(MAGIC_NUMBER);
		out.writeInt(CURRENT_VERSION);
		// A null id is written as all zeros, so the trailer always takes 16 bytes.
		UMMDQID dataId = id;
		if (dataId == null)
            dataId = NULL_ID;
		out.writeLong(dataId.getMostSignificantBits());
		out.writeLong(dataId.getLeastSignificantBits());
	}
}
