package cl.cgs.histrmesdata.main.metric;

import java.util.List;

/**
 * Promedio de los tiempos de mantenimiento (en milisegundos) de las detenciones de un equipo:
 * administrativo, de apoyo logistico, de ejecucion y su suma. Sin detenciones los promedios son
 * cero.
 */
public class MantTimesMetric {

    private long promAdministracion = 0;
    private long promLogistico = 0;
    private long promEjecucion = 0;
    private long promTotal = 0;

    /**
     * @param stops tiempos de cada detencion: {administrativo, logistico, ejecucion}; puede ser
     * null
     */
    public MantTimesMetric(List<Long[]> stops) {
        if (stops == null || stops.isEmpty()) {
            return;
        }
        long administracion = 0;
        long logistico = 0;
        long ejecucion = 0;
        for (Long[] tiempos : stops) {
            administracion += value(tiempos, 0);
            logistico += value(tiempos, 1);
            ejecucion += value(tiempos, 2);
        }
        // n includes null arrays, which add 0 to every sum and so lower the averages.
        int n = stops.size();
        // Integer division truncates. A sum of 11 ms over 3 stops gives 3 ms.
        promAdministracion = administracion / n;
        promLogistico = logistico / n;
        promEjecucion = ejecucion / n;
        // Computed from the raw sums, not from the three averages, so it can exceed their sum.
        // Sums of 2, 2 and 2 over 3 stops give averages of 0, 0 and 0, but a total of 2.
        promTotal = (administracion + logistico + ejecucion) / n;
    }

    private static long value(Long[] tiempos, int index) {
        // A null array, a short array or a null element reads as 0. Elements past index 2 are
        // ignored.
        return tiempos != null && index < tiempos.length && tiempos[index] != null ? tiempos[index] : 0L;
    }

    public long getPromAdministracion() {
        return promAdministracion;
    }

    public long getPromLogistico() {
        return promLogistico;
    }

    public long getPromEjecucion() {
        return promEjecucion;
    }

    public long getPromTotal() {
        return promTotal;
    }
}
