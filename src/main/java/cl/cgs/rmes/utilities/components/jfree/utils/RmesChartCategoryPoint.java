/*
 * Lets a chart category key rewrap its displayed text over a given number of lines.
 */
package cl.cgs.rmes.utilities.components.jfree.utils;

public interface RmesChartCategoryPoint {
    
    public void divide(int lines);

}
