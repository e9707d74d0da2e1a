/*
 * Delivers remote events to native code: the static initializer loads the ummdjni library, and
 * each instance keeps a native callback handle, calls native attach, then exports itself to get a
 * remote proxy. writeReplace puts that proxy in the serialized stream in place of the object.
 * notify logs per-event detail only at FINEST and then passes every event to notifyNative.
 * finalize undoes the setup: native release, forced unexport, then clearing the proxy and handle.
 */
package com.dratetro.ummd.event;

import com.dratetro.workgroup.remoting.ExporterFactory;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ExportException;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.core.event.RemoteEvent;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.event.UnknownEventException;
import net.jini.export.Exporter;

public class CppRemoteEventListener
implements RemoteEventListener, Serializable
{
    /**
     * Transient, so it never travels with a serialized copy; finalize sets it to zero.
     */
    private transient long m_callback;
    private transient Exporter m_exporter;
    private transient Remote m_proxy;
    /**
     * Set only by the static initializer; while set, every constructor call throws it before any
     * native method runs.
     */
    private static Exception  s_loadLibraryException = null;
    private static final Logger s_logger;

    static final long serialVersionUID = 2622995191463286602L;

	/**
	 * The load check comes first because calling attach without the library would fail with a link
	 * error; export happens only after the native setup.
	 */
	public CppRemoteEventListener (long p_callback)
        throws Exception, ExportException
    {
        if (s_loadLibraryException != null) { throw s_loadLibraryException; }
        m_callback = p_callback;
        attach ();
        m_exporter = new ExporterFactory().makeExporter (0L);
        m_proxy = m_exporter.export (this);
    }
    
    @Override
    public void finalize ()
    {
        // m_exporter is null if construction stopped before the exporter was made or finalize
        // already ran; unexport(true) removes the export even while calls are in progress.
        release ();
        if (m_exporter != null) { m_exporter.unexport (true); }
        m_exporter = null;
        m_proxy = null;
        m_callback = 0;
    }
	
    /**
     * Calls native method notifyNative(), after logging performance logging information.
     */
	public void notify(RemoteEvent event) throws UnknownEventException,
			RemoteException
	{
	    // All logging work, including walking the event list, is skipped unless FINEST is enabled.
	    if (s_logger.isLoggable(Level.FINEST))
	    {
    	    //Log performance information
    	    if (event instanceof UMMDRemoteChannelEvent)
    	    {
    	        UMMDRemoteChannelEvent channelEvt = (UMMDRemoteChannelEvent)event;
    	        List<?> eventsList = channelEvt.getEvents();
    	        if (null != eventsList)
    	        {
    	            int listSize = eventsList.size();
    	            s_logger.finest("PERF: API Received a channel notification, " +
    	                    listSize + " event(s) follow(s)...");
    	            // Counts from 1, so the third of five events logs as (3 of 5).
    	            int position = 0;
    	            ListIterator<?> iter = eventsList.listIterator();
    	            while (iter.hasNext())
    	            {
    	                position++;
    	                Object rawEvent = iter.next();
    	                if (rawEvent instanceof UMMDChannelEvent)
    	                {
    	                    UMMDChannelEvent umChanEvt = (UMMDChannelEvent)rawEvent;
    	                    String id = umChanEvt.getChannel().toString();
                            s_logger.finest("PERF: id=\"" + id + "\" > received " +
                                    "(" + position + " of " + listSize + ")");
    	                }
    	                else
    	                {
    	                    s_logger.finest("PERF: Event of type=\"" +
    	                            rawEvent.getClass().toString() + "\" received " +
    	                            "(" + position + " of " + listSize + ")");
    	                }
    	            }
    	        }
    	    }
	    }
	    // Reached for every event, whatever its type and whether or not logging ran.
	    notifyNative (event);
	}
	
	public native void notifyNative (RemoteEvent p_event)
        throws UnknownEventException, RemoteException;
    private native void attach ();
    private native void release ();
    
    /**
     * Before export, or after finalize cleared the proxy, the object itself is written, losing its
     * transient fields.
     */
    private Object writeReplace ()
        throws ObjectStreamException
    {
        return (m_proxy == null) ? this : m_proxy;
    }
    
    static
    {
    	s_logger = Logger.getLogger(CppRemoteEventListener.class.getName());
        // A missing or unlinkable library (an UnsatisfiedLinkError) is recorded too, so the
        // constructor throws it instead of class initialization failing.
        try { System.loadLibrary ("ummdjni"); }
        catch (Exception e) { s_loadLibraryException = e; }
        catch (UnsatisfiedLinkError e) { s_loadLibraryException = new Exception (e); }
    }
}
