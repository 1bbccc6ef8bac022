package cl.cgs.rmes.utilities;

import java.util.Date;

/**
 * Contiene funciones utiles con respecto a la duracion de un periodo. funcion para convertir durationes hora a string.
 * 
 * 
 */
public class DurationUtil {


	/**
	 * Multiplica la duracion del intervalo expresado con las horas por 3600*1000 Es decir se transforma ...3.5...h de
	 * una duracion a los milisegundos...(12600000) Horas a milisegundos
	 *
	 *@param hours
	 * @return milisegundos equivalentes a las horas proporcionadas
	 */
	public static long getHoursToMillis(double hours) {
		// Truncates toward zero, e.g. 3.5 h gives 12600000 ms; fractions of a millisecond are
		// lost.
		return (long) (hours * 3600 * 1000);
	}

	/**
	 * Milisegundos a Horas
	 *
	 * @param millis
	 *            milisegundos...
	 * @return horas
	 */
	public static double getMillsToHours(long millis) {
		return millis / (3600.0 * 1000.0);
	}
	
	public static double getSecsToHours(int secs) {
		return secs / 3600.0;
	}


	/**
	 * Entrega duracion en minutes pasando milisegundos
	 * 
	 * @param millis
	 * @return
	 */
	public static double getMillisToMinutes(long millis) {
		double minutes = 0;
		// Divides in double so sub-second remainders survive, e.g. 90000 ms gives 1.5 minutes.
		minutes = (double) millis / 1000;
		minutes = minutes / 60;
		return minutes;
	}

	/**
	 * Convierte desde milisegundos a formato #horas #minutos #segundos
	 * 
	 * @param millis
	 *            milisegundos...
	 * @return string "horas:minutos:segundos" ..ej "4:45:10"
	 */
	public static String getMillisToHoursMinutesSeconds(long millis) {

		// Each component is truncated, not rounded, and minutes and seconds are not zero-padded,
		// e.g. 9000000 ms gives "2:30:0". Negative durations give mixed-sign parts.
		double hours = getMillsToHours(millis); // 2.5
		int Hours = (int) hours; // 2
		double minutes = (hours - Math.floor(hours)) * 60;// 0.5*60 = 30
		int Minutes = (int) minutes; // 30
		double seconds = (minutes - Math.floor(minutes)) * 60; // 0.5 min*60 = 30 segundos
		int Seconds = (int) seconds;

		return Hours + ":" + Minutes + ":" + Seconds;
	}

	public static double getHoursToDays(double hours) {

		return hours / 24;

	}

	/**
	 * Devuelve un tiempo en formato hh:mm:ss de la duracion entre una y otra fecha
	 * 
	 * @param initDate
	 *            fecha inicial
	 * @param finalDate
	 *            fecha final
	 * @return intervalo en cadena de caracteres
	 */
	public static String getMillisToHoursMinutesSeconds(Date initDate, Date finalDate) {
		return getMillisToHoursMinutesSeconds(finalDate.getTime() - initDate.getTime());
	}

	/**
	 * Devuelve el tiempo en milisegundos entre una y otra fecha
	 * 
	 * @param initDate
	 * @param finalDate
	 * @return
	 */
	public static long getMilliseconds(Date initDate, Date finalDate) {
		return finalDate.getTime() - initDate.getTime();
	}
/**
 * Retorna la duracion en decimal dada una cadena en formato horas:minutos:segundos (hh:mm:ss)
 * @param hours
 * @return -1 si los datos estan mal, o la duracion formateada en decimal
 */
	public static double getDurationFromHours(String hours) {
		// Only three colon-separated fields are accepted; parseDouble and parseInt throw
		// NumberFormatException on non-numeric or decimal fields rather than returning -1.
		if (hours.split(":").length == 3) {
			double minutesFactor = 60;
			double secondsFactor = (60 * 60);
			String[] data = hours.split(":");

			if (Double.isNaN(Double.parseDouble(data[0])) || Double.isNaN(Double.parseDouble(data[1])) || Double.isNaN(Double.parseDouble(data[2]))) {
				return -1;
			}

			int hh = Integer.parseInt(data[0]);
			int mm = Integer.parseInt(data[1]);
			int ss = Integer.parseInt(data[2]);
			// Minutes and seconds are scaled to hours, e.g. "1:30:36" gives 1 + 0.5 + 0.01 = 1.51.
			return hh + (mm / minutesFactor) + (ss / secondsFactor);
		} else {
			return -1;
		}

	}
	
	
	public static int millisToSec(long millis) {
		// Integer division drops the remainder; the int cast overflows beyond about 24.8 days of
		// milliseconds.
		return (int) (millis / 1_000);
	}

    public static int hoursToSecs(double hours) {
		return (int) (hours * 3_600);
	}


	public static long secsToMillis(int secs) {
		// Multiplies by a long literal so the product is computed in long and cannot overflow int.
		return secs * 1_000L;
	}
	
	public static double secsToHours(int secs) {
		return secs / 3_600.0;
	}
    
    
    
    
}
