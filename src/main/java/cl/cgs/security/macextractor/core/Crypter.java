package cl.cgs.security.macextractor.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Resumen (digest) de cadenas con los algoritmos de CryptType.
 */
public class Crypter {

	/**
	 * @param type algoritmo del resumen
	 * @param text texto a resumir (UTF-8)
	 * @return el resumen en hexadecimal, en minusculas
	 */
	public static String digest(CryptType type, String text) {
		MessageDigest md = type.getMessageDigest();
		byte[] bytes;
		// The digest of each type is shared, so its use is serialized.
		synchronized (md) {
			// Reset clears any input a previous caller left in the shared digest.
			md.reset();
			bytes = md.digest(text.getBytes(StandardCharsets.UTF_8));
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Two hex digits per byte, zero-padded, so the string is always twice the byte count;
			// byte -1 gives "ff".
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
