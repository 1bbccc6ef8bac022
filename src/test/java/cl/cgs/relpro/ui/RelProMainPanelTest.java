package cl.cgs.relpro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.jfree.chart.ChartPanel;
import org.junit.After;
import org.junit.Test;

/**
 * The reliability and production report (RelPro), opened from the IDE's Reports menu on a plant of
 * two blocks in series with stops on Jan 1 and 2.
 */
public class RelProMainPanelTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void calculatesItsChartsAndExportsThemToPdf() throws Exception {
        Reports p = new Reports("RelPro", "A MC-M 02:00 2", "B MC-M 06:00 1", "A MC-M 12:00 3", "B DO-M 18:00 1",
                "A MC-M 03:00 1 2");
        JDialog d = p.open(Keys.get("Reporte_de_Confiabilidad_y_Produccion"));
        // Days 1 to 3 give three daily periods, ending at 00:00 on Jan 4.
        Reports.days(d, 1, 3);
        Ide.click(d, Keys.Calcular);
        RelProMainCardReport report = Ide.until("the report", () -> Ide.find(d, RelProMainCardReport.class));
        // More than three charts shows the report was really calculated.
        assertTrue(Ide.edt(() -> Ide.all(report, ChartPanel.class).size()) > 3);

        String pdf = Reports.exportPdf(d, Keys.Exportar);
        for (String text : new String[] {Keys.get("Reporte_de_Confiabilidad_y_Produccion"), p.ws.getChain().getRootSubsystem().getName(),
            "Desde: 01/01/2008 - Hasta: 04/01/2008", "OEE", "Produccion Diaria", "Pareto sistemico de Subsistemas"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        p.close(d);
    }

    /**
     * A and B fail on Jan 3, the third period, whose Pareto picks the equipments: the portrait PDF
     * holds each one's three mean-time charts, the third in a half row.
     */
    @Test
    public void exportsEveryMeanTimeChart() throws Exception {
        // A stops on each of Jan 1, 2 and 3 and B only on Jan 3, so both are equipments of the
        // third period.
        Reports p = new Reports("RelPro3", "A MC-M 02:00 2", "A MC-M 03:00 1 2", "A MC-M 04:00 2 3", "B MC-M 06:00 1 3");
        JDialog d = p.open(Keys.get("Reporte_de_Confiabilidad_y_Produccion"));
        Reports.days(d, 1, 3);
        Ide.click(d, Keys.Calcular);
        RelProMainCardReport report = Ide.until("the report", () -> Ide.find(d, RelProMainCardReport.class));
        // Chart titles are read on the event thread, where the report was built.
        List<String> titles = Ide.edt(() -> {
            List<String> t = new ArrayList<>();
            for (List<RelProMeanTimesChart> charts : report.getParetotopNPanel().getMeanTimeCharts().values()) {
                for (RelProMeanTimesChart c : charts) {
                    t.add(c.getChart().getTitle().getText());
                }
            }
            return t;
        });
        // Two equipments with three mean-time charts each.
        assertEquals(6, titles.size());

        String pdf = Reports.exportPdf(d, Keys.Exportar);
        // Each title must reach the PDF, including each third chart laid out in a half row.
        for (String title : titles) {
            assertTrue(title + " not in " + pdf, pdf.contains(title));
        }
        p.close(d);
    }

    /** The report compares periods: with fewer than 3 (two days, by days) it says so and stays. */
    @Test
    public void needsThreePeriods() throws Exception {
        Reports p = new Reports("RelPro2", "A MC-M 02:00 2", "A MC-M 03:00 1 2");
        JDialog d = p.open(Keys.get("Reporte_de_Confiabilidad_y_Produccion"));
        // Days 1 to 2 give only two daily periods.
        Reports.days(d, 1, 2);
        Ide.click(d, Keys.Calcular);
        // An empty text matches any option dialog; option 0 presses OK.
        assertTrue(Ide.answer("", 0).contains(Keys.get("El_reporte_requiere_al_menos_3_periodos")));
        // The dialog stays open without a report.
        assertTrue(Ide.edt(() -> Ide.find(d, RelProMainCardReport.class) == null));
        p.close(d);
    }
}
