package cl.cgs.rmes.utilities.comparator;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Comparator;

/**
 * Orders intervals by their start, then by their end.
 */
public class IntervalComparator implements Comparator<IInterval> {

	/**
	 * Instance.
	 */
	private static IntervalComparator instance;

	/**
	 * Constructor.
	 */
	private IntervalComparator() {

	}

	/**
	 * Singleton pattern.
	 * 
	 * @return An IntervalComparator
	 */
	public static IntervalComparator getInstance() {
		// This is a lazy singleton with no synchronization.
		if (instance == null) {
			instance = new IntervalComparator();
		}
		return instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	/**
	 * First sort it by from. If from are equals, then sort it by to.
	 */
	@Override
	public int compare(IInterval o1, IInterval o2) {
		// The subtraction can overflow when the two values lie more than Integer.MAX_VALUE apart,
		// which flips the sign of the result.
		int diff = o1.getFrom() - o2.getFrom();
		return diff != 0 ? diff : o1.getTo() - o2.getTo();
	}

}
