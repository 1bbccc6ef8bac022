/*
 * Takes sub-intervals from a PeriodsManager for the selected group index instead of computing
 * them, which is why isPeriodic reports true. The full interval runs from the first listed
 * period's start to the last listed period's end.
 */
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.periods.models.PeriodsManagerException;

import java.util.List;

public class IntervalCutterPeriods implements IIntervalCutter {

    private PeriodsManager manager;
    private int selectedPeriodsGroupIndex;

    public IntervalCutterPeriods(PeriodsManager manager, int selectedPeriodsGroupIndex) {
        this.manager = manager;
        this.selectedPeriodsGroupIndex = selectedPeriodsGroupIndex;
    }

    /**
     * Despite its name, this replaces the group index that later getIntervalList calls pass to the
     * manager.
     */
    public void setGroupName(int selectedPeriodsGroupIndex) {
        this.selectedPeriodsGroupIndex = selectedPeriodsGroupIndex;
    }

    @Override
    public List<IInterval> getIntervalList() {
        try {
            return manager.getPeriods(selectedPeriodsGroupIndex);
        } catch (PeriodsManagerException ex) {
           // The checked exception is wrapped unchecked because the interface method declares
           // none.
           throw new RuntimeException(ex);
        }
    }

    @Override
    public IInterval getFullInterval() {
        // The manager is queried again on every call. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        List<IInterval> intervalList = getIntervalList();

        int n = intervalList.size();
        IInterval first = intervalList.get(0);
        IInterval last = intervalList.get(n - 1);

        return IntervalFactory.create(first.getFromAsDate(), last.getToAsDate());
    }

    @Override
    public boolean isPeriodic() {
        return true;
    }
}
