/*
 * Runnable base for tasks run under an indeterminate progress dialog: setProgressMessage forwards
 * status text only after setDialog is called.
 */
package cl.cgs.rmes.utilities.components.task;

public abstract class IndeterminateMesTask implements Runnable{

    private IndeterminateTaskProgressDialog dialog;
    
    
    public void setDialog(IndeterminateTaskProgressDialog dialog) {
        this.dialog = dialog;
    }

    protected void setProgressMessage(String userMsg) {
        if(dialog != null) dialog.setProgressMessage(userMsg);
    }
    
    
}
