package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;

/**
 * Tarea que abre (o cierra) la conexion de cada fuente de datos segun lo elegido en el dialogo de
 * fuentes.
 */
public class CheckConnectionsTask extends IndeterminateMesTask {

    private final RMDSourcesDialog sourcesDialog;
    private boolean checkConnections = false;

    public CheckConnectionsTask(RMDSourcesDialog sourcesDialog) {
        this.sourcesDialog = sourcesDialog;
    }

    @Override
    public void run() {
        // The result is kept for isCheckConnections, which returns false until run has finished at
        // least once.
        checkConnections = sourcesDialog.checkConnections();
    }

    /**
     * @return true when the last run connected every chosen source
     */
    public boolean isCheckConnections() {
        return checkConnections;
    }
}
