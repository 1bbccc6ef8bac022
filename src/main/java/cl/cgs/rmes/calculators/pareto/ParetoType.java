package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.utilities.Keys;

/**
 * Magnitud que se grafica en un pareto: horas de detencion o cantidad de
 * detenciones.
 */
public enum ParetoType {

    /**
     * These display names are also the tab titles in ParetoReportPanel.
     */
    HOURS(Keys.Horas), COUNT(Keys.Cantidad);

    private final String name;

    ParetoType(String name) {
        this.name = name;
    }

    /**
     * Nombre a mostrar (titulo del eje).
     */
    public String getName() {
        return name;
    }
}
