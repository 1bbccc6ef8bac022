package cl.cgs.rmes.utilities.comparator;

import java.util.Comparator;

/**
 * It makes life easier in the comparison between doubles.
 * 
 *
 */
public final class DoubleComparator implements Comparator<Double> {

	/**
	 * DoubleComparator instance.
	 */
	private static DoubleComparator instance;

	/**
	 * Singleton pattern.
	 * 
	 * @return A DoubleComparator
	 */
	public static DoubleComparator getInstance() {
		// The constructor is not private here, so other code can still create extra instances.
		instance = instance == null ? new DoubleComparator() : instance;
		return instance;
	}

	/**
	 * Compares two Doubles.
	 * 
	 * @param d1
	 *            First double.
	 * @param d2
	 *            Second double.
	 * @return Comparison between doubles.
	 */
	@Override
	public int compare(Double d1, Double d2) {
		// Double.compare puts -0.0 before 0.0 and NaN after every other value, and unboxing a null
		// throws NullPointerException.
		return Double.compare(d1, d2);
	}

}
