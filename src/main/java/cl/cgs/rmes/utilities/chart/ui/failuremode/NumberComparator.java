/*
 * Orders Pareto items by total occurrence count, largest first; ties return 0 and keep their
 * relative order under a stable sort.
 */
package cl.cgs.rmes.utilities.chart.ui.failuremode;

import cl.cgs.rmes.calculators.pareto.FmParetoData;

import java.util.Comparator;

public class NumberComparator implements Comparator<FmParetoData> {

    @Override
    public int compare(FmParetoData x, FmParetoData y) {
        if (x.getTotalCount() < y.getTotalCount()) {
            return 1;
        } else if (x.getTotalCount() > y.getTotalCount()) {
            return -1;
        }

        return 0;
    }
}
