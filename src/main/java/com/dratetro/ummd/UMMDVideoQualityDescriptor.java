/*
 * Describes the quality of an image stream. It holds a sample rate; essence, source and valid
 * rectangles as x, y, width and height doubles; the sampled pixel size; compression family,
 * default and flags; vcid; field topness; an image format id; precision; and flag bits. Values
 * come from the full constructor, from setCompressionInfo, or from a binary stream through read.
 * writeExternal and read share one fixed field order, so a change to either must be mirrored in
 * the other and in any stream already stored. getDescription renders the fields as one line of
 * text, and getId turns the descriptor into a qualifier id.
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

public class UMMDVideoQualityDescriptor implements Externalizable, IUMMDQualityDescriptor {
    private static final long serialVersionUID = 8115225639130212216L;
	/**
	 * Values for m_fieldTopness; getFieldDominanceString renders FIRST as "Even", SECOND as "Odd"
	 * and NONE as "None".
	 */
	public static final int TOP_FIELD_UNKNOWN = 0;
    public static final int TOP_FIELD_FIRST = 1;
    public static final int TOP_FIELD_SECOND = 2;
    public static final int TOP_FIELD_NONE = 3;
    /**
     * Single bits 16 and 17 (65536 = 1 << 16, 131072 = 1 << 17), so they can be combined in one
     * int with OR and tested with AND.
     */
    public static final int FLAG_ALPHA_IS_PREMULTIPLIED = 65536;
    public static final int FLAG_HAS_ANCILLARY_DATA = 131072;
    /**
     * Must be non-null before getDescription or writeExternal runs, because both call methods on
     * it.
     */
    private Rate m_sampleRate;

    private double m_essenceX;

    private double m_essenceY;

    private double m_essenceW;

    private double m_essenceH;

    private double m_sourceX;

    private double m_sourceY;

    private double m_sourceW;

    private double m_sourceH;

    private double m_validX;

    private double m_validY;

    private double m_validW;

    private double m_validH;

    private int m_sampledW;

    private int m_sampledH;

    private int m_compFamily;

    private double m_compDefault;

    private int m_compFlags;

    private int m_vcid;

    private int m_fieldTopness;

    /**
     * Likewise must be non-null before getDescription or writeExternal runs.
     */
    private Uuid m_imageFormat;

    private short m_precision;

    private short m_precisionMode;

    private int m_flags;

    /**
     * Externalizable needs this public no-argument constructor: serialization creates the object
     * through it and then calls readExternal. Until then every field is zero or null.
     */
    public UMMDVideoQualityDescriptor() {
    }

    /**
     * Arguments come in the same order as the stream layout in writeExternal. None is checked or
     * copied; each is stored as given.
     */
    public UMMDVideoQualityDescriptor(Rate sampleRate, double essenceX, double essenceY, double essenceW, double essenceH, double sourceX, double sourceY, double sourceW, double sourceH, double validX, double validY, double validW, double validH, int sampledW, int sampledH, int compFamily, double compDefault, int compFlags, int vcid, int fieldTopness, Uuid imageFormat, short precision, short precisionMode, int flags) {
        this.m_sampleRate = sampleRate;
        this.m_essenceX = essenceX;
        this.m_essenceY = essenceY;
        this.m_essenceW = essenceW;
        this.m_essenceH = essenceH;
        this.m_sourceX = sourceX;
        this.m_sourceY = sourceY;
        this.m_sourceW = sourceW;
        this.m_sourceH = sourceH;
        this.m_validX = validX;
        this.m_validY = validY;
        this.m_validW = validW;
        this.m_validH = validH;
        this.m_sampledW = sampledW;
        this.m_sampledH = sampledH;
        this.m_compFamily = compFamily;
        this.m_compDefault = compDefault;
        this.m_compFlags = compFlags;
        this.m_vcid = vcid;
        this.m_fieldTopness = fieldTopness;
        this.m_imageFormat = imageFormat;
        this.m_precision = precision;
        this.m_precisionMode = precisionMode;
        this.m_flags = flags;
    }

    /**
     * Always reports Constants.MT_IMAGE, whatever the field values.
     */
    public int getType() {
        return Constants.MT_IMAGE;
    }

    /**
     * Builds a new id on every call from Global.getDataAlias applied to this descriptor, so any
     * field change can change the id. The declared IOException and DigestException come from that
     * call.
     */
    public UMMDQID getId() throws IOException, DigestException {
        return new UMMDQID(Global.getDataAlias(this));
    }

    public Rate getSampleRate() {
        return this.m_sampleRate;
    }

    /**
     * planes is printed in hex and each double keeps its decimal point. For example, vcid 100,
     * sampled 1920 by 1080, essence 1920 by 1080, TOP_FIELD_FIRST and planes 255 start the line as
     * "VcID=100 1920x1080x<rate> 1920.0x1080.0 Even   Planes=ff", and compression flags 5 end it
     * as "flags=101".
     */
    public String getDescription(long planes) {
        StringBuffer buffer = new StringBuffer(128);
        buffer.append("VcID=").append(this.m_vcid);
        buffer.append(' ').append(this.m_sampledW).append('x').append(this.m_sampledH).append('x').append(this.m_sampleRate.toString());
        buffer.append(' ').append(this.m_essenceW).append('x').append(this.m_essenceH);
        buffer.append(' ').append(this.getFieldDominanceString());
        buffer.append("   Planes=").append(Long.toHexString(planes));
        buffer.append("   Image format=").append(this.getImageFormat().toString());
        buffer.append(" CompInfo=");
        buffer.append("   - family=").append(this.m_compFamily);
        buffer.append("   - default=").append(this.m_compDefault);
        buffer.append("   - flags=").append(Integer.toBinaryString(this.m_compFlags));
        return buffer.toString();
    }

    private String getFieldDominanceString() {
        // Anything else, including TOP_FIELD_UNKNOWN, reads as "Unknown".
        switch (this.m_fieldTopness) {
            case TOP_FIELD_FIRST: {
                return "Even";
            }
            case TOP_FIELD_SECOND: {
                return "Odd";
            }
            case TOP_FIELD_NONE: {
                return "None";
            }
        }
        return "Unknown";
    }

    public int getSampledHeight() {
        return this.m_sampledH;
    }

    public int getSampledWidth() {
        return this.m_sampledW;
    }

    public int getFieldTopness() {
        return this.m_fieldTopness;
    }

    public int getFlags() {
        return this.m_flags;
    }

    public short getPrecision() {
        return this.m_precision;
    }

    public short getPrecisionMode() {
        return this.m_precisionMode;
    }

    public Uuid getImageFormat() {
        return this.m_imageFormat;
    }

    public int getVcid() {
        return this.m_vcid;
    }

    public int getCompressionFamily() {
        return this.m_compFamily;
    }

    public double getCompressionDefault() {
        return this.m_compDefault;
    }

    public int getCompressionFlags() {
        return this.m_compFlags;
    }

    public double getEssenceX() {
        return this.m_essenceX;
    }

    public double getEssenceY() {
        return this.m_essenceY;
    }

    public double getEssenceWidth() {
        return this.m_essenceW;
    }

    public double getEssenceHeight() {
        return this.m_essenceH;
    }

    public double getSourceX() {
        return this.m_sourceX;
    }

    public double getSourceY() {
        return this.m_sourceY;
    }

    public double getSourceWidth() {
        return this.m_sourceW;
    }

    public double getSourceHeight() {
        return this.m_sourceH;
    }

    public double getValidX() {
        return this.m_validX;
    }

    public double getValidY() {
        return this.m_validY;
    }

    public double getValidWidth() {
        return this.m_validW;
    }

    public double getValidHeight() {
        return this.m_validH;
    }

    @Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // ObjectInput extends DataInput, so serialization reuses read, and read also works on any
        // plain DataInput stream.
        this.read(in);
    }

	/**
	 * Reads the exact layout writeExternal produces. A leading int is discarded, then the Rate is
	 * read in its own form, then 152 bytes follow: twelve rectangle doubles (96), two sampled
	 * ints, the compression family, default and flags, vcid, topness, the image format's two
	 * longs, two shorts and the flag int.
	 */
	public void read(DataInput in) throws IOException {
        in.readInt();
        this.m_sampleRate = new Rate(in);
        this.m_essenceX = in.readDouble();
        this.m_essenceY = in.readDouble();
        this.m_essenceW = in.readDouble();
        this.m_essenceH = in.readDouble();
        this.m_sourceX = in.readDouble();
        this.m_sourceY = in.readDouble();
        this.m_sourceW = in.readDouble();
        this.m_sourceH = in.readDouble();
        this.m_validX = in.readDouble();
        this.m_validY = in.readDouble();
        this.m_validW = in.readDouble();
        this.m_validH = in.readDouble();
        this.m_sampledW = in.readInt();
        this.m_sampledH = in.readInt();
        this.m_compFamily = in.readInt();
        this.m_compDefault = in.readDouble();
        this.m_compFlags = in.readInt();
        this.m_vcid = in.readInt();
        this.m_fieldTopness = in.readInt();
        // The image format's two longs are held in locals because precision, mode and flags follow
        // them in the stream. The Uuid is built only after every field has been read.
        long most = in.readLong();
        long least = in.readLong();
        this.m_precision = in.readShort();
        this.m_precisionMode = in.readShort();
        this.m_flags = in.readInt();
        this.m_imageFormat = UuidFactory.create(most, least);
    }

    @Override
	public void writeExternal(ObjectOutput out) throws IOException {
        // The leading int is always 1 here; read consumes it without checking it.
        out.writeInt(1);
        this.m_sampleRate.write(out);
        out.writeDouble(this.m_essenceX);
        out.writeDouble(this.m_essenceY);
        out.writeDouble(this.m_essenceW);
        out.writeDouble(this.m_essenceH);
        out.writeDouble(this.m_sourceX);
        out.writeDouble(this.m_sourceY);
        out.writeDouble(this.m_sourceW);
        out.writeDouble(this.m_sourceH);
        out.writeDouble(this.m_validX);
        out.writeDouble(this.m_validY);
        out.writeDouble(this.m_validW);
        out.writeDouble(this.m_validH);
        out.writeInt(this.m_sampledW);
        out.writeInt(this.m_sampledH);
        out.writeInt(this.m_compFamily);
        out.writeDouble(this.m_compDefault);
        out.writeInt(this.m_compFlags);
        out.writeInt(this.m_vcid);
        out.writeInt(this.m_fieldTopness);
        // The most significant long comes first here, the opposite of the least-first order in
        // UMMDQID.write, so the two byte forms are not interchangeable.
        out.writeLong(this.m_imageFormat.getMostSignificantBits());
        out.writeLong(this.m_imageFormat.getLeastSignificantBits());
        out.writeShort(this.m_precision);
        out.writeShort(this.m_precisionMode);
        out.writeInt(this.m_flags);
    }

	/**
	 * The only setter. It updates together the three values that getDescription shows under
	 * CompInfo. Because writeExternal writes them and getId is derived from this descriptor,
	 * changing them also changes what those produce.
	 */
	public void setCompressionInfo(int in_compFamily, double in_compDefault, int in_compFlags) {
        this.m_compFamily = in_compFamily;
        this.m_compDefault = in_compDefault;
        this.m_compFlags = in_compFlags;
    }
}
