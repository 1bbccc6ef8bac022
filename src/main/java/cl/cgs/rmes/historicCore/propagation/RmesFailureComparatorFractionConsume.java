/*
 * Orders failure units by impact from highest to lowest, and on equal impact by type priority
 * number from highest to lowest, so the most impactful unit sorts first.
 */
package cl.cgs.rmes.historicCore.propagation;

import java.util.Comparator;

public class RmesFailureComparatorFractionConsume implements Comparator<RmesFailureUnit> {

	@Override
	public int compare(RmesFailureUnit o1, RmesFailureUnit o2) {
		int diff = -Double.compare(o1.getImpact(), o2.getImpact());
		if (diff == 0) {
			diff = -(o1.getType().getPriority() - o2.getType().getPriority());
		}
		return diff;
	}

}
