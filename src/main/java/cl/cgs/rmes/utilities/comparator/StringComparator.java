package cl.cgs.rmes.utilities.comparator;

import java.util.Comparator;

/**
 * Simple Comparator for Strings.
 * 
 *
 */
public class StringComparator implements Comparator<String> {

	/**
	 * Instance of the comparator.
	 */
	private static StringComparator instance;

	/**
	 * Singleton.
	 * 
	 * @return A StringComparator
	 */
	public static StringComparator getInstance() {
		instance = instance == null ? new StringComparator() : instance;
		return instance;
	}

	/**
	 * Compares two Strings.
	 * 
	 * @param str1
	 *            First String
	 * @param str2
	 *            Second String
	 * @return An integer representing the comparison positions.
	 */
	@Override
	public int compare(String str1, String str2) {
		// Ordering is by lexicographic UTF-16 code units and case-sensitive. A null str1 throws
		// NullPointerException.
		return str1.compareTo(str2);
	}

}
