package cl.cgs.security.macextractor.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Representa los diferentes tipos de encriptacion soportados
 */
public enum CryptType {

	MD5("MD5"), SHA256("SHA-256");

	/**
	 * One digest per constant, shared by every caller; MessageDigest keeps internal state, so
	 * concurrent users of the same constant share it.
	 */
	private MessageDigest messageDigest;

	/**
	 * Cada instancia obtiene un <code>MessageDigest</code> para el tipo de
	 * encriptacion al que se encuentra asociado
	 * 
	 * @param type nombre del algoritmo de digest
	 */
	CryptType(String type) {

		try {
			// getInstance runs once per constant during enum initialization, so an unsupported
			// algorithm fails class loading for every constant.
			this.messageDigest = MessageDigest.getInstance(type);
		} catch (NoSuchAlgorithmException ex) {
			throw new RuntimeException("Error inesperado", ex);
		}
	}

	public MessageDigest getMessageDigest() {
		return messageDigest;
	}
}
