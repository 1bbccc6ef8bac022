/*
 * Indicator giving the metric's count of DONP failures, at index 8, shown without decimals. It
 * does not override getKey, so getEquation always returns an empty string.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador Cant. Fallas DONP.
 * 
 */
public class DonpCount extends AIndicator {

    private static DonpCount instance;

    public static DonpCount getInstance() {
        if (instance == null) {
            instance = new DonpCount();
        }
        return instance;
    }

    /**
     * fullname and symbol keep their empty defaults, so getFullSymbol returns "()".
     */
    public DonpCount() {
        name = "DonpCount";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getCount(FailureType.DONP);
    }

    @Override
    public int getIndex() {
        return 8;
    }

    @Override
    public int getDecimals() {
        // Counts show no decimals, overriding the default of two.
        return 0;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
