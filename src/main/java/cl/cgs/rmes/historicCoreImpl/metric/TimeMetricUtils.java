package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.ide.common.calendar.HistoricMetricType;

/**
 * Maps each calendar HistoricMetricType to the matching TimeMetric. Any other value throws, so
 * NONE is never returned.
 */
public final class TimeMetricUtils {

    public static TimeMetric getTimeMetric(HistoricMetricType metric) {
        // A null argument throws NullPointerException at this switch.
        switch (metric) {
        case DAY:
            return TimeMetric.DAY;
        case WEEK:
            return TimeMetric.WEEK;
        case MONTH:
            return TimeMetric.MONTH;
        case YEAR:
            return TimeMetric.YEAR;
        default:
            throw new RuntimeException("Metrica de Tiempo desconocida: " + metric);
        }
    }
}
