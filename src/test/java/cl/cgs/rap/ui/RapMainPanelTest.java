package cl.cgs.rap.ui;

import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.JDialog;

import org.jfree.chart.ChartPanel;
import org.junit.After;
import org.junit.Test;

/**
 * The automatic production report (RAP), opened from the IDE's Reports menu on a plant of two
 * blocks in series: over Jan 1 and 2, A fails 6 h, B fails 1 h and is stopped by operation 1 h.
 */
public class RapMainPanelTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void calculatesItsChartsAndExportsThemToPdf() throws Exception {
        Reports p = new Reports("Rap", "A MC-M 02:00 2", "B MC-M 06:00 1", "A MC-M 12:00 3", "B DO-M 18:00 1",
                "A MC-M 03:00 1 2");
        JDialog d = p.open(Keys.get("Reporte_Automatico_de_Produccion"));
        // Days 1 to 2 give 48 possible hours, ending at 00:00 on Jan 3.
        Reports.days(d, 1, 2);
        Ide.click(d, Keys.Calcular);
        RapReportPanel report = Ide.until("the report", () -> Ide.find(d, RapReportPanel.class));
        // More than three charts shows the report was really calculated.
        assertTrue(Ide.edt(() -> Ide.all(report, ChartPanel.class).size()) > 3);

        String pdf = Reports.exportPdf(d, Keys.Exportar);
        String a = p.a.getName();
        // the plant (in series) loses 7 h to failures and 1 h to operation of 48 h; by day, A
        // is down 5 h on Jan 1 (2 failures) and 1 h on Jan 2
        for (String text : new String[] {p.ws.getChain().getRootSubsystem().getName(), "Desde 01/01/2008 - Hasta 03/01/2008",
            "Tiempo Posible 48,00 100,00%", "Tiempo Disponible 41,00 85,42%", "Detencion Operacional 1,00 2,08%",
            "Tiempo Operativo 40,00 83,33%", "01-01-2008 79,17% 79,17% 6,33 2,50", "02-01-2008 95,83% 95,83% 11,50 1,00",
            a + " 87,50% 87,50% 10,50 2,00"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        p.close(d);
    }
}
