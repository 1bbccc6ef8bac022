package cl.cgs.rce.ui;

import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;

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
        Reports p = new Reports("Rce", "A MC-M 02:00 2", "B MC-M 06:00 1", "A MC-M 12:00 3", "B DO-M 18:00 1",
                "A MC-M 03:00 1 2", "B MC-M 05:00 2 01/03");
        p.fleet("Flota");
        JDialog d = p.open(Keys.get("Reporte_de_confiabilidad_extendido"));
        Ide.click(d, "Generar");
        Ide.click(d, Keys.Calcular);
        Ide.until("the report's charts", () -> Ide.find(d, RceMainReportPanel.class) != null
                && Ide.all(d, ChartPanel.class).size() > 3 ? Boolean.TRUE : null);

        String pdf = Reports.exportPdf(d, Keys.Exportar);
        for (String text : new String[] {"Flota", "Desde 01/01/2008 - Hasta 01/03/2008", "Indicadores de Confiabilidad",
            p.a.getName() + " 99,58 99,58 100,00 359,75 2,00", p.b.getName() + " 99,79 99,72 99,93 480,33 1,50"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        p.close(d);
    }
}
