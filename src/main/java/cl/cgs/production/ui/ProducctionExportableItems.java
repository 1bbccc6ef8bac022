/*
 * Holds the tables and chart panels of four production views in one object so they can be exported
 * together. Each view has one JTable and one ChartPanel, set through the constructor or the
 * setters.
 */
package cl.cgs.production.ui;

import javax.swing.JTable;

import org.jfree.chart.ChartPanel;

public  class ProducctionExportableItems {

    private JTable tableProductivity;
    private ChartPanel chartPanelProductivity;
    private JTable tableProd;
    private ChartPanel mesChartProd;
    private ChartPanel chartGoalvsReal;
    private JTable tableProdAndLost;
    private ChartPanel chartpanelProdAndLost;
    private JTable tableGoalVsReal;

    public ProducctionExportableItems() {
    }

    /**
     * The parameter names do not match the fields, so here is where each goes: mesChartProd and
     * mesTableProd fill mesChartProd and tableProd. mesChartPP and mesTableDevelopment fill
     * chartPanelProductivity and tableProductivity. mesChartGoalvsReal and mesChartGoalvsRealTable
     * fill chartGoalvsReal and tableGoalVsReal. mesChartDayDevelopment and Development fill
     * chartpanelProdAndLost and tableProdAndLost.
     */
    public ProducctionExportableItems(ChartPanel mesChartProd, JTable mesTableProd, ChartPanel mesChartPP, JTable mesTableDevelopment,
            ChartPanel mesChartGoalvsReal, JTable mesChartGoalvsRealTable, ChartPanel mesChartDayDevelopment, JTable Development) {

        this.mesChartProd = mesChartProd;
        this.tableProd = mesTableProd;
        this.chartPanelProductivity = mesChartPP;
        this.tableProductivity = mesTableDevelopment;
        this.chartGoalvsReal = mesChartGoalvsReal;
        this.tableGoalVsReal = mesChartGoalvsRealTable;
        this.chartpanelProdAndLost = mesChartDayDevelopment;
        this.tableProdAndLost = Development;
    }

    JTable getTableConfig() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    ChartPanel getChartPP() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public JTable getTableProductivity() {
        return tableProductivity;
    }

    public void setTableProductivity(JTable mesTableDevelopment) {
        this.tableProductivity = mesTableDevelopment;
    }

    public ChartPanel getChartPanelProductivity() {
        return chartPanelProductivity;
    }

    public void setChartPanelProductivity(ChartPanel mesChartPP) {
        this.chartPanelProductivity = mesChartPP;
    }

    public JTable getTableProd() {
        return tableProd;
    }

    public void setTableProd(JTable mesTableProd) {
        this.tableProd = mesTableProd;
    }

    public ChartPanel getMesChartProd() {
        return mesChartProd;
    }

    public void setMesChartProd(ChartPanel mesChartProd) {
        this.mesChartProd = mesChartProd;
    }

    /**
     * Returns the chart stored by setChartGoalvsReal or by the constructor's mesChartGoalvsReal
     * argument.
     */
    public ChartPanel getMesChartGoalvsReal() {
        return chartGoalvsReal;
    }

    public void setChartGoalvsReal(ChartPanel chartGoalvsReal) {
        this.chartGoalvsReal = chartGoalvsReal;
    }

    public JTable getTableProdAndLost() {
        return tableProdAndLost;
    }

    /**
     * Sets the same field that the constructor's Development argument fills.
     */
    public void setTableProdAndLost(JTable Development) {
        this.tableProdAndLost = Development;
    }

    public ChartPanel getChartpanelProdAndLost() {
        return chartpanelProdAndLost;
    }

    public void setChartpanelProdAndLost(ChartPanel chartpanelProdAndLost) {
        this.chartpanelProdAndLost = chartpanelProdAndLost;
    }

    public JTable getTableGoalVsReal() {
        return tableGoalVsReal;
    }

    public void setTableGoalVsReal(JTable tableGoalVsReal) {
        this.tableGoalVsReal = tableGoalVsReal;
    }
}
