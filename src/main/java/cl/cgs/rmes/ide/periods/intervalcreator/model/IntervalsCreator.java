/*
 * Builds consecutive time intervals from a start date, a step and an optional fixed duration,
 * stopping after a set count or before an end date. create picks a path by Repetition type, and
 * both paths call createInterval once per index, so each interval is offset from the original
 * start rather than from the previous interval. Too many intervals or an unsupported generated
 * date raise IntervalsCreatorException.
 */
package cl.cgs.rmes.ide.periods.intervalcreator.model;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.test.utilities.TestUtilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class IntervalsCreator {
	/**
	 * Returns null when the repetition type is neither DATE nor INTERVALS.
	 */
	public static List<IInterval> create(IntervalsCreatorData data) throws IntervalsCreatorException {
		if (data.getRepetition().getType() == Repetition.DATE) {
			return createByDate(data);
		}
		if (data.getRepetition().getType() == Repetition.INTERVALS) {
			return createByIntervals(data);
		}
		return null;
	}
	
	public static List<IInterval> createByDate(IntervalsCreatorData data) throws IntervalsCreatorException {
		List <IInterval> intervals = new ArrayList<IInterval>();
		Date from = data.getFrom();
		Date to = data.getRepetition().getDate();
		Date aux = from;
		int i = 0;
		while (aux.before(to)) {
			IInterval interval;
			interval = createInterval(from, data, i++);
			// An interval whose end passes the target date is dropped and ends the loop; one
			// ending exactly on the target is kept.
			if (interval.getToAsDate().getTime() > to.getTime()) {
				break;
			}
			intervals.add(interval);
			aux = interval.getToAsDate();
			// Checked after adding, so generating the 367th interval throws; this also bounds the
			// loop if interval ends stop advancing.
			IntervalsCreatorUtils.throwEx(i > IntervalsCreatorUtils.THRESHOLD, Keys.get("La_cantidad_de_intervalos_a_generar_es_mayor_a_366"));
		}
		
		return intervals;
	}
	
	public static List<IInterval> createByIntervals(IntervalsCreatorData data) throws IntervalsCreatorException {
		IntervalsCreatorUtils.throwEx(data.getRepetition().getIntervals() > IntervalsCreatorUtils.THRESHOLD, Keys.get("La_cantidad_de_intervalos_a_generar_es_mayor_a_366"));
		List<IInterval> intervals = new ArrayList<IInterval>();
		
		Date from = data.getFrom();
		for (int n = data.getRepetition().getIntervals(), i = 0; i < n; i++) {
			IInterval interval = createInterval(from, data, i);
			intervals.add(interval);
		}
		return intervals;
	}
	
	/**
	 * Start is begin plus iteration times each; end is start plus or minus size, where size is
	 * duration when active, else each. E.g. begin 01/01/2000, each 1 month, iteration 2: start
	 * 01/03/2000, end 01/04/2000.
	 */
	private static IInterval createInterval(Date begin, IntervalsCreatorData data, int iteration) throws IntervalsCreatorException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(begin);
		TimeMessureType[] types = TimeMessureType.values();
		MetricByPeriod mbp = data.getMetricByPeriod();
		TimeMessure each = mbp.getEach();
		
		// offset of this interval's start: "each" repeated iteration times
		TimeMessure total = new TimeMessure();
		// Summing the offset first and adding it in one go keeps month steps from drifting: from
		// 31/01/2000, iteration 2 adds 2 months to reach 31/03/2000, while two single-month adds
		// would clamp to 29/02 and land on 29/03.
		for (int i = 0; i < iteration; i++) {
			for (TimeMessureType type : types) {
				int value = total.get(type);
				value += each.get(type);
				total.set(type, value);
			}
		}
			
		for (TimeMessureType type : types) {
			calendar.add(type.getCalendarType(), total.get(type));
		}
		
		TimeMessure size = mbp.isDurationActive() ? mbp.getDuration(): each;
		int sign = mbp.isDurationActive() ? (mbp.isBackwardActive() ? -1: 1) : 1;
		Date from = calendar.getTime();
		for (TimeMessureType type : types) {
			calendar.add(type.getCalendarType(), sign * size.get(type));
		}
		Date to = calendar.getTime();
		IntervalsCreatorUtils.throwEx(!RmesDateManager.isValid(from.getTime()), Keys.get("Fecha_generada_no_soportada") + ": " + DateFormatRmes.getInstance().format(from));
		IntervalsCreatorUtils.throwEx(!RmesDateManager.isValid(to.getTime()), Keys.get("Fecha_generada_no_soportada") + ": " + DateFormatRmes.getInstance().format(to));
		
		// Backward mode leaves "to" earlier than "from", so the two are swapped to pass the
		// earlier date first.
		if (mbp.isDurationActive() && mbp.isBackwardActive()) {
			return IntervalFactory.create(to, from);
		}
		return IntervalFactory.create(from, to);
	}
	
	/**
	 * Since durationActive stays false, the 12-month duration is ignored and twelve one-month
	 * intervals are printed.
	 */
	public static void main(String[] args) throws IntervalsCreatorException {
		Date from = TestUtilities.parseDate("01/01/2000, 00:00:00");
		IntervalsCreatorData data = new IntervalsCreatorData(from);
		TimeMessure each = new TimeMessure();
		each.set(TimeMessureType.MONTHS, 1);
		data.getMetricByPeriod().setEach(each);
		TimeMessure duration = new TimeMessure();
		duration.set(TimeMessureType.MONTHS, 12);
		data.getMetricByPeriod().setDuration(duration);
		
		List<IInterval> intervals = createByIntervals(data);
		for (IInterval interval : intervals) {
			System.out.println(interval);
		}
	}

}
