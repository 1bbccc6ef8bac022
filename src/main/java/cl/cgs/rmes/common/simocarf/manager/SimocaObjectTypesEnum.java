/*
 * Lists five object kinds, each with a display name fetched through Keys.get once when the enum is
 * initialized and a field count: 3 for FailureMode, 2 for every other constant.
 */
package cl.cgs.rmes.common.simocarf.manager;

import cl.cgs.rmes.utilities.Keys;

public enum SimocaObjectTypesEnum {
	FailureMode (Keys.get("Modo_de_Falla"), 3),
	Cause (Keys.get("Causa"), 2),		
	Symptom (Keys.get("Sintoma"), 2),	
	Effect (Keys.get("Efecto"), 2),		
	Catalog (Keys.get("Catalogo"), 2);
	
	private final String name;
	private final int fieldsCount;
	
	//Constructor
	SimocaObjectTypesEnum(String name, int fieldsCount) {
		this.name = name;
		this.fieldsCount = fieldsCount;
	}
	
	public String getName() { 
		return this.name; 
	}
	
	public int getFieldsCountFromFile() {
		return this.fieldsCount;
	}
	
	
	
}
