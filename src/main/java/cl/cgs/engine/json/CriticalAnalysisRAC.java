/*
 * Wraps one list of CriticalAnalysis entries; the setter stores the caller's list without copying
 * it, and the field stays null until set.
 */
package cl.cgs.engine.json;

import java.util.List;

public class CriticalAnalysisRAC {

	List<CriticalAnalysis> criticalAnalysisEquipments;

	public List<CriticalAnalysis> getCriticalAnalysisEquipments() {
		return criticalAnalysisEquipments;
	}

	public void setCriticalAnalysisEquipments(List<CriticalAnalysis> criticalAnalysisEquipments) {
		this.criticalAnalysisEquipments = criticalAnalysisEquipments;
	}
}
