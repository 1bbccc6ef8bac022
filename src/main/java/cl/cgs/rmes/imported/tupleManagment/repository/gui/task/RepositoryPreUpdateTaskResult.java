package cl.cgs.rmes.imported.tupleManagment.repository.gui.task;

/**
 * Resultado de una {@link RepositoryPreUpdateTask}.
 */
public enum RepositoryPreUpdateTaskResult {
    /** Uno o m&aacute;s ficheros tienen conflictos; el repositorio no se crea. */
    CONFLICT_EXCEPTION,
    /** Sin conflictos pero con alarmas; el usuario decide si crear el repositorio. */
    WARNING_EXCEPTION,
    /** Un fichero no se pudo leer. */
    TUPLE_READER_EXCEPTION,
    /** Cualquier otro error. */
    UNKNOWN_EXCEPTION,
    /** Sin conflictos ni alarmas; el repositorio qued&oacute; en la cadena. */
    OK
}
