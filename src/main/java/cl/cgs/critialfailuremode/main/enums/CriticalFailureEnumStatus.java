/*
 * Lists the three statuses a critical failure can have, each holding a display name looked up
 * through Utilities.getString when the enum loads; toString returns that name.
 */
package cl.cgs.critialfailuremode.main.enums;

import cl.cgs.rmes.resources.Utilities;

public enum CriticalFailureEnumStatus {
	Abierto(Utilities.getString("Abierto")),
	Cerrado(Utilities.getString("Cerrado")),
	SinPlan(Utilities.getString("Sin_Plan"));
	
	private String statusName;
	
	private CriticalFailureEnumStatus(String name){
		this.statusName=name;
	}
	
	public String getName() {
		return this.statusName;
	}

	@Override
	public String toString() {
		return this.getName();
	}
	
	
	
	
	
}
