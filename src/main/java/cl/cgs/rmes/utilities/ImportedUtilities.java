package cl.cgs.rmes.utilities;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Date;

public class ImportedUtilities {

	/**
	 * Entrega las horas a analizar para un intervalo, basandose en la cantidad de dias k de operacion
	 *
	 * @param interval
	 *            intervalo sobre el cual buscare las horas totales a analizar
	 * @return horas totales k a ser analizadas
	 */
	public static double getHistHoursToAnalize(IInterval interval) {
		// Uses a base time of zero days, so the full interval length counts.
		return getHistHoursToAnalize(interval.getFromAsDate(), interval.getToAsDate(), 0);

	}

	/**
	 * Entrega las horas desde k a analizar para el intervalo pasado como parametros
	 * 
	 * @param from
	 * @param to
	 * @return numero de horas del intervalo que serian consideradas como analizables en rmes
	 */
	public static double getHistHoursToAnalize(Date from, Date to) {
		return getHistHoursToAnalize(from, to, 0);
	}

	/**
	 * Entrega las horas desde k a analizar para el intervalo pasado como parametros Restando la base de tiempo pasada
	 * como parametro expresado en dias
	 * 
	 * @param from
	 * @param to
	 * @param baseTime
	 *            dias de base a restar
	 * @return numero de horas desde k para el calculo de las probabilidades basadas en el tiempo
	 */
	public static double getHistHoursToAnalize(Date from, Date to, double baseTime) {
		double days = getDaysIn(from, to);

		// The base time is subtracted only if it fits in the interval; otherwise the full day
		// count is kept, not zero.
		if (baseTime <= days) {
			days -= baseTime;
		}
		// Scales calendar days to operating hours, e.g. 8760 annual hours gives 24 per day, so 10
		// days yield 240 hours.
		double opDayPerc = Configuration.getInstance().getAnnualOpHours() / 365.0;
		return days * opDayPerc;
	}

	/**
	 * Entrega una cantidad de horas contenida entre una fecha de inicio y otra de fin
	 * 
	 * @param from
	 * @param to
	 * @return numero de horas en el intervalo
	 */
	public static double getHoursIn(Date from, Date to) {
		// The last argument appears to be the unit size in hours: 1 for hours, 24 for days.
		return DateUtilities.getCount(from, to, 1);
	}

	/**
	 * Entrega una cantidad de dias contenida entre una fecha de inicio y otra de fin
	 * 
	 * @param from
	 *            fecha de inicio
	 * @param to
	 *            fecha de termino
	 * @return numero de dias en el intervalo
	 */
	public static double getDaysIn(Date from, Date to) {
		return DateUtilities.getCount(from, to, 24);
	}
}
