package cl.cgs.rmes.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.histreliability.ui.HRCalculateDialog;
import cl.cgs.histreliability.ui.HRReliabilityPanel;
import cl.cgs.rmes.calculators.confiabilidad.ConfiabilidadCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartTableModel;
import cl.cgs.rmes.calculators.missiontime.MTSubsystemInfoTableModel;
import cl.cgs.rmes.calculators.missiontime.MTSubsystemTableModel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesReparaibleType;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import com.toedter.calendar.JDateChooser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Test;

/**
 * Reliability calculators opened from the IDE on the plant of {@link Calc} (A fails 02-04 and 12-15, B
 * fails 06-07 and is stopped by operation 18-19, 01/01/2008).
 */
public class ReliabilityCalculatorsTest {

    /** A fails 01-02, 04-05, 09-10 and 16-17 (times between failures 2, 4 and 6 h); B fails 06-07, stops 18-19. */
    private static final String[] REL = {"A MC-M 01:00 1", "A MC-M 04:00 1", "A MC-M 09:00 1", "A MC-M 16:00 1",
        "B MC-M 06:00 1", "B DO-M 18:00 1"};

    /**
     * With 3 times between failures the fit is exponential, its rate the slope through the origin of
     * -ln(1 - F) against the times, F the median ranks (i - 0.3) / (3 + 0.4).
     */
    private static double lambdaOfA() {
        // Times between A's failures, ascending, so each lines up with its rank.
        double[] t = {2, 4, 6};
        double sxy = 0, sxx = 0;
        for (int i = 0; i < 3; i++) {
            // Rank i + 1 counts from 1: F is 0.7/3.4, 1.7/3.4 and 2.7/3.4 (0.206, 0.5, 0.794) for
            // 2, 4 and 6 h.
            sxy += t[i] * -Math.log(1 - (i + 1 - 0.3) / 3.4);
            // sxx = 4 + 16 + 36 = 56.
            sxx += t[i] * t[i];
        }
        return sxy / sxx;
    }

    @After
    public void closeDialogs() throws Exception {
        // Runs after every test, even a failed one, so dialogs left open do not reach the next
        // test.
        Ide.closeAll();
    }

    /** Each stop of the plant is an event, numbered in order of start: 1..4 at 02, 06, 12 and 18 h. */
    @Test
    public void nelsonAalenNumbersTheEventsInOrderAndExportsThem() throws Exception {
        Calc p = Calc.plant("NelsonAalen");
        JDialog d = p.open(Keys.get("Diagrama_Nelson-Aalen"));
        Ide.click(d, Keys.Calcular);
        // Calculating first asks for an interval in this dialog, which must be accepted before any
        // result appears.
        JDialog interval = Ide.dialog(cl.cgs.rmes.utilities.components.SimpleIntervalDialog.class, null);
        Calc.days(interval, 1, 1);
        Ide.click(interval, Keys.Aceptar);

        // Column 1 holds the hours of each event in start order: 2, 1, 3 and 1.
        assertEquals(Arrays.asList(2.0, 1.0, 3.0, 1.0), Calc.column(Calc.table(d, 0), 1));
        // Dataset 1 holds the events: x is the start in milliseconds, y the running count.
        XYDataset events = Ide.edt(() -> ((XYPlot) Ide.find(d, ChartPanel.class).getChart().getPlot()).getDataset(1));
        int[] hours = {2, 6, 12, 18};
        for (int i = 0; i < 4; i++) {
            assertEquals(Calc.at(1, hours[i]).getTime(), events.getXValue(0, i), 0);
            assertEquals(i + 1, events.getYValue(0, i), 0);
        }
        String pdf = Calc.exportPdf(d, Keys.Exportar);
        // The export lists the third event, which starts at 12:00 and lasts 3 h.
        assertTrue(pdf, pdf.contains(Keys.get("Nelson-Aalen")) && pdf.contains("12:00:00") && pdf.contains(" 3.0 "));
        p.close(d);
    }

    /**
     * Failures N and MTTR of each equipment: A 2 and 2.5 h, B 1 and 1 h; the limits are 3 failures / 2
     * equipment = 1.5 and 6 h / 3 failures = 2 h, so A is acute and chronic, B under control.
     */
    @Test
    public void jackKnifePlacesEachEquipmentAgainstTheMeanFailuresAndRepairTime() throws Exception {
        Calc p = Calc.plant("JackKnife");
        JDialog d = p.open(Keys.get("Jack_Knife"));
        // The table is built after the dialog opens, so the test waits for it.
        JTable t = Ide.until("the table", () -> Ide.find(d, JTable.class));
        assertEquals(2, t.getRowCount());
        // Row order is not fixed, so A's row is found by name and B's is the other one, 1 - ra.
        int ra = p.a.getName().equals(t.getValueAt(0, JackKnifeChartTableModel.COL_NAME)) ? 0 : 1;
        // A counts both its MC and MP stops; MTTR (2 + 3) / 2 = 2.5 h.
        assertEquals(2, t.getValueAt(ra, JackKnifeChartTableModel.COL_N));
        assertEquals(2.5, (Double) t.getValueAt(ra, JackKnifeChartTableModel.COL_MTTR), 1e-9);
        assertEquals(Keys.get("AG_CR"), t.getValueAt(ra, JackKnifeChartTableModel.COL_CATEGORY));
        // B's DO-M stop is not counted as a failure.
        assertEquals(1, t.getValueAt(1 - ra, JackKnifeChartTableModel.COL_N));
        assertEquals(1.0, (Double) t.getValueAt(1 - ra, JackKnifeChartTableModel.COL_MTTR), 1e-9);
        assertEquals(Keys.get("BC"), t.getValueAt(1 - ra, JackKnifeChartTableModel.COL_CATEGORY));
        p.close(d);
    }

    /** The historic reliability of A: R(t) = exp(-lambda t) with lambda fitted to its times between failures. */
    @Test
    public void historicReliabilityFitsTheTimesBetweenFailures() throws Exception {
        Calc p = Calc.plant("Confiabilidad", REL);
        JDialog d = p.open(Keys.get("Conf."), Keys.get("Confiabilidad_Historica"));
        // Opens the picker; only A is selected, so the curve is A's alone.
        Ide.click(d, "+");
        JDialog add = Ide.dialog(TTObject.class, null);
        Ide.edt(() -> {
            Ide.find(add, TTObject.class).getTreeTableModel().select(Arrays.asList(p.a));
            return null;
        });
        Ide.click(add, Keys.Aceptar);
        Ide.click(d, Keys.Calcular);
        JDialog interval = Ide.dialog(HRCalculateDialog.class, null);
        Calc.days(interval, 1, 1);
        Ide.click(interval, Keys.Aceptar);

        // Waits until the chart has a series.
        XYDataset curve = Ide.until("the curve", () -> {
            XYDataset ds = ((XYPlot) Ide.find(Ide.find(d, HRReliabilityPanel.class), ChartPanel.class).getChart().getPlot()).getDataset();
            return ds.getSeriesCount() > 0 ? ds : null;
        });
        double lambda = lambdaOfA();
        // Samples points 10, 25 and 50, so the curve needs at least 51 points.
        for (int i : new int[] {10, 25, 50}) {
            assertEquals(Math.exp(-lambda * curve.getXValue(0, i)), curve.getYValue(0, i), 1e-9);
        }
        p.close(d);
    }

    /**
     * Mission time of A from LPUT 17:00: RT at 19:00 (2 h) and NDT at 22:00 (5 h) have reliabilities
     * exp(-2 lambda) and exp(-5 lambda); its MTBF is 1 / lambda.
     */
    @Test
    public void missionTimeGivesTheReliabilityAtReturnAndNextStop() throws Exception {
        Calc p = Calc.plant("Mision", REL);
        JDialog d = p.open(Keys.get("Tiempo_de_Mision"));
        Ide.edt(() -> {
            Ide.find(d, JComboBox.class).setSelectedItem(p.a);
            // The three choosers are, in order, LPUT, RT and NDT.
            List<JDateChooser> dates = Ide.all(d, JDateChooser.class);
            dates.get(0).setDate(Calc.at(1, 17));
            dates.get(1).setDate(Calc.at(1, 19));
            dates.get(2).setDate(Calc.at(1, 22));
            return null;
        });
        Ide.click(d, Keys.get("Calcular"));
        JTable parameters = Ide.until("the parameters", () -> {
            for (JTable t : Ide.all(d, JTable.class)) {
                if (t.getModel() instanceof MTSubsystemTableModel) {
                    return t;
                }
            }
            return null;
        });
        double lambda = lambdaOfA();
        // Row 1 is the return at 19:00 and row 2 the next stop at 22:00; the horometer counts
        // hours from 17:00.
        assertEquals(2.0, (Double) parameters.getValueAt(1, MTSubsystemTableModel.COL_HOROMETER), 1e-9);
        assertEquals(Math.exp(-2 * lambda), (Double) parameters.getValueAt(1, MTSubsystemTableModel.COL_RELIABILTY), 1e-9);
        assertEquals(5.0, (Double) parameters.getValueAt(2, MTSubsystemTableModel.COL_HOROMETER), 1e-9);
        assertEquals(Math.exp(-5 * lambda), (Double) parameters.getValueAt(2, MTSubsystemTableModel.COL_RELIABILTY), 1e-9);
        // The info table is either the first table found or the second.
        JTable info = Ide.until("the data", () -> Ide.find(d, JTable.class).getModel() instanceof MTSubsystemInfoTableModel
                ? Ide.find(d, JTable.class) : Ide.all(d, JTable.class).get(1));
        assertEquals(1 / lambda, (Double) info.getValueAt(6, 1), 1e-9);
        p.close(d);
    }

    /**
     * Comparative reliability over the day, accumulated: A available 20 of 24 h, 4 failures of 1 h, MTBF
     * 20 h / (4 + 1); B available 23 h, used 22 h, 1 failure, MTBF 22 h / 2.
     */
    @Test
    public void comparativeReliabilityAccumulatesEachEquipmentsIndicators() throws Exception {
        Calc p = Calc.plant("Comparativa", REL);
        JDialog d = p.open(Keys.get("Confiabilidad_Comparativa"));
        Calc.days(d, 1, 1);
        Ide.click(d, Keys.get("Calcular"));
        JTable acum = Ide.until("the tables", () -> Ide.find(d, JTable.class));
        assertEquals(p.a.getName(), acum.getValueAt(0, 0));
        // A is down 4 x 1 h, 20 of 24 h.
        assertEquals(20.0 / 24, (Double) acum.getValueAt(0, 1), 1e-9);
        // MTBF 20 / (4 + 1) = 4 h.
        assertEquals(4.0, (Double) acum.getValueAt(0, 3), 1e-9);
        assertEquals(1.0, (Double) acum.getValueAt(0, 4), 1e-9);
        assertEquals(23.0 / 24, (Double) acum.getValueAt(1, 1), 1e-9);
        // MTBF 22 / (1 + 1) = 11 h.
        assertEquals(11.0, (Double) acum.getValueAt(1, 3), 1e-9);
        assertEquals(22.0, (Double) acum.getValueAt(1, 5), 1e-9);
        // The day is its only period, the last one.
        assertEquals(20.0 / 24, (Double) Calc.table(d, 1).getValueAt(0, 1), 1e-9);
        String pdf = Calc.exportPdf(d, Keys.get("Exportar"));
        // 95,83 = 23/24 availability, 95,65 = 22/23 use, then MTBF, MTTR and used hours.
        assertTrue(pdf, pdf.contains(p.b.getName() + " 95,83 95,65 11,000 1,000 22,000"));
        p.close(d);
    }

    /**
     * The reliability that the server gives for a plant of equipment with the user's MTBF (exponential):
     * A (MTBF 100 h) R(t) = exp(-t / 100), its area over [0, 100] 100 (1 - 1/e); a 2-of-3 redundant of
     * such equipment 3 R^2 - 2 R^3.
     */
    @Test
    public void probabilisticReliabilityOfEquipmentAndOfARedundantGroup() throws Exception {
        Calc p = Calc.bare("Probabilistica");
        List<Subsystem> trio = Ide.blocks(3);
        RedundantMachine red = new RedundantMachine("R");
        // The plant is changed on the event thread.
        Ide.edt(() -> {
            p.ws.addMultipleMachine(p.ws.getChain().getRootSubsystem(), red, trio);
            return null;
        });
        red.setMinToWork(2);
        for (Subsystem ss : Utilities.getSubsystemList(p.ws.getChain().getRootSubsystem())) {
            if (ss instanceof Equipment) {
                ((Equipment) ss).setUserMtbf(ss == p.b ? 50 : 100);
            }
        }
        Chain chain = p.ws.getChain();
        String points = ConfiabilidadCalculator.calculateJsonPoints(chain);
        org.json.JSONArray all = new org.json.JSONArray(points);
        assertEquals(5, all.length());
        // The first curve is A's.
        org.json.JSONArray curveA = all.getJSONObject(0).getJSONArray("points");
        assertEquals(p.a.getNickname(), all.getJSONObject(0).getString("subsystem"));
        for (int i = 0; i < curveA.length(); i++) {
            double t = curveA.getJSONArray(i).getDouble(0);
            assertEquals(Math.exp(-t / 100), curveA.getJSONArray(i).getDouble(1), 1e-9);
        }
        org.json.JSONArray areas = new org.json.JSONArray(ConfiabilidadCalculator.calculateArea(chain, 0.0, 100.0, 10));
        // The integral of exp(-t/100) over [0, 100] is 100 (1 - 1/e), about 63.21.
        assertEquals(100 * (1 - Math.exp(-1)), areas.getJSONObject(0).getDouble("area"), 1e-6);

        // Reliability per subsystem, keyed by whole hours.
        Map<Integer, Double> redundant = ConfiabilidadCalculator.calculate(chain).get(red);
        for (int t : new int[] {0, 20, 50}) {
            double r = Math.exp(-t / 100.0);
            // At least 2 of 3 identical blocks work: 3R^2(1 - R) + R^3. At t = 50, R = 0.6065
            // gives 0.657.
            assertEquals(3 * r * r - 2 * r * r * r, redundant.get(t), 1e-5);
        }
    }

    /**
     * A repairable hot 2-of-3 redundant group of equipment with MTBF 100000 h and MTTR 10 h: its
     * reliability starts at 1 and falls with time, and repair keeps it at or above the same group
     * without repair, 3 R^2 - 2 R^3.
     */
    @Test
    public void probabilisticReliabilityOfARepairableRedundantGroupFalls() throws Exception {
        Calc p = Calc.bare("Probabilistica");
        List<Subsystem> trio = Ide.blocks(3);
        RedundantMachine red = new RedundantMachine("R");
        Ide.edt(() -> {
            p.ws.addMultipleMachine(p.ws.getChain().getRootSubsystem(), red, trio);
            return null;
        });
        red.setMinToWork(2);
        // Repair is what separates this group from the one of the previous test.
        red.setReparaible(MesReparaibleType.Reparaible);
        for (Subsystem ss : Utilities.getSubsystemList(p.ws.getChain().getRootSubsystem())) {
            if (ss instanceof Equipment) {
                ((Equipment) ss).setUserMtbf(100000);
                ((Equipment) ss).setUserMttr(10);
            }
        }
        PCalculator calculator = new PCalculator(p.ws.getChain());
        // All blocks work at t = 0.
        assertEquals(1, calculator.getReliability(red, 0), 1e-6);
        double previous = 1;
        // The times run from well below to 100 times the MTBF.
        for (double t : new double[] {1e3, 1e4, 1e5, 1e6, 1e7}) {
            double reliability = calculator.getReliability(red, t);
            double r = Math.exp(-t / 100000);
            // Never rises, with a 1e-9 slack for rounding.
            assertTrue(t + ": " + reliability, reliability <= previous + 1e-9);
            // Never below the group without repair, with a 1e-6 slack.
            assertTrue(t + ": " + reliability, reliability >= 3 * r * r - 2 * r * r * r - 1e-6);
            previous = reliability;
        }
        // By 1e7 h it has left 1.
        assertTrue(previous < 1);
    }
}
