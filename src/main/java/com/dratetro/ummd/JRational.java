package com.dratetro.ummd;

import java.io.DataInput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 *  JRational is used to store a rational number.
 * 
 */
public class JRational extends Number implements Externalizable
{
    /**
     * JRational is Externalizable, so its wire form is set by writeExternal and readExternal, not
     * by default field serialization.
     */
    static final long serialVersionUID = 1L;
    
    private int m_numerator;
    private int m_denominator;

    /**
     * This is the default constructor.  Creates a JRational initialized to a value of 0/1.
     */
    public JRational()
    {
        initializeValue(0, 1);
    }

    /**
     * Constructor that allows specification of both a numerator and a denominator.
     * @param numerator the numerator
     * @param denominator the denominator
     */
    public JRational(int numerator, int denominator)
    {
        initializeValue(numerator, denominator);
    }

    /**
     * Constructor that allows a simple integer to be converted to a JRatinal with a denominator 1.
     * @param i int to be converted.
     */
    public JRational(int i)
    {
        initializeValue(i, 1);
    }

    protected void initializeValue(int numerator, int denominator)
    {
        // Only 0/0 is turned into 0/1; any other zero denominator, such as 5/0, is stored as
        // given.
        if (numerator == 0 && denominator == 0)
        {
            m_numerator= 0;
            m_denominator =1;
        }
        else
        {
            m_numerator = numerator;
            m_denominator = denominator;
        }
    }
	
    /**
     * Gets the numerator.
     * @return the numerator
     */
    public int getNumerator()
    {
        return m_numerator;
    }

    /**
     * Gets the denominator.
     * @return the denominator
     */
    public int getDenominator()
    {
        return m_denominator;
    }

    /**
     * Returns the integer value of the rational.
     * @return integer value of the JRational
     */
    public int intValue()
    {
        // This is integer division and truncates toward zero, so 7/2 gives 3 and -7/2 gives -3; a
        // zero denominator throws ArithmeticException.
        return m_numerator / m_denominator;
    }

    public long longValue()
    {
        // The int quotient is worked out before widening to long, so the result is the same as
        // intValue().
        return m_numerator / m_denominator;
    }

    public float floatValue()
    {
        // Converting to double first avoids integer division, so 1/3 gives about 0.333 rather than
        // 0; x/0 gives Infinity or NaN instead of throwing.
        return (float)((double)m_numerator / m_denominator);
    }

    public double doubleValue()
    {
        return (double)m_numerator / m_denominator;
    }

    // Externalizable
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // The stream holds two ints, numerator then denominator, and read() must take them back in
        // the same order.
        out.writeInt(m_numerator);
        out.writeInt(m_denominator);
    }

    // Externalizable
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        read(in);
    }

    // Package scope for inflating fields directly from a DataInput.
    void read(DataInput in) throws IOException
    {
        // No normalization is done on read, so a stored 0/0 comes back as 0/0, unlike a value
        // built through the constructors.
        m_numerator = in.readInt();
        m_denominator = in.readInt();
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(32);
        sb.append(m_numerator);
        // A whole number prints without a denominator, so 5/1 shows as "5" and 5/2 as "5/2".
        if (m_denominator == 1)
            return sb.toString();
        sb.append("/").append(m_denominator);
        return sb.toString();
    }

}
