/*
 * Holds one cause entry as plain data behind the ISO interface: code, name, fantasy code,
 * equipment type and type code, set and read through accessors with no checks. Identity comes from
 * the code, which drives equals and hashCode, while sorting uses code followed by name.
 * FailureModeDb keeps lists of these objects in its causesList.
 */
package cl.cgs.rmes.common.simocarf.manager.simocaobjects.db;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.io.Serializable;

public class CauseDb implements ISO, Serializable {
    private String  code, name, fantasy_code;
    private String equipType;   
    private String equipTypeCode;    

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFantasy_code() {
        return fantasy_code;
    }

    @Override
    public void setFantasy_code(String fantasy_code) {
        this.fantasy_code = fantasy_code;
    }

    @Override
    public ISO getClone() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    public ODBElement persist(ODBContext ctx) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getDescriptorName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * @return the equipTypeCode
     */
    @Override
    public String getEqTypeCode() {
        return equipTypeCode;
    }

    /**
     * @return the equipType
     */
    @Override
    public String getEqType() {
        return equipType;
    }

    /**
     * @param equipType the equipType to set
     */
    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    /**
     * @param equipTypeCode the equipTypeCode to set
     */
    public void setEquipTypeCode(String equipTypeCode) {
        this.equipTypeCode = equipTypeCode;
    }
    
    /**
     * Sorts on code plus name as one string, so code C2 with name Wear, giving C2Wear, comes after
     * code C10 with name Leak, giving C10Leak, because the character 2 is greater than 1. The
     * argument must be an ISO, or the cast throws.
     */
    @Override
    public int compareTo(Object obj) {
        String nameThis = this.getCode() + this.getName();
        ISO isoOther = (ISO) obj;
        String nameOther = isoOther.getCode() + isoOther.getName();
        return nameThis.compareTo(nameOther);
    }

    /**
     * Compares codes only, against any ISO type; null or non-ISO input returns false, and this
     * object's code must not be null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ISO) {
            ISO iso = (ISO) obj;
            return this.getCode().equals(iso.getCode());
        }
        return false;
    }

    /**
     * Built from the code alone to stay in step with equals; a null code throws.
     */
    @Override
    public int hashCode() {
        return this.getCode().hashCode();

    }
}
