/*
 * Holds the inputs for IntervalsCreator: the start date, the repetition rule and the step and
 * duration settings.
 */
package cl.cgs.rmes.ide.periods.intervalcreator.model;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Date;

public class IntervalsCreatorData {
	private Date from;
	private Repetition repetition;
	private MetricByPeriod metricByPeriod;
	
	/**
	 * Defaults to twelve intervals of one month each.
	 */
	public IntervalsCreatorData(Date from) {
		this.from = from;
		this.repetition = new Repetition(12);
		this.metricByPeriod = new MetricByPeriod();
	}
	
	/**
	 * Repeats until the given end date, in one-month steps.
	 */
	public IntervalsCreatorData(Date from, Date to) {
		this.from = from;
		this.repetition = new Repetition(to);
		this.metricByPeriod = new MetricByPeriod();
	}
	
	/**
	 * Spans the given interval's bounds, stepping one unit of tmt at a time.
	 */
	public IntervalsCreatorData(IInterval intv, TimeMessureType tmt) {
		this.from = intv.getFromAsDate();
		this.repetition = new Repetition(intv.getToAsDate());
		this.metricByPeriod = new MetricByPeriod(tmt);
	}
	
	public Date getFrom() {
		return from;
	}
	public void setFrom(Date from) {
		this.from = from;
	}
	public Repetition getRepetition() {
		return repetition;
	}
	public void setRepetition(Repetition repetition) {
		this.repetition = repetition;
	}
	public MetricByPeriod getMetricByPeriod() {
		return metricByPeriod;
	}
	public void setMetricByPeriod(MetricByPeriod metricByPeriod) {
		this.metricByPeriod = metricByPeriod;
	}
}
