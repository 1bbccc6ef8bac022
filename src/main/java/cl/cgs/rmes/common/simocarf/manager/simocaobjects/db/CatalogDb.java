/*
 * Holds one catalog entry as plain data behind the ISO interface: code, name, fantasy code,
 * equipment type and type code, plus a list of ISO entries in fmList. Values go in through setters
 * and come out through getters, with no checks or derived values. Equality and hashing use the
 * code alone, and ordering uses code then name, so set the code before putting an instance in a
 * hashed collection or comparing it.
 */
package cl.cgs.rmes.common.simocarf.manager.simocaobjects.db;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.io.Serializable;
import java.util.List;

public class CatalogDb implements ISO, Serializable {
    private String code, name, fantasy_code;
    /**
     * ISO entries attached to this catalog; the setter keeps the caller's list itself, so later
     * changes to that list show here.
     */
    private List<ISO> fmList;
    private String equipType;
    private String equipTypeCode;

    public List<ISO> getFmList() {
        return fmList;
    }

    public void setFmList(List<ISO> fmList) {
        this.fmList = fmList;
    }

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
     * Orders by code joined to name, compared character by character: code A1 with name Pump gives
     * A1Pump, which sorts before A1Valve because P comes before V. A null part joins as the text
     * null, and an argument that is not an ISO fails the cast.
     */
    @Override
    public int compareTo(Object obj) {
        String nameThis = this.getCode() + this.getName();
        ISO isoOther = (ISO) obj;
        String nameOther = isoOther.getCode() + isoOther.getName();
        return nameThis.compareTo(nameOther);
    }

    /**
     * Any ISO with the same code is equal, whatever its class or name; a null or non-ISO argument
     * gives false, and a null code here throws NullPointerException.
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
     * Hashes only the code, so objects that equals treats as the same share a hash; the code must
     * be non-null.
     */
    @Override
    public int hashCode() {
        return this.getCode().hashCode();

    }

}
