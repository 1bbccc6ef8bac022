package cl.cgs.critialfailuremode.gui.risk;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;

import java.util.Comparator;

/**
 * Sorts plans by risk quadrant order, highest order first.
 */
public class CfmRiskComparatorActionPlan implements Comparator<CriticalFailureActionPlan> {

	@Override
	public int compare(final CriticalFailureActionPlan ap1, final CriticalFailureActionPlan ap2) {
		// A null risk gives "", and valueOf("") throws, so any pair with an unknown or missing
		// letter compares equal.
		try {
			final String risk1 = ap1.getRisk() != null ? ap1.getRisk().getLetter() : "";

			final int order1 = CritRiskMatrixCuadrantEnum.valueOf(risk1).getOrder();

			final String risk2 = ap2.getRisk() != null ? ap2.getRisk().getLetter() : "";
			final int order2 = CritRiskMatrixCuadrantEnum.valueOf(risk2).getOrder();
			return -1 * Double.compare(order1, order2);
		} catch (final IllegalArgumentException ex) {
			return 0;
		}
	}
}
