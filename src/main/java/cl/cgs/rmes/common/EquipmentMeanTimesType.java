package cl.cgs.rmes.common;

import cl.garvonix.odb.serial.ODBSerializable;

/**
 * Forma en que el usuario entrega los tiempos medios de un equipo: directamente (MTBF, MTTR) o
 * como distribuciones. Se guarda por name() en Equipment; renombrar una constante impide leer
 * archivos anteriores.
 */
public enum EquipmentMeanTimesType implements ODBSerializable {

    DIRECT("direct"), DISTRIBUTION("distribution");

    /**
     * Especifica el versionamiento para la serialización.
     */
    final static long serialVersionUID = 1L;

    /**
     * getName returns this label, not name(). Equipment persists name(), so the label can change
     * without affecting stored files.
     */
    private String name;

    private EquipmentMeanTimesType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isDirect() {
        return this == DIRECT;
    }

    public boolean isDistribution() {
        return this == DISTRIBUTION;
    }
}
