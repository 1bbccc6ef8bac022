/*
 * Builds boolean masks indexed by ParetoFailureType ordinal, true for each listed type.
 */
package cl.cgs.rmes.calculators.pareto;

import java.util.List;

public final class ParetoDetentionCalculatorUtils {

    private ParetoDetentionCalculatorUtils() {
    }

    /**
     * E.g. {MCM, MP} sets indices 1 and 10 of a 29-slot array; duplicates are harmless and an
     * empty input leaves every slot false.
     */
    public static boolean[] createFilter(ParetoFailureType[] paretoTypeFilter) {
        boolean[] filters = new boolean[ParetoFailureType.values().length];
        for (int i = 0, m = paretoTypeFilter.length; i < m; i++) {
            filters[paretoTypeFilter[i].ordinal()] = true;
        }
        return filters;
    }

    public static boolean[] createFilter(List<ParetoFailureType> paretoTypeFilter) {
        boolean[] filters = new boolean[ParetoFailureType.values().length];
        for (ParetoFailureType pft : paretoTypeFilter) {
            filters[pft.ordinal()] = true;
        }
        return filters;
    }
}
