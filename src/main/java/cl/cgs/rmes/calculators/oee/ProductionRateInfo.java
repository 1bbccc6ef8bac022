/*
 * Reads and writes the user-entered production capacity of a subsystem, branching on its kind.
 * Equipment is tested first through isEquipment, then MultipleMachine. Any other subsystem reads
 * as 0 and ignores writes.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.Subsystem;

/**
 * Utility para obtener información de la capacidad productiva de un equipo
 * o maquina multiple particular.
 */
public class ProductionRateInfo {

	public static double getUserCapProd(Subsystem ss) {
		double productionRate = 0;
		if (ss.isEquipment()) {
			// The cast depends on isEquipment being true for this object; if isEquipment were true
			// for a non-Equipment subsystem, it would throw ClassCastException.
			Equipment eq = (Equipment) ss;
			productionRate = eq.getUserCapacidadProductiva();
		} else if (ss instanceof MultipleMachine) {
			MultipleMachine mm = (MultipleMachine) ss;
			productionRate = mm.getUserCapacidadProductiva();
		}
		return productionRate;
	}

	public static void setUserCapProd(Subsystem ss, Double productionRate) {
		if (ss.isEquipment()) {
			Equipment eq = (Equipment) ss;
			eq.setUserCapacidadProductiva(productionRate);
		} else if (ss instanceof MultipleMachine) {
			MultipleMachine mm = (MultipleMachine) ss;
			mm.setUserCapacidadProductiva(productionRate);
		}

	}

}
