package cl.cgs.rmes.utilities;

/**
 * Piezas para armar metodos hashCode
 */
public final class HashCodeUtils {

	private HashCodeUtils() {
	}

	public static int hash(int value) {
		return value;
	}

	public static int hash(long value) {
		// Folds the high 32 bits into the low 32, as Long.hashCode does.
		return (int) (value ^ (value >>> 32));
	}

	public static int hash(double value) {
		// Hashes the bit pattern, so 0.0 and -0.0 hash differently, as with Double.hashCode.
		return hash(Double.doubleToLongBits(value));
	}

	public static int hash(boolean value) {
		// These are the same values Boolean.hashCode returns.
		return value ? 1231 : 1237;
	}

	/**
	 * El hashCode del objeto, o 0 si es null
	 */
	public static int hash(Object value) {
		return value == null ? 0 : value.hashCode();
	}
}
