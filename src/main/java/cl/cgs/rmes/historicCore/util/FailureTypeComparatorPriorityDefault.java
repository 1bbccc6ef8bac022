/*
 * Compares failure types directly, rather than failures, by the default priority of their tuple
 * types. It matches the ordering of FailureComparatorPriorityDefault and exposes one lazily
 * created shared instance.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;

public class FailureTypeComparatorPriorityDefault implements Comparator<FailureType> {

	private static FailureTypeComparatorPriorityDefault instance;

	private FailureTypeComparatorPriorityDefault() {

	}

	public static FailureTypeComparatorPriorityDefault getInstance() {

		instance = instance == null ? new FailureTypeComparatorPriorityDefault() : instance;
		return instance;
	}

	@Override
	public int compare(FailureType o1, FailureType o2) {
		
		MesTupleType t1 = o1.getMesTupleType();
		MesTupleType t2 = o2.getMesTupleType();
		
		return MesTupleTypeComparatorPriorityDefault.getInstance().compare(t1, t2);
	}

}
