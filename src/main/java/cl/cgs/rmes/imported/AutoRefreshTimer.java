/*
 * Provides a java.util.Timer that starts running a RefreshTask for the given MainSystem as soon as
 * it is built. The constructor stores the period and the unit, converts them to milliseconds and
 * schedules the task at a fixed rate with no initial delay. The conversion reads both fields, so
 * the setters must run before scheduling.
 */
package cl.cgs.rmes.imported;

import cl.cgs.rmes.main.MainSystem;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class AutoRefreshTimer extends Timer 
{
    private static transient Logger logger = Logger.getLogger(AutoRefreshTimer.class.getName());
    /**
     * Unit codes accepted by the constructor; setUnit rejects any other int.
     */
    public final static transient int SECONDS   = 123;
    public final static transient int MINUTES   = 124;
    public final static transient int HOURS     = 125;
    public final static transient int DAYS      = 126;
    
    private long period; 
    private int unit;
    
    /**
     * A Timer that schedules a RefreshTask at a fixed rate.
     * @param mainSystem
     * @param period
     * @param unit 
     */
    public AutoRefreshTimer(MainSystem mainSystem, long period, int unit)
    {
        super();
        setPeriod(period);
        // An unrecognized unit throws IllegalArgumentException here, before any task is scheduled.
        setUnit(unit);
        RefreshTask task = new RefreshTask(mainSystem);
        // Example: period 5 with MINUTES gives 5 * 1000 * 60 = 300000 ms between runs; Timer
        // rejects a period of zero or less.
        this.scheduleAtFixedRate(task, 0, getMilliseconds());

       
    }
    
    public long getPeriod()
    {
        return period;
    }
    
    private void setPeriod(long period)
    {
        this.period = period;
    }
    
    public int getUnit()
    {
        return unit;
    }
    
    private void setUnit(int unit)
    {
        if(unit != SECONDS && unit != MINUTES &&
                unit != HOURS && unit != DAYS)
        {
            throw new IllegalArgumentException("The_given_unit_is_not_recognized.");
        } 
        this.unit = unit;
    }
    
    private long getMilliseconds()
    {
        switch(this.unit)
        {
            case SECONDS:
                return period * 1000;
            case MINUTES:
                return period * 1000L * 60L;
            case HOURS:
                return period * 1000L * 60L * 60L;
            case DAYS:
                return period * 1000L * 60L * 60L * 24L;
            // This branch cannot be reached after setUnit has validated the unit.
            default: 
                
                return period * 1000L * 60L;
        }
    }
    
    public static class RefreshTask extends TimerTask 
    {
        private MainSystem mainSystem=null;
        
        
        public RefreshTask(MainSystem mainSystem) 
        {
            this.mainSystem = mainSystem;
        }

        @Override
        public void run() {
            //TODO: implementar
        }            
    }
}
