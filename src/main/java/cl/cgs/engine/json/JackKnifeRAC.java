/*
 * Wraps the list of JackKnifeIndicators entries, stored by reference and null until set.
 */
package cl.cgs.engine.json;

import java.util.List;

public class JackKnifeRAC {

	List<JackKnifeIndicators> jackKnifeEquipments;

	public List<JackKnifeIndicators> getJackKnifeEquipments() {
		return jackKnifeEquipments;
	}

	public void setJackKnifeEquipments(List<JackKnifeIndicators> jackKnifeEquipments) {
		this.jackKnifeEquipments = jackKnifeEquipments;
	}
}
