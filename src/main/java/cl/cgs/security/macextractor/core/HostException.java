package cl.cgs.security.macextractor.core;

/**
 * Error al obtener la informacion del host local.
 */
public class HostException extends Exception {

	/**
	 * Package-private, so only this package creates it. The cause is kept.
	 */
	HostException(String msg, Throwable t) {
		super(msg, t);
	}
}
