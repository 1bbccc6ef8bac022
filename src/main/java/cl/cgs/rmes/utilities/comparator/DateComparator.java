package cl.cgs.rmes.utilities.comparator;

import java.util.Comparator;
import java.util.Date;

/**
 * Allows the comparison between dates.
 * 
 *
 */
public final class DateComparator implements Comparator<Date> {

	/**
	 * Instance.
	 */
	private static DateComparator instance;

	/**
	 * Constructor.
	 */
	private DateComparator() {

	}

	/**
	 * Singleton pattern.
	 * 
	 * @return A DateComparator
	 */
	public static DateComparator getInstance() {
		// This is a lazy singleton with no synchronization.
		instance = instance == null ? new DateComparator() : instance;
		return instance;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Date o1, Date o2) {
		// Dates are ordered by their millisecond value, and a null o1 throws NullPointerException.
		return o1.compareTo(o2);
	}

}
