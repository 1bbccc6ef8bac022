/*
 * Ranks failures by failure type. The rank list holds the names of the types that are neither MC
 * nor MP, in enum order, followed by "MC" and "MP". Any MC type takes the single "MC" rank, and
 * two MC types are compared by their tuple-type priority instead.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FailureComparatorPriorityRedundantV10 implements Comparator<IFailure> {

	private static FailureComparatorPriorityRedundantV10 instance;
	
	private final List<String> priorities = new ArrayList<String> ();

	public static FailureComparatorPriorityRedundantV10 getInstance() {

		instance = instance == null ? new FailureComparatorPriorityRedundantV10() : instance;
		return instance;
	}

	private FailureComparatorPriorityRedundantV10() {
		
		FailureType[] fts = FailureType.values();
		for(FailureType ft : fts) {
			if(!ft.isMc() && !ft.isMp()) {
				priorities.add(ft.name());
			}
		}
		// Because of this order, MC types sort after all non-MC, non-MP types; e.g. with the ranks
		// [X, Z, MC, MP], Z against an MC type gives 1 - 2 = -1, so Z comes first.
		priorities.add("MC");
		priorities.add("MP");
	}

	@Override
	public int compare(IFailure o1, IFailure o2) {
		
		FailureType ft1 = o1.getType();
		FailureType ft2 = o2.getType();
		
		if(ft1.isMc() && ft2.isMc()) {
			return ft1.getMesTupleType().getPriority() - ft2.getMesTupleType().getPriority() ;
		}
		
		// Only MC types are mapped to the shared label; an MP type keeps its own name and ranks by
		// that name.
		String n1 = ft1.isMc() ? "MC" : ft1.name();
		String n2 = ft2.isMc() ? "MC" : ft2.name();
		
		int p1 = priorities.indexOf(n1);
		// A name missing from the list ranks at Integer.MAX_VALUE, so it sorts after every listed
		// name.
		p1 = p1 < 0 ? Integer.MAX_VALUE : p1;
		
		int p2 = priorities.indexOf(n2);
		p2 = p2 < 0 ? Integer.MAX_VALUE : p2;
		
		return p1 - p2;
	}

}
