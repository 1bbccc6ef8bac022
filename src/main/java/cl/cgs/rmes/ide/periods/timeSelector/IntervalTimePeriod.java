/*
 * Adapts an IInterval to JFreeChart's TimePeriod so that Gantt tasks can take their bounds from
 * it. Start and end are read from the wrapped interval on every call rather than stored.
 */
package cl.cgs.rmes.ide.periods.timeSelector;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;

import java.util.Date;

import org.jfree.data.time.TimePeriod;

/**
 * Clase wrapper de IInterval para poder respetar la interfaz necesaria en
 * los renderers de jFreeChart.
 * 
 */
public class IntervalTimePeriod implements TimePeriod {

	private IInterval interval;

	/**
	 * Keeps a reference to the given interval, so later changes to that interval show in getStart
	 * and getEnd.
	 */
	IntervalTimePeriod(IInterval interval) {
		this.interval = interval;
	}

	public IntervalTimePeriod(Date begin, Date end) {
		interval = IntervalFactory.create(begin, end);
	}

	@Override
	public Date getStart() {
		return interval.getFromAsDate();
	}

	@Override
	public Date getEnd() {
		return interval.getToAsDate();
	}

	@Override
	public int compareTo(Object o) {
		IInterval other = (IInterval) o;
		return interval.compareTo(other);
	}

}
