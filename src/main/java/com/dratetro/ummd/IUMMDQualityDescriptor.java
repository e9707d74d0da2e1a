/*
 * Describes a media quality by type, sample rate, flags and precision; getId declares IOException
 * and DigestException, so callers must handle both.
 */
package com.dratetro.ummd;

import java.io.IOException;
import java.security.DigestException;

public interface IUMMDQualityDescriptor {

   // Flags
   public static final int FLAG_DRAFT = 0x10; // playback in draft mode - compare == Quantization

   /**
    * Precision values are codes 0 to 2 that name a sample format, not bit counts; precision mode
    * codes start at 1.
    */
   public static final short PRECISION_8BITS = 0;
   public static final short PRECISION_16BITS = 1;
   public static final short PRECISION_32BITS_FLOAT = 2;

   public static final short PRECISIONMODE_EXACT = 1;
   public static final short PRECISIONMODE_ANY = 2;

   public int getType();

   public UMMDQID getId() throws IOException, DigestException;

   public Rate getSampleRate();

   public int getFlags();

   public short getPrecision();

   public short getPrecisionMode();

   public String getDescription(long in_faceWidth);
}
