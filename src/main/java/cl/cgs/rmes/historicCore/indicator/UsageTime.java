/*
 * Reports getUsageTime() from a metric's productive support object at index 54, labelled only by
 * the "Tiempo_de_uso" key.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class UsageTime extends AIndicator {

    private static UsageTime instance;

    public static UsageTime getInstance() {
        if (instance == null) {
            instance = new UsageTime();
        }
        return instance;
    }

    /**
     * Only the name is set, so the full name and the symbol keep whatever AIndicator provides.
     */
    public UsageTime() {
        this.name = Keys.get("Tiempo_de_uso");
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getMetricSupportProductive().getUsageTime();
    }

    @Override
    public int getIndex() {
        return 54;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
