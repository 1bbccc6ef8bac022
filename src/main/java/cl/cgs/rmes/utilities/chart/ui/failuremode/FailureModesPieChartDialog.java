/*
 * Modal dialog for one failure mode point. It builds one pie of accumulated hours and one of
 * accumulated frequency from the point's per-subsystem maps, and puts them in tabs on the left of
 * a split pane, with a PieTableExportModel table on the right. The close button, the registered
 * close key and the window close all dispose it.
 */
package cl.cgs.rmes.utilities.chart.ui.failuremode;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Shows how one failure mode is spread over the subsystems: a pie of hours and a pie of
 * frequency per subsystem, with the table of both.
 */
public class FailureModesPieChartDialog extends JDialog {

    private final FailureModePoint fmPoint;

    public FailureModesPieChartDialog(Window parent, FailureModePoint fmPoint) {
        super(parent, Keys.Modo_de_Falla + ": " + fmPoint.toString(), Dialog.ModalityType.APPLICATION_MODAL);
        this.fmPoint = fmPoint;
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());

        DefaultPieDataset hoursDataset = new DefaultPieDataset();
        // Slices are keyed by subsystem name, so two subsystems sharing a name collapse into one
        // slice, the later value replacing the earlier.
        for (Map.Entry<Subsystem, Double> entry : fmPoint.getSsToAcumHours().entrySet()) {
            hoursDataset.setValue(entry.getKey().getName(), entry.getValue());
        }
        DefaultPieDataset countDataset = new DefaultPieDataset();
        for (Map.Entry<Subsystem, Integer> entry : fmPoint.getSsToAcumFreq().entrySet()) {
            countDataset.setValue(entry.getKey().getName(), entry.getValue());
        }
        // The three flags turn on the legend and tooltips and leave URLs off.
        JFreeChart hoursChart = ChartFactory.createPieChart(Keys.Horas, hoursDataset, true, true, false);
        JFreeChart countChart = ChartFactory.createPieChart(Keys.get("Frecuencia"), countDataset, true, true, false);

        JTabbedPane tabbed = new JTabbedPane();
        tabbed.addTab(Keys.Horas, new ChartPanel(hoursChart));
        tabbed.addTab(Keys.get("Frecuencia"), new ChartPanel(countChart));

        PieTableExportModel model = new PieTableExportModel(fmPoint, true);
        JTable table = new JTable(model);
        // updateCols needs the table, so it runs only after the table is built on the model.
        model.updateCols(table);
        TableUtilities.setDefaultActions(table);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbed, new JScrollPane(table));
        // A resize weight of 0.6 gives the charts 60% of any extra width when the dialog is
        // resized.
        split.setResizeWeight(0.6);
        add(split, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(e -> dispose());
        panelButtons.add(buttonClose);
        add(panelButtons, BorderLayout.SOUTH);
        UtilitiesGUI.registerCloseKey(this, e -> dispose());
    }

    public void showMe() {
        // A fixed 1000 by 550 size is used instead of pack, then the dialog is centered on screen.
        setSize(1000, 550);
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
