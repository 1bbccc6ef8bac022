/*
 * Orders composite failures by ascending failure-type priority number, so lower numbers sort
 * first. getInstance creates the single instance on its first call and returns it from then on.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.Comparator;

public class RmesFailureComparatorPriority
	implements Comparator<RmesFailureComposite> {

	private static transient RmesFailureComparatorPriority instance;
	
	private RmesFailureComparatorPriority() {
		
	}
	
	public static RmesFailureComparatorPriority getInstance() {
		if (instance == null) {
			instance = new RmesFailureComparatorPriority();
		}
		return instance;
	}

	@Override
	public int compare(RmesFailureComposite o1, RmesFailureComposite o2) {
		FailureType ft1 = o1.getType();
		FailureType ft2 = o2.getType();
		return ft1.getPriority() - ft2.getPriority();
	}

}
