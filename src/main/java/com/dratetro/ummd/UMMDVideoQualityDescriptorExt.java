/*
 * Holds the description of one image quality: sample rate, three rectangles (essence, source,
 * valid) kept both as x/y/width/height doubles and as BoundsBox objects, sampled pixel size,
 * compression settings, field order, an image format UUID, precision, flags and a UMMDQID id.
 * Fields are assigned only in the constructors, setCompressionInfo and the read methods;
 * everything else is a getter or getDescription. writeExternal emits a v1 field block, then a
 * magic number and version header, the three boxes and the id, and readExternal accepts either
 * that full layout or a stream that ends right after the v1 block. read(DataInput) instead expects
 * the v1 block followed directly by box data, with no magic or version, and then replaces the
 * boxes with defaults.
 */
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
 * This class extends the video qualities
 * adding values for compression.
 */
public class UMMDVideoQualityDescriptorExt implements Externalizable, IUMMDQualityDescriptor {

	static final long serialVersionUID = 8115225639130212216L;

    /**
     * Values for m_fieldTopness, as passed to the full constructor's p_fieldDominance or read by
     * readV1Fields.
     */
    public static final int TOP_FIELD_UNKNOWN = 0;
    public static final int TOP_FIELD_FIRST = 1;
    public static final int TOP_FIELD_SECOND = 2;
    public static final int TOP_FIELD_NONE = 3;

    /**
     * Single-bit values in the upper half of an int, so they can be combined with bitwise OR.
     */
    public static final int FLAG_ALPHA_IS_PREMULTIPLIED = 0x00010000;
    public static final int FLAG_HAS_ANCILLARY_DATA = 0x00020000;
    
    /**
     * Marks the start of the extension header that writeExternal puts after the v1 fields;
     * readExternal rejects any other int found in that position.
     */
    public static final int MAGIC_NUMBER = -1431699390;
    /**
     * Written right after the magic number; readExternal reads the boxes and the id only when the
     * stored version is 2 or more.
     */
    public static final int CURRENT_VERSION = 0x00000002;
    
    private Rate		m_sampleRate;
    /**
     * The rectangles as separate doubles; the BoundsBox fields below are stored and serialized
     * independently and are never derived from these values.
     */
    private double		m_essenceX;
    private double		m_essenceY;
    private double		m_essenceW;
    private double		m_essenceH;
    private double		m_sourceX;
    private double		m_sourceY;
    private double		m_sourceW;
    private double		m_sourceH;
    private double		m_validX;
    private double		m_validY;
    private double		m_validW;
    private double		m_validH;
    private int			m_sampledW;
    private int			m_sampledH;
    private int			m_compFamily;
    private double		m_compDefault;
    private int			m_compFlags;
    private int			m_vcid;
    private int			m_fieldTopness;
    private Uuid		m_imageFormat;
    private short		m_precision;
    private short		m_precisionMode;
    private int			m_flags;
    /**
     * Must be non-null before readV2Fields runs, because it fills these objects in place rather
     * than creating new ones.
     */
    private BoundsBox	m_validBox;
    private BoundsBox	m_essenceBox;
    private BoundsBox	m_sourceBox;
    
	
	/**
	 * Externalizable deserialization builds the object with this constructor before readExternal;
	 * the sample rate and image format stay null and the scalars stay zero until read.
	 */
	public UMMDVideoQualityDescriptorExt () {
		m_validBox =  new BoundsBox ();
		m_essenceBox =  new BoundsBox ();
		m_sourceBox =  new BoundsBox ();
	}

    /**
     * Stores every argument as passed, including the three BoundsBox references, with no
     * validation; p_fieldDominance becomes the field topness.
     */
    public UMMDVideoQualityDescriptorExt (
        Rate p_sampRate,
        double p_essenceX, double p_essenceY, double p_essenceW, double p_essenceH,
        double p_sourceX, double p_sourceY, double p_sourceW, double p_sourceH,
        double p_validX, double p_validY, double p_validW, double p_validH,
        int p_sampledW, int p_sampledH, int p_compFamily, double p_compDefault,
        int p_compFlags, int p_vcID, int p_fieldDominance, Uuid p_imageFormat,
        short p_precision, short p_precisionMode, int p_flags, BoundsBox p_validBox,
        BoundsBox p_essenceBox, BoundsBox p_sourceBox
    ) {
        m_sampleRate = p_sampRate;

        m_essenceX = p_essenceX;
        m_essenceY = p_essenceY;
        m_essenceW = p_essenceW;
        m_essenceH = p_essenceH;

        m_sourceX = p_sourceX;
        m_sourceY = p_sourceY;
        m_sourceW = p_sourceW;
        m_sourceH = p_sourceH;

        m_validX = p_validX;
        m_validY = p_validY;
        m_validW = p_validW;
        m_validH = p_validH;

        m_sampledW = p_sampledW;
        m_sampledH = p_sampledH;
        m_compFamily = p_compFamily;
        m_compDefault = p_compDefault;
        m_compFlags = p_compFlags;

        m_vcid = p_vcID;
        m_fieldTopness = p_fieldDominance;
        m_imageFormat = p_imageFormat;
        m_precision = p_precision;
        m_precisionMode = p_precisionMode;
        m_flags = p_flags;

        m_validBox = p_validBox;
        m_essenceBox = p_essenceBox;
        m_sourceBox = p_sourceBox;
    }

    public int getType () {
    	return Constants.MT_IMAGE;
    }

    /**
     * Computes nothing: returns the zero-valued id from the field initializer unless a version-2
     * readExternal has replaced it.
     */
    public UMMDQID getId () throws IOException, DigestException {
    	return id;
    }

    public Rate getSampleRate () {
        return m_sampleRate;
    }

    /**
     * Builds a one-line summary; planes is printed in hex, so a value of 10 appears as Planes=a,
     * and compression flags print in binary, so 5 appears as 101. Of the three boxes only the
     * essence box is included.
     */
    public String getDescription (long planes) {
        StringBuffer l_buff = new StringBuffer (512);

        l_buff.append ("VcID=").append (m_vcid);
        l_buff.append (' ').append (m_sampledW).append ('x').append (m_sampledH).append ('x').append (m_sampleRate.toString ());
        l_buff.append (' ').append (m_essenceW).append ('x').append (m_essenceH);
        l_buff.append (' ').append (getFieldDominanceString ());

        l_buff.append ("   Planes=").append (Long.toHexString (planes));
        l_buff.append ("   Image format=").append (getImageFormat ().toString ());

        /*
         Compression info
        */
        l_buff.append (" CompInfo=");
        	l_buff.append ("   - family=").append (m_compFamily);
        	l_buff.append ("   - default=").append (m_compDefault);
        	l_buff.append ("   - flags=").append (Integer.toBinaryString (m_compFlags));
        l_buff.append ("   - essenceBounds={").append (m_essenceBox).append ("}");

        return l_buff.toString ();
    }

    /**
     * TOP_FIELD_UNKNOWN and any value outside the listed constants fall through the default to
     * Unknown.
     */
    private String getFieldDominanceString () {
        switch (m_fieldTopness) {
            case TOP_FIELD_FIRST: {
                return "Even";
            }
            case TOP_FIELD_SECOND: {
                return "Odd";
            }
            case TOP_FIELD_NONE: {
                return "None";
            }
            default: {
                break;
            }
        }
        return "Unknown";
    }

    public int getSampledHeight () {
        return m_sampledH;
    }

    public int getSampledWidth () {
        return m_sampledW;
    }

    public int getFieldTopness () {
        return m_fieldTopness;
    }

    public int getFlags () {
        return m_flags;
    }

    public short getPrecision () {
        return m_precision;
    }

    public short getPrecisionMode () {
        return m_precisionMode;
    }

    public Uuid getImageFormat () {
        return m_imageFormat;
    }

    public int getVcid () {
        return m_vcid;
    }

    public int getCompressionFamily () {
        return m_compFamily;
    }

    public double getCompressionDefault () {
        return m_compDefault;
    }

    public int getCompressionFlags () {
        return m_compFlags;
    }

    public double getEssenceX () {
        return m_essenceX;
    }

    public double getEssenceY () {
        return m_essenceY;
    }

    public double getEssenceWidth () {
        return m_essenceW;
    }

    public double getEssenceHeight () {
        return m_essenceH;
    }

    public double getSourceX () {
        return m_sourceX;
    }

    public double getSourceY () {
        return m_sourceY;
    }

    public double getSourceWidth () {
        return m_sourceW;
    }

    public double getSourceHeight () {
        return m_sourceH;
    }

    public double getValidX () {
        return m_validX;
    }

    public double getValidY () {
        return m_validY;
    }

    public double getValidWidth () {
        return m_validW;
    }

    public double getValidHeight () {
        return m_validH;
    }

    /**
     * Returns the box object itself, so a caller's changes to it show up in this descriptor and in
     * what writeExternal writes.
     */
    public BoundsBox getValidBox () {
        return m_validBox;
    }

    public BoundsBox getEssenceBox () {
        return m_essenceBox;
    }

    public BoundsBox getSourceBox () {
        return m_sourceBox;
    }

    /**
     * If reading the magic number throws, the stream is taken to hold v1 data only and the boxes
     * and id keep their current values; a magic number that is present but different is an error.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        readV1Fields (in);
        int l_magic = 0;
        try {
            l_magic = in.readInt ();
        }
        catch(IOException ioe) {
            // no extension header follows the v1 fields: bail out quietly.
            return;
        }
        if (l_magic != MAGIC_NUMBER)
            throw new IOException ("Unexpected magic number: " + l_magic);
        int l_version = in.readInt ();
        // A version below 2 ends the read with nothing further consumed; 2 and later read the
        // three boxes and then the two id longs, in writeExternal's order.
        if (l_version >= 0x00000002) {
        	readV2Fields (in);
        	/*
             * read extra fields (MSB first, LSB last)
            */
            id = new UMMDQID (in.readLong(), in.readLong());
        }
    }

    /**
     * The id is neither read nor changed here.
     */
    public void read (DataInput p_input) throws IOException {
        readV1Fields (p_input);
        // The box data still has to be consumed so the input is left positioned after this record,
        // even though the boxes are replaced below.
        readV2Fields (p_input);
        /*
         The boxes read above are discarded and reset to defaults
        */
        m_validBox = new BoundsBox ();
        m_essenceBox = new BoundsBox ();
        m_sourceBox = new BoundsBox ();
    }
    
    /**
     * The order must stay in step with writeExternal; the header int that writeExternal writes as
     * 1 is read but not checked.
     */
    private void readV1Fields (DataInput p_input) throws IOException {
        // Skip the leading header int
        p_input.readInt ();

        m_sampleRate = new Rate (p_input);

        m_essenceX = p_input.readDouble ();
        m_essenceY = p_input.readDouble ();
        m_essenceW = p_input.readDouble ();
        m_essenceH = p_input.readDouble ();

        m_sourceX = p_input.readDouble ();
        m_sourceY = p_input.readDouble ();
        m_sourceW = p_input.readDouble ();
        m_sourceH = p_input.readDouble ();

        m_validX = p_input.readDouble ();
        m_validY = p_input.readDouble ();
        m_validW = p_input.readDouble ();
        m_validH = p_input.readDouble ();

        m_sampledW = p_input.readInt ();
        m_sampledH = p_input.readInt ();
        m_compFamily = p_input.readInt ();
        m_compDefault = p_input.readDouble ();
        m_compFlags = p_input.readInt ();
        m_vcid = p_input.readInt ();
        m_fieldTopness = p_input.readInt ();

        // Read uuid
        long l_uuid_most = p_input.readLong ();
        long l_uuid_least = p_input.readLong ();
        
        m_precision = p_input.readShort ();
        m_precisionMode = p_input.readShort ();
        
        m_flags = p_input.readInt ();
        m_imageFormat = UuidFactory.create (l_uuid_most, l_uuid_least);
    }

    /**
     * Fills the boxes in valid, essence, source order, the same order writeExternal uses.
     */
    private void readV2Fields (DataInput p_input) throws IOException {
    	m_validBox.read (p_input);
    	m_essenceBox.read (p_input);
    	m_sourceBox.read (p_input);
    }

    /**
     * The v1 block comes first, which is what lets readExternal also accept streams that end after
     * it.
     */
    public void writeExternal (ObjectOutput p_out) throws IOException {
        // Header int that readV1Fields skips without checking.
        p_out.writeInt (0x1);
        m_sampleRate.write (p_out);
        p_out.writeDouble (m_essenceX);
        p_out.writeDouble (m_essenceY);
        p_out.writeDouble (m_essenceW);
        p_out.writeDouble (m_essenceH);
        p_out.writeDouble (m_sourceX);
        p_out.writeDouble (m_sourceY);
        p_out.writeDouble (m_sourceW);
        p_out.writeDouble (m_sourceH);
        p_out.writeDouble (m_validX);
        p_out.writeDouble (m_validY);
        p_out.writeDouble (m_validW);
        p_out.writeDouble (m_validH);
        p_out.writeInt (m_sampledW);
        p_out.writeInt (m_sampledH);
        p_out.writeInt (m_compFamily);
        p_out.writeDouble (m_compDefault);
        p_out.writeInt (m_compFlags);
        p_out.writeInt (m_vcid);
        p_out.writeInt (m_fieldTopness);

        /*
         Write UUID
        */
        p_out.writeLong (m_imageFormat.getMostSignificantBits());
        p_out.writeLong (m_imageFormat.getLeastSignificantBits());

        p_out.writeShort (m_precision);
        p_out.writeShort (m_precisionMode);
        p_out.writeInt (m_flags);

        p_out.writeInt (MAGIC_NUMBER);
        p_out.writeInt (CURRENT_VERSION);
        m_validBox.writeExternal(p_out);
        m_essenceBox.writeExternal(p_out);
        m_sourceBox.writeExternal(p_out);
        /*
         write extra fields (MSB first, LSB last)
        */
        UMMDQID _id = (null == id) ? NULL_ID : id;
        p_out.writeLong(_id.getMostSignificantBits());
        p_out.writeLong(_id.getLeastSignificantBits());
    }

    /**
     * Replaces the three compression fields together; getDescription and writeExternal use the new
     * values on their next call.
     */
    public void setCompressionInfo(int in_compFamily, double in_compDefault, int in_compFlags)
    {
        m_compFamily = in_compFamily;
        m_compDefault = in_compDefault;
        m_compFlags = in_compFlags;
    }
    
    /**
     * Starts as a zero pair so getId and writeExternal have a value before any readExternal.
     */
    private UMMDQID id = new UMMDQID(0L, 0L);
    private static final UMMDQID NULL_ID = new UMMDQID(0L, 0L);
}
