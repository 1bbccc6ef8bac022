package cl.cgs.rmes.calculators.kpicluster;

import cl.cgs.rmes.utilities.Keys;

/**
 * Unidad con que se forma cada cluster: los subsistemas de la lista o los equipos bajo ellos.
 */
public enum KpiClusterUnitType {

    /**
     * These strings are keys looked up through Keys.get in getName, not display text.
     */
    SUBSYSTEM("Subsistema"), EQUIPMENT("Equipo");

    private final String name;

    KpiClusterUnitType(final String name) {
        this.name = name;
    }

    public String getName() {
        return Keys.get(name);
    }
}
