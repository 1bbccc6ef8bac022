/*
 * Defines Case21: Case01's four equal-impact machines under a fraction machine that also carries
 * its own downtime, an MCM from 09:00 to 12:00 and a DO from 17:00 to 19:00. configure registers
 * it on a FakeMainSystem, and getTuplesFraction supplies the fraction's tuples. AVAIL and USAGE
 * are the figures paired with this case over the 24-hour INTERVAL.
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

public final class Case21Diagram
{
	/**
	 * These are lower than Case01's figures. The machines and their tuples are the same, so the
	 * drop comes from the fraction's own 3-hour MCM and 2-hour DO.
	 */
	public static final double AVAIL = 0.8125d;
	public static final double USAGE = 0.6875d;

	public static final IInterval INTERVAL = TestUtilities.parseInterval("01/01/2008, 00:00:00, 24");

	public static void configure(final FakeMainSystem ms)
	{
		configure(ms, 1.0d, ms.getChain().getRootSubsystem());
	}

	public static void configure(final FakeMainSystem ms, final double impact, final Subsystem parent)
	{
		// Subsystems
		FakeFractionMachine fractionMachine = new FakeFractionMachine("Fraction_Case21");
		FakeEquipment machine1 = new FakeEquipment("Machine1_Case21");
		FakeEquipment machine2 = new FakeEquipment("Machine2_Case21");
		FakeEquipment machine3 = new FakeEquipment("Machine3_Case21");
		FakeEquipment machine4 = new FakeEquipment("Machine4_Case21");

		// MainSystem
		ms.addSubsystem(fractionMachine, impact, getTuplesFraction(), parent);
		ms.addSubsystem(machine1, 0.25d, TestTupleList.getM1Tuples(), fractionMachine);
		ms.addSubsystem(machine2, 0.25d, TestTupleList.getM2Tuples(), fractionMachine);
		ms.addSubsystem(machine3, 0.25d, TestTupleList.getM3Tuples(), fractionMachine);
		ms.addSubsystem(machine4, 0.25d, TestTupleList.getM4Tuples(), fractionMachine);
	}

	/**
	 * Returns a new list on each call, so each configure run gets its own pair; the fraction's
	 * 09:00–12:00 MCM overlaps M3's 11:00–14:00 DONP by one hour.
	 */
	private static List<Tuple> getTuplesFraction()
	{
		List<Tuple> tuples = new ArrayList<>();
		tuples.add(TestUtilities.parseTuple("01/01/2008, 09:00:00, 01/01/2008, 12:00:00, MCM"));
		tuples.add(TestUtilities.parseTuple("01/01/2008, 17:00:00, 01/01/2008, 19:00:00, DO"));
		return tuples;
	}
}
