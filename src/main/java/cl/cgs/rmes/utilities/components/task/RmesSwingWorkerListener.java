/*
 * Callbacks for the end of a background task: a normal finish, an interruption, or a failure
 * during execution.
 */
package cl.cgs.rmes.utilities.components.task;

import java.util.EventListener;

public interface RmesSwingWorkerListener extends EventListener {

    void done(RmesSwingWorkerEvent rmesSwingWorkerEvent);
    void interruptedFail(RmesSwingWorkerEvent rmesSwingWorkerEvent);
    void executionFail(RmesSwingWorkerEvent rmesSwingWorkerEvent);
}
