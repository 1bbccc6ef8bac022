/*
 * Reports the time a metric accumulates for failures of type PPR, shared through one lazily
 * created instance and placed at index 52, next to PprCount at 53.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class PprTime extends AIndicator {

    private static PprTime instance;

    public static PprTime getInstance() {
        if (instance == null) {
            instance = new PprTime();
        }
        return instance;
    }

    public PprTime() {
        this.name = "PprTime";
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        // The only difference from PprCount is calling getTime instead of getCount for the same
        // failure type.
        return metric.getTime(FailureType.PPR);
    }

    @Override
    public int getIndex() {
        return 52;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
