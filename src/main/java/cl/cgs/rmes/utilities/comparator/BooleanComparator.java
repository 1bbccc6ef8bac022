package cl.cgs.rmes.utilities.comparator;

import java.util.Comparator;

/**
 * It makes life easier when comparing boolean objects.
 * 
 *
 */
public class BooleanComparator implements Comparator<Boolean> {

	/**
	 * Instance.
	 */
	private static BooleanComparator instance;

	/**
	 * Constructor.
	 */
	private BooleanComparator() {

	}

	/**
	 * Singleton pattern.
	 * 
	 * @return A BooleanComparator
	 */
	public static BooleanComparator getInstance() {
		// The instance is created lazily on first call, with no synchronization, so two threads
		// racing here may each build their own instance.
		instance = instance == null ? new BooleanComparator() : instance;
		return instance;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Boolean o1, Boolean o2) {
		// Throws NullPointerException if o1 is null. Ordering is false before true.
		return o1.compareTo(o2);
	}

}
