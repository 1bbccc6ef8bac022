package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.gui.RMDMainPanel;

/**
 * Tarea que complementa las detenciones del panel principal de RMESdata con las fuentes
 * secundarias.
 */
public class RMDIFrameComplementStopsTask extends IndeterminateMesTask {

    private final RMDMainPanel mainPanel;
    private final boolean direct;

    public RMDIFrameComplementStopsTask(RMDMainPanel mainPanel, boolean direct) {
        this.mainPanel = mainPanel;
        this.direct = direct;
    }

    @Override
    public void run() {
        mainPanel.complementStopsFromSources(direct);
    }
}
