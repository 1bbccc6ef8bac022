/*
 * Two fraction processor kinds, each holding a key that both getName and toString resolve through
 * Keys.get into the displayed label.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.utilities.Keys;

public enum FractionProcessorType {

	PONDERATE("Ponderacion"), CONSUME("Consumo");

	String userName;

	FractionProcessorType(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return Keys.get(userName);

	}
	
	public String toString() {
		return Keys.get(userName);

	}
}
