package com.dratetro.ummd;

import java.util.logging.Logger;

/**
 * UMMDElectroSpatialFormulation is implemented as an enumeration. Its essential role is to
 * support the electrospatial clip data structure. It extends Number.
 */

public final class UMMDElectroSpatialFormulation extends Number
{
	/**
	 * Serialized form is the single int m_value; changing this ID breaks reading instances stored
	 * by older builds.
	 */
	private final static long serialVersionUID = -3821098452604302635L;

// Create simple static instances of the ESFormulation here
	private final static int DEFAULT_INT = 0;
	private final static String DEFAULT_STR = "??";	
	/**
	 * Code 0 and "??" stand for any formulation not listed; fromInt and fromString map unknown
	 * input here.
	 */
	public final static UMMDElectroSpatialFormulation DEFAULT = new UMMDElectroSpatialFormulation(DEFAULT_INT);

	private final static int TWO_CHANNEL_MODE_INT = 1;
	private final static String TWO_CHANNEL_MODE_STR = "2S";
	public final static UMMDElectroSpatialFormulation TWO_CHANNEL_MODE = new UMMDElectroSpatialFormulation(TWO_CHANNEL_MODE_INT);

	private final static int SINGLE_CHANNEL_MODE_INT = 2;
	private final static String SINGLE_CHANNEL_MODE_STR = "MN";
	public final static UMMDElectroSpatialFormulation SINGLE_CHANNEL_MODE = new UMMDElectroSpatialFormulation(SINGLE_CHANNEL_MODE_INT);
	
	private final static int STEREOPHONIC_MODE_INT = 4;
	private final static String STEREOPHONIC_MODE_STR = "ST";
	public final static UMMDElectroSpatialFormulation STEREOPHONIC_MODE = new UMMDElectroSpatialFormulation(STEREOPHONIC_MODE_INT);
	
	/**
	 * Codes skip from 4 to 16, so these are not a dense range; a new formulation must be added to
	 * toString, fromString, fromInt and getStreamCount together.
	 */
	private final static int FOUR_STREAMS_INT = 16;
	private final static String FOUR_STREAMS_STR = "4S";
	public final static UMMDElectroSpatialFormulation FOUR_STREAMS = new UMMDElectroSpatialFormulation(FOUR_STREAMS_INT);
	
	private final static int QUADRAPHONIC_INT = 17;
	private final static String QUADRAPHONIC_STR = "QD";
	public final static UMMDElectroSpatialFormulation QUADRAPHONIC = new UMMDElectroSpatialFormulation(QUADRAPHONIC_INT);
	
	private final static int LCRS_INT = 18;
	private final static String LCRS_STR = "LC";
	public final static UMMDElectroSpatialFormulation LCRS = new UMMDElectroSpatialFormulation(LCRS_INT);

	private final static int FIVE_ONE_INT = 19;
	private final static String FIVE_ONE_STR = "51";
	public final static UMMDElectroSpatialFormulation FIVE_ONE = new UMMDElectroSpatialFormulation(FIVE_ONE_INT);
	
	private final static int SIX_ONE_INT = 20;
	private final static String SIX_ONE_STR = "61";
	public final static UMMDElectroSpatialFormulation SIX_ONE = new UMMDElectroSpatialFormulation(SIX_ONE_INT);
	
	private final static int SEVEN_ONE_INT = 21;
	private final static String SEVEN_ONE_STR = "71";
	public final static UMMDElectroSpatialFormulation SEVEN_ONE = new UMMDElectroSpatialFormulation(SEVEN_ONE_INT);

	private final static int EIGHT_STREAMS_INT = 22;
	private final static String EIGHT_STREAMS_STR = "8S";
	public final static UMMDElectroSpatialFormulation EIGHT_STREAMS = new UMMDElectroSpatialFormulation(EIGHT_STREAMS_INT);
	
	
	private final int m_value;
	
	
	protected static final Logger s_logger = Logger.getLogger(UMMDElectroSpatialFormulation.class.getName());
	
	/**
	 * Constructor is private, this class cannot be instantiated.
	 * Use the static members defined in this class to refer to instances.
	 * @param value the integer code of the formulation
	 */
	private UMMDElectroSpatialFormulation(int value)
	{
		m_value = value;
	}
	
	
	/**
	 * Return value by its 2-letter abbreviation
	 */
	public String toString()
	{
		// DEFAULT_INT has no case on purpose; it falls through to DEFAULT_STR along with any
		// unknown code.
		switch(m_value)
		{
		case TWO_CHANNEL_MODE_INT:		return TWO_CHANNEL_MODE_STR;
		case SINGLE_CHANNEL_MODE_INT: 	return SINGLE_CHANNEL_MODE_STR;
		case STEREOPHONIC_MODE_INT: 	return STEREOPHONIC_MODE_STR;
		case FOUR_STREAMS_INT: 			return FOUR_STREAMS_STR;
		case QUADRAPHONIC_INT: 			return QUADRAPHONIC_STR;
		case LCRS_INT: 					return LCRS_STR;
		case FIVE_ONE_INT: 				return FIVE_ONE_STR;
		case SIX_ONE_INT: 				return SIX_ONE_STR;
		case SEVEN_ONE_INT: 			return SEVEN_ONE_STR;
		case EIGHT_STREAMS_INT: 		return EIGHT_STREAMS_STR;
		}
		return DEFAULT_STR;
	}
	
	/**
	 * Create an instance using its 2-letter abbreviation
	 * @param esfAbbreviation - one of the 2-letter abbreviations
	 * @return requested UMMDElectroSpatialFormulation. In case of the 'esfAbbreviation' matching
	 * no values from this enumeration class, DEFAULT value is returned.
	 */
	public static UMMDElectroSpatialFormulation fromString(String esfAbbreviation)
	{
		UMMDElectroSpatialFormulation es;
		// A null abbreviation throws NullPointerException here rather than yielding DEFAULT.
		if(esfAbbreviation.equals(DEFAULT_STR)) 				es = DEFAULT;
		else if(esfAbbreviation.equals(TWO_CHANNEL_MODE_STR)) 	es = TWO_CHANNEL_MODE;
		else if(esfAbbreviation.equals(SINGLE_CHANNEL_MODE_STR))es = SINGLE_CHANNEL_MODE;
		else if(esfAbbreviation.equals(STEREOPHONIC_MODE_STR))	es = STEREOPHONIC_MODE;
		else if(esfAbbreviation.equals(FOUR_STREAMS_STR))		es = FOUR_STREAMS;
		else if(esfAbbreviation.equals(QUADRAPHONIC_STR)) 		es = QUADRAPHONIC;
		else if(esfAbbreviation.equals(LCRS_STR)) 				es = LCRS;
		else if(esfAbbreviation.equals(FIVE_ONE_STR)) 			es = FIVE_ONE;
		else if(esfAbbreviation.equals(SIX_ONE_STR)) 			es = SIX_ONE;
		else if(esfAbbreviation.equals(SEVEN_ONE_STR)) 			es = SEVEN_ONE;
		else if(esfAbbreviation.equals(EIGHT_STREAMS_STR)) 		es = EIGHT_STREAMS;
		else {
			// Unknown abbreviations are logged and mapped to DEFAULT, so a round trip through
			// toString and fromString loses the original text.
			s_logger.warning("Unsupported electrospatial formulation: "+esfAbbreviation);
			es = DEFAULT;
		}
		return es;
	}
	
	/**
	 * Returns number of elemental streams in this ESFormulation.
	 * @return the number of elemental streams
	 */
	public int getStreamCount()
	{
		return getStreamCount(m_value);
	}

	/**
	 * Table defining the number of elemental streams per ESFormulation
	 * @param value the integer code of the formulation
	 * @return the number of elemental streams, 0 for DEFAULT or unknown values
	 */
	public static int getStreamCount(int value) 
	{
		// Several formulations share a count, e.g. FOUR_STREAMS, QUADRAPHONIC and LCRS all give 4;
		// the count cannot be used to recover the formulation.
		switch(value)
		{
		case SINGLE_CHANNEL_MODE_INT:	return 1;
		case FOUR_STREAMS_INT:
		case QUADRAPHONIC_INT:
		case LCRS_INT: 					return 4;
		case FIVE_ONE_INT:				return 6;
		case SIX_ONE_INT:				return 7;
		case SEVEN_ONE_INT:
		case EIGHT_STREAMS_INT:			return 8;
		case TWO_CHANNEL_MODE_INT:
		case STEREOPHONIC_MODE_INT:		return 2;
		// DEFAULT and any unlisted code give 0 streams, so callers dividing by this count must
		// check for zero.
		default:						return 0;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// Number implementation
	public boolean equals(Object obj)
	{
		// Equality is by code, not identity, because deserialization creates new instances that
		// differ from the static constants.
		return (obj instanceof UMMDElectroSpatialFormulation) ? (this.m_value == ((UMMDElectroSpatialFormulation)obj).m_value) : false;
	}


	/**
	 * Must stay consistent with equals: both depend only on m_value.
	 */
	public int hashCode()
	{
		return Integer.valueOf(m_value).hashCode();
	}


	public double doubleValue()
	{
		return m_value;
	}


	public float floatValue()
	{
		return m_value;
	}


	public int intValue()
	{
		return m_value;
	}


	public long longValue()
	{
		return m_value;
	}

	/**
	 * Unlike fromString, an unknown code is mapped to DEFAULT silently, without a warning.
	 */
	public static UMMDElectroSpatialFormulation fromInt(int value) 
	{
		switch(value)
		{
		case TWO_CHANNEL_MODE_INT:		return TWO_CHANNEL_MODE;
		case SINGLE_CHANNEL_MODE_INT: 	return SINGLE_CHANNEL_MODE;
		case STEREOPHONIC_MODE_INT: 	return STEREOPHONIC_MODE;
		case FOUR_STREAMS_INT: 			return FOUR_STREAMS;
		case QUADRAPHONIC_INT: 			return QUADRAPHONIC;
		case LCRS_INT: 					return LCRS;
		case FIVE_ONE_INT: 				return FIVE_ONE;
		case SIX_ONE_INT: 				return SIX_ONE;
		case SEVEN_ONE_INT: 			return SEVEN_ONE;
		case EIGHT_STREAMS_INT: 		return EIGHT_STREAMS;
		case DEFAULT_INT:				
		default:						
			return DEFAULT;
		}

	}
}
