/*
 * Choice of data source for an equipment: Equipment treats DATA as imported data and defaults to
 * MANUAL.
 */
package cl.cgs.rmes.common;

import cl.garvonix.odb.serial.ODBSerializable;

public enum EquipmentDataSourceType implements ODBSerializable {

    DATA("data"), MANUAL("manual");

    /**
     * Especifica el versionamiento para la serialización.
     */
    final static long serialVersionUID = 1L;

    /**
     * Lowercase label for getName; persistence stores the constant name instead.
     */
    private String name;

    private EquipmentDataSourceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
