/*
 * Holds one effect entry as plain data behind the ISO interface: code, name, fantasy code,
 * equipment type and type code, plus an extra ambito value. All values pass through plain
 * accessors with no checks. Equals and hashCode depend only on the code, and ordering uses code
 * followed by name. FailureModeDb keeps lists of these in its effectList.
 */
package cl.cgs.rmes.common.simocarf.manager.simocaobjects.db;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.io.Serializable;

public class EffectDb implements ISO, Serializable {
    private String code, name, fantasy_code;
    private String equipType;
    private String equipTypeCode;
    /**
     * Extra text with its own getter and setter; it plays no part in equality, hashing or
     * ordering.
     */
    private String ambito;
    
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
     * @return the ambito
     */
    public String getAmbito() {
        return ambito;
    }

    /**
     * @param ambito the ambito to set
     */
    public void setAmbito(String ambito) {
        this.ambito = ambito;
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
     * Compares the strings formed by code plus name, so code E1 with name Fire, giving E1Fire,
     * sorts before code E1 with name Smoke, giving E1Smoke. A null code or name joins as the text
     * null, and a non-ISO argument fails the cast.
     */
    @Override
    public int compareTo(Object obj) {
        String nameThis = this.getCode() + this.getName();
        ISO isoOther = (ISO) obj;
        String nameOther = isoOther.getCode() + isoOther.getName();
        return nameThis.compareTo(nameOther);
    }

    /**
     * Treats any ISO with the same code as equal, even of another class; null or non-ISO input
     * returns false, and a null code here throws.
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
     * Uses the code's hash, matching equals; the code must be set first.
     */
    @Override
    public int hashCode() {
        return this.getCode().hashCode();

    }
}
