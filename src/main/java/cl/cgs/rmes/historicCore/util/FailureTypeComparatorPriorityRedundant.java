/*
 * Compares failure types directly by their tuple types, using
 * MesTupleTypeComparatorPriorityRedundant. It matches the ordering of
 * FailureComparatorPriorityRedundant and exposes one lazily created shared instance.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;

public class FailureTypeComparatorPriorityRedundant implements Comparator<FailureType> {

	private static FailureTypeComparatorPriorityRedundant instance;

	private FailureTypeComparatorPriorityRedundant() {

	}

	public static FailureTypeComparatorPriorityRedundant getInstance() {

		instance = instance == null ? new FailureTypeComparatorPriorityRedundant() : instance;
		return instance;
	}

	@Override
	public int compare(FailureType o1, FailureType o2) {
		
		MesTupleType t1 = o1.getMesTupleType();
		MesTupleType t2 = o2.getMesTupleType();
		
		return MesTupleTypeComparatorPriorityRedundant.getInstance().compare(t1, t2);
	}

}
