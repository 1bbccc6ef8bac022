/*
 * Opens a new series dialog for a fixed window and chart each time the action fires. Before
 * showing it, the action collapses each of four table columns whose visibility flag is false. The
 * overloaded constructors chain down to the six-argument one, and every flag not passed defaults
 * to true. The setters can change the flags later; because the flags are read only when the action
 * runs, a change affects the next dialog opened.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.jfree.chart.JFreeChart;

public class RmesChartPanelSeriesDialogAction extends SimpleAction {

    private final Window window;
    private final JFreeChart chart;

    /**
     * Each flag maps to one dialog hide method: plot column 2, legend column 3, item label column
     * 4 and colour column 5. A value of true leaves the column shown.
     */
    private boolean showInPlotColumnVisible = true;
    private boolean showInLegendColumnVisible = true;
    private boolean itemLabelColumnVisible = true;
    private boolean colorColumnVisible = true;

    public RmesChartPanelSeriesDialogAction(Window window, JFreeChart chart) {
        this(window, chart, true, true, true);
    }

    public RmesChartPanelSeriesDialogAction(Window window, JFreeChart chart, boolean showInPlotColumnVisible) {
        this(window, chart, showInPlotColumnVisible, true, true);
    }

    public RmesChartPanelSeriesDialogAction(Window window, JFreeChart chart, boolean showInPlotColumnVisible, boolean showInLegendColumn) {
        this(window, chart, showInPlotColumnVisible, showInLegendColumn, true);
    }

    public RmesChartPanelSeriesDialogAction(Window window, JFreeChart chart, boolean showInPlotColumnVisible, boolean showInLegendColumn, boolean itemLabelColumnVisible) {
        this(window, chart, showInPlotColumnVisible, showInLegendColumn, itemLabelColumnVisible, true);
    }

    public RmesChartPanelSeriesDialogAction(Window window, JFreeChart chart, boolean showInPlotColumnVisible, boolean showInLegendColumn, boolean itemLabelColumnVisible, boolean colorColumnVisible) {
        // The action text comes from Keys under the same key the dialog uses for its title.
        super(Keys.get("Series"));

        this.window = window;
        this.chart = chart;
        this.showInPlotColumnVisible = showInPlotColumnVisible;
        this.showInLegendColumnVisible = showInLegendColumn;
        this.itemLabelColumnVisible = itemLabelColumnVisible;
        this.colorColumnVisible = colorColumnVisible;
    }

    public boolean isShowInPlotColumnVisible() {
        return showInPlotColumnVisible;
    }

    public void setShowInPlotColumnVisible(boolean showInPlotColumnVisible) {
        this.showInPlotColumnVisible = showInPlotColumnVisible;
    }

    public boolean isShowInLegendColumnVisible() {
        return showInLegendColumnVisible;
    }

    public void setShowInLegendColumnVisible(boolean showInLegendColumnVisible) {
        this.showInLegendColumnVisible = showInLegendColumnVisible;
    }

    public boolean isItemLabelColumnVisible() {
        return itemLabelColumnVisible;
    }

    public void setItemLabelColumnVisible(boolean itemLabelColumnVisible) {
        this.itemLabelColumnVisible = itemLabelColumnVisible;
    }

    public boolean isColorColumnVisible() {
        return colorColumnVisible;
    }

    public void setColorColumnVisible(boolean colorColumnVisible) {
        this.colorColumnVisible = colorColumnVisible;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is built on every invocation, so columns hidden in an earlier opening do
        // not carry over.
        RmesChartPanelSeriesDialog dialog = new RmesChartPanelSeriesDialog(window, chart);
        if (!showInPlotColumnVisible) {
            dialog.hideShowInPlotColumn();
        }
        if (!showInLegendColumnVisible) {
            dialog.hideShowInLegendColumn();
        }
        if (!itemLabelColumnVisible) {
            dialog.hideItemLabelColumn();
        }
        if (!colorColumnVisible) {
            dialog.hideColorColumn();
        }
        // Returns only after the modal dialog has been closed.
        dialog.showMe();
    }

}
