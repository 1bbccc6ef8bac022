/*
 * Swing action that, each time it fires, opens a fresh modal axis dialog for the stored chart,
 * owned by the stored window; the call returns only after that dialog is closed.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.jfree.chart.JFreeChart;

public class RmesChartPanelAxisDialogAction extends SimpleAction {

    private final Window window;
    private final JFreeChart chart;

    public RmesChartPanelAxisDialogAction(Window window, JFreeChart chart) {
        super(Keys.get("Ejes"));
        this.window = window;
        this.chart = chart;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RmesChartPanelAxisDialog dialog = new RmesChartPanelAxisDialog(window, chart);
        dialog.showMe();
    }
}
