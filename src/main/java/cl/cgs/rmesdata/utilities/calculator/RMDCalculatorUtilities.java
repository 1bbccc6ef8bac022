package cl.cgs.rmesdata.utilities.calculator;

import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Busca el dato de RMESData del que salio un evento del calculo: el del mismo equipo que empieza
 * cuando empieza el evento.
 */
public class RMDCalculatorUtilities {

    /**
     * @return la detencion del equipo del caso que empieza en su inicio, o null si no hay
     */
    public static IRMDStop findCaseStopOrigin(RMDCalculatorCase cCase, Map<String, List<IRMDStop>> stopMap) {
        // A nickname with no entry in the map gives null here, and the method then returns null.
        List<IRMDStop> stops = stopMap.get(cCase.getNickname());
        if (stops != null) {
            // The first match in list order wins; a later entry that starts in the same second is
            // never reached.
            for (IRMDStop stop : stops) {
                if (sameTime(stop.getFechaInicioDetencion(), cCase.getFrom())) {
                    return stop;
                }
            }
        }
        return null;
    }

    /**
     * @return el rendimiento del equipo del caso que empieza en su inicio, o null si no hay
     */
    public static IRMDPerformance findCasePerformanceOrigin(RMDCalculatorCase cCase, Map<String, List<IRMDPerformance>> perfMap) {
        List<IRMDPerformance> perfs = perfMap.get(cCase.getNickname());
        if (perfs != null) {
            for (IRMDPerformance perf : perfs) {
                if (sameTime(perf.getFechaInicio(), cCase.getFrom())) {
                    return perf;
                }
            }
        }
        return null;
    }

    /**
     * Tuples keep whole seconds, so dates are compared to the second.
     */
    private static boolean sameTime(Date d1, Date d2) {
        // Integer division drops the milliseconds, so 12:00:00.250 and 12:00:00.900 match. A null
        // on either side never matches.
        return d1 != null && d2 != null && d1.getTime() / 1000 == d2.getTime() / 1000;
    }
}
