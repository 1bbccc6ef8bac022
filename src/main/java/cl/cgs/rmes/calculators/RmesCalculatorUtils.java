package cl.cgs.rmes.calculators;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.math.LRForReport;

/**
 * Static helpers that fit a regression against interval positions 1 to n.
 */
public final class RmesCalculatorUtils
{

    /**
     * Get the linear regression for the {@code ss} - {@code pi} metrics.
     * @param data
     * @param ss
     * @param pi
     * @return an {@link LRForReport} instance.
     */
    public static LRForReport getLinearRegression(PluginCalculatorPeriodData data,
                                                  Subsystem ss,
                                                  PluginIndicator pi)
    {
        int piIndex = data.getPiIndex(pi);
        // Each interval gets the x value of its position plus one, so three intervals give x = 1,
        // 2, 3 in the order of the interval array.
        int intvCount = data.getOrdererIntervalsArray().length;
        double[] xData = new double[intvCount];
        double[] yData = new double[intvCount];
        
        for (int i = 0; i < intvCount; ++i)
        {
            xData[i] = i + 1;
            // Reads the value of indicator pi for subsystem ss in interval i.
            yData[i] = data.getValue(ss, piIndex, i);
        }
        
        return new LRForReport(xData, yData);
    }

    /**
     * Get the linear regression for the given values, using 1..n as x values.
     * @param yData
     * @return an {@link LRForReport} instance.
     */
    public static LRForReport getLinearRegression(final double[] yData)
    {
        // An empty array gives empty x data. How LRForReport handles that is not decided here.
        int intvCount = yData.length;
        double[] xData = new double[intvCount];
        
        for (int i = 0; i < intvCount; ++i)
        {
            xData[i] = i + 1;
        }
        
        return new LRForReport(xData, yData);
    }

}
