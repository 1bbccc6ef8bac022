package cl.cgs.rmesdata.transform.core.manager.stop.historic;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;

/**
 * Nombres de las columnas de la tabla de historicos de detenciones de una fuente: el campo
 * historico i es el campo i de la detencion, saltando el id.
 */
public class HistoricStopPropertiesManager {

    public static final String KEY_HISTORIC_TABLE_NAME = "HISTORIC_TABLE_NAME";

    private final StopPropertiesManager properties;

    /**
     * Column names come from this source's stop properties.
     */
    public HistoricStopPropertiesManager(int sourceCode) {
        this.properties = new StopPropertiesManager(sourceCode);
    }

    public String getFieldName(int historicIndex) {
        int idIndex = StopModeManager.getIndexFromKey(Keys.Id);
        // Skips the stop's id column. With the id at index 2, historic index 1 reads field 1 and
        // historic index 2 reads field 3.
        int fieldIndex = historicIndex < idIndex ? historicIndex : historicIndex + 1;
        return properties.getFieldName(fieldIndex);
    }
}
