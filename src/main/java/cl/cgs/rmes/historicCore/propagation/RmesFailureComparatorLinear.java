/*
 * Orders composite failures for a linear stage. Higher impact comes first, then the earlier
 * original date when the odc flag is set. Ties then go to the shared priority comparator. Last,
 * unit impacts are compared rank by rank, after each composite's units are sorted from highest to
 * lowest. The flag lives in the instance, so callers set it before sorting.
 */
package cl.cgs.rmes.historicCore.propagation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RmesFailureComparatorLinear implements Comparator<RmesFailureComposite> {

	private boolean odcActive;
	private int version = 0;
	
	private final RmesFailureUnitComparator unitsComparator = new RmesFailureUnitComparator();
	
	public void setOdcActive(boolean odcActive) {
		this.odcActive = odcActive;
	}

	@Override
	public int compare(RmesFailureComposite o1, RmesFailureComposite o2) {		
		
		int diff = -Double.compare(o1.getImpact(), o2.getImpact());
		if (diff != 0) return diff;
						
		if (odcActive) {
			diff = o1.getOrDate() - o2.getOrDate();
			if (diff != 0) return diff;
		}
		
		diff = RmesFailureComparatorPriority.getInstance().compare(o1, o2);
		if (diff != 0) return diff;
		
		// Sorting copies leaves each composite's own unit list in its original order.
		List<RmesFailureUnit> units1 =
				new ArrayList<RmesFailureUnit>(o1.getUnits());
		Collections.sort(units1, unitsComparator);
		
		List<RmesFailureUnit> units2 =
				new ArrayList<RmesFailureUnit>(o2.getUnits());
		Collections.sort(units2, unitsComparator);
		
		int n = units1.size();
		int m = units2.size();
		
		int max = Math.max(n, m);
		
		for (int i = 0; i < max; i++) {
			// A composite with fewer units is padded with zero impact. For example, units {0.5,
			// 0.3} against {0.5} first differ at rank 1, where 0.3 beats 0, so the first composite
			// sorts earlier.
			double i1 = i < n ? units1.get(i).getImpact() : 0;
			double i2 = i < m ? units2.get(i).getImpact() : 0;
			diff = -Double.compare(i1, i2);
			if (diff != 0) return diff;
		}
		
		return diff;
	}
	
	private static class RmesFailureUnitComparator
		implements Comparator<RmesFailureUnit>{

		public int compare(RmesFailureUnit o1, RmesFailureUnit o2) {
			return -Double.compare(o1.getImpact(), o2.getImpact());
		}
		
	}
	
	
}
