package cl.cgs.rac.ui;

import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.JDialog;

import org.jfree.chart.ChartPanel;
import org.junit.After;
import org.junit.Test;

/**
 * The automatic reliability report (RAC), opened from the IDE's Reports menu on a plant of two
 * blocks in series: A fails 2 h and 3 h on Jan 1 and 1 h on Jan 2, B fails 1 h and is stopped by
 * operation 1 h on Jan 1.
 */
public class RacMainPanelTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void calculatesItsChartsAndExportsThemToPdf() throws Exception {
        // Each stop reads "NICK TYPE-CAUSE HH:MM HOURS"; a fifth field gives the day, so A's last
        // hour falls on Jan 2.
        Reports p = new Reports("Rac", "A MC-M 02:00 2", "B MC-M 06:00 1", "A MC-M 12:00 3", "B DO-M 18:00 1",
                "A MC-M 03:00 1 2");
        JDialog d = p.open(Keys.get("Reporte_Automatico_de_Confiabilidad"));
        // Days 1 to 2 take both days whole, so the period ends at 00:00 on Jan 3 ("Hasta
        // 03/01/2008") and spans 48 h.
        Reports.days(d, 1, 2);
        Ide.click(d, Keys.Calcular);
        RacPanelCardReport report = Ide.until("the report", () -> Ide.find(d, RacPanelCardReport.class));
        // More than five charts shows that the calculation drew its charts, not just an empty
        // card.
        assertTrue(Ide.edt(() -> Ide.all(report, ChartPanel.class).size()) > 5);

        String pdf = Reports.exportPdf(d, Keys.Exportar);
        String a = p.a.getName();
        String b = p.b.getName();
        // over 48 h A is down 6 h (3 failures), B 1 h (1 failure): criticality and summary
        for (String text : new String[] {Keys.get("Reporte_Automatico_de_Confiabilidad"), p.ws.getChain().getRootSubsystem().getName(),
            "Desde 01/01/2008 - Hasta 03/01/2008", a + " 12,50% 100,00% 12,50%", b + " 2,08% 100,00% 2,08%",
            a + " 87,50% 10,50 2,00", b + " 97,92% 23,00 1,00"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        p.close(d);
    }
}
