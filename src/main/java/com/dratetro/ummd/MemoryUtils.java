/*
 * Measures JVM heap headroom through the platform MemoryMXBean and classifies it as low or
 * critical. Free memory is max heap minus used heap, and each predicate requires free memory to be
 * below both a ratio of max heap and a fixed byte ceiling. The two ratios are static state shared
 * by all callers, defaulting on first read to 0.15 and 0.10 unless set earlier.
 */
package com.dratetro.ummd;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.util.logging.Logger;

public class MemoryUtils
{

    private final static Logger LOGGER = Logger.getLogger(Global.class.getName());
    private static Float LOW_MEM_RATIO = null;
    private static Float CRITICAL_MEM_RATIO = null;
    
    public static void setLowMemoryRatio(float f)
    {
        LOW_MEM_RATIO = new Float(f);
    }
    public static void setCriticalMemoryRatio(float f)
    {
        CRITICAL_MEM_RATIO = new Float(f);
    }

    public static float getLowMemoryRatio()
    {
        if (LOW_MEM_RATIO == null)
             LOW_MEM_RATIO = new Float(0.15);
        
        return LOW_MEM_RATIO;
    }
    
    public static long getHeapFreeMemory()
    {
        MemoryMXBean mbean = ManagementFactory.getMemoryMXBean();
        MemoryUsage memory = mbean.getHeapMemoryUsage();
        
        long ret = (memory.getMax() - memory.getUsed()); 
        // A reading of exactly zero free bytes is retried up to 50 times, yielding and logging
        // each attempt; if every retry still reads zero, zero is returned.
        if (ret == 0)
        {
            LOGGER.info("Trace:"+memory.toString());
            int nbRetries = 50;
            while (ret == 0 && nbRetries > 0 )
            {
                Thread.yield();
                MemoryUsage memory2 = mbean.getHeapMemoryUsage();
                ret = (memory2.getMax() - memory2.getUsed());
                LOGGER.info("Trace(retry):"+memory2.toString());
                nbRetries --;
            }
        }
        
        return (ret);
    }
    
    public static long getHeapMaxMemory()
    {
        MemoryMXBean mbean = ManagementFactory.getMemoryMXBean();
        MemoryUsage memory = mbean.getHeapMemoryUsage();

        return (memory.getMax());
    }
    
    public static float getCriticalMemoryRatio()
    {
        if (CRITICAL_MEM_RATIO == null)
             CRITICAL_MEM_RATIO = new Float(0.10);

        return CRITICAL_MEM_RATIO;
    }
    
    public static boolean isMemoryCritical( )
    {
        // Each getHeapFreeMemory call is a separate reading. With a 1,000,000,000-byte max and
        // ratio 0.10 the ratio threshold is 100,000,000, so on a heap that large the
        // 1,500,000-byte ceiling decides.
        return ((getHeapFreeMemory() < (getHeapMaxMemory() * getCriticalMemoryRatio()))&&
                        (getHeapFreeMemory() < 1500000));
    }
    
    public static boolean isMemoryLow( )
    {
        return ((getHeapFreeMemory() < (getHeapMaxMemory() * getLowMemoryRatio()))&&
                (getHeapFreeMemory() < 2000000));
    }
}
