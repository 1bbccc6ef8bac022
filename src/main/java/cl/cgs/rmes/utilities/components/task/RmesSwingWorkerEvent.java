/*
 * Carries the outcome of a background task to listeners: the result on success, or the
 * InterruptedException or ExecutionException on failure. Each field is set on its own, so any
 * field that is never set stays null.
 */
package cl.cgs.rmes.utilities.components.task;

import java.util.concurrent.ExecutionException;

public class RmesSwingWorkerEvent {
    private Object result;
    private InterruptedException interruptedException;
    /**
     * This wraps whatever the task's own computation threw.
     */
    private ExecutionException executionException;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public InterruptedException getInterruptedException() {
        return interruptedException;
    }

    public void setInterruptedException(InterruptedException interruptedException) {
        this.interruptedException = interruptedException;
    }

    public ExecutionException getExecutionException() {
        return executionException;
    }

    public void setExecutionException(ExecutionException executionException) {
        this.executionException = executionException;
    }
}
