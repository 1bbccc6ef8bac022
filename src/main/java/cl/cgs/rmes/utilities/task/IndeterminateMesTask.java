/*
 * Base for runnable tasks that report themselves stoppable and set the userStop flag, read by
 * isUserStop, when doWhenUserCallStop is called.
 */
package cl.cgs.rmes.utilities.task;

public abstract class IndeterminateMesTask implements Runnable {

    protected boolean userStop = false;

    protected void doWhenUserCallStop() {
        userStop = true;
    }
    
    public boolean isStopable() {
        return true;
    }

    public boolean isUserStop() {
        return userStop;
    }
}
