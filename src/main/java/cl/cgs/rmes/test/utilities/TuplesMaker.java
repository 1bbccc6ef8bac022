/*
 * Builds lists of Tuple fixtures for tests from compact descriptions. The String[] overload parses
 * each "from, to, TYPE" entry into two dates and a TupleType. The Object[][] overload chains
 * tuples one after another from a start date by advancing one shared Calendar. The Tuple overload
 * wraps a single tuple. Every overload returns a new ArrayList, and the two parsing overloads
 * build each tuple with TestUtilities.createTuple over an interval from IntervalFactory.create.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Verifier;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class TuplesMaker {

	/**
	 * Each entry must split on commas into exactly three fields, so a date cannot itself contain a
	 * comma. Date parse failures are rethrown as IllegalArgumentException with the cause kept, and
	 * an unknown type name makes TupleType.valueOf throw.
	 */
	public static List<Tuple> make(String [] data) {

		List<Tuple> tuples = new ArrayList<Tuple>();
		if(data == null || data.length == 0) {
			return tuples;
		}
		for(int i = 0; i < data.length; i++) {
			String tupleStr = data[i];
			String[] split = tupleStr.split(",");
			if(split.length != 3) {
				throw new IllegalArgumentException("El formato de la tupla no corresponde al esperado: " + tupleStr);
			}
			String fromStr = split[0].trim();
			String toStr = split[1].trim();
			String typeStr = split[2].trim();
			Date from;
			try {
				from = TestUtilities.createDate(fromStr);
			} catch (ParseException ex) {
				throw new IllegalArgumentException("fecha de inicio no parseable: " + fromStr, ex);
			}
			Date to;
			try {
				to = TestUtilities.createDate(toStr);
			} catch (ParseException ex) {
				throw new IllegalArgumentException("fecha de termino no parseable: " + toStr, ex);
			}
			if(!(typeStr instanceof String)) {
				throw new IllegalArgumentException("El tipo debe ser 'String'");
			}
			TupleType tt = TupleType.valueOf(typeStr);
			tuples.add( TestUtilities.createTuple(IntervalFactory.create(from, to), tt) );
		}
		return tuples;
	}

	public static List<Tuple> make(String strFrom, Object[][] data) {

		List<Tuple> tuples = new ArrayList<Tuple>();
		// Null or empty data returns before strFrom is parsed, so a bad start date then raises
		// nothing.
		if(data == null || data.length == 0) {
			return tuples;
		}
		Date dateFrom;
		try {
			dateFrom = TestUtilities.createDate(strFrom);
		} catch (ParseException ex) {
			throw new IllegalArgumentException("fecha no parseable: " + strFrom, ex);
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateFrom);
		for(int i = 0; i < data.length; i++) {
			Object[] array = data[i];
			Object tbfValue = array[0];
			Object ttrValue = array[1];
			Object typeValue= array[2];
    		Verifier.checkClassInstance(tbfValue, Number.class);
    		Verifier.checkClassInstance(ttrValue, Number.class);
    		double tbf = ((Number)tbfValue).doubleValue();
    		double ttr = ((Number)ttrValue).doubleValue();
    		TupleType tt;
    		if(typeValue instanceof TupleType) {
    			tt = (TupleType)typeValue;
    		} else if(typeValue instanceof String) {
    			tt = TupleType.valueOf((String)typeValue);
    		} else {
    			throw new IllegalArgumentException("El tipo debe ser 'TupleType' o 'String'");
    		}

			// The Calendar is never reset, so each row starts tbf after the previous row's end and
			// lasts ttr. For example, rows {1, 2} and {3, 4} give spans from 1 to 3 and from 6 to
			// 10 after strFrom, in the unit addTimeToCalendar adds.
			DateUtilities.addTimeToCalendar(calendar, tbf);
			Date from = calendar.getTime();
			DateUtilities.addTimeToCalendar(calendar, ttr);
			Date to = calendar.getTime();
			tuples.add(TestUtilities.createTuple(IntervalFactory.create(from, to), tt));
		}
		return tuples;
	}

	public static List<Tuple> make(Tuple tuple) {

		List<Tuple> tuples = new ArrayList<Tuple>();
		tuples.add(tuple);
		return tuples;
	}
}
