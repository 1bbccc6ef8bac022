/*
 * Holds the chart panels and tables of a fleet report, handed over through the constructor, so an
 * exporter can fetch each one by its getter. Every member is fixed at construction except the
 * availability goal chart, which starts null and is set afterwards through its setter, so readers
 * must allow it to be missing.
 */
package cl.cgs.prf.ui.export;

import cl.cgs.rmes.calculators.epm.EpmReportPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;

import javax.swing.JTable;

import org.jfree.chart.ChartPanel;

/**
 * Gráficos y tablas del reporte de flota que se exportan a PDF.
 */
public class FleetExportableItems {

    /**
     * Availability chart together with its table.
     */
    private final ChartPanel availChartPanel;
    private final JTable availTable;
    /**
     * Not final and not a constructor argument; stays null until setAvailgoalChartPanel is called.
     */
    private ChartPanel availgoalChartPanel;
    private final ChartPanel mtbfChartPanel;
    private final ChartPanel mttrChartPanel;
    /**
     * The Jack Knife chart and the table that goes with it.
     */
    private final JackKnifeChartPanel jkChartPanel;
    private final JTable jkTable;
    /**
     * Two Pareto chart panels, one by hours and one by count.
     */
    private final MesChartPanel paretoHoursChartPanel;
    private final MesChartPanel paretoCountChartPanel;
    private final EpmReportPanel epmReportPanel;

    public FleetExportableItems(ChartPanel availChartPanel, JTable availTable, ChartPanel mtbfChartPanel,
            ChartPanel mttrChartPanel, JackKnifeChartPanel jkChartPanel, JTable jkTable,
            MesChartPanel paretoHoursChartPanel, MesChartPanel paretoCountChartPanel, EpmReportPanel epmReportPanel) {
        this.availChartPanel = availChartPanel;
        this.availTable = availTable;
        this.mtbfChartPanel = mtbfChartPanel;
        this.mttrChartPanel = mttrChartPanel;
        this.jkChartPanel = jkChartPanel;
        this.jkTable = jkTable;
        this.paretoHoursChartPanel = paretoHoursChartPanel;
        this.paretoCountChartPanel = paretoCountChartPanel;
        this.epmReportPanel = epmReportPanel;
    }

    public ChartPanel getAvailChartPanel() {
        return availChartPanel;
    }

    public JTable getAvailTable() {
        return availTable;
    }

    public ChartPanel getAvailgoalChartPanel() {
        return availgoalChartPanel;
    }

    /**
     * The only setter, for the single member that may be filled after construction.
     */
    public void setAvailgoalChartPanel(ChartPanel availgoalChartPanel) {
        this.availgoalChartPanel = availgoalChartPanel;
    }

    public ChartPanel getMtbfChartPanel() {
        return mtbfChartPanel;
    }

    public ChartPanel getMttrChartPanel() {
        return mttrChartPanel;
    }

    public JackKnifeChartPanel getJkChartPanel() {
        return jkChartPanel;
    }

    public JTable getJkTable() {
        return jkTable;
    }

    public MesChartPanel getParetoHoursChartPanel() {
        return paretoHoursChartPanel;
    }

    public MesChartPanel getParetoCountChartPanel() {
        return paretoCountChartPanel;
    }

    public EpmReportPanel getEpmReportPanel() {
        return epmReportPanel;
    }
}
