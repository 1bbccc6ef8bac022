package cl.cgs.production.model.manager;

import cl.garvonix.odb.core.ODBPersistent;

/**
 * Objetos del administrador de produccion que se guardan en el proyecto.
 */
public interface ProductionManagerPersistent extends ODBPersistent {
}
