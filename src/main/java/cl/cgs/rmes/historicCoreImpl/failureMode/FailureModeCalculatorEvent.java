package cl.cgs.rmes.historicCoreImpl.failureMode;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

/**
 * Macro evento de la ra&iacute;z usado al repartir las horas por modo de falla. S&oacute;lo su rango
 * (from..to) interesa al c&aacute;lculo, que recorre los equipos dentro de ese rango; las faltas
 * de la ra&iacute;z no se acumulan. Se reutiliza de un evento al siguiente.
 */
public class FailureModeCalculatorEvent {

    /**
     * Both are 0 until the first setFrom, and they keep the last event's values between events.
     */
    private int from;
    private int to;

    /**
     * Deja el evento listo para uno nuevo; el rango se fija con setFrom y setTo.
     */
    public void reset() {
        // Leaves an empty range from..from, so setFrom must come before reset and setTo after it.
        to = from;
    }

    /**
     * Las faltas de la ra&iacute;z no cambian el evento: el reparto se hace por las tuplas de los
     * equipos dentro del rango.
     */
    public void processFail(IFailure fail, IInterval intersection) {
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }
}
