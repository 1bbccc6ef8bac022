package cl.cgs.rmes.utilities.comparator;

import java.util.Comparator;

/**
 * Allows the ordering of a set, uses the result of toString() method
 * 
 *
 */
public class DefaultComparator implements Comparator {

	/**
	 * Instance.
	 */
	private static DefaultComparator instance;

	/**
	 * Constructor.
	 */
	private DefaultComparator() {
		// it is a singleton pattern.
	}

	/**
	 * Singleton pattern.
	 * 
	 * @return A DefaultComparator
	 */
	public static DefaultComparator getInstance() {
		instance = instance == null ? new DefaultComparator() : instance;
		return instance;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object o1, Object o2) {
		// A null value is treated as an empty string, so it sorts before every non-empty text and
		// ties with objects whose toString() is empty.
		String o1Str = o1 == null ? "" : o1.toString();
		String o2Str = o2 == null ? "" : o2.toString();
		// Ordering is by UTF-16 code unit and case-sensitive, so "B" sorts before "a".
		return o1Str.compareTo(o2Str);
	}

}
