package cl.cgs.rmes.utilities.task;

/**
 * Task with a known step count, run on its own thread by DeterminateTaskProgressDialog.
 */
public abstract class DeterminateMesTask implements Runnable{
    private int i = 0;

    private DeterminateTaskProgressDialog dialog;
    
    /**
     * Obtiene el total de pasos a ejecutar en la tarea.
     * @return Total de pasos a ejecutar
     */
    public abstract int getMaximum();

    /**
     * Define la accion a realizar cuando el usuario cancela la tarea, se usa
     * para cerrar recursos o alguna tarea de termino de la tarea.
     */
    protected abstract void actionWhenCallStop();
        
    /**
     * Must be set before update is called; update dereferences the dialog directly.
     */
    public void setObservable(DeterminateTaskProgressDialog dialog){
        this.dialog = dialog;
    }
    
    /**
     * Each call advances the dialog's progress bar by one step.
     */
    public void update() {
        dialog.update();
    }
}
