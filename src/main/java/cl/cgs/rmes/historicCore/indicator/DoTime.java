/*
 * Indicator giving the metric's total time for DO failures, at index 7. It keeps the default two
 * decimals and has no equation key.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador DO
 * 
 */
public class DoTime extends AIndicator {

    private static DoTime instance;

    public static DoTime getInstance() {
        if (instance == null) {
            instance = new DoTime();
        }
        return instance;
    }

    /**
     * fullname and symbol stay empty, so getFullSymbol yields "()".
     */
    public DoTime() {
        name = "DoTime";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getTime(FailureType.DO);
    }

    @Override
    public int getIndex() {
        return 7;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
