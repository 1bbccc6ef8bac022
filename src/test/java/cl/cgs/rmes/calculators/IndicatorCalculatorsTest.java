package cl.cgs.rmes.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.calculators.auuehist.AUUEPanelReport;
import cl.cgs.rmes.calculators.epm.EpmCalculator;
import cl.cgs.rmes.calculators.epm.EpmCalculatorData;
import cl.cgs.rmes.calculators.epm.EpmReportPanel;
import cl.cgs.rmes.calculators.statisticshist.MTHContext;
import cl.cgs.rmes.calculators.statisticshist.MTHPanelReport;
import cl.cgs.rmes.calculators.stockpile.StockpilePanel;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;
import cl.cgs.rmes.utilities.components.SimpleIntervalListDialog;

import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * Indicator calculators opened from the IDE on the plant of {@link Calc}: A fails 02-04 and 12-15, B
 * fails 06-07 and is stopped by operation 18-19 (01/01/2008); the line (root) is down 02-04, 06-07,
 * 12-15 and stopped 18-19.
 */
public class IndicatorCalculatorsTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    static IInterval hours(int from, int to) throws Exception {
        // From hour `from` to hour `to` of day 1; hours(0, 24) is the whole day.
        return IntervalFactory.create(Calc.at(1, from), Calc.at(1, to));
    }

    /** Checks all the blocks in the calculator's tree, asks to calculate the halves of the day and accepts. */
    static void calculateHalves(JDialog d) throws Exception {
        Ide.click(d, Keys.get("Marcar_Todos"));
        Ide.click(d, Keys.Calcular);
        JDialog intervals = Ide.dialog(SimpleIntervalListDialog.class, null);
        Ide.edt(() -> {
            ((SimpleIntervalListDialog) intervals).loadIntervals(Arrays.asList(hours(0, 12), hours(12, 24)), hours(0, 24));
            return null;
        });
        Ide.click(intervals, Keys.Aceptar);
    }

    /**
     * Availability by half day and over the day: A 10/12, 9/12 and 19/24; B 11/12, 12/12 and 23/24; the
     * line 9/12, 9/12 and 18/24; and the OEE indicator; exported to PDF.
     */
    @Test
    public void availabilityAndOeeByIntervalAndAccumulated() throws Exception {
        Calc p = Calc.plant("Disponibilidad");
        JDialog d = p.open(Keys.get("Disponibilidad_Utilizacion_Historica"));
        Subsystem root = p.ws.getChain().getRootSubsystem();
        calculateHalves(d);
        AUUEPanelReport panel = Ide.find(d, AUUEPanelReport.class);
        // Polls until the calculation has left its results in the context.
        PluginCalculatorPeriodData data = Ide.until("the results", () -> panel.getContext().getPluginCalculatorPeriodData());
        int avail = 0;
        // Up hours per row, with rows in the order of the rows array; e.g. A is down 02-04 in the
        // first half, 10/12.
        double[][] expected = {{9, 9, 18}, {10, 9, 19}, {11, 12, 23}};
        Subsystem[] rows = {root, p.a, p.b};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0] / 12, data.getValue(rows[i], avail, 0), 1e-9);
            assertEquals(expected[i][1] / 12, data.getValue(rows[i], avail, 1), 1e-9);
            assertEquals(expected[i][2] / 24, data.getAcumValue(rows[i], avail), 1e-9);
        }
        // OEE, with no production losses the used time over the possible: 17/24, 19/24, 22/24.
        int oee = data.getOrdererIndicators().indexOf(data.getOrdererIndicators().stream()
                .filter(pi -> pi.getIndicator() == cl.cgs.rmes.historicCore.indicator.Oee.getInstance()).findFirst().get());
        double[] used = {17, 19, 22};
        for (int i = 0; i < 3; i++) {
            assertEquals(used[i] / 24, data.getAcumValue(rows[i], oee), 1e-9);
        }
        String pdf = Calc.exportPdf(d, Keys.Exportar);
        // 79,17% is 19/24, 83,33% is 10/12 and 75,00% is 9/12.
        assertTrue(pdf, pdf.contains(p.a.getName() + " -1 79,17% 79,17% 83,33% 75,00%"));
        p.close(d);
    }

    /**
     * MTBF (use over failures + 1; calendar time without failures) and MTTR by half day and over the
     * day: the line 9/3, 8/2, 17/4 and 3/2, 3, 6/3; A 10/2, 9/2, 19/3 and 2, 3, 5/2; B 11/2, 12 (no
     * failure), 22/2 and 1, 0, 1; exported to PDF and to Excel.
     */
    @Test
    public void meanTimesByInterval() throws Exception {
        Calc p = Calc.plant("TiemposMedios");
        JDialog d = p.open(Keys.get("Tiempos_Medios_Historicos"));
        Subsystem root = p.ws.getChain().getRootSubsystem();
        calculateHalves(d);
        MTHPanelReport panel = Ide.find(d, MTHPanelReport.class);
        PluginCalculatorPeriodData data = Ide.until("the results", () -> panel.getContext().getPluginCalculatorPeriodData());
        MTHContext ctx = panel.getContext();
        PluginIndicator mtbfKpi = ctx.getKpiManager().getMtbKpi(MeanTimesCategory.FAILURES);
        PluginIndicator mttrKpi = ctx.getKpiManager().getMttKpi(MeanTimesCategory.FAILURES);
        Subsystem[] rows = {root, p.a, p.b};
        // e.g. the line's first half is 9 h of use over 2 failures + 1 = 3; its second half is 12
        // - 3 - 1 = 8 h over 1 + 1 = 4.
        double[][] mtbf = {{3, 4, 4.25}, {5, 4.5, 19.0 / 3}, {5.5, 12, 11}};
        // e.g. the line's first half repairs are (2 + 1) / 2 = 1.5 h; over the day, 6 h / 3 = 2.
        double[][] mttr = {{1.5, 3, 2}, {2, 3, 2.5}, {1, 0, 1}};
        for (int i = 0; i < 3; i++) {
            for (int k = 0; k < 2; k++) {
                assertEquals(mtbf[i][k], ctx.getValue(rows[i], mtbfKpi, k), 1e-9);
                assertEquals(mttr[i][k], ctx.getValue(rows[i], mttrKpi, k), 1e-9);
            }
            assertEquals(mtbf[i][2], data.getAcumValue(rows[i], mtbfKpi), 1e-9);
            assertEquals(mttr[i][2], data.getAcumValue(rows[i], mttrKpi), 1e-9);
        }
        String pdf = Calc.exportPdf(d, Keys.Exportar);
        assertTrue(pdf, pdf.contains(p.a.getName() + " -1 6,33 4,75 5,00 4,50"));
        String xls = Calc.exportExcel(d, Keys.Exportar);
        // Where the PDF shows -1, the workbook has an empty cell, hence the two spaces.
        assertTrue(xls, xls.contains(p.a.getName() + "  6,33 4,75 5,00 4,50"));
        p.close(d);
    }

    /** The stock of a stockpile between A (upstream) and B (downstream). */
    @Test
    public void stockpileLevelFollowsTheStopsAroundIt() throws Exception {
        Calc p = Calc.bare("Stockpile");
        StockpileMachine sp = new StockpileMachine("SP");
        Ide.edt(() -> {
            // The stockpile goes between A upstream and B downstream.
            p.ws.addMultipleMachine(p.ws.getChain().getRootSubsystem(), sp, Arrays.asList(p.a, p.b));
            return null;
        });
        sp.setInStream(1000);
        sp.setOutStream(1000);
        // Starts full at 2000, with 1000/h going in and 1000/h going out.
        sp.setQ0(2000);
        // The stops are read only after the stockpile is in the chain.
        TinyPlant.read(p.ws, TinyPlant.csv(p.lines("A MC-M 02:00 4", "B MC-M 10:00 2")));
        JDialog d = p.open(Keys.get("Stockpile"));
        Ide.edt(() -> {
            // The levels are calculated for the node selected in the tree.
            Ide.find(d, StockpilePanel.class).getTree().setSelectedNode(sp);
            return null;
        });
        Ide.click(d, Keys.Calcular);
        JDialog interval = Ide.dialog(SimpleIntervalDialog.class, null);
        Calc.days(interval, 1, 1);
        Ide.click(interval, Keys.Aceptar);
        JTable points = Ide.until("the points", () -> {
            JTable t = Calc.table(d, 1);
            return t.getRowCount() > 0 ? t : null;
        });
        // Full at the start; A down 02-06 drains it at 1000/h from 02 to 04 (the line stops 04-06);
        // B down 10-12 fills it from 10 to 12; full at the end.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < points.getRowCount(); i++) {
            // Hours since the start of day 1.
            long h = (((java.util.Date) points.getValueAt(i, 0)).getTime() - Calc.at(1, 0).getTime()) / 3600000;
            shown.append(h).append("h=").append(points.getValueAt(i, 1)).append(' ');
        }
        assertEquals("0h=2000.0 2h=2000.0 4h=0.0 6h=0.0 10h=0.0 12h=2000.0 24h=2000.0 ", shown.toString());
        p.close(d);
    }

    /**
     * Costs over the day: intervention, the cost of A's failures (300 and 200) and B's (100);
     * opportunity, the failure hours at the plant's hourly cost (annual billing / annual hours = 1):
     * A 5, B 1, the line 6.
     */
    @Test
    public void costsByInterval() throws Exception {
        Calc p = Calc.bare("Costos");
        // Each stop is on day 1, with failure mode -1 and its cost.
        TinyPlant.read(p.ws, TinyPlant.csv(p.lines("A MC-M 02:00 2 1 -1 300", "B MC-M 06:00 1 1 -1 100",
                "A MC-M 12:00 3 1 -1 200", "B DO-M 18:00 1")));
        JDialog d = p.open(Keys.get("Reporte_Costos"));
        Ide.click(d, Keys.get("Marcar_Todos"));
        Ide.click(d, Keys.Calcular);
        JDialog intervals = Ide.dialog(cl.cgs.rmes.calculators.histcosts.CostsCalculateDialog.class, null);
        Ide.edt(() -> {
            ((cl.cgs.rmes.calculators.histcosts.CostsCalculateDialog) intervals).loadIntervals(
                    Arrays.asList(hours(0, 12), hours(12, 24)), hours(0, 24));
            return null;
        });
        Ide.click(intervals, Keys.Aceptar);
        JTable t = Calc.table(d, Keys.get("Costo_Total"));
        // Total is intervention plus opportunity: 600 + 6, 500 + 5, 100 + 1.
        assertEquals(Arrays.asList(606.0, 505.0, 101.0), Calc.column(t, 1));
        assertEquals(Arrays.asList(600.0, 500.0, 100.0), Calc.column(t, 2));
        List<Object> opportunity = Calc.column(t, 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(new double[] {6, 5, 1}[i], (Double) opportunity.get(i), 1e-9);
        }
        // The Pareto of the total cost, plotted on its tab, goes into the export.
        Ide.edt(() -> {
            for (javax.swing.JTabbedPane tabs : Ide.all(d, javax.swing.JTabbedPane.class)) {
                int i = tabs.indexOfTab(Keys.get("Pareto"));
                // Only a tab pane that is showing is switched to Pareto.
                if (i >= 0 && tabs.isShowing()) {
                    tabs.setSelectedIndex(i);
                }
            }
            return null;
        });
        Ide.click(d, Keys.Graficar);
        String pdf = Calc.exportPdf(d, Keys.Exportar_Todo);
        // 41,67% is 505 / (606 + 505 + 101) = 505/1212.
        assertTrue(pdf, pdf.contains(p.a.getName() + " 505,00 41,67%"));
        p.close(d);
    }

    /**
     * Preventive maintenance effectiveness, cycles in classes of 1 h: A's MP 01-02 is followed by its
     * failure at 03 (1 h), its MP 08-09 by its failure at 12 (3 h); for the line the operational stop
     * 10-11 in between takes 1 h off the second (2 h).
     */
    @Test
    public void preventiveMaintenanceEffectivenessClassifiesTheCycles() throws Exception {
        Calc p = Calc.plant("Epm", "A MP-M 01:00 1", "A MC-M 03:00 1", "A MP-M 08:00 1", "B DO-M 10:00 1",
                "A MC-M 12:00 1");
        Subsystem root = p.ws.getChain().getRootSubsystem();
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        // The stops are propagated over the day before EpmCalculator reads them.
        propagator.propagate(root, hours(0, 24));
        EpmCalculatorData a = EpmCalculator.calculate(propagator, Arrays.asList((Subsystem) p.a), hours(0, 24), 2,
                new int[] {1, 5});
        EpmCalculatorData line = EpmCalculator.calculate(propagator, Arrays.asList(root), hours(0, 24), 2,
                new int[] {1, 5});
        EpmReportPanel panel = Ide.edt(() -> {
            // The report panel is built straight from the data, not through a menu.
            EpmReportPanel shown = new EpmReportPanel(Ide.start(), p.ws.getChain());
            shown.setData(a);
            shown.updateForm();
            return shown;
        });
        // Each cycle is counted in the class of its hours: 1 h at index 1 and 3 h at index 3.
        assertEquals(Arrays.asList(0, 1, 0, 1, 0), Calc.column(panel.getTable(), 1));
        assertEquals(2, a.getNumCycles());
        int[] counts = new int[5];
        for (int i = 0; i < 5; i++) {
            counts[i] = line.getClasses().get(i).getCount();
        }
        // The line's cycles are 1 h and 2 h.
        assertEquals("[0, 1, 1, 0, 0]", Arrays.toString(counts));
    }

    /**
     * A's own operational stop 10-11, between its MP 08-09 and its failure at 12, takes 1 h off the
     * cycle: 2 h, not 3 h.
     */
    @Test
    public void preventiveMaintenanceEffectivenessTakesOffTheEquipmentsOwnStops() throws Exception {
        Calc p = Calc.plant("EpmStops", "A MP-M 08:00 1", "A DO-M 10:00 1", "A MC-M 12:00 1");
        Subsystem root = p.ws.getChain().getRootSubsystem();
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        propagator.propagate(root, hours(0, 24));
        EpmCalculatorData a = EpmCalculator.calculate(propagator, Arrays.asList((Subsystem) p.a), hours(0, 24), 2,
                new int[] {1, 5});
        int[] counts = new int[5];
        for (int i = 0; i < 5; i++) {
            counts[i] = a.getClasses().get(i).getCount();
        }
        // The single cycle is 3 h minus A's 1 h stop, counted at index 2.
        assertEquals("[0, 0, 1, 0, 0]", Arrays.toString(counts));
    }
}
