/*
 * Checks that a pareto chart dialog charting line L still charts L after a drill-down dialog has
 * been opened and closed. The test builds a small plant and gives L and its two equipments one
 * failure entry each. It opens the dialog with an hours chart and a count chart over the same
 * data, then fires a hand-made click on L's point straight into the chart panel's mouse listeners.
 * It then finds and disposes the second dialog, presses the first dialog's update button, and
 * reads back the first chart's subsystem list. Swing objects are built, read and disposed through
 * Ide.edt, and the @After hook closes anything left open.
 */
package cl.cgs.rmes.utilities.chart.ui;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.calculators.pareto.ParetoData;
import cl.cgs.rmes.calculators.pareto.ParetoType;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.chart.ui.pareto.UIChartDataParetoChart;
import cl.cgs.rmes.utilities.chart.ui.pareto.UIChartDataParetoChartData;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.After;
import org.junit.Test;

/**
 * The pareto chart dialog of a line L of E1 and E2, each with one failure hour.
 */
public class UIChartDialogTest {

    /**
     * JUnit runs this after every test, including failed ones, so a dialog left open by a failing
     * assertion is still closed.
     */
    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    /** Drilling down into L, closing that dialog and updating the first one still charts L. */
    @Test
    public void updatingAfterADrillDownKeepsTheDialogsOwnSubsystems() throws Exception {
        Ide.start();
        TinyPlant p = new TinyPlant();
        Subsystem e1 = p.eq(p.root, "E1");
        Subsystem e2 = p.eq(p.root, "E2");
        LinearMachine line = p.group(new LinearMachine("L"), e1, e2);
        Map<Subsystem, ParetoData> ssToPareto = new HashMap<>();
        // Each of L, E1 and E2 gets its own ParetoData, with one entry of the first FailureType
        // value passed to accumulate with 1 and 1.
        for (Subsystem ss : Arrays.asList(line, e1, e2)) {
            ParetoData data = new ParetoData(ss);
            data.accumulate(FailureType.values()[0], 1, 1);
            data.updateTotals();
            ssToPareto.put(ss, data);
        }
        // The chart data starts with L as its only subsystem, and the final assertion expects
        // exactly this list back.
        UIChartDataParetoChartData data = new UIChartDataParetoChartData(Collections.singletonList((Subsystem) line),
                ssToPareto, TinyPlant.day(), Collections.emptySet());
        UIChartDialog dialog = Ide.edt(() -> new UIChartDialog(null, "Pareto", null, data, true,
                new UIChartDataParetoChart(data, ParetoType.HOURS, -1), new UIChartDataParetoChart(data, ParetoType.COUNT, -1)));
        // showMe is only posted to the event queue, so the next line waits until the dialog
        // reports isShowing.
        SwingUtilities.invokeLater(dialog::showMe);
        Ide.until("the pareto dialog", () -> dialog.isShowing() ? Boolean.TRUE : null);
        // a click on L's point of the first dataset opens the drill-down dialog
        SwingUtilities.invokeLater(() -> {
            // The click is built by hand: the entity names row 0 and column 0 of dataset 0, L's
            // point, and is passed directly to every ChartMouseListener registered on the panel.
            ChartPanel cp = dialog.getChartPanels().get(0).getMesChartPanelList().get(0).getChartPanel();
            CategoryDataset dataset = ((CategoryPlot) cp.getChart().getPlot()).getDataset(0);
            ChartMouseEvent e = new ChartMouseEvent(cp.getChart(), new MouseEvent(cp, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false),
                    new CategoryItemEntity(new Rectangle(), "", "", dataset, dataset.getRowKey(0), dataset.getColumnKey(0)));
            for (EventListener l : cp.getListeners(ChartMouseListener.class)) {
                ((ChartMouseListener) l).chartMouseClicked(e);
            }
        });
        // The drill-down dialog is any showing UIChartDialog other than the first one; returning
        // null keeps the wait going.
        UIChartDialog child = Ide.until("the drill-down dialog", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof UIChartDialog && w != dialog && w.isShowing()) {
                    return (UIChartDialog) w;
                }
            }
            return null;
        });
        // Closing the child before the update is the case under test: the update must not leave
        // the child's subsystems in the first dialog's data.
        Ide.edt(() -> {
            child.dispose();
            return null;
        });
        Ide.click(dialog, Utilities.getString("Actualizar"));
        // The first data entry is cast back to the pareto chart type it was created as, and is
        // read on the event thread.
        List<Subsystem> charted = Ide.edt(() -> ((UIChartDataParetoChart) dialog.getDataList().get(0)).getListSubsystems());
        assertEquals(Collections.singletonList(line), charted);
        Ide.edt(() -> {
            dialog.dispose();
            return null;
        });
    }
}
