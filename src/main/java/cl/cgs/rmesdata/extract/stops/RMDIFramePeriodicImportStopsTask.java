package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmesdata.gui.RMDMainPanel;

import java.util.Timer;

import javax.swing.SwingUtilities;

/**
 * Importacion automatica y periodica de las detenciones de las fuentes en el panel principal de
 * RMESdata.
 */
public class RMDIFramePeriodicImportStopsTask extends PeriodicImportStopsTask {

    private final RMDMainPanel mainPanel;

    public RMDIFramePeriodicImportStopsTask(Timer timer, RMDMainPanel mainPanel) {
        super(timer);
        this.mainPanel = mainPanel;
    }

    /**
     * The import touches Swing components, so it runs on the event dispatch thread.
     */
    @Override
    protected void importStops() {
        try {
            SwingUtilities.invokeAndWait(() -> mainPanel.automaticImportStopsFromSources());
        } catch (Exception ex) {
            // A failed run leaves the next one scheduled.
        }
    }

    @Override
    protected PeriodicImportStopsTask next() {
        return new RMDIFramePeriodicImportStopsTask(timer, mainPanel);
    }
}
