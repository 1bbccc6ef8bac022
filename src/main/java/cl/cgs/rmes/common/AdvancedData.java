/*
 * Holds the descriptive and economic properties of one piece of equipment and stores them in the
 * object database: its type, brand, model, years, capacity, costs, process material, elevation and
 * operating condition. persist always writes the version-1 layout with the one-letter keys from
 * AdvancedDataXmlKeys. restore reads the stored version, so an element without a version attribute
 * is read by its full field names. duplicate and load copy every field, from another instance or
 * from a LibraryPropertiesData record.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.common.library.LibraryOperationCondition;
import cl.cgs.rmes.common.library.LibraryPropertiesData;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

/**
 * Implements AdvancedDataXmlKeys so that its key constants can be used without qualification.
 */
public class AdvancedData implements ODBPersistent, AdvancedDataXmlKeys {
	static final long serialVersionUID = 1L;
	
	/**
	 * The initial values match the fallbacks in restoreV0 and restoreV1: empty strings, year 2000,
	 * zero for every double and LOW. A missing attribute therefore restores to the same value a
	 * fresh instance has.
	 */
	private String equipmentType = "", brand = "", model = "";
	private int manufactureYear = 2000, acquisitionYear = 2000;
	private double capacity = 0d, potency = 0d, acquisitionCost = 0d, 
		estimatedAnnualOpex = 0d, actualValue = 0d;
	private String processMaterial = "";
	private int lastYearOverhaul = 2000;
	private double operatingElevation = 0d;
	private String chore = "";
	/**
	 * Must be non-null when persisting, because persistV1 writes its name(). restore turns the
	 * stored name back into a constant with valueOf.
	 */
	private LibraryOperationCondition operationCondition = LibraryOperationCondition.LOW;
	
	public String getEquipmentType() {
		return equipmentType;
	}
	
	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}
	
	public String getBrand() {
		return brand;
	}
	
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	public String getModel() {
		return model;
	}
	
	public void setModel(String model) {
		this.model = model;
	}
	
	public int getManufactureYear() {
		return manufactureYear;
	}
	
	public void setManufactureYear(int manufactureYear) {
		this.manufactureYear = manufactureYear;
	}
	
	public int getAcquisitionYear() {
		return acquisitionYear;
	}
	
	public void setAcquisitionYear(int acquisitionYear) {
		this.acquisitionYear = acquisitionYear;
	}
	
	public double getCapacity() {
		return capacity;
	}
	
	public void setCapacity(double capacity) {
		this.capacity = capacity;
	}
	
	public double getPotency() {
		return potency;
	}
	
	public void setPotency(double potency) {
		this.potency = potency;
	}
	
	public double getAcquisitionCost() {
		return acquisitionCost;
	}
	
	public void setAcquisitionCost(double acquisitionCost) {
		this.acquisitionCost = acquisitionCost;
	}
	
	public double getEstimatedAnnualOpex() {
		return estimatedAnnualOpex;
	}
	
	public void setEstimatedAnnualOpex(double estimatedAnnualOpex) {
		this.estimatedAnnualOpex = estimatedAnnualOpex;
	}
	
	public double getActualValue() {
		return actualValue;
	}
	
	public void setActualValue(double actualValue) {
		this.actualValue = actualValue;
	}
	
	public String getProcessMaterial() {
		return processMaterial;
	}
	
	public void setProcessMaterial(String processMaterial) {
		this.processMaterial = processMaterial;
	}
	
	public int getLastYearOverhaul() {
		return lastYearOverhaul;
	}
	
	public void setLastYearOverhaul(int lastYearOverhaul) {
		this.lastYearOverhaul = lastYearOverhaul;
	}
	
	public double getOperatingElevation() {
		return operatingElevation;
	}
	
	public void setOperatingElevation(double operatingElevation) {
		this.operatingElevation = operatingElevation;
	}
	
	public String getChore() {
		return chore;
	}
	
	public void setChore(String chore) {
		this.chore = chore;
	}
	
	public LibraryOperationCondition getOperationCondition() {
		return operationCondition;
	}
	
	public void setOperationCondition(LibraryOperationCondition operationCondition) {
		this.operationCondition = operationCondition;
	}

	/**
	 * Creates an element named by getDescriptorName ("ad") and fills it with the version-1 layout.
	 */
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());
		
		persistV1(e);
		
		return e;
	}
	
	private void persistV1(ODBElement e) {
		// Version 1 marks the one-letter key layout, and restore reads this attribute to choose
		// restoreV1.
		e.setAttribute(VERSION, 1);
		
		e.setAttribute(EQUIPMENT_TYPE, equipmentType);
		e.setAttribute(BRAND, brand);
		e.setAttribute(MODEL, model);
		e.setAttribute(MANUFACTURE_YEAR, manufactureYear);
		e.setAttribute(ACQUISITION_YEAR, acquisitionYear);
		e.setAttribute(CAPACITY, capacity);
		e.setAttribute(POTENCY, potency);
		e.setAttribute(ACQUISITION_COST, acquisitionCost);
		e.setAttribute(ESTIMATED_ANNUAL_OPEX, estimatedAnnualOpex);
		e.setAttribute(ACTUAL_VALUE, actualValue);
		e.setAttribute(PROCESS_MATERIAL, processMaterial);
		e.setAttribute(LAST_YEAR_OVERHAUL, lastYearOverhaul);
		e.setAttribute(OPERATION_ELEVATION, operatingElevation);
		e.setAttribute(CHORE, chore);
		// The enum is stored by constant name, so renaming a LibraryOperationCondition constant
		// makes stored elements with the old name fail in valueOf.
		e.setAttribute(OPERATION_CONDITION, operationCondition.name());
	}

	public String getDescriptorName() {
		return "ad";
	}

	/**
	 * An element without the VERSION attribute counts as version 0, for example one keyed by full
	 * field names. Any version other than 0 or 1 raises an ODBException that names the version.
	 */
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		int version = e.getAttributeAsInt(VERSION, 0);
		
		if (version == 0) {
			restoreV0(e, ctx);
		}
		else
			if (version == 1) {
				restoreV1(e, ctx);
			}
			else {
				throw new ODBException("Version no soportada: " + version);
			}
	}
	
	/**
	 * Reads the layout keyed by full field names. Each missing attribute falls back to the same
	 * default the field starts with.
	 */
	private void restoreV0(ODBElement e, ODBContext ctx) throws ODBException {
		equipmentType = e.getAttribute("equipmentType", "");
		brand = e.getAttribute("brand", "");
		model = e.getAttribute("model", "");
		manufactureYear = e.getAttributeAsInt("manufactureYear", 2000);
		acquisitionYear = e.getAttributeAsInt("acquisitionYear", 2000);
		capacity = e.getAttributeAsDouble("capacity", 0d);
		potency = e.getAttributeAsDouble("potency", 0d);
		acquisitionCost = e.getAttributeAsDouble("acquisitionCost", 0d);
		estimatedAnnualOpex = e.getAttributeAsDouble("estimatedAnnualOpex", 0d);
		actualValue = e.getAttributeAsDouble("actualValue", 0d);
		processMaterial = e.getAttribute("processMaterial", "");
		lastYearOverhaul = e.getAttributeAsInt("lastYearOverhaul", 2000);
		operatingElevation = e.getAttributeAsDouble("operatingElevation", 0d);
		chore = e.getAttribute("chore", "");
		// An absent condition defaults to LOW. A stored name that matches no constant makes
		// valueOf throw IllegalArgumentException.
		String ocName = e.getAttribute("operationCondition", LibraryOperationCondition.LOW.name());
		operationCondition = LibraryOperationCondition.valueOf(ocName);
	}
	
	/**
	 * Mirrors persistV1: each key written there is read here, with the same default that restoreV0
	 * uses, so both layouts restore to identical field values.
	 */
	private void restoreV1(ODBElement e, ODBContext ctx) throws ODBException {
		equipmentType = e.getAttribute(EQUIPMENT_TYPE, "");
		brand = e.getAttribute(BRAND, "");
		model = e.getAttribute(MODEL, "");
		manufactureYear = e.getAttributeAsInt(MANUFACTURE_YEAR, 2000);
		acquisitionYear = e.getAttributeAsInt(ACQUISITION_YEAR, 2000);
		capacity = e.getAttributeAsDouble(CAPACITY, 0d);
		potency = e.getAttributeAsDouble(POTENCY, 0d);
		acquisitionCost = e.getAttributeAsDouble(ACQUISITION_COST, 0d);
		estimatedAnnualOpex = e.getAttributeAsDouble(ESTIMATED_ANNUAL_OPEX, 0d);
		actualValue = e.getAttributeAsDouble(ACTUAL_VALUE, 0d);
		processMaterial = e.getAttribute(PROCESS_MATERIAL, "");
		lastYearOverhaul = e.getAttributeAsInt(LAST_YEAR_OVERHAUL, 2000);
		operatingElevation = e.getAttributeAsDouble(OPERATION_ELEVATION, 0d);
		chore = e.getAttribute(CHORE, "");
		String ocName = e.getAttribute(OPERATION_CONDITION, LibraryOperationCondition.LOW.name());
		operationCondition = LibraryOperationCondition.valueOf(ocName);
	}

	/**
	 * Copies field by field. The fields hold only Strings, primitives and an enum constant, so the
	 * copy shares no mutable state with this instance.
	 */
	public AdvancedData duplicate() {
		AdvancedData duplicate = new AdvancedData();
		
		duplicate.equipmentType = equipmentType;
		duplicate.brand = brand;
		duplicate.model = model;
		duplicate.manufactureYear = manufactureYear;
		duplicate.acquisitionYear = acquisitionYear;
		duplicate.capacity = capacity;
		duplicate.potency = potency;
		duplicate.acquisitionCost = acquisitionCost;
		duplicate.estimatedAnnualOpex = estimatedAnnualOpex;
		duplicate.actualValue = actualValue;
		duplicate.processMaterial = processMaterial;
		duplicate.lastYearOverhaul = lastYearOverhaul;
		duplicate.operatingElevation = operatingElevation;
		duplicate.chore = chore;
		duplicate.operationCondition = operationCondition;
		
		return duplicate;
	}

	/**
	 * Overwrites every field, including the operation condition, with the matching value from the
	 * library record. No defaults are applied, so whatever pdata returns is kept as it is.
	 */
	public void load(LibraryPropertiesData pdata) {
		equipmentType = pdata.getEquipmentType();
		brand = pdata.getBrand();
		model = pdata.getModel();
		manufactureYear = pdata.getManufactureYear();
		acquisitionYear = pdata.getAcquisitionYear();
		capacity = pdata.getCapacity();
		potency = pdata.getPotency();
		acquisitionCost = pdata.getAcquisitionCost();
		estimatedAnnualOpex = pdata.getEstimatedAnnualOpex();
		actualValue = pdata.getActualValue();
		processMaterial = pdata.getProcessMaterial();
		lastYearOverhaul = pdata.getLastYearOverhaul();
		operatingElevation = pdata.getOperatingElevation();
		chore = pdata.getChore();
		operationCondition = pdata.getOperationCondition();
	}

}
