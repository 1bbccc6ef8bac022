package cl.cgs.rce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rce.gui.RceCalculator;
import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.RceUiData;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.calculators.pareto.sistemic.RceParetoSystemicReportData;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterSimple;
import cl.cgs.rmes.utilities.Keys;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;

import org.jfree.chart.ChartPanel;
import org.junit.After;
import org.junit.Test;

/**
 * The extended reliability report (RCE), opened from the IDE's Reports menu on a fleet of two
 * blocks whose stops run from Jan 1 to Mar 1 2008 (1445 h): A fails 6 h (3 times), B 3 h (twice)
 * and is stopped by operation 1 h.
 */
public class RceMainPanelNewTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void generatesMonthlyIntervalsCalculatesAndExportsToPdf() throws Exception {
        // The last stop carries a date (01/03), so the stops, and with them the generated range,
        // run up to Mar 1.
        Reports p = new Reports("Rce", "A MC-M 02:00 2", "B MC-M 06:00 1", "A MC-M 12:00 3", "B DO-M 18:00 1",
                "A MC-M 03:00 1 2", "B MC-M 05:00 2 01/03");
        // The report runs on the fleet, whose name is the first text checked in the PDF.
        p.fleet("Flota");
        JDialog d = p.open(Keys.get("Reporte_de_confiabilidad_extendido"));
        // "Generar" builds the monthly intervals; the calculation has none to work on until this
        // runs.
        Ide.click(d, "Generar");
        Ide.click(d, Keys.Calcular);
        // The panel can show before its charts, so both are awaited. The probe gives null to keep
        // polling and runs on the event thread, as until does.
        Ide.until("the report's charts", () -> Ide.find(d, RceMainReportPanel.class) != null
                && Ide.all(d, ChartPanel.class).size() > 3 ? Boolean.TRUE : null);

        String pdf = Reports.exportPdf(d, Keys.Exportar);
        for (String text : new String[] {"Flota", "Desde 01/01/2008 - Hasta 01/03/2008", "Indicadores de Confiabilidad",
            p.a.getName() + " 99,58 99,58 100,00 359,75 2,00", p.b.getName() + " 99,79 99,72 99,93 480,33 1,50"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        p.close(d);
    }

    /**
     * A line L of E1 and E2 stopped 3 h on its own and E1 1 h: the Pareto of the equipments (E1
     * alone) gives E1 all of its hours, while the Pareto of every subsystem gives L 3/4 and E1 1/4.
     */
    @Test
    public void theEquipmentsParetoSharesAddUpToTheWhole() throws Exception {
        TinyPlant p = new TinyPlant();
        Subsystem e1 = p.eq(p.root, "E1");
        Subsystem e2 = p.eq(p.root, "E2");
        LinearMachine line = p.group(new LinearMachine("L"), e1, e2);
        p.stops("L MC-M 02:00 3", "E1 MC-M 08:00 1");
        IInterval day = TinyPlant.day();
        List<Subsystem> equipments = Arrays.asList(e1, e2);
        // The interval and its single cut are the same day, so everything is measured over those
        // 24 h.
        RceUiData ui = new RceUiData("Rce", "Flota", p.ws.getChain(), new IntervalCutterSimple(day, Collections.singletonList(day)),
                equipments, null, null, Boolean.FALSE, Collections.emptyList(), equipments, p.root, null, null);
        RceInputData rid = new RceCalculator().calculate(ui);

        List<RceParetoSystemicReportData> checked = rid.getParetoSistDataChechedHours();
        // E2 has no stops, so E1 is the only entry and carries 100% both alone and accumulated.
        assertEquals(1, checked.size());
        assertEquals(1.0, checked.get(0).getPer(), 1e-9);
        assertEquals(1.0, checked.get(0).getPerAccum(), 1e-9);
        List<RceParetoSystemicReportData> all = rid.getParetoSistDataAllHours();
        // L's 3 h rank before E1's 1 h.
        assertEquals(Arrays.<Subsystem>asList(line, e1), Arrays.asList(all.get(0).getSubsystem(), all.get(1).getSubsystem()));
        // E1 holds 1 of the 4 h, and the accumulated share ends at the whole.
        assertEquals(0.25, all.get(1).getPer(), 1e-9);
        assertEquals(1.0, all.get(1).getPerAccum(), 1e-9);
    }
}
