/*
 * Keeps a synchronized stop flag and a listener manager that uses the single event name "update".
 * A worker calls verifyStop between steps and is unwound by ThreadMonitorException once another
 * thread calls setStop(true). fireUpdate forwards text to the added listeners.
 */
package cl.cgs.rmes.utilities.thread;

import cl.cgs.rmes.utilities.listeners.model.RmesListenerManager;

public class ThreadMonitorImpl implements ThreadMonitor {

    private RmesListenerManager listenerManager = new RmesListenerManager();
    private boolean stop;

    @Override
    public synchronized boolean isStop() {
        return stop;
    }

    @Override
    public synchronized void setStop(boolean stop) {
        this.stop = stop;
    }

    @Override
    public void verifyStop() throws ThreadMonitorException {
        // Reads through the synchronized getter, so a flag set on another thread is seen here.
        if (isStop()) {
            throw new ThreadMonitorException();
        }
    }

    @Override
    public void addListener(ThreadMonitorListener listener) {
        listenerManager.addListener("update", listener);
    }

    @Override
    public void fireUpdate(String msg) {
        // The source is null; listeners receive msg as the event data.
        listenerManager.fire(null, "update", msg);
    }

}
