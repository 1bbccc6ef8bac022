/*
 * Ranks failure types for redundant stages by a table built once in the constructor. It walks
 * FailureType declaration order backwards, giving each type a rank, and appends MC and MP as the
 * two last ranks. compare maps every MC type to the single "MC" entry and falls back to
 * FailureType priority only when both types are MC. main prints the table keys in rank order.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RmesFailureComparatorRedundantPriority
	implements Comparator<RmesFailureComposite> {

	private Map<String,Integer> prioritiesMap = new HashMap<String,Integer>();
	
	public RmesFailureComparatorRedundantPriority() {
		int priority = 0;
		FailureType[] fts = FailureType.values();
		for (int i = fts.length -1; i >= 0; i--) {
			FailureType ft = fts[i];
			if (ft.isMc() || ft.isMp()) {
				continue;
				// MC y MP se agregan una sola vez al final
			}
			// Example: if the declared values are A, B, C and B is MP, then C gets 0, A gets 1, MC
			// gets 2 and MP gets 3.
			prioritiesMap.put(ft.name(), priority++);			
		}
		prioritiesMap.put("MC", priority++);
		prioritiesMap.put("MP", priority++);
	}
	
	@Override
	public int compare(RmesFailureComposite o1, RmesFailureComposite o2) {
		FailureType ft1 = o1.getType();
		FailureType ft2 = o2.getType();
		
		// All MC types share one table rank, so their own priorities break the tie.
		if (ft1.isMc() && ft2.isMc()) {
			return ft1.getPriority() - ft2.getPriority();
		}
					
		String n1 = ft1.isMc() ? "MC" : ft1.name();
		String n2 = ft2.isMc() ? "MC" : ft2.name();
		
		Integer p1 = prioritiesMap.get(n1);
		// A name missing from the table ranks last. Stored ranks are all zero or more, so the
		// subtraction in the return cannot overflow.
		p1 = p1 == null ? Integer.MAX_VALUE : p1;
		
		Integer p2 = prioritiesMap.get(n2);
		p2 = p2 == null ? Integer.MAX_VALUE : p2;
		
		return p1 - p2;
	}
	
	
	public static void main(String[] args) {
		final RmesFailureComparatorRedundantPriority test = 
				new RmesFailureComparatorRedundantPriority();
		
		List<String> types = new ArrayList<String>(test.prioritiesMap.keySet());
		Collections.sort(types, new Comparator<String>() {
			public int compare(String o1, String o2) {
				int p1 = test.prioritiesMap.get(o1);
				int p2 = test.prioritiesMap.get(o2);
				return p1 - p2;
			}			
		});
		
		for (String s : types) System.out.println(s);
	}

}
