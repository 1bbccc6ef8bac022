package cl.cgs.prf.ui;

import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.JDialog;

import org.jfree.chart.ChartPanel;
import org.junit.After;
import org.junit.Test;

/**
 * The fleet report (PRF), opened from the IDE's Reports menu on a fleet of two blocks: over Jan 1
 * and 2, A fails 3 times (6 h), B fails once (1 h) and is stopped by operation 1 h.
 */
public class PrfMainPanelTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void calculatesTheFleetsChartsAndExportsThemToPdf() throws Exception {
        Reports p = new Reports("Prf", "A MC-M 02:00 2", "B MC-M 06:00 1", "A MC-M 12:00 3", "B DO-M 18:00 1",
                "A MC-M 03:00 1 2");
        // Without a fleet the report refuses to calculate, as needsAFleet shows.
        p.fleet("Flota");
        JDialog d = p.open(Utilities.getString("Reporte_Flota"));
        // Two days, 48 h.
        Reports.days(d, 1, 2);
        Ide.click(d, Keys.Calcular);
        PrfReportPanel report = Ide.until("the report", () -> Ide.find(d, PrfReportPanel.class));
        assertTrue(Ide.edt(() -> Ide.all(report, ChartPanel.class).size()) > 3);

        String pdf = Reports.exportPdf(d, Keys.Exportar);
        String a = p.a.getName();
        String b = p.b.getName();
        // availability and effective use, and the jack knife (MTTR, failures, hours, quadrant)
        for (String text : new String[] {"Disponibilidad/Utilizacion", a + " 0,88 1,00", b + " 0,98 0,98",
            a + " 2,00 3 6,00 AG/CR", b + " 1,00 1 1,00 BC"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        p.close(d);
    }

    /** A fleet report needs a list of equipments: a plant without one is told so. */
    @Test
    public void needsAFleet() throws Exception {
        Reports p = new Reports("Prf2", "A MC-M 02:00 2");
        JDialog d = p.open(Utilities.getString("Reporte_Flota"));
        Reports.days(d, 1, 2);
        Ide.click(d, Keys.Calcular);
        assertTrue(Ide.answer("", 0).contains(Keys.get("Debe_seleccionar_una_lista_de_equipos")));
        p.close(d);
    }
}
