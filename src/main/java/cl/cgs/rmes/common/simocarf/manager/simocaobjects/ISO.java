package cl.cgs.rmes.common.simocarf.manager.simocaobjects;

import cl.garvonix.odb.core.ODBPersistent;

/**
 * Objeto del cat&aacute;logo SIMOCA (cat&aacute;logo, modo de falla, causa, s&iacute;ntoma o
 * efecto): un c&oacute;digo interno, un nombre, un c&oacute;digo de fantas&iacute;a y el tipo de
 * equipo al que pertenece. Se ordena por c&oacute;digo y nombre.
 */
@SuppressWarnings("rawtypes")
public interface ISO extends Comparable, ODBPersistent {

    public String getCode();

    public void setCode(String code);

    public String getName();

    public void setName(String name);

    public String getFantasy_code();

    public void setFantasy_code(String fantasy_code);

    /**
     * Equipment type can only be read through this interface. SymptomRf, for one, adds
     * setEquipType and setEquipTypeCode to set it.
     */
    public String getEqTypeCode();

    public String getEqType();

    /**
     * Copia del objeto con sus mismos datos.
     */
    public ISO getClone();
}
