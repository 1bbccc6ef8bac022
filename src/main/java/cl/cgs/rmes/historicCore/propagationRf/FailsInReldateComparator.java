package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.Comparator;
import java.util.List;

/**
 * The Class FailsInReldateComparator.
 */
public class FailsInReldateComparator implements Comparator<List<IFailure>> {

	// Fields

	/** The instance. */
	private static FailsInReldateComparator instance;

	// Constructors

	/**
	 * Constructor de la clase.
	 */
	private FailsInReldateComparator() {
		// no hace nada
	}

	// Methods

	/**
	 * Gets the single instance of FailsInReldateComparator.
	 * 
	 * @return single instance of FailsInReldateComparator
	 */
	public static FailsInReldateComparator getInstance() {
		// This lazy initialization has no synchronization, so concurrent first calls may create
		// more than one instance. The instance has no state, so the extra copies behave the same.
		if (instance == null) {
			instance = new FailsInReldateComparator();
		}
		return instance;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(final List<IFailure> o1, final List<IFailure> o2) {
		// Each list must be non-empty, or get(0) throws. Lists are ordered only by the start of
		// their first failure.
		IFailure f1 = o1.get(0);
		IFailure f2 = o2.get(0);
		// This is a subtraction compare and can overflow when starts are near the int limits, for
		// example when Integer.MIN_VALUE is compared.
		return f1.getFrom() - f2.getFrom();
	}
}
