/*
 * Orders Pareto items by total duration in milliseconds, largest first; equal durations compare as
 * 0, so a stable sort such as Collections.sort keeps their input order.
 */
package cl.cgs.rmes.utilities.chart.ui.failuremode;

import cl.cgs.rmes.calculators.pareto.FmParetoData;

import java.util.Comparator;

public class HourComparator implements Comparator<FmParetoData> {

    @Override
    public int compare(FmParetoData x, FmParetoData y) {
        if (x.getTotalDurInMills() < y.getTotalDurInMills()) {
            return 1;
        } else if (x.getTotalDurInMills() > y.getTotalDurInMills()) {
            return -1;
        }

        return 0;
    }
}
