/*
 * Builds a BasicIndicators for one interval by iterating the propagation data's events through a
 * BasicIndicatorsEventProcessor and then finalizing the result.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

public class BasicIndicatorsFactory {

	public static BasicIndicators create(final PropagationData pData,
	    final double baseTimeInHours, final IInterval intv) {

		final BasicIndicators basicIndicators = new BasicIndicators();
		final BasicIndicatorsEventProcessor eventProcessor = new BasicIndicatorsEventProcessor(
		    basicIndicators);
		final EventIterator eventIterator = new EventIterator(pData, intv);

		eventIterator.iterate(eventProcessor);
		// Must come after iterate, because finalize derives every time from the eqDur totals that
		// the iteration filled.
		basicIndicators.finalize(baseTimeInHours, intv);

		return basicIndicators;
	}

}
