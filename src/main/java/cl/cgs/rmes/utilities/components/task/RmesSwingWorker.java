package cl.cgs.rmes.utilities.components.task;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class RmesSwingWorker extends SwingWorker<Object, Object> {
    
    private static final PluginLogger LOG = PluginServices.getLogger(RmesSwingWorker.class);
    
    /**
     * Every listener has a no-op default, so unset listeners never cause a NullPointerException in
     * done().
     */
    private TaskListener taskListener = new TaskListener() {
        @Override
        public Result doInBackground(){ return null; }
    };
    
    private SuccessListener successListener = new SuccessListener() {
        public void sucess(Result result){}
    };

    private ErrorListener errorListener = new ErrorListener() {
        public void error(Exception exception, String userMsg){}
    };
    
    private InterruptedErrorListener interruptedExceptionListener = new InterruptedErrorListener(){
        public void interruptedError(InterruptedException exception, String userMsg) {
            LOG.info(userMsg);
        }
    };
    
    private ExecutionErrorListener executionExceptionListener = new ExecutionErrorListener(){
        public void executionError(ExecutionException exception, String userMsg) {
            LOG.error(userMsg, exception);
        }
    };
    
    
    
    /**
     * Listeners of the task's end; when there is any, done() reports to them instead of the task
     * listeners above.
     */
    private final List<RmesSwingWorkerListener> listeners = new ArrayList<RmesSwingWorkerListener>();
    
    @Override
    protected Object doInBackground() throws Exception {
        // The default task listener returns null, and done() then reports Result.EMPTY as a success.
        return taskListener.doInBackground();
    }
    
    @Override
    public void done() {
        if (!listeners.isEmpty()) {
            RmesSwingWorkerEvent event = new RmesSwingWorkerEvent();
            try {
                event.setResult(this.get());
                for (RmesSwingWorkerListener listener : listeners) {
                    listener.done(event);
                }
            } catch (InterruptedException ex) {
                event.setInterruptedException(ex);
                for (RmesSwingWorkerListener listener : listeners) {
                    listener.interruptedFail(event);
                }
            } catch (ExecutionException ex) {
                event.setExecutionException(ex);
                for (RmesSwingWorkerListener listener : listeners) {
                    listener.executionFail(event);
                }
            } catch (CancellationException ex) {
                // A cancelled worker is reported as interrupted, with no exception in the event.
                for (RmesSwingWorkerListener listener : listeners) {
                    listener.interruptedFail(event);
                }
            }
            return;
        }
        try {
            // An exception thrown inside the task arrives as ExecutionException; a Result holding
            // an exception goes to errorListener.
            final Object value = this.get();
            final Result result = value == null ? Result.EMPTY : (Result)value;
            
            if ( result.getException() == null ) {
                successListener.sucess(result);
            } else {
                errorListener.error(result.getException(), result.getUserMsg());
            }
            
        } catch (InterruptedException ex) {
            interruptedExceptionListener.interruptedError(ex, Keys.get("Tarea_interrumpida"));
            
        } catch (ExecutionException ex) {
            // A cancelled worker is reported to errorListener in the catch below.
            executionExceptionListener.executionError(ex, Keys.get("Error_de_ejecucion"));
        } catch (CancellationException ex) {
            errorListener.error(ex, Keys.get("Tarea_interrumpida"));
        }
    }
    
    public void addListener(RmesSwingWorkerListener listener){
        listeners.add(listener);
    }
    
    public void setTaskListener(TaskListener taskListener){
        this.taskListener = taskListener;
    }
    
    public void setSucessListener(SuccessListener sucessListener){
        this.successListener = sucessListener;
    }
    
    public void setErrorListener(ErrorListener errorListener){
        this.errorListener = errorListener;
    }
    
    
    
    
    
    
    // =================================================================================================================
    //
    // CLASES PUBLICAS
    //
    // =================================================================================================================
    
    /**
     * Clase para estructurar la respuesta del metodo "doInBackground".
     */
    public static class Result {
        /**
         * A shared instance returned by done(); all its fields stay at their defaults.
         */
        public static final Result EMPTY = new Result();
        private Object result = null;
        private Exception exception = null;
        private String userMsg = "";
        
        public static Result done(){ return Result.EMPTY; }
        public static Result done(Object result){ return new Result(result); }
        public static Result error(Exception ex, String userMsg){ return new Result(ex, userMsg); }
        
        
        
        public Result() {
            this.result = null;
            this.exception = null;
            this.userMsg = "";
        }
        
        public Result(Object result) {
            this.result = result;
            this.exception = null;
            this.userMsg = "";
        }
        
        public Result(Exception ex, String userMsg) {
            this.result = null;
            this.exception = ex;
            this.userMsg = userMsg;
        }
        
        
        public Object getResult() {
            return result;
        }
        
        public Exception getException() {
            return this.exception;
        }
        
        public String getUserMsg() {
            return userMsg;
        }
    }
    
    
    
    /**
     * Interfaz para el manejo de la tarea, se usara en "doInBackground".
     */
    public interface TaskListener {
        public Result doInBackground();
    }
    
    
    /**
     * Para el control de la respuesta o finalizacion exitosa de la tarea.
     */
    public interface SuccessListener {
        public void sucess(Result result);
    }
    
    
    /**
     * Para el control del error producido por la tarea, o una excepcion alcanzada en la ejecucion (da mas detalle).
     */
    public interface ErrorListener {
        public void error(Exception exception, String userMsg);
    }
    
    /**
     * Para el control la interrupcion de la tarea.
     */
    public interface InterruptedErrorListener {
        public void interruptedError(InterruptedException exception, String userMsg);
    }

    /**
     * Para el control las excepciones de la tarea durante su ejecucion.
     */
    public interface ExecutionErrorListener {
        public void executionError(ExecutionException exception, String userMsg);
    }


}
