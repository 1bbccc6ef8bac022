/*
 * Builds the Case01 test layout: one fraction machine over four machines, each with impact 0.25
 * and one downtime tuple from TestTupleList, checked over a 24-hour INTERVAL. configure registers
 * fake subsystems on a FakeMainSystem. createMachine and createChain build the same shape from
 * real Equipment and FractionMachine objects, loading tuples through TestUtils against a Chain.
 * AVAIL and USAGE are the figures paired with this layout.
 */
package cl.cgs.rmes.test.historica.asarco.diagram;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.test.fake.FakeEquipment;
import cl.cgs.rmes.test.fake.FakeFractionMachine;
import cl.cgs.rmes.test.fake.FakeMainSystem;
import cl.cgs.rmes.test.utilities.TestUtilities;
import cl.cgs.rmes.test.utilities.TestUtils;

public final class Case01Diagram
{
	/**
	 * 0.9271 matches 1 - (0.25 × 7 h) / 24 h, counting only M1's 3-hour MCM tuple and M2's 4-hour
	 * MP tuple.
	 */
	public static final double AVAIL = 0.9271d;
	/**
	 * 0.875 matches 1 - (0.25 × 12 h) / 24 h, where 12 h is the sum of all four tuple lengths: 3 +
	 * 4 + 3 + 2.
	 */
	public static final double USAGE = 0.875d;

	public static final IInterval INTERVAL = TestUtilities.parseInterval("01/01/2008, 00:00:00, 24");

	public static void configure(final FakeMainSystem ms)
	{
		// Default entry point: the fraction machine goes directly under the chain's root subsystem
		// with full impact 1.0.
		configure(ms, 1.0d, ms.getChain().getRootSubsystem());
	}

	public static void configure(final FakeMainSystem ms, final double impact, final Subsystem parent)
	{
		// Subsystems
		FakeFractionMachine fractionMachine = new FakeFractionMachine("Fraction_Case01");
		FakeEquipment machine1 = new FakeEquipment("Machine1_Case01");
		FakeEquipment machine2 = new FakeEquipment("Machine2_Case01");
		FakeEquipment machine3 = new FakeEquipment("Machine3_Case01");
		FakeEquipment machine4 = new FakeEquipment("Machine4_Case01");

		// MainSystem
		ms.addSubsystem(fractionMachine, impact, parent);
		// The fraction machine is registered just before this line, so it is already in the main
		// system when the four machines name it as their parent.
		ms.addSubsystem(machine1, 0.25d, TestTupleList.getM1Tuples(), fractionMachine);
		ms.addSubsystem(machine2, 0.25d, TestTupleList.getM2Tuples(), fractionMachine);
		ms.addSubsystem(machine3, 0.25d, TestTupleList.getM3Tuples(), fractionMachine);
		ms.addSubsystem(machine4, 0.25d, TestTupleList.getM4Tuples(), fractionMachine);
	}

	/**
	 * Each of the four Equipment objects gets its impact and joins the fraction machine, then has
	 * its tuples loaded against the given chain.
	 */
	public static FractionMachine createMachine(final Chain chain)
	{
		FractionMachine fractionMachine = new FractionMachine("");
		Equipment machine1 = new Equipment("Machine1_Case01");
		Equipment machine2 = new Equipment("Machine2_Case01");
		Equipment machine3 = new Equipment("Machine3_Case01");
		Equipment machine4 = new Equipment("Machine4_Case01");

		machine1.setImpact(0.25d);
		machine2.setImpact(0.25d);
		machine3.setImpact(0.25d);
		machine4.setImpact(0.25d);

		fractionMachine.addSubsystem(machine1);
		fractionMachine.addSubsystem(machine2);
		fractionMachine.addSubsystem(machine3);
		fractionMachine.addSubsystem(machine4);

		// Loading de tuples
		TestUtils.load(machine1, TestTupleList.getM1Tuples(), chain);
		TestUtils.load(machine2, TestTupleList.getM2Tuples(), chain);
		TestUtils.load(machine3, TestTupleList.getM3Tuples(), chain);
		TestUtils.load(machine4, TestTupleList.getM4Tuples(), chain);

		return fractionMachine;
	}

	public static Chain createChain()
	{
		Chain chain = new Chain("chain");
		// createMachine loads tuples against this chain before the fraction machine is attached
		// under the root subsystem.
		FractionMachine fractionMachine = createMachine(chain);
		chain.getRootSubsystem().addSubsystem(fractionMachine);
		return chain;
	}
}
