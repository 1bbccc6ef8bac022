/*
 * Builds a linear regression of one indicator's values for a subsystem across every ordered
 * period, with the period positions as x and the stored values as y.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.math.LRForReport;

public final class CalculatorsUtils {

    public static LRForReport getLinearRegression(PluginCalculatorPeriodData data, Subsystem ss, PluginIndicator indicador) {
        int indx = data.getPiIndex(indicador);
        int cantPer = data.getOrdererIntervalsArray().length;
        double[] xData = new double[cantPer];
        double[] yData = new double[cantPer];
        for (int j = 0; j < cantPer; j++) {
            // X values are 1-based period positions, so three periods give x = 1, 2, 3.
            xData[j] = j + 1;
            yData[j] = data.getValue(ss, indx, j);
        }
        return new LRForReport(xData, yData);
    }
}
