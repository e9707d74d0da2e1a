package com.dratetro.ummd;

import java.io.OutputStream;

/**
 * An output stream that drops whatever it is given. Digest streams write through it when only
 * the digest of the data is wanted.
 */
public class LeakyOutputStream extends OutputStream
{
    /**
     * Drops the byte.
     */
    public void write(int b)
    {
    }

    /**
     * Drops the bytes.
     */
    public void write(byte[] b, int off, int len)
    {
    }
}
