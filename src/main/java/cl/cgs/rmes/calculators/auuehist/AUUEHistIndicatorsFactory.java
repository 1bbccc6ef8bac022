/*
 * Returns the indicator-container singleton for the installation the program is running in. It
 * tests the installation checks in Utilities in a fixed order and falls back to the general
 * AUUEHistIndicators instance when none of them matches.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.resources.Utilities;

/**
 * Entrega el contenedor de indicadores de disponibilidad, utilizacion y efectividad que
 * corresponde a la instalacion en curso.
 */
public final class AUUEHistIndicatorsFactory {

    /**
     * Private constructor; the class is used only through the static get.
     */
    private AUUEHistIndicatorsFactory() {
    }

    public static IContainerIndicators get() {
        // The first check that passes wins, so a check placed earlier takes precedence over a
        // later one that would also pass.
        if (Utilities.runningAndina()) {
            return AUUEHistIndicatorsAndina.getInstance();
        } else if (Utilities.runningAntamina()) {
            return AUUEHistIndicatorsAntamina.getInstance();
        } else if (Utilities.runningCentinela_Muelle()) {
            return AUUEHistIndicatorsCentinelaMuelle.getInstance();
        } else if (Utilities.runningCentinela()) {
            return AUUEHistIndicatorsCentinela.getInstance();
        } else if (Utilities.runningCollahuasi()) {
            return AUUEHistIndicatorsCollahuasi.getInstance();
        } else if (Utilities.runningCodelcoDMH()) {
            return AUUEHistIndicatorsDMH.getInstance();
        }
        return AUUEHistIndicators.getInstance();
    }
}
