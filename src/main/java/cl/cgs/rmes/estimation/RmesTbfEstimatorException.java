package cl.cgs.rmes.estimation;

/**
 * Excepcion para el estimador.
 */
public class RmesTbfEstimatorException extends Exception {
	/**
	 * New instance.
	 * @param message message.
	 */
	public RmesTbfEstimatorException(String message) {
		// Message text only, with no cause.
		super(message);
	}
	
	/**
	 * New instance.
	 * @param message message.
	 * @param t throwable;
	 */
	public RmesTbfEstimatorException(String message, Throwable t) {
		// Keeps the original exception as the cause.
		super(message, t);
	}
}
