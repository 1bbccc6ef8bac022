/*
 * Supplies fixed downtime tuple lists for the diagram tests, each tuple built from
 * TestUtilities.parseInterval (a start and a length in hours) and a TupleType passed to
 * TupleFactory.create. getM1Tuples to getM4Tuples give one tuple each and serve as the machine
 * data of the Case diagrams, so changing one shifts their paired AVAIL and USAGE figures. The
 * getTuplesList methods spread MCM, MCE, MP and DO tuples over different dates, some tagged with
 * failure mode ids. Every call builds a new list.
 */
package cl.cgs.rmes.test.historica.asarco.diagram;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.test.utilities.TestUtilities;
import cl.cgs.rmes.utilities.historic.TupleFactory;

import java.util.ArrayList;
import java.util.List;

public class TestTupleList
{
	/**
	 * M1: one 3-hour MCM from 13:00 to 16:00; it overlaps M2 from 14:00 and, in Case07, M3 until
	 * 14:00.
	 */
	public static List<Tuple> getM1Tuples()
	{
		List<Tuple> tuples = new ArrayList<>();

		IInterval intv = TestUtilities.parseInterval("01/01/2008, 13:00:00, 3");
		TupleType tupleType = TupleType.MCM;
		tuples.add(TupleFactory.create(intv, tupleType));

		return tuples;
	}

	/**
	 * M2: one 4-hour MP from 14:00 to 18:00, the longest of the four machine tuples.
	 */
	public static List<Tuple> getM2Tuples()
	{
		List<Tuple> tuples = new ArrayList<>();

		IInterval intv = TestUtilities.parseInterval("01/01/2008, 14:00:00, 4");
		TupleType tupleType = TupleType.MP;
		tuples.add(TupleFactory.create(intv, tupleType));

		return tuples;
	}

	/**
	 * M3: one 3-hour DONP from 11:00 to 14:00, the only machine tuple that starts before 13:00.
	 */
	public static List<Tuple> getM3Tuples()
	{
		List<Tuple> tuples = new ArrayList<>();

		IInterval intv = TestUtilities.parseInterval("01/01/2008, 11:00:00, 3");
		TupleType tupleType = TupleType.DONP;
		tuples.add(TupleFactory.create(intv, tupleType));

		return tuples;
	}

	/**
	 * M4: one 2-hour DO from 15:00 to 17:00, ending where Case21's fraction DO begins.
	 */
	public static List<Tuple> getM4Tuples()
	{
		List<Tuple> tuples = new ArrayList<>();

		IInterval intv = TestUtilities.parseInterval("01/01/2008, 15:00:00, 2");
		TupleType tupleType = TupleType.DO;
		tuples.add(TupleFactory.create(intv, tupleType));

		return tuples;
	}

	/**
	 * One 1-hour MCM at 13:00, dated apart from the other lists; getTuplesList2JerarquiaLinea uses
	 * the identical interval with type DONP, so the pair differs only in type.
	 */
	public static List<Tuple> getTuplesList1JerarquiaLinea()
	{
		List<Tuple> tuples = new ArrayList<>();

		IInterval intv = TestUtilities.parseInterval("01/01/2014, 13:00:00, 1");
		TupleType tupleType = TupleType.MCM;
		Tuple tuple = TupleFactory.create(intv, tupleType);
		tuples.add(tuple);

		return tuples;
	}

	public static List<Tuple> getTuplesList2JerarquiaLinea()
	{
		List<Tuple> tuples = new ArrayList<>();

		IInterval intv = TestUtilities.parseInterval("01/01/2014, 13:00:00, 1");
		TupleType tupleType = TupleType.DONP;
		Tuple tuple = TupleFactory.create(intv, tupleType);
		tuples.add(tuple);

		return tuples;
	}

	/**
	 * Four tuples on four different dates, 10 hours in total: two MCM of 1 and 2 hours with
	 * failure mode ids "001" and "002", then a 4-hour DO and a 3-hour MP.
	 */
	public static List<Tuple> getTuplesList1()
	{
		List<Tuple> tuples = new ArrayList<>();

		IInterval intv = TestUtilities.parseInterval("01/01/2008, 13:00:00, 1");
		TupleType tupleType = TupleType.MCM;
		Tuple first = TupleFactory.create(intv, tupleType);
		first.setFailureModeId("001");

		tuples.add(first);

		intv = TestUtilities.parseInterval("02/01/2008, 13:00:00, 2");
		Tuple second = TupleFactory.create(intv, tupleType);
		second.setFailureModeId("002");
		tuples.add(second);

		// Only the two MCM tuples above get failure mode ids; the DO and MP tuples carry none.
		tupleType = TupleType.DO;
		intv = TestUtilities.parseInterval("03/01/2008, 13:00:00, 4");
		tuples.add(TupleFactory.create(intv, tupleType));

		tupleType = TupleType.MP;
		intv = TestUtilities.parseInterval("04/01/2008, 13:00:00, 3");
		tuples.add(TupleFactory.create(intv, tupleType));

		return tuples;
	}

	/**
	 * Same order, types and ids as getTuplesList1 with other lengths: 6 and 3 hours of MCM, 2 of
	 * DO and 5 of MP, 16 hours in total.
	 */
	public static List<Tuple> getTuplesList2()
	{
		List<Tuple> tuples = new ArrayList<>();

		IInterval intv = TestUtilities.parseInterval("01/01/2008, 13:00:00, 6");
		TupleType tupleType = TupleType.MCM;
		Tuple first = TupleFactory.create(intv, tupleType);
		first.setFailureModeId("001");

		tuples.add(first);

		intv = TestUtilities.parseInterval("02/01/2008, 13:00:00, 3");
		Tuple second = TupleFactory.create(intv, tupleType);
		second.setFailureModeId("002");
		tuples.add(second);

		tupleType = TupleType.DO;
		intv = TestUtilities.parseInterval("03/01/2008, 13:00:00, 2");
		tuples.add(TupleFactory.create(intv, tupleType));

		tupleType = TupleType.MP;
		intv = TestUtilities.parseInterval("04/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));

		return tuples;
	}


	/**
	 * Fourteen tuples, 58 hours in total: MCM of 6 and 3 hours with ids, then a 2-hour MP from
	 * 01:00 and two 1-hour MCE on that same date, a 5-hour DO, five 5-hour MCE, a 5-hour MP and
	 * two more 5-hour MCE.
	 */
	public static List<Tuple> getTuplesList3()
	{
		List<Tuple> tuples = new ArrayList<>();

		IInterval intv = TestUtilities.parseInterval("01/01/2008, 13:00:00, 6");
		TupleType tupleType = TupleType.MCM;
		Tuple first = TupleFactory.create(intv, tupleType);
		first.setFailureModeId("001");

		tuples.add(first);

		intv = TestUtilities.parseInterval("02/01/2008, 13:00:00, 3");
		Tuple second = TupleFactory.create(intv, tupleType);
		second.setFailureModeId("002");
		tuples.add(second);

		tupleType = TupleType.MP;
		intv = TestUtilities.parseInterval("03/01/2008, 01:00:00, 2");
		tuples.add(TupleFactory.create(intv, tupleType));
		tupleType = TupleType.MCE;
		intv = TestUtilities.parseInterval("03/01/2008, 9:00:00, 1");
		tuples.add(TupleFactory.create(intv, tupleType));
		intv = TestUtilities.parseInterval("03/01/2008, 11:00:00, 1");
		tuples.add(TupleFactory.create(intv, tupleType));

		tupleType = TupleType.DO;
		intv = TestUtilities.parseInterval("04/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));

		tupleType = TupleType.MCE;
		intv = TestUtilities.parseInterval("05/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));
		intv = TestUtilities.parseInterval("06/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));
		intv = TestUtilities.parseInterval("07/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));
		intv = TestUtilities.parseInterval("08/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));
		intv = TestUtilities.parseInterval("09/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));

		tupleType = TupleType.MP;
		intv = TestUtilities.parseInterval("10/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));
		tupleType = TupleType.MCE;
		intv = TestUtilities.parseInterval("11/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));
		intv = TestUtilities.parseInterval("12/01/2008, 13:00:00, 5");
		tuples.add(TupleFactory.create(intv, tupleType));


		return tuples;
	}

}
