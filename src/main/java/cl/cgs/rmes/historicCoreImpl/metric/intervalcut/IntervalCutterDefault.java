/*
 * Cuts the full interval into back-to-back sub-intervals, each one calendar step long, where a
 * step is the metric's calendar field times metricsByPeriod. Each piece starts where the previous
 * one ended. A piece whose end would pass the full interval's end is dropped, so any shorter
 * remainder is left out. A NONE metric makes both cutting methods return null instead of a list.
 */
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntervalCutterDefault implements IIntervalCutter {
	private final TimeMetric timeMetric;
	private final IInterval fullInterval;
	private final int metricsByPeriod;
	private final int calendarField;
	
	public IntervalCutterDefault(IInterval fullInterval, TimeMetric timeMetric, int metricsByPeriod) {
		this.fullInterval = fullInterval;
		this.timeMetric  = timeMetric;
		this.metricsByPeriod = metricsByPeriod;
		// The calendar field is read once here, so the metric must be non-null when the object is
		// constructed.
		this.calendarField = this.timeMetric.getCalendarField();
	}

	@Override
	public IInterval getFullInterval() {
		return this.fullInterval;
	}

	public TimeMetric getTimeMetric() {
		return this.timeMetric;
	}

	public List<IInterval> getIntervalList() {
		if(this.timeMetric != TimeMetric.NONE) {
			List<IInterval> listIntervals = new ArrayList<>();
			Calendar calendar = Calendar.getInstance();
			Date from = this.fullInterval.getFromAsDate();
			calendar.setTime(from);
			// The start day is kept so monthly steps can return to it. For example, Jan 31 2000
			// plus one month gives Feb 29, and the next step gives Mar 29, which the pin resets to
			// min(31, 31) = 31.
			int initDay = calendar.get(Calendar.DAY_OF_MONTH);
			Date to;
			boolean go = true;
			while(go) {
				calendar.add(this.calendarField, this.metricsByPeriod);
				if(this.timeMetric == TimeMetric.MONTH) {
					int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					int day = Math.min(last, initDay);
					calendar.set(Calendar.DAY_OF_MONTH, day);
				}
				to = calendar.getTime();
				// The end bound is inclusive: a piece ending exactly at the full interval's end is
				// kept.
				if(to.before( this.fullInterval.getToAsDate() ) || to.equals( this.fullInterval.getToAsDate() )) {
					listIntervals.add( IntervalFactory.create(from, to) );
					from = to;
				} else {
					go = false;
				}
			}
			return listIntervals;
		} else {
			return null;
		}
	}

	/**
	 * Unlike getIntervalList, this steps one unit at a time regardless of metricsByPeriod and cuts
	 * the interval passed in. It closes with a tail piece from the last boundary to that
	 * interval's end.
	 */
	public List<IInterval> cutIntervalAddTail(IInterval fullInterval) {
		if(this.timeMetric != TimeMetric.NONE) {
			List<IInterval> intvList = new ArrayList<>();
			Calendar calendar = Calendar.getInstance();
			Date from = fullInterval.getFromAsDate();
			calendar.setTime(from);
			Date to;
			boolean go = true;
			while(go) {
				calendar.add(this.calendarField, 1);
				to = calendar.getTime();
				if(to.before( fullInterval.getToAsDate() ) || to.equals( fullInterval.getToAsDate() )) {
					intvList.add( IntervalFactory.create(from, to) );
					from = to;
				} else {
					intvList.add( IntervalFactory.create(from, fullInterval.getToAsDate() ) );
					go = false;
				}
			}
			return intvList;
		} else {
			return null;
		}
	}

	public boolean isPeriodic() {
		return false;
	}
}
