package cl.cgs.rmesdata.gui.dialog.ict;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfReportSelector;

import java.awt.Window;

/**
 * Informe consolidado: un informe de todos los turnos del periodo extraido, con los datos que
 * tiene el procesador (la grilla completa, no solo el equipo seleccionado).
 */
public class RMDInformeConsolidadoMainDialog extends RMDPdfReportSelector {

    public RMDInformeConsolidadoMainDialog(Window window, Chain chain, RMDSourcesDialog sources, RMDProcessorManager processor) {
        // The processor's full stop, performance and novelty maps and the chain's root subsystem
        // go to the selector, so the report covers the whole grid, not one selected equipment.
        super(window, Utilities.getString("Informe_Consolidado"), chain.getRootSubsystem(), processor.getMapStops(),
                processor.getMapPerformance(), processor.getMapNovelty(), sources);
    }
}
