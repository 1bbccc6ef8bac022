/*
 * Defines the Case02 test layout, which has the same fraction machine over four machines as Case01
 * but unequal impacts of 0.15, 0.4, 0.25 and 0.3. configure builds it from fakes on a
 * FakeMainSystem. createMachine builds it from real Equipment, with tuples loaded through
 * TestUtils against a given Chain. Unlike Case01 it has no AVAIL, USAGE or createChain, so a
 * caller attaches the returned machine itself.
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

public final class Case02Diagram
{
	public static final IInterval INTERVAL = TestUtilities.parseInterval("01/01/2008, 00:00:00, 24");

	public static void configure(final FakeMainSystem ms)
	{
		// Default entry point: full impact 1.0 under the chain's root subsystem.
		configure(ms, 1.0d, ms.getChain().getRootSubsystem());
	}

	public static void configure(final FakeMainSystem ms, final double impact, final Subsystem parent)
	{
		// Subsystems
		FakeFractionMachine fractionMachine = new FakeFractionMachine("Fraction_Case02");
		FakeEquipment machine1 = new FakeEquipment("Machine1_Case02");
		FakeEquipment machine2 = new FakeEquipment("Machine2_Case02");
		FakeEquipment machine3 = new FakeEquipment("Machine3_Case02");
		FakeEquipment machine4 = new FakeEquipment("Machine4_Case02");

		// MainSystem
		ms.addSubsystem(fractionMachine, impact, parent);
		// Each machine reuses Case01's TestTupleList data, so only the impacts differ between the
		// two cases.
		ms.addSubsystem(machine1, 0.15d, TestTupleList.getM1Tuples(), fractionMachine);
		ms.addSubsystem(machine2, 0.4d, TestTupleList.getM2Tuples(), fractionMachine);
		ms.addSubsystem(machine3, 0.25d, TestTupleList.getM3Tuples(), fractionMachine);
		ms.addSubsystem(machine4, 0.3d, TestTupleList.getM4Tuples(), fractionMachine);
	}

	public static FractionMachine createMachine(final Chain chain)
	{
		FractionMachine fractionMachine = new FractionMachine("Fraction_Case02");
		Equipment machine1 = new Equipment("Machine1_Case02");
		Equipment machine2 = new Equipment("Machine2_Case02");
		Equipment machine3 = new Equipment("Machine3_Case02");
		Equipment machine4 = new Equipment("Machine4_Case02");

		// These are the same impacts as in configure, so the fake build and the real build share
		// one shape.
		machine1.setImpact(0.15d);
		machine2.setImpact(0.4d);
		machine3.setImpact(0.25d);
		machine4.setImpact(0.3d);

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
}
