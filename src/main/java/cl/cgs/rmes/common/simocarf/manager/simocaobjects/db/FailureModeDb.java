/*
 * Holds one failure mode as plain data behind the ISO interface, gathering its causes, symptoms
 * and effects as typed lists next to a code, name, fantasy code, tuple type, risk text and
 * equipment type fields. The lists tie CauseDb, SymptomDb and EffectDb objects to this entry, and
 * each setter stores the given list itself, so the caller and this object share it. Equality and
 * hashing depend only on the code, and ordering uses code followed by name.
 */
package cl.cgs.rmes.common.simocarf.manager.simocaobjects.db;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.io.Serializable;
import java.util.List;

public class FailureModeDb implements ISO, Serializable {

    /**
     * Risk and tuple type are free text with plain accessors; neither affects equality or
     * ordering.
     */
    private String tupleType, code, name, fantasy_code, risk;
    /**
     * The three lists link this failure mode to its causes, symptoms and effects; they stay null
     * until set, and the getters return them as stored.
     */
    private List<CauseDb> causesList;
    private List<SymptomDb> symptomList;
    private List<EffectDb> effectList;
    private String equipType;   
    private String equipTypeCode;

    public List<CauseDb> getCausesList() {
        return causesList;
    }

    public void setCausesList(List<CauseDb> causesList) {
        this.causesList = causesList;
    }

    public List<SymptomDb> getSymptomList() {
        return symptomList;
    }

    public void setSymptomList(List<SymptomDb> symptomList) {
        this.symptomList = symptomList;
    }

    public List<EffectDb> getEffectList() {
        return effectList;
    }

    public void setEffectList(List<EffectDb> effectList) {
        this.effectList = effectList;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public String getTupleType() {
        return tupleType;
    }

    public void setTupleType(String tupleType) {
        this.tupleType = tupleType;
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
     * Orders by code plus name as a single string, for example F3Overheat against F3Seize, where O
     * before S puts the first one first. Nulls join as the text null, and the argument must be an
     * ISO.
     */
    @Override
    public int compareTo(Object obj) {
        String nameThis = this.getCode() + this.getName();
        ISO isoOther = (ISO) obj;
        String nameOther = isoOther.getCode() + isoOther.getName();
        return nameThis.compareTo(nameOther);
    }

    /**
     * Equal to any ISO with the same code, so a CauseDb with a matching code also counts as equal;
     * null or non-ISO input returns false, and this code must be non-null.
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
     * Hashes the code alone so that objects equal by code share a hash; a null code throws.
     */
    @Override
    public int hashCode() {
        return this.getCode().hashCode();

    }
}
