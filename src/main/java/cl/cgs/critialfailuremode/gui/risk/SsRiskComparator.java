/*
 * Treats every pair of subsystems as equal, so a stable sort such as List.sort leaves the list in
 * its given order.
 */
package cl.cgs.critialfailuremode.gui.risk;

import cl.cgs.rmes.common.Subsystem;

import java.util.Comparator;
import java.util.List;

public class SsRiskComparator implements Comparator<Subsystem> {

	private List<Subsystem> ssList;

	public SsRiskComparator(List<Subsystem> ssList) {
		this.ssList = ssList;
	}

	@Override
	public int compare(final Subsystem ss1, final Subsystem ss2) {
		return 0;
	}
}
