/*
 * Indicator giving the metric's count of DO failures, at index 6, shown without decimals. It does
 * not override getKey, so getEquation always returns an empty string.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador DO Cant
 * 
 */
public class DoCount extends AIndicator {

    private static DoCount instance;

    public static DoCount getInstance() {
        if (instance == null) {
            instance = new DoCount();
        }
        return instance;
    }

    /**
     * fullname and symbol keep their empty defaults, so getFullSymbol returns "()".
     */
    public DoCount() {
        name = "DoCount";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getCount(FailureType.DO);
    }

    @Override
    public int getIndex() {
        return 6;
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
