/*
 * Indicator giving the metric's total time for CP failures, at index 57. It keeps the default two
 * decimals and has no equation key.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador CP Time.
 * 
 */
public class CpTime extends AIndicator {

    private static CpTime instance;

    public static CpTime getInstance() {
        if (instance == null) {
            instance = new CpTime();
        }
        return instance;
    }

    /**
     * fullname and symbol stay empty, so getFullSymbol yields "()".
     */
    public CpTime() {
        name = "CpTime";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getTime(FailureType.CP);
    }

    @Override
    public int getIndex() {
        return 57;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
