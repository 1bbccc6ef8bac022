/*
 * Splits several composite failures into shared sections. Each composite's units are laid end to
 * end by impact, and the running totals from all composites become common cut points. Each unit is
 * then cut at every point it spans. The result is a failure-by-section table of units plus one
 * priority-chosen type per section; process must run before any getter.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.util.FailureTypeComparatorPriorityDefault;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Contains all the cuts from a list of failures and all their units.
 * Based on this information it is possible compute a table with all the impact
 * section and a single type of section that may belong to a list of units.
 *
 */
public class SectionProcessor {
	private List<RmesFailureComposite> fails;
	private Comparator<RmesFailureUnit> unitComparator;
	private TreeSet<Double> cuts;
	private RmesFailureUnit[][] sectionArray;
	private FailureType[] sectionType;

	public SectionProcessor(List<RmesFailureComposite> fails, Comparator<RmesFailureUnit> unitComparator) {
		this.fails = fails;
		this.unitComparator = unitComparator;
	}

	public void process() {

		//cortes
		cuts = new TreeSet<>();
		// Cut 0.0 starts every composite, so a unit's lower bound is always in the set; e.g.
		// impacts 0.5+0.5 and 0.3+0.7 give cuts {0, 0.3, 0.5, 1.0}, which is three sections.
		cuts.add(0.0);
		for (RmesFailureComposite composite : fails) {
			List<RmesFailureUnit> units = composite.getUnits();
			Collections.sort(units, unitComparator);
			double accum = 0.0;
			for (RmesFailureUnit unit : units) {
				accum += unit.getImpact();
				cuts.add(accum);
			}
		}

		int failCount = fails.size();
		int sectionCount = cuts.size() - 1;
		sectionArray = new RmesFailureUnit[failCount][sectionCount];
		sectionType = new FailureType[sectionCount];

		//cortes en tabla
		int failIndex = 0;
		for (RmesFailureComposite composite : fails) {
			double from = 0.0;
			double to = 0.0;
			int sectionIndex = 0;
			for (RmesFailureUnit unit : composite.getUnits()) {

				from = to;
				// The running sum repeats the first loop's additions in the same order, so from
				// and to equal stored cuts exactly and the subset below is never empty.
				to += unit.getImpact();

				SortedSet<Double> subset = cuts.subSet(from, true, to, true);
				Iterator<Double> iteratorSubset = subset.iterator();
				double cutTo = iteratorSubset.next();
				while (iteratorSubset.hasNext()) {
					double cutFrom = cutTo;
					cutTo = iteratorSubset.next();
					double impact = cutTo - cutFrom;
					// In the example, the first 0.5 unit becomes pieces of 0.3 and 0.2 in sections
					// 0 and 1; a zero-impact unit yields no piece, and a composite whose total is
					// below the largest cut leaves its last cells null.
					sectionArray[failIndex][sectionIndex] = new RmesFailureUnit(
							unit.getNode(), unit.getTuple(), impact);

					if (sectionType[sectionIndex] == null) {
						sectionType[sectionIndex] = sectionArray[failIndex][sectionIndex].getType();
					}
					else {
						FailureType max = sectionType[sectionIndex];
						FailureType ft = sectionArray[failIndex][sectionIndex].getType();
						// The type ordered first by FailureTypeComparatorPriorityDefault wins the
						// section.
						sectionType[sectionIndex] = FailureTypeComparatorPriorityDefault.getInstance().compare(ft, max) < 0 ? ft : max;
					}
					sectionIndex++;
				}
			}
			failIndex++;
		}

	}

	public int getSectionCount() {
		return sectionType.length;
	}

	public RmesFailureUnit getUnit(int failIndex, int sectionIndex) {
		return sectionArray[failIndex][sectionIndex];
	}

	public FailureType getSectionType(int sectionIndex) {
		return sectionType[sectionIndex];
	}

}
