/*
 * Reports the time a metric accumulates for failures of type PPP, shared through one lazily
 * created instance and placed at index 48, next to PppCount at 49.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class PppTime extends AIndicator {

    private static PppTime instance;

    public static PppTime getInstance() {
        if (instance == null) {
            instance = new PppTime();
        }
        return instance;
    }

    public PppTime() {
        this.name = "PppTime";
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getTime(FailureType.PPP);
    }

    @Override
    public int getIndex() {
        return 48;
    }

    /**
     * Uses the runtime class, so this gives "cl.cgs.rmes.historicCore.indicator.PppTime", and a
     * subclass would report its own name.
     */
    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
