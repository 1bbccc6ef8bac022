package cl.cgs.rmes.converter;

/**
 * Error al leer un archivo rmes de una versión anterior.
 */
public class ConverterException extends Exception {

	public ConverterException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying read or parse error as the cause.
	 */
	public ConverterException(String message, Throwable cause) {
		super(message, cause);
	}
}
