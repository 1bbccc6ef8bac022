/*
 * Holds the descriptive and economic properties of one library equipment entry and moves them to
 * and from an ODB element. Callers can use the typed getters and setters directly, or go through
 * getValue and setValue, which dispatch on a LibraryProperty constant. setValue adds checks that
 * the plain setters skip, such as non-negative numbers and a tag not already present in the
 * library. persist writes one attribute per field, and restore reads the same attribute names
 * back, falling back to the fields' initial values when an attribute is missing.
 */
package cl.cgs.rmes.common.library;

import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class LibraryPropertiesData implements ODBPersistent {

    /**
     * These initial values match the fallback defaults in restore. A new object and one restored
     * from an element without these attributes therefore end up equal, so change both places
     * together.
     */
    private String tagCgs = "";
    private String equipmentType = "";
    private String brand = "";
    private String model = "";
    /**
     * Years start at 2000 rather than zero, while setValue accepts any year from 0 upward.
     */
    private int manufactureYear = 2000;
    private int acquisitionYear = 2000;
    private double capacity = 0.0;
    private double potency = 0.0;
    private double acquisitionCost = 0.0;
    private double estimatedAnnualOpex = 0.0;
    private double actualValue = 0.0;
    private String processMaterial = "";
    private int lastYearOverhaul = 2000;
    private double operatingElevation = 0.0;
    private String chore = "";
    /**
     * Defaults to LOW, the same fallback restore uses when the attribute is absent.
     */
    private LibraryOperationCondition operationCondition = LibraryOperationCondition.LOW;

    public LibraryPropertiesData() {
    }

    /**
     * Sets only the tag and leaves every other field at its initial value. Unlike setValue, it
     * does not check the tag against the library.
     */
    public LibraryPropertiesData(String tag) {
        this.tagCgs = tag;
    }

    public String getTagCgs() {
        return tagCgs;
    }

    public void setTagCgs(String tagCgs) {
        this.tagCgs = tagCgs;
    }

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
     * Creates an element named by getDescriptorName and stores each field under an attribute key
     * equal to the field name. The enum is stored by its constant name, e.g. LOW, so restore can
     * rebuild it with valueOf. Keys must match those read in restore; otherwise the value silently
     * falls back to its default on reload.
     */
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("tagCgs", tagCgs);
        e.setAttribute("equipmentType", equipmentType);
        e.setAttribute("brand", brand);
        e.setAttribute("model", model);
        e.setAttribute("manufactureYear", manufactureYear);
        e.setAttribute("acquisitionYear", acquisitionYear);
        e.setAttribute("capacity", capacity);
        e.setAttribute("potency", potency);
        e.setAttribute("acquisitionCost", acquisitionCost);
        e.setAttribute("estimatedAnnualOpex", estimatedAnnualOpex);
        e.setAttribute("actualValue", actualValue);
        e.setAttribute("processMaterial", processMaterial);
        e.setAttribute("lastYearOverhaul", lastYearOverhaul);
        e.setAttribute("operatingElevation", operatingElevation);
        e.setAttribute("chore", chore);
        // If operationCondition was set to null, name() throws NullPointerException here.
        e.setAttribute("operationCondition", operationCondition.name());
        return e;
    }

    /**
     * This string is the element name that persist creates.
     */
    @Override
    public String getDescriptorName() {
        return "LibraryPropertiesData";
    }

    /**
     * Reads attributes by the same keys persist writes, and each missing attribute takes the given
     * default. For example, an element without manufactureYear restores 2000.
     */
    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        this.tagCgs = e.getAttribute("tagCgs", "");
        this.equipmentType = e.getAttribute("equipmentType", "");
        this.brand = e.getAttribute("brand", "");
        this.model = e.getAttribute("model", "");
        this.manufactureYear = e.getAttributeAsInt("manufactureYear", 2000);
        this.acquisitionYear = e.getAttributeAsInt("acquisitionYear", 2000);
        this.capacity = e.getAttributeAsDouble("capacity", 0.0);
        this.potency = e.getAttributeAsDouble("potency", 0.0);
        this.acquisitionCost = e.getAttributeAsDouble("acquisitionCost", 0.0);
        this.estimatedAnnualOpex = e.getAttributeAsDouble("estimatedAnnualOpex", 0.0);
        this.actualValue = e.getAttributeAsDouble("actualValue", 0.0);
        this.processMaterial = e.getAttribute("processMaterial", "");
        this.lastYearOverhaul = e.getAttributeAsInt("lastYearOverhaul", 2000);
        this.operatingElevation = e.getAttributeAsDouble("operatingElevation", 0.0);
        this.chore = e.getAttribute("chore", "");
        // A missing condition falls back to LOW's name. A stored name that matches no constant
        // makes valueOf throw IllegalArgumentException, which is not an ODBException.
        String ocName = e.getAttribute("operationCondition", LibraryOperationCondition.LOW.name());
        operationCondition = LibraryOperationCondition.valueOf(ocName);
    }

    /**
     * Returns the field that matches the property, with int and double fields boxed as Integer and
     * Double. These are the same types setValue casts back, so a value read here can be passed to
     * setValue unchanged.
     */
    public Object getValue(LibraryProperty property) {
        switch (property) {
            case TAG_CGS:
                return getTagCgs();
            case EQ_TYPE:
                return getEquipmentType();
            case BRAND:
                return getBrand();
            case MODEL:
                return getModel();
            case MANUFACTURE_YEAR:
                return getManufactureYear();
            case ACQUISITION_YEAR:
                return getAcquisitionYear();
            case CAPACITY:
                return getCapacity();
            case POTENCY:
                return getPotency();
            case ACQUISITION_COST:
                return getAcquisitionCost();
            case ESTIMATED_ANNUAL_OPEX:
                return getEstimatedAnnualOpex();
            case ACTUAL_VALUE:
                return getActualValue();
            case PROCESS_MATERIAL:
                return getProcessMaterial();
            case LAST_YEAR_OVERHAUL:
                return getLastYearOverhaul();
            case OPERATION_ELEVATION:
                return getOperatingElevation();
            case CHORE:
                return getChore();
            case OPERATION_CONDITION:
                return getOperationCondition();
            // Reached only by a constant without a case above; a null property throws
            // NullPointerException at the switch instead.
            default:
                throw new RuntimeException("Propiedad desconocida: " + property);
        }
    }

    /**
     * Casts value to the field's type before checking it. A value of another type throws
     * ClassCastException, and a null for a numeric property throws NullPointerException during
     * unboxing. A rejected value leaves the field unchanged and raises a LibraryPropertyException
     * naming the property with a localized message.
     */
    public void setValue(LibraryProperty property, Object value) throws LibraryPropertyException {
        switch (property) {
            // The tag must not equal any tag already held by an entry of the library as
            // LibraryUtilities.tagExists sees it. A LibraryException from that lookup is wrapped
            // as a LibraryPropertyException carrying it as the cause.
            case TAG_CGS:
                String tag = (String)value;
                try {
                    if (!LibraryUtilities.tagExists(tag)) {
                        setTagCgs(tag);
                    } else {
                        throw new LibraryPropertyException(property, Keys.get("El_tag_ya_existe")+": "+tag);
                    }
                } catch (LibraryException ex) {
                    throw new LibraryPropertyException(property, ex);
                }
                break;
            // Text fields such as type, brand, model, material and chore are stored without any
            // check, so empty strings are accepted.
            case EQ_TYPE:
                String type = (String)value;
                setEquipmentType(type);
                break;
            case BRAND:
                String brand = (String)value;
                setBrand(brand);
                break;
            case MODEL:
                String model = (String)value;
                setModel(model);
                break;
            // Zero is accepted: 1995 and 0 are stored, while -1 raises the exception.
            case MANUFACTURE_YEAR:
                int myear = (Integer)value;
                if (myear >= 0) {
                    setManufactureYear((Integer)myear);
                } else {
                    throw new LibraryPropertyException(property, Keys.get("El_Anho_de_Fabricacion_debe_ser_mayor_que_cero"));
                }
                break;
            case ACQUISITION_YEAR:
                int ayear = (Integer)value;
                if (ayear >= 0) {
                    setAcquisitionYear((Integer)value);
                } else {
                    throw new LibraryPropertyException(property, Keys.get("El_Anho_de_Adquisicion_debe_ser_mayor_que_cero"));
                }
                break;
            // The same non-negative rule applies to each double below: 0.0 and 12.5 are stored,
            // while -0.1 is rejected.
            case CAPACITY:
                double capacity = (Double)value;
                if (capacity >= 0) {
                    setCapacity((Double)capacity);
                } else {
                    throw new LibraryPropertyException(property, Keys.get("La_Capacidad_debe_ser_mayor_que_cero"));
                }
                break;
            case POTENCY:
                double potency = (Double)value;
                if (potency >= 0) {
                    setPotency((Double)potency);
                } else {
                    throw new LibraryPropertyException(property, Keys.get("La_Potencia_debe_ser_mayor_que_cero"));
                }
                break;
            case ACQUISITION_COST:
                double ac = (Double)value;
                if (ac >= 0) {
                    setAcquisitionCost((Double)ac);
                } else {
                    throw new LibraryPropertyException(property, Keys.get("El_Costo_de_Adquisicion_debe_ser_mayor_que_cero"));
                }
                break;
            case ESTIMATED_ANNUAL_OPEX:
                double opex = (Double)value;
                if (opex >= 0) {
                    setEstimatedAnnualOpex((Double)opex);
                } else {
                    throw new LibraryPropertyException(property, Keys.get("El_OPEX_debe_ser_mayor_que_cero"));
                }
                break;
            case ACTUAL_VALUE:
                double avalue = (Double)value;
                if (avalue >= 0) {
                    setActualValue((Double)avalue);
                } else {
                    throw new LibraryPropertyException(property, Keys.get("El_Valor_Actual_debe_ser_mayor_que_cero"));
                }
                break;
            case PROCESS_MATERIAL:
                String pmaterial = (String)value;
                    setProcessMaterial(pmaterial);
                break;
            case LAST_YEAR_OVERHAUL:
                int overhaul = (Integer)value;
                if (overhaul >= 0)
                    setLastYearOverhaul((Integer)overhaul);
                break;
            case OPERATION_ELEVATION:
                double elevation = (Double)value;
                if (elevation >= 0.0) {
                    setOperatingElevation((Double)elevation);
                } else {
                    throw new LibraryPropertyException(property, Keys.get("La_Altura_de_Operacion_debe_ser_mayor_que_cero"));
                }
                break;
            case CHORE:
                String chore = (String)value;
                setChore(chore);
                break;
            // No check here: any LibraryOperationCondition is stored as given.
            case OPERATION_CONDITION:
                LibraryOperationCondition oc = (LibraryOperationCondition)value;
                setOperationCondition(oc);
                break;
        }
    }
}
