/*
 * Indicator giving the metric's total time for DCE failures, at index 3. It keeps the default two
 * decimals and has no equation key.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador Fallas DCE
 * 
 */
public class DceTime extends AIndicator {

    private static DceTime instance;

    public static DceTime getInstance() {
        if (instance == null) {
            instance = new DceTime();
        }
        return instance;
    }

    /**
     * fullname and symbol stay empty, so getFullSymbol yields "()".
     */
    public DceTime() {
        name = "DceTime";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getTime(FailureType.DCE);
    }

    @Override
    public int getIndex() {
        return 3;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
