/*
 * Compares failures only by their types' tuple types, using
 * MesTupleTypeComparatorPriorityRedundant. It is the redundant-priority counterpart of
 * FailureComparatorPriorityDefault and exposes one lazily created shared instance.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;

public class FailureComparatorPriorityRedundant implements Comparator<IFailure> {

	private static FailureComparatorPriorityRedundant instance;

	private FailureComparatorPriorityRedundant() {

	}

	public static FailureComparatorPriorityRedundant getInstance() {

		instance = instance == null ? new FailureComparatorPriorityRedundant() : instance;
		return instance;
	}

	@Override
	public int compare(IFailure o1, IFailure o2) {
		
		MesTupleType t1 = o1.getType().getMesTupleType();
		MesTupleType t2 = o2.getType().getMesTupleType();
		
		return MesTupleTypeComparatorPriorityRedundant.getInstance().compare(t1, t2);
	}

}
