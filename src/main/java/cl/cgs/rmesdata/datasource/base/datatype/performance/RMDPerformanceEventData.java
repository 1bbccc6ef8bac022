package cl.cgs.rmesdata.datasource.base.datatype.performance;

import cl.cgs.rmesdata.datasource.base.datatype.stops.AEventData;

import java.util.Date;

/**
 * Evento de marcha/detencion de un equipo leido desde PI junto con la produccion acumulada del
 * equipo en ese instante; con dos eventos consecutivos se calcula el rendimiento de una perdida.
 */
public class RMDPerformanceEventData extends AEventData {

    private double produccion;

    public RMDPerformanceEventData(String codigoEquipo, Date fecha, int tipoEvento, double produccion) {
        // STOP_EVENT and RUN_EVENT are left unset, so isSTOP() and isRUN() compare against 0
        // unless a caller assigns them.
        super(codigoEquipo, fecha, tipoEvento);
        this.produccion = produccion;
    }

    /**
     * @return la produccion acumulada registrada en el evento
     */
    public double getProduccion() {
        return produccion;
    }
}
