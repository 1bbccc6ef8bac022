/*
 * Replaces each list of concurrent failures on a linear node with one failure. A plain failure
 * that HistoricUtilitiesRf reports as a plant failure wins outright. Otherwise composites are
 * flattened, impacts are summed per failure type, and types receive impact in ascending priority
 * order until the total reaches IFailure.IMPACT_INT_LIMIT. The result is one unit, or a composite
 * when more than one type receives impact. The type order is sorted once in the constructor and
 * shared by all calls.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LinearProcessorRanked {
	
	private FailureType[] sortedFts = FailureType.values();
	
	public LinearProcessorRanked() {
		// values() returns a fresh array, so sorting it here does not reorder the enum.
		Arrays.sort(sortedFts, new Comparator<FailureType>() {
			@Override
			public int compare(FailureType o1, FailureType o2) {				
				return o1.getPriority() - o2.getPriority();
			}
		});
	}
	
	/**
	 * Each inner list is changed in place and ends with exactly one element.
	 */
	public void process(IMesNode node, List<List<IFailure>> failsInReldate) {		
		for (List<IFailure> failList : failsInReldate) {
			IFailure fSel = getSelectedFail(node, failList);
			failList.clear();
			failList.add(fSel);
		}
	}
	
	public IFailure getSelectedFail(IMesNode node, List<IFailure> failList) {
		IFailure fSel = null;
		List<IFailure> toSearchList = new ArrayList<IFailure>();
		// Search stops at the first plant failure, and later failures are not examined. Composite
		// elements are only collected and are never tested as plant failures.
		for (int i = 0; i < failList.size() && fSel == null; i++) {
			IFailure f = failList.get(i);
			if (f.isComposite()) {
				int m = f.getElementCount();
				for (int j = 0; j < m; j++) {
					IFailure el = 
							f.getElementAt(j);
					toSearchList.add(el);
				}
			} else if (HistoricUtilitiesRf.isPlantFail(node, f)) {
				fSel = f;
			} else {
				toSearchList.add(f);
			}
		}			
		if (fSel == null) {
			// After sorting, index 0 holds the lowest priority number, and its interval is used
			// for every new unit.
			Collections.sort(toSearchList,new Comparator<IFailure>() {					
				@Override
				public int compare(IFailure o1, IFailure o2) {
					return o1.getType().getPriority() 
							- o2.getType().getPriority();
				}
			});
			Map<FailureType,Integer> map = new HashMap<FailureType, Integer>();
			for (int i = 0; i < toSearchList.size(); i++) {
				IFailure fail = toSearchList.get(i);				
				Integer val = map.get(fail.getType());
				val = val != null ? val : 0;
				map.put(fail.getType(), (val + fail.getImpactInt()));
			}
			
			List<IFailure> fails = new LinkedList<IFailure>();
			// An empty failList, or one holding only empty composites, reaches here with nothing
			// to search, and get(0) then throws IndexOutOfBoundsException.
			IFailure found = toSearchList.get(0);
			int sumBef = 0;
			int sumAct = 0;
			// Impactos enteros: 1000000 equivale a impacto total
			for (int i = 0; i < sortedFts.length && sumAct < IFailure.IMPACT_INT_LIMIT; i++) {		
				Integer value = map.get(sortedFts[i]);
				if (value != null) {
					sumAct += value;					
					// With the limit as full impact, type sums of 80% then 40% yield units of 80%
					// and the remaining 20%. The loop then stops, so later types get nothing.
					int imp = sumAct < IFailure.IMPACT_INT_LIMIT ? value : IFailure.IMPACT_INT_LIMIT - sumBef;					
					FailureUnit fu = 
							new FailureUnit(Integer.MIN_VALUE, 
									found.getFrom(), found.getTo(), 
									sortedFts[i],
									imp, node);					
					fails.add(fu);
					sumBef = sumAct;
				}
			}
			
			// A single surviving type is returned as a unit rather than wrapped in a composite.
			if (fails.size() == 1) {
				fSel = fails.get(0);
			} else {
				CompositeFailure cf = new CompositeFailure(node);
				for (IFailure fail : fails) {
					cf.addElement(fail);
				}
				fSel = cf;
			}					
		}
		return fSel;
	}
	
	public static void main(String[] args) {
		LinearMachine lm = new LinearMachine("lm");
		Equipment eq1 = new Equipment("eq1");
		Equipment eq2 = new Equipment("eq2");
		Equipment eq3 = new Equipment("eq3");
		LinearProcessorRanked lp =
				new LinearProcessorRanked();
		HistoricFactory hf = HistoricFactory.getInstance();
		
		Date from = DateUtilities.parse("01/01/2014, 00:00:00");
		Date to = DateUtilities.parse("01/01/2014, 01:00:00");
		IInterval interval = IntervalFactory.create(from, to);
		
		List<IFailure> failList = new ArrayList<IFailure>();
		ICompositeFailure comp = 
				hf.createComposite();
		comp.addElement(hf.createUnit(Integer.MIN_VALUE,
				interval, FailureType.MCM, 0.8, eq2));
		comp.addElement(hf.createUnit(Integer.MIN_VALUE,
				interval, FailureType.DO, 0.2, eq3));
		failList.add(comp);
		failList.add(hf.createUnit(Integer.MIN_VALUE,
				interval, FailureType.MCE, 1.0, eq1));
		
		IFailure selectedFail = lp.getSelectedFail(lm, failList);
		
		selectedFail.print("");
	}

}
