/*
 * Parses the stored cost and factor pair used by the critical-analysis indicators.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

public final class CriticalAnalysisCalculatorUtils {

    /**
     * Splits on '#' and parses the first two parts, so "120.5#0.3" gives {120.5, 0.3} and any
     * extra parts are ignored. Input without '#' throws ArrayIndexOutOfBoundsException, and a part
     * that is not a number throws NumberFormatException.
     */
    public static double[] deserializeCsa(String serialized) {
        String[] costsAndFactors = serialized.split("#");
        double[] data = new double[2];
        data[0] = Double.valueOf(costsAndFactors[0]);
        data[1] = Double.valueOf(costsAndFactors[1]);
        return data;
    }

}
