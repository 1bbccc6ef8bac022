package cl.cgs.critialfailuremode.gui.risk;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;

import java.util.Comparator;

/**
 * Sorts plans by risk quadrant order, highest order first.
 */
public class CfmRiskComparatorActionPlan implements Comparator<CriticalFailureActionPlan> {

	@Override
	public int compare(final CriticalFailureActionPlan ap1, final CriticalFailureActionPlan ap2) {
		// A null risk gives "", and valueOf("") throws, so a plan with an unknown or missing
		// letter gets the highest order: it compares below every known quadrant, so max never
		// picks it over one.
		final int order1 = riskOrder(ap1);
		final int order2 = riskOrder(ap2);
		return -1 * Double.compare(order1, order2);
	}

	private static int riskOrder(final CriticalFailureActionPlan ap) {
		try {
			final String risk = ap.getRisk() != null ? ap.getRisk().getLetter() : "";
			return CritRiskMatrixCuadrantEnum.valueOf(risk).getOrder();
		} catch (final IllegalArgumentException ex) {
			return Integer.MAX_VALUE;
		}
	}
}
