package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.gui.RMDMainPanel;

/**
 * Tarea que actualiza las tablas del panel principal de RMESdata para el equipo seleccionado.
 */
public class UpdateForSelectedTask extends IndeterminateMesTask {

    private final RMDMainPanel mainPanel;

    public UpdateForSelectedTask(RMDMainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }

    @Override
    public void run() {
        mainPanel.updateForSelected(true);
    }
}
