/*
 * Checked exception carrying a user-facing message for failures in creating, saving and loading
 * propagations.
 */
package cl.cgs.rmes.historicCore.propagationDisk.manager;

public class PropagationManagerException extends Exception {

    public PropagationManagerException(String msg) {
        super(msg);
    }

    public PropagationManagerException(String message, Throwable cause) {
        super(message, cause);
    }

}
