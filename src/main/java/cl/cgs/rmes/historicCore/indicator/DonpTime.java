/*
 * Indicator giving the metric's total time for DONP failures, at index 9. It keeps the default two
 * decimals and has no equation key.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador Fallas DONP
 * 
 */
public class DonpTime extends AIndicator {

    private static DonpTime instance;

    public static DonpTime getInstance() {
        if (instance == null) {
            instance = new DonpTime();
        }
        return instance;
    }

    /**
     * fullname and symbol stay empty, so getFullSymbol yields "()".
     */
    public DonpTime() {
        name = "DonpTime";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getTime(FailureType.DONP);
    }

    @Override
    public int getIndex() {
        return 9;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
