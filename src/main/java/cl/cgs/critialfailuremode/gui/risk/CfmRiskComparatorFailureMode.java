/*
 * Ranks two failure modes by the risk matrix quadrant of their current risk, so a higher-priority
 * quadrant compares greater. Each compare fetches both risks through the subsystem given at
 * construction and maps their letters to a quadrant order with orderOf.
 */
package cl.cgs.critialfailuremode.gui.risk;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;

import java.util.Comparator;

public class CfmRiskComparatorFailureMode implements Comparator<CriticalFailureMode> {

	private final Subsystem ss;

	public CfmRiskComparatorFailureMode(final Subsystem ss) {
		this.ss = ss;
	}

	@Override
	public int compare(final CriticalFailureMode fm1, final CriticalFailureMode fm2) {
		final CfmObjectI O1 = fm1.getCfmObject();
		final CfmObjectI O2 = fm2.getCfmObject();
		// Both objects must be CfmRisk, since other kinds have no risk lookup; a single CfmGLD017
		// makes the whole compare throw.
		if (!(O1 instanceof CfmRisk && O2 instanceof CfmRisk))
			throw new RuntimeException("Calculando riesgo en flavor equivocado!");

		final SimocaRisk simocaRisk1 = O1.getRisk(ss, fm1.getId());
		final SimocaRisk simocaRisk2 = O2.getRisk(ss, fm2.getId());

		// A missing risk or an unknown letter gets the highest order: it compares below every
		// known quadrant, so max never picks it over one.
		final int order1 = orderOf(simocaRisk1);
		final int order2 = orderOf(simocaRisk2);
		// Negation reverses the order: A5 (1) against E1 (25) gives -1, negated to 1, so A5 is
		// greater.
		return -1 * Double.compare(order1, order2);
	}

	private static int orderOf(final SimocaRisk risk) {
		if (risk == null || risk.getLetter() == null)
			return Integer.MAX_VALUE;
		try {
			return CritRiskMatrixCuadrantEnum.valueOf(risk.getLetter()).getOrder();
		} catch (final IllegalArgumentException e) {
			return Integer.MAX_VALUE;
		}
	}
}
