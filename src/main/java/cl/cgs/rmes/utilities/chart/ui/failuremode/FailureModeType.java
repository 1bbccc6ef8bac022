/*
 * Selects what a failure mode chart measures, either total duration or number of occurrences, and
 * supplies the matching display name, descending comparator, bar value and plot title.
 */
package cl.cgs.rmes.utilities.chart.ui.failuremode;

import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;

import java.util.Comparator;

public enum FailureModeType {

    HOURS(0, Utilities.getString("Horas"), new HourComparator()),
    COUNT(1, Utilities.getString("Numero"), new NumberComparator());

    /**
     * 0 marks HOURS and 1 marks COUNT; getValue and getPlotTitle branch on it and treat any
     * non-zero id as COUNT.
     */
    int id;
    String name;
    Comparator<FmParetoData> comparator;

    FailureModeType(int id, String name, Comparator<FmParetoData> comparator) {
        this.id = id;
        this.name = name;
        this.comparator = comparator;
    }

    public String getName() {
        return name;
    }

    public Comparator<FmParetoData> getComparator() {
        return comparator;
    }

    /**
     * HOURS converts the total duration from milliseconds to hours with DurationUtil; COUNT
     * returns the occurrence count as a double.
     */
    public double getValue(FmParetoData fmData) {
        if (id == 0) {
            long hourInMills = fmData.getTotalDurInMills();
            return DurationUtil.getMillsToHours(hourInMills);
        } else {
            return fmData.getTotalCount();
        }
    }

    public String getPlotTitle(String name) {
        if (id == 0) {
            return name + " " + Keys.por_hora;
        } else {
            return name + " " + Keys.por_numero;
        }
    }
}
