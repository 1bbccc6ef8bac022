package cl.cgs.rmes.utilities.comparator;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;

import java.util.Comparator;

/**
 * Simple comparator for failure modes when ordering. It uses the name.
 * 
 *
 */
public class FailureModeComparator implements Comparator<FailureModeRf> {

	/**
	 * FailureModeComparator instance.
	 */
	private static FailureModeComparator instance;

	/**
	 * Singleton pattern.
	 * 
	 * @return A FailureModeComparator
	 */
	public static FailureModeComparator getInstance() {
		// This is a lazy singleton with no synchronization, and the public default constructor
		// still allows other instances.
		instance = instance == null ? new FailureModeComparator() : instance;
		return instance;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(FailureModeRf o1, FailureModeRf o2) {
		// Requires both objects and their names to be non-null. The comparison is case-sensitive.
		return o1.getName().compareTo(o2.getName());
	}

}
