/*
 * Exposes a plot panel's JFreeChart and JTable to code outside the panel.
 */
package cl.cgs.rmes.calculators.histcosts.plot;

import javax.swing.JTable;

import org.jfree.chart.JFreeChart;

public interface CostsPlotInterface {

    public JFreeChart getChart();
    public JTable getTable();

}
