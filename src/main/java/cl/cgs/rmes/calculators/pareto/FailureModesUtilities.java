/*
 * Filters Pareto entries in place, dropping those whose identifier marks missing or invalid data.
 * It accepts either a chart data object, whose list it unwraps, or a plain list.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeChartData;

import java.util.Iterator;
import java.util.List;

public class FailureModesUtilities {

    /**
     * Sentinel identifiers: an entry whose id exactly equals either value is removed by
     * removeInvalidFMData.
     */
    public static final String noDataId = "-1";
    public static final String invalidDataId = "-2";

    public static void removeInvalidFMData(FailureModeChartData chartData) {
        removeInvalidFMData(chartData.getList());
    }

    public static void removeInvalidFMData(List<FmParetoData> data) {
        Iterator<FmParetoData> iterator = data.iterator();
        while (iterator.hasNext()) {
            FmParetoData fmParetoData = iterator.next();

            // The id is the failure mode's code when one is attached; otherwise it is the id given
            // to the constructor that takes no failure mode.
            String fmId;
            FailureModeRf failureMode = fmParetoData.getFm();
            if (failureMode != null) {
                fmId = fmParetoData.getFm().getCode();
            } else {
                fmId = fmParetoData.getCauseOrSymptomId();
            }

            if (fmId.compareTo(noDataId) == 0 || fmId.compareTo(invalidDataId) == 0) {
                // Removing through the iterator lets the loop continue over the same list; calling
                // data.remove here would raise ConcurrentModificationException on the next step.
                iterator.remove();
            }
        }
    }
}
