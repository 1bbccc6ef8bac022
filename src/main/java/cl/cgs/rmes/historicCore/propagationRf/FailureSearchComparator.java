/*
 * Orders failures ascending by start alone; equal starts compare as equal.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.Comparator;

public class FailureSearchComparator implements Comparator<IFailure> {

	// Methods

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(IFailure o1, IFailure o2) {
		// Starts 100 and 160 give -60, so o1 sorts first.
		return o1.getFrom() - o2.getFrom();
	}
}
