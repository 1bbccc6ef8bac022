/*
 * Physical availability indicator whose value is the metric's physical availability, shown as a
 * percentage. Its name comes from Keys, its symbol is fixed as "AF", and it sits at index 75.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

/**
 * 
 * Indicador Disponibilidad Fisica
 * 
 */
public final class AvailFisica extends AIndicator {

    private static AvailFisica instance;

    /**
     * The instance is created on the first call and reused afterwards. The public constructor
     * still allows other instances.
     */
    public static AvailFisica getInstance() {
        if (instance == null) {
            instance = new AvailFisica();
        }
        return instance;
    }

    public AvailFisica() {
        name = Keys.get("Disponibilidad_Fisica");
        fullname = Keys.get("Disponibilidad_Fisica");
        symbol = "AF";
        percentual = true;
    }

    @Override
    public String getKey() {
        // This key drives the MetricEquation lookup in getEquation.
        return "AF";
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getAvailabilityFisica();
    }

    @Override
    public int getIndex() {
        return 75;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
