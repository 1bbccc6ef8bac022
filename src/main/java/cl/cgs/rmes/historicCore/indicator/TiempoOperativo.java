/*
 * Reports the value of getOperativeTime() from a metric's productive support object, with name and
 * full name both read from the "Tiempo_Operativo" key and the fixed symbol "TO", placed at index
 * 90.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public final class TiempoOperativo extends AIndicator {

    private static TiempoOperativo instance;

    public static TiempoOperativo getInstance() {
        if (instance == null) {
            instance = new TiempoOperativo();
        }
        return instance;
    }

    public TiempoOperativo() {
        this.name = Keys.get("Tiempo_Operativo");
        this.fullname = Keys.get("Tiempo_Operativo");
        this.symbol = "TO";
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        // If getMetricSupportProductive() returns null, this call throws NullPointerException.
        return metric.getMetricSupportProductive().getOperativeTime();
    }

    @Override
    public int getIndex() {
        return 90;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
