/*
 * Two configuration states, HOT and COLD, each with a display name read through
 * Utilities.getString when the enum loads. toString shows that display name, while getIdName
 * returns the constant's own name.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.resources.Utilities;
import cl.garvonix.odb.serial.ODBSerializable;

public enum MesConfigurationType implements ODBSerializable {

	HOT(Utilities.getString("Activos")),
	COLD(Utilities.getString("Inactivos"));

	static final long serialVersionUID = 1;

	String name;

	MesConfigurationType(String name) {

		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isHot()
	{
		return this == HOT;
	}
	
	
	@Override
	public String toString() {
		return name;
	}

	public String getIdName() {
		
        // Equivalent to name(), since only two constants exist.
        if(isHot()) return HOT.name();
        else return COLD.name();
	}
}
