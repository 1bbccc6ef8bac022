package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;

/**
 * Lanzada cuando los ficheros le&iacute;dos no tienen conflictos pero s&iacute; alarmas: el
 * repositorio puede crearse, pero el usuario debe decidirlo. Lleva los datos ya procesados.
 */
public class WarningException extends Exception {

    private final BasicRepositoryData brData;

    /**
     * The message is fixed. Callers get the processed data through getBasicRepositoryData, not
     * from the message.
     */
    public WarningException(BasicRepositoryData brData) {
        super("Los ficheros presentan alarmas");
        this.brData = brData;
    }

    public BasicRepositoryData getBasicRepositoryData() {
        return brData;
    }
}
