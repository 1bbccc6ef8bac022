package cl.cgs.rmesdata.transform.core.manager.stop.historic;

import cl.cgs.rmesdata.transform.core.manager.StopModeManager;

/**
 * Campos de las versiones historicas de las detenciones: son los campos de la detencion salvo su
 * id, seguidos del id de la detencion a la que pertenece la version.
 */
public class HistoricStopModeManager {

    /** Columnas de la tabla de versiones (ver RMDHistoricStopTableModel). */
    public static final int NUMBER_OF_FIELDS_VISIBLE = 19;

    /** Campos que se copian a la tabla de historicos (todos los de la detencion menos el id). */
    public static final int NUMBER_OF_FIELDS_TO_BE_INSERTED = StopModeManager.NUMBER_OF_FIELDS_REAL - 1;
}
