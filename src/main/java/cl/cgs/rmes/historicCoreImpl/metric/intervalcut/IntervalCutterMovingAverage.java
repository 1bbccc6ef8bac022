/*
 * Builds overlapping moving-average windows. Each window ends at the full interval's start moved
 * forward by count time-metric steps, and begins one moving-average width before that end. The
 * first window ends exactly at the full interval's start. Windows are added while their end does
 * not pass the full interval's end. If either bound fails RmesDateManager.isValid, an
 * IntervalRuntimeException aborts the whole list.
 */
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetricData;
import cl.cgs.rmes.ide.common.calendar.HistoricMetricType;
import cl.cgs.rmes.test.utilities.TestUtilities;
import cl.cgs.rmes.utilities.IntervalRuntimeException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntervalCutterMovingAverage implements IIntervalCutter {

	private IInterval fullInterval;
	private TimeMetricData timeMetricData;
	private TimeMetricData movingAverageData;

	public IntervalCutterMovingAverage(IInterval fullUserInterval, TimeMetricData timeMetricData, TimeMetricData movingAverageData) {
		this.fullInterval = fullUserInterval;
		this.timeMetricData = timeMetricData;
		this.movingAverageData = movingAverageData;
	}

	@Override
	public IInterval getFullInterval() {
		return this.fullInterval;
	}

	@Override
	public List<IInterval> getIntervalList() {
		List<IInterval> listIntervals = new ArrayList<>();

		Calendar calendarFrom = Calendar.getInstance();
		calendarFrom.setTime(fullInterval.getFromAsDate());
		calendarFrom.add(movingAverageData.getCalendarType(), -movingAverageData.getMetricByPeriods());		
		Date markFrom = calendarFrom.getTime();
		
		Calendar calendarTo = Calendar.getInstance();
		calendarTo.setTime(fullInterval.getFromAsDate());
		// This is the fixed anchor from which every window end is offset.
		Date markTo = calendarTo.getTime();

		boolean flag = true;
		int count = 0;
		while (flag) {

			calendarFrom.setTime(markFrom);
			calendarTo.setTime(markTo);

			// The end is recomputed from the fixed mark each pass instead of accumulating, and the
			// begin is taken one width back from that end, so month-end clamping does not carry over.
			calendarTo.add(timeMetricData.getCalendarType(), count * timeMetricData.getMetricByPeriods());

			// With main's values (start 29/02/2000, a 1-month step and a 12-month width), the ends
			// run Feb 29, Mar 29 and so on to Dec 29 2000. Each begin falls twelve months earlier,
			// and Feb 29 clamps to Feb 28 1999. The Jan 29 2001 end then stops the loop, giving 11
			// windows.
			Date end = calendarTo.getTime();
			calendarFrom.setTime(end);
			calendarFrom.add(movingAverageData.getCalendarType(), -movingAverageData.getMetricByPeriods());
			Date begin = calendarFrom.getTime();

			if (RmesDateManager.isValid(begin.getTime()) && RmesDateManager.isValid(end.getTime())) {
				// The end bound is inclusive. The count advances only when a window is accepted,
				// and it drives the next end.
				if (end.before(fullInterval.getToAsDate()) || end.equals(fullInterval.getToAsDate())) {
					listIntervals.add(IntervalFactory.create(begin, end));
					count++;
				} else {
					flag = false;
				}
			} else {
				throw new IntervalRuntimeException("Intervalo fuera de rango", begin, end);
			}

		}
		return listIntervals;
	}

	@Override
	public boolean isPeriodic() {
		return false;
	}

	/**
	 * Prints the windows for the sample range traced above.
	 */
	public static void main(String[] args) {
		Date from = TestUtilities.parseDate("29/02/2000, 00:00:00");
		Date to = TestUtilities.parseDate("01/01/2001, 00:00:00");
		IInterval fui = IntervalFactory.create(from, to);
		TimeMetricData tmd = new TimeMetricData(1, HistoricMetricType.MONTH);
		TimeMetricData mad = new TimeMetricData(12, HistoricMetricType.MONTH);
		IntervalCutterMovingAverage cutter = new IntervalCutterMovingAverage(fui, tmd, mad);
		List<IInterval> intervalList = cutter.getIntervalList();
		for (IInterval intv : intervalList) {
			System.out.println(intv);
		}
	}
}
