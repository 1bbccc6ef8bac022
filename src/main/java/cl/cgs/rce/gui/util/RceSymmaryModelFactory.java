package cl.cgs.rce.gui.util;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.models.RceIndicatorsMainTableModel;

/**
 * Crea el modelo de la tabla resumen de indicadores del reporte.
 */
public final class RceSymmaryModelFactory {

    private RceSymmaryModelFactory() {
    }

    /**
     * hasGoals decides whether the model adds the two goal columns.
     */
    public static RceIndicatorsMainTableModel getRceTableModel(RceInputData rid, boolean hasGoals) {
        return new RceIndicatorsMainTableModel(rid, hasGoals);
    }
}
