/*
 * Indicator giving the metric's count of DCE failures, at index 2, shown without decimals. It does
 * not override getKey, so getEquation always returns an empty string.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador Fallas DCE Cant
 * 
 */
public class DceCount extends AIndicator {

    private static DceCount instance;

    public static DceCount getInstance() {
        if (instance == null) {
            instance = new DceCount();
        }
        return instance;
    }

    /**
     * fullname and symbol keep their empty defaults, so getFullSymbol returns "()".
     */
    public DceCount() {
        name = "DceCount";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getCount(FailureType.DCE);
    }

    @Override
    public int getIndex() {
        return 2;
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
