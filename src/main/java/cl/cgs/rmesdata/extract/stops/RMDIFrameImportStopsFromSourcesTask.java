package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.gui.RMDMainPanel;

/**
 * Tarea que importa, sin mensajes al usuario, las detenciones de las fuentes conectadas al panel
 * principal de RMESdata.
 */
public class RMDIFrameImportStopsFromSourcesTask extends IndeterminateMesTask {

    private final RMDMainPanel mainPanel;
    private int totalDets = 0;

    public RMDIFrameImportStopsFromSourcesTask(RMDMainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }

    @Override
    public void run() {
        setProgressMessage(Keys.get("Importando_detenciones"));
        totalDets = mainPanel.importStopsFromSources(true);
    }

    /**
     * @return the number of stops brought by the last run
     */
    public int getTotalDets() {
        return totalDets;
    }
}
