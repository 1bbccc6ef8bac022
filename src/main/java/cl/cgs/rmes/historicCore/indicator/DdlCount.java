/*
 * Indicator giving the metric's count of DDL failures, at index 4, shown without decimals. It does
 * not override getKey, so getEquation always returns an empty string.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador Fallas DDL Cant
 * 
 */
public class DdlCount extends AIndicator {

    private static DdlCount instance;

    public static DdlCount getInstance() {
        if (instance == null) {
            instance = new DdlCount();
        }
        return instance;
    }

    /**
     * fullname and symbol keep their empty defaults, so getFullSymbol returns "()".
     */
    public DdlCount() {
        name = "DdlCount";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getCount(FailureType.DDL);
    }

    @Override
    public int getIndex() {
        return 4;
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
