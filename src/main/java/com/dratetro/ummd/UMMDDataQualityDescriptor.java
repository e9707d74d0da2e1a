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
 * The DataDescriptor contains the data for a file. This level of data is used for all
 * timecode values.
 */
public class UMMDDataQualityDescriptor implements Externalizable, IUMMDQualityDescriptor
{
    /**
     * Same serialVersionUID and magic number as UMMDDataDescriptor, but this class writes no
     * trailer; the two stream formats differ and cannot be exchanged.
     */
    private static final long serialVersionUID = 1190671723001950385L;
    private static final int MAGIC_NUMBER = -1431699390;

    private Rate m_sampleRate;
    private Uuid m_dataType;
    private short m_precision;
    private short m_precisionMode;
    private int m_flags;
    /**
     * Zero means not yet computed; getId fills it lazily from the data alias.
     */
    private UMMDQID id;

    private static final UMMDQID NULL_ID = new UMMDQID(0L, 0L);

    public UMMDDataQualityDescriptor()
    {
        this.id = new UMMDQID(0L, 0L);
    }

    public UMMDDataQualityDescriptor(Rate sampleRate, Uuid dataType,
            short precision, short precisionMode, int flags)
    {
        this.id = new UMMDQID(0L, 0L);
        this.m_sampleRate = sampleRate;
        this.m_dataType = dataType;
        this.m_precision = precision;
        this.m_precisionMode = precisionMode;
        this.m_flags = flags;
    }

    /**
     * used to differentiate when the different timecode types are used
     */
    @Override
	public int getType()
    {
        return Constants.MT_DATA;
    }

    /**
     * @return the dataAlias of this <code>DataDescriptor</code>
     */
    @Override
	public UMMDQID getId() throws IOException, DigestException
    {
        // Computes and caches the id on first use; any digest or I/O failure comes out as a
        // RuntimeException here rather than the declared checked exceptions.
        readResolve();
        return id;
    }

    /**
     * Ignored unless the type is Video or Audio.<br>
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

    @Override
	public Rate getSampleRate()
    {
        return m_sampleRate;
    }

    /**
     * May be any combination of:<br>
     * <dl>
     * <dt>0x1</dt>
     * <dd>Video data is field interlaced</dd>
     * <dt>0x2</dt>
     * <dd>First 8 bits are alpha</dd>
     * <dt>0x4</dt>
     * <dd>Video data is stored as composite</dd>
     * <dt>0x8</dt>
     * <dd>Video data is stored as luminance/chrominance</dd>
     * <dt>0x10</dt>
     * <dd>Video data is left/right field interleaved</dd>
     * <dt>0x20</dt>
     * <dd>Audio sample clock is same as a video sample clock*<br>
     * This flag is ignored for video data.^</dd>
     * <dt>0x20</dt>
     * <dd>RGB data is not gamma-channel adjusted</dd>
     * </dl>
     * * The ratio of audio to video samples depends on value (above), as follows:<br>
     * (value>=0): one audio sample per value*$FrameRate video samples per frame.<br>
     * (value<=0): one video sample per |value|*$FrameRate audio samples.<br>
     */
    @Override
	public int getFlags()
    {
        return m_flags;
    }

    /**
     * Must be 8, 16 or 32 for Video but has no restrictions for other modules. It SHOULD be a multiple of 8 for other
     * modules to avoid padding in the data itself. Corrections to this can be made through 32bitWords in the RGB
     * module.
     */
    @Override
	public short getPrecision()
    {
        return m_precision;
    }

    /**
     * Must be <br>
     * <br>
     * <dl>
     * <dt>x00</dt>
     * <dd>0</dd>
     * <dt>xFF</dt>
     * <dd>255</dd>
     * <dt>x1024</dt>
     * <dd>1023</dd>
     * <dt>x4096</dt>
     * <dd>4095</dd>
     * <dt>x65536</dt>
     * <dd>65535</dd>
     * <dt>x100</dt>
     * <dd>100 (percentage)</dd>
     * <dt>Float</dt>
     * <dd>1.0</dd>
     * <dt>FPEl16</dt>
     * <dd>1.0</dd>
     * <dt>FPEl32</dt>
     * <dd>1.0</dd>
     * <dt>Int</dt>
     * <dd>1</dd>
     * <dt>Math</dt>
     * <dd>15</dd>
     */
    @Override
	public short getPrecisionMode()
    {
        return m_precisionMode;
    }

    /**
     * @return String of the form "fps=&lt;sample rate&gt; type=&lt;data type&gt;"; planes is ignored.
     */
    @Override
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
	public Uuid getDataType()
    {
        return m_dataType;
    }

	public void read(DataInput in) throws IOException
    {
        // The type int is skipped without being checked. The layout must stay in step with
        // writeExternal, which has no magic number or version trailer.
        in.readInt();
        this.m_sampleRate = new Rate(in);
        long msb = in.readLong();
        long lsb = in.readLong();
        this.m_precision = in.readShort();
        this.m_precisionMode = in.readShort();
        this.m_flags = in.readInt();
        this.m_dataType = UuidFactory.create(msb, lsb);
    }

    /**
     * Reads this data descriptor from the object input stream.
     * 
     * @param in
     *            the object input stream
     * @exception java.io.IOException
     *                if an I/O error occurs while reading
     */
    @Override
	public void readExternal(ObjectInput in) throws IOException
    {
        read(in);
    }

    @Override
	public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeInt(getType());
        this.m_sampleRate.write(out);
        out.writeLong(this.m_dataType.getMostSignificantBits());
        out.writeLong(this.m_dataType.getLeastSignificantBits());
        out.writeShort(this.m_precision);
        out.writeShort(this.m_precisionMode);
        out.writeInt(this.m_flags);
    }

    /**
     * Computes the id from the data alias if it is not set yet.
     * 
     * @return this object with its id computed
     */
    private Object readResolve() 
    {
        // The id is derived from the fields, so it goes stale if they are read into again after it
        // was computed; it is only recomputed while still null or zero.
        if (id == null || NULL_ID.equals(id))
        {
            try
            {
                this.id = new UMMDQID(Global.getDataAlias(this));
            }
            catch (DigestException e)
            {
                throw new RuntimeException(e);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
        return this;
    }
}
