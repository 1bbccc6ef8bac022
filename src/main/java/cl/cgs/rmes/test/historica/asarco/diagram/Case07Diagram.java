/*
 * Defines Case07: a stand-by machine over two machines that take M1's and M3's tuples, checked
 * over a 24-hour INTERVAL. configure returns the FakeStandByMachine so the caller can inspect or
 * adjust it after registration.
 */
package cl.cgs.rmes.test.historica.asarco.diagram;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.test.fake.FakeEquipment;
import cl.cgs.rmes.test.fake.FakeMainSystem;
import cl.cgs.rmes.test.fake.FakeStandByMachine;
import cl.cgs.rmes.test.utilities.TestUtilities;

public final class Case07Diagram
{
	public static double AVAIL = 1.0d;
	/**
	 * 0.9583 matches 23/24, one lost hour: the 13:00–14:00 overlap of M1's tuple from 13:00 and
	 * M3's tuple from 11:00 to 14:00.
	 */
	public static double USAGE = 0.9583d;

	public static IInterval INTERVAL = TestUtilities.parseInterval("01/01/2008, 00:00:00, 24");

	public static FakeStandByMachine configure(final FakeMainSystem ms)
	{
		return configure(ms, 1.0d, ms.getChain().getRootSubsystem());
	}

	public static FakeStandByMachine configure(final FakeMainSystem ms, final double impact, final Subsystem parent)
	{
		// Subsystems
		FakeStandByMachine standby = new FakeStandByMachine("Standby_Case07");
		FakeEquipment machine1 = new FakeEquipment("Machine1_Case07");
		FakeEquipment machine2 = new FakeEquipment("Machine2_Case07");

		// MainSystem
		ms.addSubsystem(machine1, TestTupleList.getM1Tuples(), standby);
		ms.addSubsystem(machine2, TestTupleList.getM3Tuples(), standby);
		ms.addSubsystem(standby, impact, parent);

		return standby;
	}
}
