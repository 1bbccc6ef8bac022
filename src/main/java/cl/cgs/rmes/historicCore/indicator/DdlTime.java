/*
 * Indicator giving the metric's total time for DDL failures, at index 5. It keeps the default two
 * decimals and has no equation key.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

/**
 * 
 * Indicador Fallas DDL
 * 
 */
public class DdlTime extends AIndicator {

    private static DdlTime instance;

    public static DdlTime getInstance() {
        if (instance == null) {
            instance = new DdlTime();
        }
        return instance;
    }

    /**
     * fullname and symbol stay empty, so getFullSymbol yields "()".
     */
    public DdlTime() {
        name = "DdlTime";
        percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getTime(FailureType.DDL);
    }

    @Override
    public int getIndex() {
        return 5;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
