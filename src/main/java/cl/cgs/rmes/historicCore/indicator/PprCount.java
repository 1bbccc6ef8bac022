/*
 * Reports how many failures of type PPR a metric holds, shared through one lazily created instance
 * and placed at index 53, next to PprTime at 52.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class PprCount extends AIndicator {

    private static PprCount instance;

    public static PprCount getInstance() {
        if (instance == null) {
            instance = new PprCount();
        }
        return instance;
    }

    public PprCount() {
        this.name = "PprCount";
        // The value is a raw count, so it is not flagged as a percentage; unlike PppCount it keeps
        // the inherited decimals.
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getCount(FailureType.PPR);
    }

    @Override
    public int getIndex() {
        return 53;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
