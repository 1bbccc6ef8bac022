package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.resources.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Divide un rango de fechas en periodos consecutivos de igual largo (una cantidad de metricas de
 * tiempo por periodo, por ejemplo 3 meses) y da nombre a cada periodo segun la metrica.
 */
public class HistoricCalendarModel {

	private Date from;
	private Date to;
	private int metricsPerPeriod = 1;
	private HistoricMetricType metricType = HistoricMetricType.MONTH;

	public void setFrom(Date from) {
		this.from = from;
	}

	public void setTo(Date to) {
		this.to = to;
	}

	public void setMetricsPerPeriod(int metricsPerPeriod) {
		this.metricsPerPeriod = metricsPerPeriod;
	}

	public void setMetricType(HistoricMetricType metricType) {
		this.metricType = metricType;
	}

	/**
	 * @return los periodos completos del rango; lo que sobra al final (menos de un periodo) queda
	 *         fuera
	 */
	public List<HistoricPeriodData> createPeriods() {
		return createPeriods(false);
	}

	/**
	 * @param addTail si el resto final, mas corto que un periodo, se agrega como ultimo periodo
	 * @return los periodos del rango, en orden
	 */
	public List<HistoricPeriodData> createPeriods(boolean addTail) {
		List<HistoricPeriodData> periods = new ArrayList<HistoricPeriodData>();
		// Returns an empty list when the range is missing, empty or reversed, or when a period
		// would be shorter than one metric.
		if (from == null || to == null || !from.before(to) || metricsPerPeriod < 1) {
			return periods;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(from);
		// el dia inicial se conserva al avanzar por meses (31 ene, 28 feb, 31 mar)
		int initDay = calendar.get(Calendar.DAY_OF_MONTH);
		Date periodFrom = from;
		int steps = 0;
		while (true) {
			steps += metricsPerPeriod;
			// Each end is counted from the start, not from the previous end, so a day clamped in a
			// short month does not shrink later periods.
			calendar.setTime(from);
			calendar.add(metricType.getCalendarType(), steps);
			if (metricType == HistoricMetricType.MONTH) {
				// Caps the day at the month's length; with an initial day of 30, the February end
				// falls on the 28th or 29th.
				int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				calendar.set(Calendar.DAY_OF_MONTH, Math.min(last, initDay));
			}
			Date periodTo = calendar.getTime();
			// A period ending after 'to' is incomplete; one ending exactly on 'to' is kept.
			if (periodTo.after(to)) {
				// The tail is added only when something remains between the last full period and
				// 'to'.
				if (addTail && periodFrom.before(to)) {
					periods.add(new HistoricPeriodData(periodFrom, to, createName(periodFrom, to)));
				}
				break;
			}
			periods.add(new HistoricPeriodData(periodFrom, periodTo, createName(periodFrom, periodTo)));
			periodFrom = periodTo;
			// Stops once a period ends exactly on 'to', so no empty tail follows.
			if (!periodFrom.before(to)) {
				break;
			}
		}
		return periods;
	}

	/**
	 * Nombre del periodo segun la metrica: el dia, la semana del año, el mes o el año de inicio;
	 * un periodo de varias metricas lleva el inicio y el fin.
	 */
	private String createName(Date periodFrom, Date periodTo) {
		SimpleDateFormat format;
		switch (metricType) {
		case DAY:
			format = new SimpleDateFormat("dd-MM-yyyy");
			break;
		case WEEK:
			// 'w' with 'YYYY' pairs the week number with its week year, so a week that starts in
			// late December is named with the year it belongs to.
			format = new SimpleDateFormat("'" + Utilities.getString("Semana") + " 'w YYYY");
			break;
		case MONTH:
			format = new SimpleDateFormat("MMM yyyy");
			break;
		default:
			format = new SimpleDateFormat("yyyy");
			break;
		}
		if (metricsPerPeriod == 1) {
			return format.format(periodFrom);
		}
		// el fin es exclusivo: se nombra con el instante anterior
		Date lastInstant = new Date(periodTo.getTime() - 1000L);
		return format.format(periodFrom) + " - " + format.format(lastInstant);
	}
}
