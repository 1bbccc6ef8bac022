package cl.cgs.rmesdata.utilities;

import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Shift calculations based on the configured shift start hours, taken from persisted preferences
 * or, failing that, from properties.
 */
public class ShiftUtilities {

	public static final String OUTPUT_DATE_FORMAT = "dd-MM-yyyy";

	public static final String OUTPUT_DATE_FORMAT_FULL = "dd-MM-yyyy HH:mm:ss";

	public static final SimpleDateFormat dateFormatter = new SimpleDateFormat(
			OUTPUT_DATE_FORMAT);

	final public static SimpleDateFormat dateFullFormatter = new SimpleDateFormat(
			OUTPUT_DATE_FORMAT_FULL);

	private ShiftUtilities() {

	}

	/**
	 * Persisted shifts win whenever they exist and are not empty; callers sort this list in place.
	 */
	public static List<RMDShift> getShifts() {
		RMDDataManager rDataManager = RMDDataManager.getInstance();
		RMDPersistent preferences = rDataManager.getData();
		List<RMDShift> persistanceShifts = preferences.getShifts();
		if (persistanceShifts != null && !persistanceShifts.isEmpty()) {
			return persistanceShifts;
		}

		return getShiftsFromProperties();

	}

	public static List<RMDShift> getShiftsFromProperties() {
		List<RMDShift> returnShifts = new ArrayList<RMDShift>();
		String shiftChangesStr = RMDPropertiesManager.getValue(0,
				"SHIFT_CHANGES");
		String shiftNamesStr = RMDPropertiesManager.getValue(0,
				"SHIFT_NAMES");

		// Both values are lists separated by '|', paired by position, e.g. "8|20" with "A|B" gives
		// A at 8 and B at 20. More names than hours are ignored; fewer throws
		// ArrayIndexOutOfBoundsException.
		String[] shiftChanges = shiftChangesStr.split("\\|");
		String[] shiftNames = shiftNamesStr.split("\\|");
		for (int i = 0; i < shiftChanges.length; i++) {
			RMDShift shift = new RMDShift(shiftNames[i],
					Integer.parseInt(shiftChanges[i]));
			returnShifts.add(shift);
		}
		return returnShifts;
	}

	/**
	 * @return La hora en la que "cierra la planta"
	 */
	public static int getCloseHour() {
		List<RMDShift> shifts = getShifts();
		Collections.sort(shifts);
		// The plant closes at the latest start hour after sorting; an empty shift list throws
		// here.
		return shifts.get(shifts.size() - 1).getStart();
	}

	public static Date getClosestShiftStart(Date date) {
		// The minutes and seconds default to 0 when the properties cannot be parsed; milliseconds
		// are kept from the input date.
		int DEFAULT_DATE_MINS = 0;
		int DEFAULT_DATE_SECS = 0;
		try {
			DEFAULT_DATE_MINS = Integer.parseInt(RMDPropertiesManager
					.getValue(0, "DEFAULT_DATE_MINS"));
			DEFAULT_DATE_SECS = Integer.parseInt(RMDPropertiesManager
					.getValue(0, "DEFAULT_DATE_SECS"));
		} catch (NumberFormatException e) {
			/*
			 * si lo del archivo de propiedades esta mal ingresado, simplemente
			 * se usan los valores por defecto
			 */
		}
		/*
		 * Fecha recibida
		 */
		final Calendar calenStart = Calendar.getInstance();
		calenStart.setTime(date);
		/*
		 * fecha recibida, con minutos y segundos por defecto
		 */
		Calendar calenShift = Calendar.getInstance();
		calenShift.setTime(date);
		calenShift.set(Calendar.MINUTE, DEFAULT_DATE_MINS);
		calenShift.set(Calendar.SECOND, DEFAULT_DATE_SECS);

		/*
		 * Cargando los turnos y dejandolos en orden
		 */
		List<RMDShift> shifts = getShifts();
		Collections.sort(shifts);

		boolean found = false;

		// Hours before the first shift belong to the last shift of the previous day; for example,
		// with starts 8 and 20, 03:00 on day 5 maps to 20:00 on day 4.
		if (calenStart.get(Calendar.HOUR_OF_DAY) < shifts.get(0).getStart()) {
			/* se selecciona el ultimo turno del dia anterior */
			calenShift.set(Calendar.HOUR_OF_DAY, shifts.get(shifts.size() - 1).getStart());
			calenShift.add(Calendar.DAY_OF_YEAR, -1);
			found = true;
		}

		// This finds the shift whose start is at or before the hour and whose next start is after
		// it; the last shift is left to the fallback below.
		for (int i = 0; i < shifts.size() - 1; i++) {
			if (!found
					&& calenStart.get(Calendar.HOUR_OF_DAY) >= shifts.get(i)
							.getStart()
					&& calenStart.get(Calendar.HOUR_OF_DAY) < shifts.get(i + 1)
							.getStart()) {
				found = true;
				calenShift.set(Calendar.HOUR_OF_DAY, shifts.get(i).getStart());

			}

		}

		// The hour is at or after the last start, so the date stays the same day.
		if (!found) {
			calenShift.set(Calendar.HOUR_OF_DAY, shifts.get(shifts.size() - 1).getStart());
		}

		return calenShift.getTime();

	}

	/**
	 * Obtiene la hora de fin del turno que contiene la fecha indicada.
	 * 
	 * @param date
	 *            Fecha dentro del turno a retornar.
	 * @return La hora de cierre del turno.
	 */
	public static Date getShiftEnd(Date date) {
		/*
		 * Inicio del turno que contiene la fecha
		 */
		Date startDate = getClosestShiftStart(date);
		Calendar shiftCalen = Calendar.getInstance();
		shiftCalen.setTime(startDate);

		int indexNextEnd;
		Date shiftEnd;
		List<RMDShift> shifts = getShifts();
		Collections.sort(shifts);

		indexNextEnd = 0;
		for (int i = 0; i < shifts.size(); i++) {
			/*
			 * se localiza en que turno hora de inicio concuerda con la calculada
			 */
			if (shiftCalen.get(Calendar.HOUR_OF_DAY) == shifts.get(i).getStart()) {
				// The end of a shift is the next start; after the last shift the end wraps to the
				// first start on the next day.
				indexNextEnd = i + 1;
				break;
			}
		}
		if (indexNextEnd < shifts.size()) {
			shiftCalen.set(Calendar.HOUR_OF_DAY,
					shifts.get(indexNextEnd).getStart());
			shiftEnd = shiftCalen.getTime();
		} else {
			/*
			 * si el indice del turno siguiente es mas grande que la cantidad de
			 * turnos registrados, se usa el primer turno registrado
			 */
			shiftCalen.set(Calendar.HOUR_OF_DAY, shifts.get(0).getStart());
			shiftCalen.add(Calendar.DAY_OF_YEAR, 1);
			shiftEnd = shiftCalen.getTime();

		}

		return shiftEnd;
	}

	public static Interval getShift(Date date) {
		return new Interval(getClosestShiftStart(date), getShiftEnd(date));
	}

	/**
	 * Returns consecutive shifts from the shift containing start until one begins at or after end.
	 * The list is not sorted here, unlike the other methods, so the index walk assumes the stored
	 * order is ascending.
	 */
	public static List<Interval> getShiftsOnInterval(Date start, Date end) {
		List<Interval> intervalShifts = new ArrayList<Interval>();

		List<RMDShift> shifts = getShifts();

		Interval interval;
		Calendar shiftCalen;
		Date shiftStart;
		Date shiftEnd;
		int i;
		int indexNextEnd = 0;

		shiftStart = getClosestShiftStart(start);
		shiftCalen = Calendar.getInstance();
		shiftCalen.setTime(shiftStart);

		for (i = 0; i < shifts.size(); i++) {
			if (shiftCalen.get(Calendar.HOUR_OF_DAY) == shifts.get(i).getStart()) {
				indexNextEnd = i;
				break;
			}

		}
		// This moves to the shift after the one containing start; if no start matched, the index
		// is 0 and becomes 1.
		indexNextEnd++;

		while (shiftStart.before(end)) {
			if (indexNextEnd < shifts.size()) {
				shiftCalen.set(Calendar.HOUR_OF_DAY,
						shifts.get(indexNextEnd).getStart());
				shiftEnd = shiftCalen.getTime();
				indexNextEnd++;
			} else {
				/*
				 * si el indice del turno siguiente es mas grande que la
				 * cantidad de turnos registrados, se usa el primer turno
				 * registrado
				 */
				shiftCalen.set(Calendar.HOUR_OF_DAY, shifts.get(0).getStart());
				shiftCalen.add(Calendar.DAY_OF_YEAR, 1);
				shiftEnd = shiftCalen.getTime();
				// After wrapping to the first shift of the next day, the following end is shift
				// index 1.
				indexNextEnd = 1; /* el proximo turno es el indice 1 */
			}

			interval = new Interval(shiftStart, shiftEnd);
			intervalShifts.add(interval);
			shiftStart = shiftEnd;
		}

		return intervalShifts;
	}

	public static List<Interval> getShiftsOnInterval(Interval interval) {
		return getShiftsOnInterval(interval.getFromAsDate(),
				interval.getToAsDate());
	}

	public static String getShiftName(Interval interval) {
		/*
		 * Inicio del turno que contiene el comienzo del intervalo
		 */
		Date shiftStart = getClosestShiftStart(interval.getFromAsDate());
		Calendar shiftCalen = Calendar.getInstance();
		shiftCalen.setTime(shiftStart);

		String shiftName;
		RMDShift neededShift;
		List<RMDShift> shifts = getShifts();
		Date shiftEnd;

		neededShift = null;
		for (RMDShift shift : shifts) {
			/*
			 * se localiza en que turno hora de inicio concuerda con la calculada
			 */
			if (shiftCalen.get(Calendar.HOUR_OF_DAY) == shift.getStart()) {
				neededShift = shift;
				break;
			}
		}

		// This uses the shift's name when its start hour is a known shift; otherwise it labels the
		// range by the start and end dates.
		if (neededShift != null) {
			shiftName = dateFormatter.format(shiftStart) + " " + neededShift.getName();
		} else {
			shiftEnd = getShiftEnd(interval.getToAsDate());
			shiftName = dateFormatter.format(shiftStart) + "-" + dateFormatter.format(shiftEnd);
		}
		return shiftName;

	}

	// ordena los turnos del mas reciente al mas antiguo
	public static void sortShiftList(List<Interval> shifts) {
		Collections.sort(shifts, new Comparator<Interval>() {

			@Override
			public int compare(Interval o1, Interval o2) {

				return o2.getFromAsDate().compareTo(o1.getFromAsDate());
			}
		});
	}

	public static void setCalendarToDefault(Calendar cal) {
		
		int DEFAULT_DATE_HOUR = 0;
		int DEFAULT_DATE_MINS = 0;
		int DEFAULT_DATE_SECS = 0;
		
		try{
			DEFAULT_DATE_HOUR = Integer.parseInt(RMDPropertiesManager
					.getValue(0, "DEFAULT_DATE_HOUR"));
			DEFAULT_DATE_MINS = Integer.parseInt(RMDPropertiesManager
					.getValue(0, "DEFAULT_DATE_MINS"));
			DEFAULT_DATE_SECS = Integer.parseInt(RMDPropertiesManager
					.getValue(0, "DEFAULT_DATE_SECS"));
		}catch(NumberFormatException e){
			/* si lo del archivo de propiedades esta mal ingresado, simplemente se usan los valores por defecto */
		}
		
		// Milliseconds are cleared so that equal dates compare as equal.
		cal.set(Calendar.HOUR_OF_DAY, DEFAULT_DATE_HOUR);
		cal.set(Calendar.MINUTE, DEFAULT_DATE_MINS);
		cal.set(Calendar.SECOND, DEFAULT_DATE_SECS);
		cal.set(Calendar.MILLISECOND, 0);
	}

	public static Date getCurrentShiftEnd() {

		int DEFAULT_DATE_HOUR = 0;
		int DEFAULT_DATE_MINS = 0;
		int DEFAULT_DATE_SECS = 0;
		
		
		try {
			DEFAULT_DATE_HOUR = Integer.parseInt(RMDPropertiesManager
					.getValue(0, "DEFAULT_DATE_HOUR"));
			DEFAULT_DATE_MINS = Integer.parseInt(RMDPropertiesManager
					.getValue(0, "DEFAULT_DATE_MINS"));
			DEFAULT_DATE_SECS = Integer.parseInt(RMDPropertiesManager
					.getValue(0, "DEFAULT_DATE_SECS"));
		} catch (Exception ex) {
			/*
			 * si lo del archivo de propiedades esta mal ingresado, simplemente
			 * se usan los valores por defecto
			 */
		}

		// The close hour is set on today's date, with the configured minutes and seconds;
		// DEFAULT_DATE_HOUR is read but not used.
		int hourClose = ShiftUtilities.getCloseHour();

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hourClose);
		calendar.set(Calendar.MINUTE, DEFAULT_DATE_MINS);
		calendar.set(Calendar.SECOND, DEFAULT_DATE_SECS);

		return calendar.getTime();
	}

	public static Date getShiftEndDate(Date end) {
		List<RMDShift> shifts = getShifts();

		if (shifts.isEmpty()) {
			return end;
		}

		Calendar calendar = new GregorianCalendar();

		calendar.setTime(end);

		int horaActual = calendar.get(Calendar.HOUR_OF_DAY);

		// This takes the first shift starting at or after end on the same day; if none does, it
		// uses the first shift of the list on the next day. For example, with starts 8 and 20,
		// 21:00 gives 08:00 the next day.
		int selected = shifts.get(0).getStart();

		for (RMDShift shift : shifts) {
			Calendar turno = new GregorianCalendar();
			turno.setTime(calendar.getTime());

			turno.set(Calendar.MILLISECOND, 0);
			turno.set(Calendar.SECOND, 0);
			turno.set(Calendar.MINUTE, 0);
			turno.set(Calendar.HOUR_OF_DAY, shift.getStart());

			if (!calendar.after(turno)) {
				selected = shift.getStart();
				break;
			}
		}

		calendar.setTime(end);

		// It rolls to the next day only when the end hour is past the selected start.
		if (horaActual > selected) {
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		calendar.set(Calendar.HOUR_OF_DAY, selected);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime();
	}

}
