/*
 * Mechanical availability indicator whose value is the metric's mechanical availability, shown as
 * a percentage. Its name comes from Keys, its symbol is fixed as "AM", and it sits at index 60.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

/**
 * 
 * Indicador Disponibilidad Mecanica
 * 
 */
public final class AvailMecanica extends AIndicator {

    private static AvailMecanica instance;

    /**
     * The instance is created on the first call and reused afterwards. The public constructor
     * still allows other instances.
     */
    public static AvailMecanica getInstance() {
        if (instance == null) {
            instance = new AvailMecanica();
        }
        return instance;
    }

    public AvailMecanica() {
        name = Keys.get("Disponibilidad_Mecanica");
        fullname = Keys.get("Disponibilidad_Mecanica");
        symbol = "AM";
        percentual = true;
    }

    @Override
    public String getKey() {
        // This key drives the MetricEquation lookup in getEquation.
        return "AM";
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getAvailabilityMecanica();
    }

    @Override
    public int getIndex() {
        return 60;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
