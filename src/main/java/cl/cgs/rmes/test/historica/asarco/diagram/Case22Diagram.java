/*
 * Defines Case22, which joins Case02's unequal machine impacts (0.15, 0.4, 0.25, 0.3) with
 * Case21's fraction-level tuples, an MCM from 09:00 to 12:00 and a DO from 17:00 to 19:00.
 * configure registers the layout on a FakeMainSystem, with getTuplesFraction feeding the fraction
 * machine. AVAIL and USAGE are the figures paired with it over the 24-hour INTERVAL.
 */
package cl.cgs.rmes.test.historica.asarco.diagram;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.test.fake.FakeEquipment;
import cl.cgs.rmes.test.fake.FakeFractionMachine;
import cl.cgs.rmes.test.fake.FakeMainSystem;
import cl.cgs.rmes.test.utilities.TestUtilities;

import java.util.ArrayList;
import java.util.List;

public final class Case22Diagram
{
	/**
	 * These are slightly above Case21's 0.8125 and 0.6875. All tuples are identical, so the gap
	 * comes only from the machine impacts.
	 */
	public static final double AVAIL = 0.8170d;
	public static final double USAGE = 0.6979d;

	public static final IInterval INTERVAL = TestUtilities.parseInterval("01/01/2008, 00:00:00, 24");

	public static void configure(final FakeMainSystem ms)
	{
		configure(ms, 1.0d, ms.getChain().getRootSubsystem());
	}

	public static void configure(final FakeMainSystem ms, final double impact, final Subsystem parent)
	{
		// Subsystems
		FakeFractionMachine fractionMachine = new FakeFractionMachine("Fraction_Case22");
		FakeEquipment machine1 = new FakeEquipment("Machine1_Case22");
		FakeEquipment machine2 = new FakeEquipment("Machine2_Case22");
		FakeEquipment machine3 = new FakeEquipment("Machine3_Case22");
		FakeEquipment machine4 = new FakeEquipment("Machine4_Case22");

		// MainSystem
		ms.addSubsystem(fractionMachine, impact, getTuplesFraction(), parent);
		ms.addSubsystem(machine1, 0.15d, TestTupleList.getM1Tuples(), fractionMachine);
		ms.addSubsystem(machine2, 0.4d, TestTupleList.getM2Tuples(), fractionMachine);
		ms.addSubsystem(machine3, 0.25d, TestTupleList.getM3Tuples(), fractionMachine);
		ms.addSubsystem(machine4, 0.3d, TestTupleList.getM4Tuples(), fractionMachine);
	}

	/**
	 * Same two tuples as Case21's getTuplesFraction, rebuilt into a new list on each call.
	 */
	private static List<Tuple> getTuplesFraction()
	{
		List<Tuple> tuples = new ArrayList<>();
		tuples.add(TestUtilities.parseTuple("01/01/2008, 09:00:00, 01/01/2008, 12:00:00, MCM"));
		tuples.add(TestUtilities.parseTuple("01/01/2008, 17:00:00, 01/01/2008, 19:00:00, DO"));
		return tuples;
	}
}
