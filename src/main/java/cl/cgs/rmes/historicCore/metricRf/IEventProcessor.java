/*
 * Callback contract for walking failures: an event is opened at a start time, fed failures with
 * their overlapping interval, closed at an end time, and then post-processed.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Iterator;

public interface IEventProcessor {

	void initEvent(int start_);

	void processFail(IFailure fail_, IInterval intersection);

	void finishEvent(int end_);

	void postProcess(Iterator<IFailure> iterator);

}
