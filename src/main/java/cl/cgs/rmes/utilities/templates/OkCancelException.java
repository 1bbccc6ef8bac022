package cl.cgs.rmes.utilities.templates;

/**
 * La accion de aceptar de un dialogo no se pudo hacer; el mensaje se muestra al usuario y el
 * dialogo queda abierto.
 */
public class OkCancelException extends Exception {

	/**
	 * The message is the text the user sees.
	 */
	public OkCancelException(String message) {
		super(message);
	}
}
