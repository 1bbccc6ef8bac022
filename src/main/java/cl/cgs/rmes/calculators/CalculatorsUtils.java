/*
 * Builds linear-regression report objects over a series of values, using each value's 1-based
 * position as its x. One overload reads the y values for one subsystem and indicator from period
 * data, one point per ordered interval; the other takes the y values directly.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.math.LRForReport;

public final class CalculatorsUtils {

    public static LRForReport getLinearRegression(PluginCalculatorPeriodData data , Subsystem ss  , PluginIndicator pi) {
        int piIndex = data.getPiIndex(pi);
        int intvCount =  data.getOrdererIntervalsArray().length;
        double[] xData = new double[intvCount];
        double[] yData = new double[intvCount];
        for (int i = 0; i < intvCount; i++) {
            // Positions start at 1, not 0: three intervals give x = 1, 2, 3.
            xData[i] = i + 1;
            yData[i] = data.getValue(ss, piIndex, i);
        }
        return new LRForReport(xData, yData);
    }

    public static LRForReport getLinearRegression(double[] yData) {
        int intvCount = yData.length ;
        double[] xData = new double[intvCount];
        for (int i = 0; i < intvCount; i++) {
            xData[i] = i + 1;
        }
        return new LRForReport(xData, yData);
    }
}
