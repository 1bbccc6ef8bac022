/*
 * Runnable base for a task that exposes a maximum and forwards update() to the progress dialog
 * given through setObservable.
 */
package cl.cgs.rmes.utilities.components.task;

public abstract class DeterminateMesTask implements Runnable {
    
    private int i = 0;
    private DeterminateTaskProgressDialog dialog;

    
    protected abstract void actionWhenCallStop();
    
    public abstract int getMaximum();
    
    public void setObservable(DeterminateTaskProgressDialog progess) {
        this.dialog = progess;
    }
    
    /**
     * setObservable must be called first, or dialog is null and this throws NullPointerException.
     */
    public void update() {
        dialog.update();
    }

    
    
}
