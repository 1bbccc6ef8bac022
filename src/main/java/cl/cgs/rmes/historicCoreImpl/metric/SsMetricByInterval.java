package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Map;

/**
 * Pairs one interval with the metric computed for each subsystem in it and answers indicator
 * lookups per subsystem.
 */
public class SsMetricByInterval {

    private Map<Subsystem, ISsMetric> ssToMetric;
    private IInterval intv;

    public SsMetricByInterval(Map<Subsystem, ISsMetric> nodeToMetric, IInterval intv) {
        this.ssToMetric = nodeToMetric;
        this.intv = intv;
    }

    public double get(Subsystem ss, IIndicator indicator) {
        // A subsystem that is not in the map gives null here, so the next line throws
        // NullPointerException.
        ISsMetric metric = ssToMetric.get(ss);
        return metric.get(indicator);
    }

    public IInterval getInterval() {
        return intv;
    }

    /**
     * Returns the same map given to the constructor, so changes to it show in get.
     */
    public Map<Subsystem, ISsMetric> getMap() {
        return ssToMetric;
    }
}
