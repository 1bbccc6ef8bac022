/*
 * Orders failures by ascending type priority number, so lower numbers sort first. One instance is
 * created on the first getInstance call and reused afterwards.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.Comparator;

public class PriorityFailureComparator
	implements Comparator<IFailure> {

	private static transient PriorityFailureComparator instance;
	
	private PriorityFailureComparator() {
		
	}
	
	public static PriorityFailureComparator getInstance() {
		if (instance == null) {
			instance = new PriorityFailureComparator();
		}
		return instance;
	}

	@Override
	public int compare(IFailure o1, IFailure o2) {
		FailureType ft1 = o1.getType();
		FailureType ft2 = o2.getType();
		return ft1.getPriority() - ft2.getPriority();
	}

}
