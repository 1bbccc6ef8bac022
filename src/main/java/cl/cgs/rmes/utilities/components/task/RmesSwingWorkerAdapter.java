package cl.cgs.rmes.utilities.components.task;

/**
 * Listener with empty bodies, so subclasses override only the callbacks they need.
 */
public class RmesSwingWorkerAdapter implements RmesSwingWorkerListener {

    public void done(RmesSwingWorkerEvent e) {
        // nothing to do
    }

    public void interruptedFail(RmesSwingWorkerEvent e) {
        // nothing to do
    }

    public void executionFail(RmesSwingWorkerEvent e) {
        // nothing to do
    }
}
