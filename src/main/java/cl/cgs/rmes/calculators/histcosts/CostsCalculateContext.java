/*
 * Holds one calculation's result: the full interval, the sub-intervals, and cost data keyed by
 * subsystem and interval.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;
import java.util.Map;

public class CostsCalculateContext {

    private IInterval fullInterval;
    private List<IInterval> intervals;
    private Map<CostsKey, CostsData> data;

    public IInterval getFullInterval() {
        return fullInterval;
    }

    public void setFullInterval(IInterval fullInterval) {
        this.fullInterval = fullInterval;
    }

    public List<IInterval> getIntervals() {
        return intervals;
    }

    public void setIntervals(List<IInterval> intervals) {
        this.intervals = intervals;
    }

    public Map<CostsKey, CostsData> getData() {
        return data;
    }

    public void setData(Map<CostsKey, CostsData> data) {
        this.data = data;
    }

    /**
     * Builds a new CostsKey for each lookup, so an entry is found only if CostsKey equality
     * compares by value. data must be set before this is called.
     */
    public CostsData getCostsData(Subsystem ss, IInterval interval) {
        return data.get(new CostsKey(ss, interval));
    }
}
