/*
 * Declares a single callback that takes a chart and a line count.
 */
package cl.cgs.rmes.utilities.components.jfree;

import org.jfree.chart.JFreeChart;

public interface UpdateLineNumbersFunction {
    
    public void updateLineNumbers(JFreeChart chart, int lines);
    
}
