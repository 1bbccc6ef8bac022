/*
 * Contract for cutting a full interval into an ordered list of sub-intervals.
 */
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;

public interface IIntervalCutter {
	List<IInterval> getIntervalList();

	IInterval getFullInterval();

	boolean isPeriodic();
}
