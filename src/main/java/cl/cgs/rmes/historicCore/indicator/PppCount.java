/*
 * Reports how many failures of type PPP a metric holds, shared through one lazily created
 * instance; its index 49 and zero decimals distinguish it from PppTime, which reads the time for
 * the same failure type.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class PppCount extends AIndicator {

    private static PppCount instance;

    public static PppCount getInstance() {
        if (instance == null) {
            instance = new PppCount();
        }
        return instance;
    }

    public PppCount() {
        this.name = "PppCount";
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getCount(FailureType.PPP);
    }

    @Override
    public int getIndex() {
        return 49;
    }

    @Override
    public int getDecimals() {
        // The value is a whole count, so no decimals are shown; among these indicators only
        // CountIndicator also overrides this.
        return 0;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
