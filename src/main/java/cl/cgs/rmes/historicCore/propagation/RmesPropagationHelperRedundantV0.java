/*
 * Returns a single entry outright. Otherwise it counts entries whose first unit has full impact.
 * Once failBreakCount of them are found, it sorts the whole list with the comparator that matches
 * the configured propagation version and returns its head. If fewer full stops exist, the result
 * is null.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityRedundant;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityRedundantV10;
import cl.cgs.rmes.properties.Configuration;

import java.util.Collections;
import java.util.List;

public class RmesPropagationHelperRedundantV0 implements RmesPropagationHelperRedundant {

	@Override
	public RmesFailureComposite process(List<RmesFailureComposite> fails, IMesNode node, int failBreakCount) {
		if (fails.size() == 1) {
			return fails.get(0);
		}
		int i = 0;
		int acum = 0;
		RmesFailureComposite fSel = null;
		// Every entry is checked until failBreakCount full stops have been found.
		for (i = 0; i < fails.size(); i++) {
			IFailure fail = fails.get(i);
			double imp = fail.getElementAt(0).getImpact();
			// An impact within 0.0001 of 1.0 counts as a full stop, which absorbs floating-point
			// rounding.
			if (Math.abs(1.0 - imp) < 0.0001) {
				acum++;
				if (acum >= failBreakCount) {
					PropagationVersion version = Configuration.getInstance().getConfigurationPropagation().getPropagationVersion();
					if (version == PropagationVersion.V10) {
						Collections.sort(fails, FailureComparatorPriorityRedundantV10.getInstance());
					} else {
						Collections.sort(fails, FailureComparatorPriorityRedundant.getInstance());
					}
					fSel = fails.get(0);
					break;
				}
			}
		}
		return fSel;
	}

}
