/*
 * Shows a modal dialog listing a chart's series in a table. An RmesChartPanelSeries built from the
 * chart fills the center, a search field tied to the table's row sorter sits at the bottom left,
 * and a close button sits at the bottom right. Callers create the dialog, may collapse table
 * columns with the hide methods, and then call showMe. showMe blocks until the dialog is disposed.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.FLPanel;
import cl.cgs.rmes.utilities.components.RmesPanelSearch;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.jfree.chart.JFreeChart;

public class RmesChartPanelSeriesDialog extends JDialog {

    private RmesChartPanelSeries rmesChartPanelSeries;

    public RmesChartPanelSeriesDialog(Window window, JFreeChart chart) {
        super(window, Keys.get("Series"), Dialog.ModalityType.APPLICATION_MODAL);

        this.rmesChartPanelSeries = new RmesChartPanelSeries(chart);
        // The panel's data is refreshed and its form updated before anything below reads the table
        // or its row sorter.
        this.rmesChartPanelSeries.updateData();
        this.rmesChartPanelSeries.updateForm();

        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        setLayout(new BorderLayout());
        add(rmesChartPanelSeries, BorderLayout.CENTER);

        // The cast requires the table's row sorter to be a TableRowSorter. The search field
        // filters through that same sorter, and the arguments 20 and 1 go straight to
        // RmesPanelSearch.
        TableRowSorter sorter = (TableRowSorter) rmesChartPanelSeries.getTable().getRowSorter();
        JPanel panelWest = new FLPanel(FlowLayout.LEFT).addComp(new RmesPanelSearch(sorter, 20, 1));

        JPanel panelEast = new FLPanel(FlowLayout.RIGHT).addComp(new JButton(new CloseAction()));

        JPanel panelButtons = new JPanel(new BorderLayout());
        panelButtons.add(panelWest, BorderLayout.WEST);
        panelButtons.add(panelEast, BorderLayout.EAST);
        add(panelButtons, BorderLayout.SOUTH);

        // A second CloseAction is registered on the content pane through addShortcut, with the
        // ESCAPE argument given in its constructor. Both this action and the button dispose the
        // dialog.
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new CloseAction());
    }

    /**
     * Sets the size to 500 by 300 and centers the dialog on the screen, because the relative
     * component is null. Being application modal, it blocks in setVisible until disposed.
     */
    public void showMe() {
        setSize(500, 300);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Collapses view column 2 to zero width instead of removing it, so the column stays in the
     * column model. The minimum is cleared first because TableColumn keeps the maximum at least as
     * large as the minimum. A zero maximum therefore only holds once the minimum is zero.
     */
    public void hideShowInPlotColumn() {
        int index = 2;

        TableColumn col = rmesChartPanelSeries.getTable().getColumnModel().getColumn(index);
        col.setMinWidth(0);
        col.setMaxWidth(0);
        col.setPreferredWidth(0);
    }

    /**
     * Same collapse as above, applied to column 3.
     */
    public void hideShowInLegendColumn() {
        int index = 3;

        TableColumn col = rmesChartPanelSeries.getTable().getColumnModel().getColumn(index);
        col.setMinWidth(0);
        col.setMaxWidth(0);
        col.setPreferredWidth(0);
    }

    /**
     * Same collapse, applied to column 4.
     */
    public void hideItemLabelColumn() {
        int index = 4;

        TableColumn col = rmesChartPanelSeries.getTable().getColumnModel().getColumn(index);
        col.setMinWidth(0);
        col.setMaxWidth(0);
        col.setPreferredWidth(0);
    }

    /**
     * Same collapse, applied to column 5.
     */
    public void hideColorColumn() {
        int index = 5;

        TableColumn col = rmesChartPanelSeries.getTable().getColumnModel().getColumn(index);
        col.setMinWidth(0);
        col.setMaxWidth(0);
        col.setPreferredWidth(0);
    }

    /**
     * Closing disposes the dialog, which ends the blocking showMe call.
     */
    private class CloseAction extends SimpleAction {

        public CloseAction() {
            super(Keys.get("Cerrar"), "close_dialog", "ESCAPE");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            RmesChartPanelSeriesDialog.this.dispose();
        }
    }


}
