/*
 * Availability indicator whose value is the metric's availability, shown as a percentage. Its name
 * and symbol come from TitleGetter under key "A", and it sits at index 0.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.TitleGetter;

/**
 * 
 * Indicador Disponibilidad
 * 
 */
public final class Avail extends AIndicator {

    private static Avail instance;

    /**
     * The instance is created on the first call and returned afterwards. The constructor stays
     * public, so separate instances can also be built.
     */
    public static Avail getInstance() {
        if (instance == null) {
            instance = new Avail();
        }
        return instance;
    }

    public Avail() {
        name = TitleGetter.getTitle("A");
        fullname = TitleGetter.getTitle("A");
        symbol = TitleGetter.getSymbol("A");
        percentual = true;
    }

    @Override
    public String getKey() {
        // This key also selects the equation text in getEquation.
        return "A";
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getAvailability();
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
