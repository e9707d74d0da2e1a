package com.dratetro.ummd;

import java.io.Serializable;
import java.util.Locale;

/**
 * If an Service is available at it well-known lookup location, then 
 * the client may query it to obtain objects that implement this interface.
 * These are used to create modules that channel ingest and archive
 * applications to populate these applications with UMMD records.
 *
 */
public interface IUMMDTableAdapterFactory extends Serializable
{
	
	/**
	 * An interface field is implicitly public static final, so this id is visible to implementers
	 * but does not set the serialVersionUID of any implementing class.
	 */
	final static long serialVersionUID = -4435733768386315230L;
	
    /** 
     * retrieve the name of the adapter managed by this factory,
     * preferably in the requested locale.
     */
    public String getName(Locale l);
    
    /** Specific version number for this factory. May differ from
     * the adapter managed by the Factory. */
    public String getVersion();
    
    /**
     * Create a new instance of a UMMD Table adapter
     * @throws InstantiationException 
     * @throws IllegalAccessException 
     * @throws ClassNotFoundException 
     * @return a new {@link IUMMDTableAdapter}
     */
    public IUMMDTableAdapter createAdapter() throws ClassNotFoundException, IllegalAccessException, InstantiationException;
}
