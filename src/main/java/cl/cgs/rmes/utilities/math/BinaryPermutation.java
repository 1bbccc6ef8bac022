package cl.cgs.rmes.utilities.math;

/**
 * Recorre las 2^n combinaciones de n valores binarios (estado arriba = 1, abajo = 0 de cada
 * componente), desde todo en 0 hasta todo en 1.
 */
public class BinaryPermutation {

	private final int n;
	private long current = 0;
	private final long total;

	/**
	 * @param n
	 *            cantidad de valores; con 0 no hay combinaciones
	 */
	public BinaryPermutation(int n) {
		// The limit 62 keeps 1L << n a positive long; at n = 63 the shift reaches the sign bit and
		// total would be negative.
		if (n < 0 || n > 62) {
			throw new IllegalArgumentException("Cantidad no soportada: " + n);
		}
		this.n = n;
		this.total = n == 0 ? 0 : 1L << n;
	}

	/**
	 * La siguiente combinacion (un arreglo nuevo de n bytes, cada uno 0 o 1), o null si ya se
	 * entregaron todas
	 */
	public byte[] next() {
		if (current >= total) {
			return null;
		}
		byte[] event = new byte[n];
		for (int i = 0; i < n; i++) {
			// Bit i of the counter becomes element i, so for n = 3 the fourth call (current = 3)
			// yields {1, 1, 0}.
			event[i] = (byte) ((current >> i) & 1L);
		}
		current++;
		return event;
	}
}
