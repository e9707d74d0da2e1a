package com.dratetro.ummd;

import com.dratetro.ummd.event.UMMDRemoteEvent;
import com.dratetro.workgroup.remoting.ExporterFactory;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ExportException;

import net.jini.core.event.RemoteEvent;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.event.UnknownEventException;
import net.jini.export.Exporter;

/**
 * Utility class to allow Reverse RMI proxy events
 */
public class ProxyChannelListener implements RemoteEventListener, Serializable
{
    private UMMDRemoteEvent m_Event;
    private transient Exporter m_exporter = null;
    
    private transient Remote m_proxy;
    
    static final long serialVersionUID = 246603486521258974L;
    
    /**
     * The listener is exported as a remote object as soon as it is built, so remote senders can
     * call notify(RemoteEvent) on it.
     */
    public ProxyChannelListener() throws ExportException, Exception
    {
        m_exporter = (new ExporterFactory()).makeExporter(0L);    
        
        m_proxy = m_exporter.export(this);
    }

    
    /**
     * Unexporting here ends the remote export when the listener is collected; force=true does not
     * wait for calls still in progress.
     */
    public void finalize() throws Throwable
    {
        try
        {
           if (m_exporter != null)
                m_exporter.unexport(true);       
            
           m_exporter = null;
           m_proxy = null;
        }
        finally
        {
            super.finalize();
        }
    }

    
    /**
     * Clearing the event and waking the waiter lets a blocked getNotifications() return early,
     * with null if nothing else arrived.
     */
    public void terminate()
    {
        synchronized (this)
        {
            m_Event = null;
            notify();
        }
    }
  
    private Object writeReplace() throws ObjectStreamException 
    {
        // When the object is serialized, the exported proxy is sent in its place, so the receiver
        // calls back into this instance instead of getting a copy. If export produced no proxy,
        // the object itself is sent.
        return (m_proxy == null) ? this : m_proxy; 
    }
    
    public synchronized void notify(RemoteEvent in_Event) throws UnknownEventException, RemoteException { 
        
        try 
        {
            // Events that arrive before a caller collects them are merged into the pending batch
            // rather than replacing it.
            if (m_Event != null && m_Event.getEvents().size() != 0)
                m_Event.merge((UMMDRemoteEvent)in_Event);                              
            else 
                m_Event = (UMMDRemoteEvent) in_Event;            
                        
            // notifyAll wakes every waiter, whether it waits in getNotifications() or in
            // terminate().
            notifyAll();
       
        } 
        catch (Exception ex) {
            
        	ex.printStackTrace();
        }

    }
    
    public UMMDRemoteEvent getNotifications(long in_lTimeout)
    {
        // The pending batch size is recorded so the later polling can tell whether more events
        // were merged in.
        int nbEvents = 0;
        UMMDRemoteEvent ret = null;

        try
        {
            synchronized (this)
            {
                 //
                 // Wait until the events have arrived or the timeout has been reached
                 if (m_Event == null || m_Event.getEvents().size() == 0)
                     wait(in_lTimeout);
                 //
                 // Store the original object in order to check if the notification is stable
                 ret = m_Event;

                 if (m_Event != null)
                     nbEvents = m_Event.getEvents().size();
            }
            //
            // If events have been notified check if they have been appended (this is due to a race condition)
            if (ret != null )
            {                   
                int l_iSpins = 0;
                
                // The loop polls every 200 ms, up to 5 times, which adds at most about 1 second.
                // It stops once the batch has not grown between checks.
                while (l_iSpins < 5 )
                {
                    Thread.sleep(200);
                    l_iSpins++;                                               
                    synchronized (this)
                   {
                        if ((m_Event == null) || (nbEvents == m_Event.getEvents().size()))
                            break;
                   }
                }                                                    
            }
                    
            synchronized (this)
            {
                // Only the batch being returned is cleared; an event that arrived after a timed
                // out wait stays pending. Any event merged after the last size check leaves with
                // ret, because it is the same object.
                if (m_Event == ret)
                    m_Event = null;
            }
        }

        catch (InterruptedException ex)
        {
            synchronized (this)
            {
                if (m_Event == ret)
                    m_Event = null;
            }
            Thread.currentThread().interrupt();
        	ex.printStackTrace();
        }
        
        return ret;
    }


}
