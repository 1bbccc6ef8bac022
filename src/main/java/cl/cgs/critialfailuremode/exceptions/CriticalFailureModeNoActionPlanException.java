package cl.cgs.critialfailuremode.exceptions;

/**
 * Se lanza cuando se pide el ultimo plan de accion de un equipo que no tiene planes.
 */
public class CriticalFailureModeNoActionPlanException extends Exception {

    /**
     * The message is passed unchanged to Exception.
     */
    public CriticalFailureModeNoActionPlanException(String message) {
        super(message);
    }
}
