/*
 * Shows a modal pie chart for one failure mode of the pareto. Each slice is a subsystem's
 * accumulated hours from getSsToAcumHours, labelled with name, hours and share of the pie. A
 * footer gives the mode's total hours and the pareto point's share. The window is closed only
 * through the close key or the frame, since it has no buttons.
 */
package cl.cgs.kpicluster.uicore.report.fm;

import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Torta de un modo de falla del pareto: sus horas de detención repartidas por equipo.
 */
public class KpiClusterLosFmPieDialog extends JDialog {

    public KpiClusterLosFmPieDialog(Window window, KpiClusterSimocaParetoData spd) {
        super(window, Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        FmParetoData fmData = spd.getFmParetoData();
        String title = fmData.getId() + " - " + fmData.getName();
        setTitle(title);

        DefaultPieDataset dataset = new DefaultPieDataset();
        for (Map.Entry<Subsystem, Double> e : fmData.getSsToAcumHours().entrySet()) {
            // Zero or negative hours get no slice. If no entry passes, the plot shows the
            // Sin_datos message.
            if (e.getValue() > 0) {
                // Slices are keyed by name, so a later subsystem with the same name overwrites the
                // earlier slice's value.
                dataset.setValue(e.getKey().getName(), e.getValue());
            }
        }
        // Legend and tooltips are on, URLs off.
        JFreeChart chart = ChartFactory.createPieChart(title, dataset, true, true, false);
        PiePlot plot = (PiePlot) chart.getPlot();
        // {0} is the slice name, {1} the hours and {2} the share of the plotted total. For
        // example, 12.5 h out of 50 h plotted reads "12.50 h (25.0%)".
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1} h ({2})",
                new DecimalFormat("#,##0.00"), new DecimalFormat("0.0%")));
        plot.setNoDataMessage(Keys.Sin_datos);
        getContentPane().add(new ChartPanel(chart), BorderLayout.CENTER);
        // The footer uses getTotalHours and the point's per, not the sum of the slices, so it can
        // differ from the pie's own total.
        getContentPane().add(new JLabel(Keys.Total + ": " + RmesNumberFormat.format(2, fmData.getTotalHours()) + " h  ("
                + RmesNumberFormat.porcentualFormat(2, spd.getPer()) + ")"), BorderLayout.SOUTH);
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        setSize(700, 500);
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
