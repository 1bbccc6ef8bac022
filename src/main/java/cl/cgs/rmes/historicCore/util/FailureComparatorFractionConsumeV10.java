/*
 * Orders failures by integer impact, lowest first. When impacts are equal, it reverses the default
 * tuple-type priority, unlike FailureComparatorFractionConsume, which sorts by double impact in
 * descending order.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;

public class FailureComparatorFractionConsumeV10 implements Comparator<IFailure> {

	private static FailureComparatorFractionConsumeV10 instance;

	private FailureComparatorFractionConsumeV10() {

	}

	public static FailureComparatorFractionConsumeV10 getInstance() {

		instance = instance == null ? new FailureComparatorFractionConsumeV10() : instance;
		return instance;
	}

	@Override
	public int compare(IFailure o1, IFailure o2) {
		
		// Subtracting the integer impacts gives the ascending order; e.g. 300000 against 500000
		// yields a negative result, so the first failure sorts earlier.
		int diff = o1.getImpactInt() - o2.getImpactInt();
		if(diff == 0) {
			MesTupleType t1 = o1.getType().getMesTupleType();
			MesTupleType t2 = o2.getType().getMesTupleType();
			return -MesTupleTypeComparatorPriorityDefault.getInstance().compare(t1, t2);
		}
		
		return diff;
	}
}
