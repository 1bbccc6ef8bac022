package cl.cgs.rmesdata.transform.core.manager.novelty.historic;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;

/**
 * Nombres de las columnas de la tabla de historicos de novedades de una fuente: el campo
 * historico i es el campo i de la novedad, saltando el id.
 */
public class HistoricNoveltyPropertiesManager {

    public static final String KEY_HISTORIC_TABLE_NAME = "NOVELTY_HISTORIC_TABLE_NAME";

    private final NoveltyPropertiesManager properties;

    public HistoricNoveltyPropertiesManager(int sourceCode) {
        this.properties = new NoveltyPropertiesManager(sourceCode);
    }

    public String getFieldName(int historicIndex) {
        int idIndex = NoveltyModeManager.getIndexFromKey(Keys.Id);
        // This skips the id position. With id at index 2, historic 0 and 1 map to fields 0 and 1,
        // and historic 2 maps to field 3.
        int fieldIndex = historicIndex < idIndex ? historicIndex : historicIndex + 1;
        return properties.getFieldName(fieldIndex);
    }
}
