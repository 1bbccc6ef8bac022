/*
 * Orders Integer values ascending through one lazily created, shared instance.
 */
package cl.cgs.rmes.utilities.comparator;

import java.util.Comparator;

/**
 * Comparator for Integer values.
 * 
 *
 */
public class IntegerComparator implements Comparator<Integer> {

	/**
	 * Instance.
	 */
	private static IntegerComparator instance;

	public static IntegerComparator getInstance() {
		instance = instance == null ? new IntegerComparator() : instance;
		return instance;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Integer o1, Integer o2) {
		// Uses Integer.compareTo, so comparing 3 with 7 gives a negative number; a null argument
		// throws NullPointerException.
		return o1.compareTo(o2);
	}

}
