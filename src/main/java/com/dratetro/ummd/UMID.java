/*
 * Holds a 128-bit label (a 32-bit high part and a 64-bit low part), a 24-bit instance number and a
 * 128-bit material number, and converts them to and from two text forms. toString writes the
 * 68-character dashed hex form that parseUMIDString reads. The dotted decimal "prefix.major.minor"
 * form is packed into the material number by init and unpacked by the getOMF methods. The String
 * constructor picks the parser by length alone, and ordering, equality and write all use the same
 * five fields.
 */
package com.dratetro.ummd;

import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;

public final class UMID implements Serializable, Comparable<UMID>
{
    static final long serialVersionUID = -9182548344131677575L;

    /**
     * Class that encapsulates a 16 byte id.
     */
    static public class Integer128
    {
        public Integer128(long most, long least)
        {
            m_most = most;
            m_least = least;
        }

        public long getMostSignificantBits()
        {
            return m_most;
        }

        public long getLeastSignificantBits()
        {
            return m_least;
        }

        public String toString()
        {
            // Each half gives 16 zero-padded hex digits, most significant first, for 32 digits in
            // all.
            String buffer = String.format("%016x", m_most);
            buffer += String.format("%016x", m_least);
            return buffer;
        }

        final protected long m_most;
        final protected long m_least;
    }

    public UMID()
    {
        // Resolves to the (int, Integer128) constructor with the SMPTE label, instance 0 and a
        // null material, so both material halves stay zero; NULL is built this way.
        this(0, null);
    }

    public UMID(String spec)
    {
        // A string shorter than the 68 characters toString produces is read as the dotted form;
        // otherwise the dashes must sit exactly where toString places them.
        if (spec.length() < 68)
        {
            // this is omf format of 3 numbers
            parseOMFIDString(spec);
        }
        else
        {
            if ('-' != spec.charAt(26) || '-' != spec.charAt(33) || '-' != spec.charAt(50) || '-' != spec.charAt(63))
                throw new IllegalArgumentException(spec + " is not valid.");
            parseUMIDString(spec);
        }
    }

    public UMID(Integer128 material)
    {
        this(SMPTE_LABEL, 0, material);
    }

    /**
     * Create a UMID with the SMPTE label from the 128 bit material value.
     * 
     * @param most
     * @param least
     */
    public UMID(long most, long least)
    {
        this(SMPTE_LABEL, 0, null);
        m_numberM = most;
        m_numberL = least;
    }

    /**
     * Creates a UMID with the SMPTE label from an instance number and material number.
     * Only the lower 24 bits of the instance number are kept.
     */
    public UMID(int instance, Integer128 material)
    {
        this(SMPTE_LABEL, instance, material);
    }

    /**
     * Create a UMID from label, instance and umid.
     */
    public UMID(Integer128 label, int instance, Integer128 material)
    {
        // Only the low 32 bits of the label's high half are kept.
        m_labelM = (int) label.getMostSignificantBits();
        m_labelL = label.getLeastSignificantBits();
        // Only the low 24 bits survive, so 0x12345678 becomes 0x345678.
        m_instance = instance & INSTANCE_MASK;
        if (material != null)
        {
            m_numberM = material.getMostSignificantBits();
            m_numberL = material.getLeastSignificantBits();
        }
    }

    public UMID(long labelM, long labelL, int instance, long numberM, long numberL)
    {
        m_labelM = (int) labelM;
        m_labelL = labelL;
        m_instance = instance & INSTANCE_MASK;
        m_numberM = numberM;
        m_numberL = numberL;
    }
    
    public UMID(int prefix, int major, int minor) {
        init(prefix, major, minor);
    }
    
    private void init(int prefix, int major, int minor) {
        m_labelM = (int) SMPTE_LABEL.getMostSignificantBits();
        m_labelL = SMPTE_LABEL.getLeastSignificantBits();
        m_instance = 0;
        // Major fills the upper 32 bits and the zero-extended, half-swapped minor fills the lower
        // 32; major 1 with minor 0x00012345 gives 0x0000000123450001.
        m_numberM = ((long)major << 32) | swapOMFMinor (minor & 0xFFFFFFFFL);
        // & binds before |, so only the low byte of prefix is placed in bits 8–15, which are zero
        // in the fixed value; prefix 5 adds 0x0500.
        m_numberL = 0x60E2B347F7F0080L | (prefix << 8) & 0xFF00;        
    }
    
    private void parseUMIDString(String spec)
    {
        // The five tokens are the label block (whose last two characters, the "13" toString
        // appends, are ignored), the instance, the material high half, the top 48 bits of the
        // material low half and its bottom 16 bits.
        String[] tokens = spec.split("-");
        if (tokens.length != 5)
            throw new IllegalArgumentException(spec + " is not valid.");
        // BigInteger lets 16-digit values with the top bit set wrap into negative longs through
        // intValue/longValue instead of overflowing a signed parse.
        m_labelM = new BigInteger(tokens[0].substring(0, 8), 16).intValue();
        m_labelL = new BigInteger(tokens[0].substring(8, 24), 16).longValue();
        m_instance= new BigInteger(tokens[1], 16).intValue();
        m_numberM = new BigInteger(tokens[2], 16).longValue();
        m_numberL = new BigInteger(tokens[3], 16).longValue() << 16;
        m_numberL |= new BigInteger(tokens[4], 16).longValue();
        
    }
    
    private void parseOMFIDString(String spec)
    {
        String [] tokens = spec.split("\\.");
        if (tokens.length != 3) {
            throw new IllegalArgumentException(spec + " is not valid.");
        }
        int prefix = Integer.parseInt(tokens[0]);
        int major = Integer.parseInt(tokens[1]);
        int minor = Integer.parseInt(tokens[2]);
        
        init(prefix, major, minor);
    }
    
    /**
     * Orders by material high, then material low, instance, label high and label low, all compared
     * as signed values, so materials with the top bit set sort first. It returns 0 only when all
     * five fields match, in agreement with equals.
     */
    public int compareTo(UMID other)
    {
        // compare by material first
        long ldiff = Long.compare(m_numberM, other.m_numberM);
        if (ldiff < 0)
        {
            return -1;
        }
        else if (ldiff > 0)
        {
            return 1;
        }

        // compare lower halves
        ldiff = Long.compare(m_numberL, other.m_numberL);
        if (ldiff < 0)
        {
            return -1;
        }
        else if (ldiff > 0)
        {
            return 1;
        }

        // compare instances 
        int idiff = m_instance - other.m_instance;
        if (idiff < 0)
        {
            return -1;
        }
        else if (idiff > 0)
        {
            return 1;
        }

        // compare by label last
        ldiff = Long.compare(m_labelM, other.m_labelM);
        if (ldiff < 0)
        {
            return -1;
        }
        else if (ldiff > 0)
        {
            return 1;
        }
        ldiff = Long.compare(m_labelL, other.m_labelL);
        if (ldiff < 0)
        {
            return -1;
        }
        else if (ldiff > 0)
        {
            return 1;
        }
        return 0;
    }

    public Integer128 getUniversalLabel()
    {
        return new Integer128(m_labelM, m_labelL);
    }

    public int getInstanceNumber()
    {
        return m_instance;
    }

    public Integer128 getMaterialNumber()
    {
        return new Integer128(m_numberM, m_numberL);
    }

    @Override
    public final int hashCode()
    {
        // Only the material halves are folded in, so UMIDs that differ just in label or instance
        // share a hash; equals still tells them apart.
        return (int) (m_numberM >>> 32 ^ m_numberM ^ m_numberL >>> 32 ^ m_numberL);
    }

    public final boolean equals(Object obj)
    {
        if (obj instanceof UMID)
        {
            UMID other= (UMID) obj;
            if (other.m_labelL != m_labelL)
                return false;

            if (other.m_labelM != m_labelM)
                return false;

            if (other.m_instance != m_instance)
                return false;

            if (other.m_numberL != m_numberL)
                return false;

            if (other.m_numberM != m_numberM)
                return false;

            return true;
        }

        return false;
    }
    
    public int getOMFPrefix() {
        return (int)((m_numberL & 0xFF00) >> 8);
    }
    
    public int getOMFMajor() {
        // Returns the upper 32 bits of the material high half; the int mask widens to all ones as
        // a long, so the cast does the truncation.
        return (int)((m_numberM >> 32) & 0xFFFFFFFF);
    }
    
    private long swapOMFMinor(long minor) {
        // Swaps the 16-bit halves of a 32-bit value, so it is its own inverse: 0x00012345 becomes
        // 0x23450001 and back again, which getOMFMinor relies on.
        return ((minor & 0xFFFF) << 16) | (((minor & ~0xFFFFL) >>> 16));
    }
    
    public int getOMFMinor() {
        return (int) swapOMFMinor(m_numberM & 0xFFFFFFFFL);
    }
    
    public String toOMFString() {
        StringBuffer buffer = new StringBuffer(48);
        buffer.append(getOMFPrefix());
        buffer.append('.');
        buffer.append(getOMFMajor());
        buffer.append('.');
        buffer.append(getOMFMinor());

        return buffer.toString();
        
    }
    public String toString()
    {
        // The layout is 24 label digits, "13", 6 instance digits, 16 material-high digits, 12
        // digits for the top 48 bits of the material low half and its last 4 digits, with a dash
        // before each of the last four groups, 68 characters in all.
        StringBuffer buffer = new StringBuffer(68);
        buffer.append(toHexString(m_labelM, 8));
        buffer.append(toHexString(m_labelL >>> 32, 8));
        buffer.append(toHexString(m_labelL, 8));
        buffer.append("13-");
        buffer.append(toHexString(m_instance, 6));
        buffer.append('-');
        buffer.append(toHexString(m_numberM >>> 32, 8));
        buffer.append(toHexString(m_numberM, 8));
        buffer.append('-');
        buffer.append(toHexString(m_numberL >>> 16, 12));
        buffer.append('-');
        buffer.append(toHexString(m_numberL, 4));

        return buffer.toString();
    }

    private String toHexString(long value, int digits)
    {
        // Setting the bit just above the wanted digits makes Long.toHexString keep leading zeros,
        // and substring(1) drops that extra 1: value 0xA with 4 digits gives "1000a", then "000a".
        long cutoff = 1L << (digits * 4);
        return Long.toHexString(cutoff | (value & (cutoff - 1))).substring(1);
    }

    public void write(DataOutput out) throws IOException
    {
        // The 32-bit label part is widened to a long, making the record 8+8+4+8+8 = 36 bytes.
        out.writeLong(m_labelM);
        out.writeLong(m_labelL);
        out.writeInt(m_instance);
        out.writeLong(m_numberM);
        out.writeLong(m_numberL);
    }

    static public final Integer128 SMPTE_LABEL = new Integer128(0x060A2B34, 0x0101010101010F00L);
    private static final int INSTANCE_MASK = 0x00FFFFFF;
    private static final int LENGTH_MASK = 0x13000000;

    public static final UMID NULL = new UMID();

    private int m_labelM;
    private long m_labelL;
    private int m_instance;
    private long m_numberM;
    private long m_numberL;
}
