/*
 * Cooperative stop flag that workers poll through verifyStop, plus listeners for progress message
 * strings.
 */
package cl.cgs.rmes.utilities.thread;

public interface ThreadMonitor {
    
    boolean isStop();
    
    void setStop(boolean stop);
    
    void verifyStop() throws ThreadMonitorException;
    
    void addListener(ThreadMonitorListener listener);
    
    void fireUpdate(String msg);
}
