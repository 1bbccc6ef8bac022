/*
 * Adapter that turns the generic manager callback into update(String), passing an empty string
 * when the data is null.
 */
package cl.cgs.rmes.utilities.thread;

import cl.cgs.rmes.utilities.listeners.model.RmesListener;

public abstract class ThreadMonitorListener implements RmesListener {

    public abstract void update(String msg);

    @Override
    public void action(Object source, String eventName, Object data) {
        update(data != null ? (String) data : "");
    }

}
