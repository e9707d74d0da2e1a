package com.dratetro.ummd;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;

/**
 *  Rate is used to store a rational rate.
 * 
 */
public final class Rate extends Number implements Serializable
{
    static final long serialVersionUID = -4487224498596334058L;
    
    /**
     * This rate, 30000/1001, is about 29.97 and is the same value the double constructor builds
     * for an input of 29.97.
     */
    public static final Rate NTSC = new Rate(30000, 1001);
    public static final Rate PAL = new Rate(25, 1);
    
    /**
     * The fields are final, so a Rate never changes after it is built.
     */
    private final int m_num;
    private final int m_den;
    
    /**
     * This is the default constructor.  Creates a Rate initialized to 1/1.
     */
    public Rate()
    {
        m_num=1;
        m_den=1;
    }

    /**
     * Constructor that allows specification of both a numerator and a denominator.
     * @param numerator the numerator
     * @param denominator the denominator
     */
    public Rate(int numerator, int denominator)
    {
        m_num = numerator;
        m_den = denominator;
    }

    /**
     * Constructor that allows a raw frame rate to be converted to a Rate.
     * Tries identifying "special rates" such as the 29.97, 23.976 and 59.94 rates.
     * @param raw_rate_as_double the frame rate to be converted
     * @throws NonstandardRateException
     */
    public Rate(double raw_rate_as_double) throws NonstandardRateException
    {
        // accuracy is limited to hundredths to "error out" rates like 29.975
        int r = (int)(raw_rate_as_double * 100.0);
        // The cases match the input truncated to hundredths. For example, 29.97 gives 2997 and
        // 23.976 gives 2397, while 29.975 also truncates to 2997.
        switch (r)
        {
            case NOMINAL_RATE_23976: 
                m_num = 24000;
                m_den = 1001;
                break;
            case NOMINAL_RATE_24: 
                m_num = 24;
                m_den = 1;
                break;
            case NOMINAL_RATE_25: 
                m_num = 25;
                m_den = 1;
                break;
            case NOMINAL_RATE_2997:
                m_num = 30000;
                m_den = 1001;
                break;
            case NOMINAL_RATE_30: 
                m_num = 30;
                m_den = 1;
                break;
            case NOMINAL_RATE_50: 
                m_num = 50;
                m_den = 1;
                break;
            case NOMINAL_RATE_5994:
                m_num = 60000;
                m_den = 1001;
                break;
            case NOMINAL_RATE_60: 
                m_num = 60;
                m_den = 1;
                break;
            // Any other rate must be an audio sample rate from 8000 to 192000. Outside that range
            // the constructor throws, and the exception message gives the input in hundredths.
            default:
                // only audio sample rates are accepted beyond the standard video rates
                if (raw_rate_as_double < 8000.0 || raw_rate_as_double > 192000.0)
                    throw new NonstandardRateException(new Rate(r, 100));
                // The tiny bias stops values such as 47999.99999999 from truncating one below the
                // intended whole rate.
                m_num = (int)(raw_rate_as_double+0.000000001); // make sure we round in the right direction.
                m_den = 1;
                break;
        }
    }    
    
    /**
     * Copy constructor
     */
    public Rate(Rate rate)
    {
        m_num = rate.m_num;
        m_den = rate.m_den;
    }

    /**
     * Data constructor
     */
    public Rate(DataInput input) throws IOException
    {
        m_num = input.readInt();
        m_den = input.readInt();
    }

    /**
     * Gets the numerator.
     * @return the numerator
     */
    public int getNumerator()
    {
        return m_num;
    }

    /**
     * Gets the denominator.
     * @return the denominator
     */
    public int getDenominator()
    {
        return m_den;
    }

    /**
     * Returns the integer value of the rational.
     * @return integer value of the Rate
     */
    public int intValue()
    {
        // This is integer division, so NTSC (30000/1001) gives 29. A zero denominator throws
        // ArithmeticException.
        return m_num / m_den;
    }

    public long longValue()
    {
        return m_num / m_den;
    }

    public float floatValue()
    {
        return (float)m_num / m_den;
    }

    public double doubleValue()
    {
        // NTSC gives 29.97002997...
        return this.m_num / (double)m_den;  // cast to avoid integer division.
    }

    public void write(DataOutput out) throws IOException
    {
        // The stream holds the numerator then the denominator, in the order that Rate(DataInput)
        // reads them back.
        out.writeInt(m_num);
        out.writeInt(m_den);
    }

    public String toString()
    {
        // The value prints with at most three decimals, so NTSC shows as "29.97" and a rate of
        // 48000 may show with a digit grouping separator.
        return MessageFormat.format("{0,number,##.###}", new Object[]{this});
    }
    
    /**
     * These are the switch keys: each nominal rate times 100, truncated to an integer.
     */
    private static final int NOMINAL_RATE_30 = 3000;
    private static final int NOMINAL_RATE_2997 = 2997;
    private static final int NOMINAL_RATE_24 = 2400;
    private static final int NOMINAL_RATE_23976 = 2397;
    private static final int NOMINAL_RATE_60 = 6000;
    private static final int NOMINAL_RATE_5994 = 5994;
    private static final int NOMINAL_RATE_50 = 5000;
    private static final int NOMINAL_RATE_25 = 2500;
}
