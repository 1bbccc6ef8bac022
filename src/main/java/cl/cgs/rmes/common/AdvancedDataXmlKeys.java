/*
 * Short attribute keys for the version-1 layout of AdvancedData. Changing any value stops
 * previously stored elements from being read under that key.
 */
package cl.cgs.rmes.common;

public interface AdvancedDataXmlKeys {
	String VERSION = "v";
	String EQUIPMENT_TYPE = "a";
	String BRAND = "b";
	String MODEL = "c";
	String MANUFACTURE_YEAR = "d";
	String ACQUISITION_YEAR = "e";
	String CAPACITY = "f";
	String POTENCY = "g";
	String ACQUISITION_COST = "h";
	String ESTIMATED_ANNUAL_OPEX = "i";
	String ACTUAL_VALUE = "j";
	String PROCESS_MATERIAL = "k";
	String LAST_YEAR_OVERHAUL = "l";
	String OPERATION_ELEVATION = "m";
	String CHORE = "n";
	String OPERATION_CONDITION = "o";
}
