/*
 * Reports the value of getPossibleTime() from a metric's productive support object, with name and
 * full name both read from the "Tiempo_Posible" key and the fixed symbol "TP", placed at index 88.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public final class TiempoPosible extends AIndicator {

    private static TiempoPosible instance;

    public static TiempoPosible getInstance() {
        if (instance == null) {
            instance = new TiempoPosible();
        }
        return instance;
    }

    public TiempoPosible() {
        this.name = Keys.get("Tiempo_Posible");
        this.fullname = Keys.get("Tiempo_Posible");
        this.symbol = "TP";
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        // If getMetricSupportProductive() returns null, this call throws NullPointerException.
        return metric.getMetricSupportProductive().getPossibleTime();
    }

    @Override
    public int getIndex() {
        return 88;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
