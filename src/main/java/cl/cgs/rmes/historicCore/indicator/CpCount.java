/*
 * Indicator giving the metric's count of CP failures, at index 58, shown without decimals. It has
 * no key, so getEquation returns an empty string.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador CP Cant.
 * 
 */
public class CpCount extends AIndicator {

    private static CpCount instance;

    public static CpCount getInstance() {
        if (instance == null) {
            instance = new CpCount();
        }
        return instance;
    }

    /**
     * fullname and symbol keep their empty defaults, so getFullSymbol returns "()".
     */
    public CpCount() {
        name = "CpCount";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getCount(FailureType.CP);
    }

    @Override
    public int getIndex() {
        return 58;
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
