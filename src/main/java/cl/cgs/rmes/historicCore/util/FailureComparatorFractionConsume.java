/*
 * Orders failures by impact, highest first. When impacts are equal, it reverses the default
 * tuple-type priority, so the type that the default comparator places first ends up last.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;

public class FailureComparatorFractionConsume implements Comparator<IFailure> {

	private static FailureComparatorFractionConsume instance;

	private FailureComparatorFractionConsume() {

	}

	public static FailureComparatorFractionConsume getInstance() {

		instance = instance == null ? new FailureComparatorFractionConsume() : instance;
		return instance;
	}

	@Override
	public int compare(IFailure o1, IFailure o2) {
		
		// Negating Double.compare turns the ascending impact order into a descending one.
		int diff = -Double.compare(o1.getImpact(),  o2.getImpact());
		if(diff == 0) {
			MesTupleType t1 = o1.getType().getMesTupleType();
			MesTupleType t2 = o2.getType().getMesTupleType();
			return -MesTupleTypeComparatorPriorityDefault.getInstance().compare(t1, t2);
		}
		
		return diff;
	}
}
