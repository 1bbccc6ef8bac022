package cl.cgs.rmes.utilities;

/**
 * Codificaciones de caracteres que se ofrecen para leer ficheros
 */
public final class RmesCharsetUtils {

	/** Nombres de las codificaciones, como los acepta java.nio.charset.Charset */
	public static final String[] CHARSETS = { "UTF-8", "ISO-8859-1", "windows-1252", "US-ASCII", "UTF-16" };

	/**
	 * Not instantiable. The class only holds its constant list.
	 */
	private RmesCharsetUtils() {
	}
}
