/*
 * Reports the value of getAvailTime() from a metric's productive support object, with name and
 * full name both read from the "Tiempo_Disponible" key and the fixed symbol "TD", placed at index
 * 89.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public final class TiempoDisponible extends AIndicator {

    private static TiempoDisponible instance;

    public static TiempoDisponible getInstance() {
        if (instance == null) {
            instance = new TiempoDisponible();
        }
        return instance;
    }

    public TiempoDisponible() {
        this.name = Keys.get("Tiempo_Disponible");
        this.fullname = Keys.get("Tiempo_Disponible");
        this.symbol = "TD";
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        // If getMetricSupportProductive() returns null, this call throws NullPointerException.
        return metric.getMetricSupportProductive().getAvailTime();
    }

    @Override
    public int getIndex() {
        return 89;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
