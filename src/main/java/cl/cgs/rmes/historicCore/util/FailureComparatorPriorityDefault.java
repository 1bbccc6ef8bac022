/*
 * Compares failures only by the default priority of their types' tuple types, delegating to
 * MesTupleTypeComparatorPriorityDefault. FailureComparatorLinear uses it as its third criterion.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;

public class FailureComparatorPriorityDefault implements Comparator<IFailure> {

	private static FailureComparatorPriorityDefault instance;

	private FailureComparatorPriorityDefault() {

	}

	public static FailureComparatorPriorityDefault getInstance() {

		instance = instance == null ? new FailureComparatorPriorityDefault() : instance;
		return instance;
	}

	@Override
	public int compare(IFailure o1, IFailure o2) {
		
		MesTupleType t1 = o1.getType().getMesTupleType();
		MesTupleType t2 = o2.getType().getMesTupleType();

		return MesTupleTypeComparatorPriorityDefault.getInstance().compare(t1, t2);
	}
}
