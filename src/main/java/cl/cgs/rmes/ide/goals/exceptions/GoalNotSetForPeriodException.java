package cl.cgs.rmes.ide.goals.exceptions;

/**
 * Excepcion para una meta que no tiene valor definido para un periodo.
 */
public class GoalNotSetForPeriodException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare or catch it.
	 */
	public GoalNotSetForPeriodException(String message) {
		super(message);
	}
}
