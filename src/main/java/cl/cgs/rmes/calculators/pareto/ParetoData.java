/*
 * Holds one subsystem's Pareto figures as two parallel arrays, downtime hours and event counts,
 * with one slot per ParetoFailureType at its ordinal, plus the sum of each array. The figures come
 * either from a computed metric in the second constructor, which keeps only the selected failure
 * types, or step by step through accumulate. After accumulating, updateTotals must run, because
 * the totals are cached and are not refreshed on each addition. The ParetoType-based getters
 * choose between the hours side and the count side.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

import java.util.Set;

/**
 * Clase que se encarga de encapsular los datos de pareto de los estratos
 * <code>Subsystem</code> para utilizarlos internamente para generar el grafico
 */
public class ParetoData {

    /**
     * One slot per enum constant, 29 with the current declarations, counted once when the class is
     * initialised.
     */
    private static int SIZE = ParetoFailureType.values().length;
    private Subsystem ss;
    private double[] arrayHours;
    private double totalHours;
    private double[] arrayCount;
    private double totalCount;

    public ParetoData(Subsystem ss) {
        this.ss = ss;
        arrayHours = new double[SIZE];
        arrayCount = new double[SIZE];
    }

    public ParetoData(Subsystem ss, IMetric metric, Set<FailureType> selectedTypes) {
        this.ss = ss;
        arrayHours = new double[SIZE];
        arrayCount = new double[SIZE];
        for (ParetoFailureType pft : ParetoFailureType.values()) {
            IIndicator time = pft.getHourIndicator();
            IIndicator count = pft.getCountIndicator();
            int index = pft.ordinal();
            // A type missing from selectedTypes gets 0 in both arrays, so it drops out of the
            // totals; a null set throws NullPointerException on contains.
            if (selectedTypes.contains(pft.getFailureType())) {
                arrayHours[index] = metric.get(time);
                arrayCount[index] = metric.get(count);
            } else {
                arrayHours[index] = 0d;
                arrayCount[index] = 0d;
            }
        }
        updateTotals();
    }

    public Subsystem getSubsystem() {
        return ss;
    }

    /**
     * Adds into the slot at the type's ordinal without touching the cached totals, so call
     * updateTotals once all additions are done.
     */
    public void accumulate(FailureType type, double hours, double count) {
        arrayHours[type.ordinal()] += hours;
        arrayCount[type.ordinal()] += count;
    }

    /**
     * Final because a constructor calls it. It recomputes both sums from zero, so repeated calls
     * are harmless; e.g. hours {2.5, 0, 1.5, rest 0} give totalHours 4.0.
     */
    public final void updateTotals() {
        totalHours = 0;
        totalCount = 0;
        for (ParetoFailureType ft : ParetoFailureType.values()) {
            int index = ft.ordinal();
            totalHours += arrayHours[index];
            totalCount += arrayCount[index];
        }
    }

    public double[] getArrayCount() {
        return arrayCount;
    }

    /**
     * Returns the live array, so a caller's writes change this object but not the cached totals.
     */
    public double[] getArrayHours() {
        return arrayHours;
    }

    public double[] getArray(ParetoType paretoType) {
        switch (paretoType) {
            case HOURS:
                return getArrayHours();
            case COUNT:
                return getArrayCount();
            default:
                throw new IllegalArgumentException("Enumeracion para pareto no valida");
        }
    }

    /**
     * Boxes the slot value into a Double; a null paretoType throws NullPointerException at the
     * switch.
     */
    public Double getValue(ParetoType paretoType, ParetoFailureType failureType) {
        switch (paretoType) {
            case HOURS:
                return arrayHours[failureType.ordinal()];
            case COUNT:
                return arrayCount[failureType.ordinal()];
            default:
                throw new IllegalArgumentException("Enumeracion para pareto no valida");
        }
    }

    public double getTotalCount() {
        return totalCount;
    }

    public double getTotalHours() {
        return totalHours;
    }

    public double getTotal(ParetoType paretoType) {
        switch (paretoType) {
            case HOURS:
                return getTotalHours();
            case COUNT:
                return getTotalCount();
            default:
                throw new IllegalArgumentException("Enumeracion para pareton no valida");
        }
    }

    @Override
    public String toString() {
        return "[ hours: " + totalHours + ", count: " + totalCount + "]";
    }
}
