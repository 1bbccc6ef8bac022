package cl.cgs.prf.ui.export;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

/**
 * Título e intervalo de la cabecera del reporte de flota exportado.
 */
public class FleetInputExporterHeaderInfo {

    private final String title;
    /**
     * Turned into the header interval text and, for the Collahuasi template, handed to the page
     * event.
     */
    private final IInterval interval;

    public FleetInputExporterHeaderInfo(String title, IInterval interval) {
        this.title = title;
        this.interval = interval;
    }

    public String getTitle() {
        return title;
    }

    public IInterval getInterval() {
        return interval;
    }
}
