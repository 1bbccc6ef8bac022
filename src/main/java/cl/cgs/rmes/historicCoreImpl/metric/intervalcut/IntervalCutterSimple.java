/*
 * Returns a precomputed interval list and full interval exactly as given, with no cutting or
 * checks, and reports itself as not periodic.
 */
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;

public class IntervalCutterSimple implements IIntervalCutter {
    private IInterval fullInterval;
    private List<IInterval> intervals;

    public IntervalCutterSimple(IInterval fullInterval, List<IInterval> intervals) {
        this.fullInterval = fullInterval;
        // The list reference is stored, not copied, so later changes to it show through
        // getIntervalList.
        this.intervals = intervals;
    }

    @Override
    public List<IInterval> getIntervalList() {
        return intervals;
    }

    @Override
    public IInterval getFullInterval() {
        return fullInterval;
    }

    @Override
    public boolean isPeriodic() {
        return false;
    }
}
