package cl.cgs.rmesdata.transform.core.manager.novelty.historic;

import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;

/**
 * Campos de las versiones historicas de las novedades: son los campos de la novedad salvo su id,
 * seguidos del id de la novedad a la que pertenece la version.
 */
public class HistoricNoveltyModeManager {

    /** Campos que se copian a la tabla de historicos (todos los de la novedad menos el id). */
    public static final int NUMBER_OF_FIELDS_TO_BE_INSERTED = NoveltyModeManager.NUMBER_OF_FIELDS_REAL - 1;
}
