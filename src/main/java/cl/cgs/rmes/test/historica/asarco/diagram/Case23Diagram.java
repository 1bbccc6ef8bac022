/*
 * Defines Case23: the Case21 layout with fraction-level tuples, except that the fraction machine
 * has setMinToWork(2) and each of its four machines has impact 0.5. configure registers it on a
 * FakeMainSystem, and getTuplesFraction supplies the fraction's MCM and DO tuples. AVAIL and USAGE
 * are the figures paired with it over the 24-hour INTERVAL.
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

public final class Case23Diagram
{
	/**
	 * These are higher than Case21's 0.8125 and 0.6875 although the tuples are the same; only the
	 * minimum-to-work setting and the 0.5 impacts differ.
	 */
	public static final double AVAIL = 0.8611d;
	public static final double USAGE = 0.7708d;

	public static final IInterval INTERVAL = TestUtilities.parseInterval("01/01/2008, 00:00:00, 24");

	public static void configure(final FakeMainSystem ms)
	{
		configure(ms, 1.0d, ms.getChain().getRootSubsystem());
	}

	public static void configure(final FakeMainSystem ms, final double impact, final Subsystem parent)
	{
		// Subsystems
		FakeFractionMachine fractionMachine = new FakeFractionMachine("Fraction_Case23");
		// Set on the fake before it is registered; with impacts of 0.5, any two machines add up to
		// 1.0.
		fractionMachine.setMinToWork(2);
		FakeEquipment machine1 = new FakeEquipment("Machine1_Case23");
		FakeEquipment machine2 = new FakeEquipment("Machine2_Case23");
		FakeEquipment machine3 = new FakeEquipment("Machine3_Case23");
		FakeEquipment machine4 = new FakeEquipment("Machine4_Case23");

		// MainSystem
		ms.addSubsystem(fractionMachine, impact, getTuplesFraction(), parent);
		ms.addSubsystem(machine1, 0.5d, TestTupleList.getM1Tuples(), fractionMachine);
		ms.addSubsystem(machine2, 0.5d, TestTupleList.getM2Tuples(), fractionMachine);
		ms.addSubsystem(machine3, 0.5d, TestTupleList.getM3Tuples(), fractionMachine);
		ms.addSubsystem(machine4, 0.5d, TestTupleList.getM4Tuples(), fractionMachine);
	}

	/**
	 * A new list per call, holding the same MCM and DO fraction tuples as Case21 and Case22.
	 */
	private static List<Tuple> getTuplesFraction()
	{
		List<Tuple> tuples = new ArrayList<>();
		tuples.add(TestUtilities.parseTuple("01/01/2008, 09:00:00, 01/01/2008, 12:00:00, MCM"));
		tuples.add(TestUtilities.parseTuple("01/01/2008, 17:00:00, 01/01/2008, 19:00:00, DO"));
		return tuples;
	}
}
