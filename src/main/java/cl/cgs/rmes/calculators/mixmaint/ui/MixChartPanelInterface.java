/*
 * Declares what a mixmaint chart panel exposes: count and hours charts, their tables and table
 * models, and an isPertDisplayed flag.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import javax.swing.JTable;

import org.jfree.chart.ChartPanel;

public interface MixChartPanelInterface {

    public ChartPanel getChartCount();

    public ChartPanel getChartHours();

    public MixHoursTableModel getHoursModel();

    public MixNumbersTableModel getCountModel();

    public JTable getTableCount();

    public JTable getTableHours();

    public boolean isPertDisplayed();
}
