/*
 * Checked exception that carries a message and, through its second constructor, an underlying
 * cause.
 */
package cl.cgs.rmes.common.simoca;

public class SimocaReaderException extends Exception {

	public SimocaReaderException(String message) {
		super(message);
	}

	public SimocaReaderException(String message, Throwable cause) {
		super(message, cause);
	}

}
