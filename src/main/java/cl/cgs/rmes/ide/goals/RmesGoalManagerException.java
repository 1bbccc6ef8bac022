package cl.cgs.rmes.ide.goals;

/**
 * Excepcion lanzada por el administrador de metas cuando una operacion no es valida (por ejemplo
 * un nombre nulo, vacio o repetido).
 */
public class RmesGoalManagerException extends Exception {

	/**
	 * Only a message is kept; there is no constructor taking a cause.
	 */
	public RmesGoalManagerException(String message) {
		super(message);
	}
}
