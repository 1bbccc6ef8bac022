/*
 * Two repairability states, each with a display name read through Utilities.getString when the
 * enum loads. toString shows that display name, while getIdName returns the constant's own name,
 * Reparaible or No_Reparaible.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.resources.Utilities;
import cl.garvonix.odb.serial.ODBSerializable;

public enum MesReparaibleType implements ODBSerializable {

	Reparaible(Utilities.getString("Reparable")),
	No_Reparaible(Utilities.getString("No_Reparable"));

	static final long serialVersionUID = 1;

	String name;

	MesReparaibleType(String name) {

		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isReparaible()
	{
		return this == Reparaible;
	}
	
	
	@Override
	public String toString() {
		return name;
	}

	public String getIdName() {
		
        // Equivalent to name(), since only two constants exist.
        if(isReparaible()) return Reparaible.name();
        else return No_Reparaible.name();
	}
}
