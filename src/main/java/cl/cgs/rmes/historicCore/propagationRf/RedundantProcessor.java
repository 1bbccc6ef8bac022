/*
 * Reduces each time sector's failures, in place, to at most one failure for a redundant node. A
 * plant failure with positive impact is kept on its own. Otherwise a failure is kept only when at
 * least failBreakCount failures in the sector carry IMPACT_INT_LIMIT, and it is picked with the
 * comparator for the configured propagation version. A sector that meets neither rule is left
 * empty.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityRedundant;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityRedundantV10;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;
import cl.cgs.rmes.historicCore.util.PropagationUtils;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RedundantProcessor {

	/**
	 * Each inner list is cleared and refilled. A CompositeFailure throws, but sectors handled
	 * before it stay rewritten.
	 */
	public void process(IMesNode node, List<List<IFailure>> failsInReldate) {

		int failBreakCount = PropagationUtils.getRedundantFailBreakCount(node);

		// Cada item de esta lista es un periodo de tiempo con determinada
		// cantidad de fallas
		// Solo se propaga una falla si en el periodo hay al menos N fallas
		// de impacto 1000000, donde N es failBreakCount
		for (List<IFailure> fails : failsInReldate) {
			// fail in plant ?
			IFailureUnit fromConfiguration = null;
			List<IFailureUnit> units = new ArrayList<>();// buffer

			for (IFailure f : fails) {
				if (f instanceof CompositeFailure) {
					throw new RuntimeException("Falla compuesta no aceptada en Redundancia");
				}

				IFailureUnit unit = (IFailureUnit) f;
				int impInt = f.getImpactInt();

				if (HistoricUtilitiesRf.isPlantFail(node, unit) && impInt > 0) {
					fromConfiguration = unit;
					// Stopping here drops the failures after the plant failure, since only that
					// failure survives.
					break;
				}
				units.add(unit);
			}

			fails.clear();

			if (fromConfiguration != null) {
				fails.add(fromConfiguration);
			} else {
				int size = units.size();
				// Example: with failBreakCount 2 and impacts limit, 500, limit, the second
				// limit-impact failure triggers selection. With only one, the sector ends empty.
				if (size >= failBreakCount) {
					int accumulated = 0;
					IFailureUnit selected = null;
					for (int i = 0; i < size; i++) {
						IFailureUnit fail = units.get(i);
						int impInt = fail.getImpactInt();
						if (impInt == IFailure.IMPACT_INT_LIMIT) {
							accumulated++;
							if (accumulated >= failBreakCount) {
								if (selected == null) {
									PropagationVersion version = Configuration.getInstance()
											.getConfigurationPropagation().getPropagationVersion();
									// The version decides the order, and the element sorted first
									// becomes the kept failure.
									if (version == PropagationVersion.V10) {
										Collections.sort(units, FailureComparatorPriorityRedundantV10.getInstance());
									} else {
										Collections.sort(units, FailureComparatorPriorityRedundant.getInstance());
									}
									selected = units.get(0);
									break;
								}
							}
						}
					}
					if (selected != null) {
						// The kept unit is rewritten to the limit impact, whatever impact it had
						// before.
						selected.setImpactInt(IFailure.IMPACT_INT_LIMIT);// igual
						fails.add(selected);
					}
				}

			}

		}

	}

}
