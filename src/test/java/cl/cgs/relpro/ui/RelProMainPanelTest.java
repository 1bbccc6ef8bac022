package cl.cgs.relpro.ui;

import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;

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
        Reports.days(d, 1, 3);
        Ide.click(d, Keys.Calcular);
        RelProMainCardReport report = Ide.until("the report", () -> Ide.find(d, RelProMainCardReport.class));
        assertTrue(Ide.edt(() -> Ide.all(report, ChartPanel.class).size()) > 3);

        String pdf = Reports.exportPdf(d, Keys.Exportar);
        for (String text : new String[] {Keys.get("Reporte_de_Confiabilidad_y_Produccion"), p.ws.getChain().getRootSubsystem().getName(),
            "Desde: 01/01/2008 - Hasta: 04/01/2008", "OEE", "Produccion Diaria", "Pareto sistemico de Subsistemas"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        p.close(d);
    }

    /** The report compares periods: with fewer than 3 (two days, by days) it says so and stays. */
    @Test
    public void needsThreePeriods() throws Exception {
        Reports p = new Reports("RelPro2", "A MC-M 02:00 2", "A MC-M 03:00 1 2");
        JDialog d = p.open(Keys.get("Reporte_de_Confiabilidad_y_Produccion"));
        Reports.days(d, 1, 2);
        Ide.click(d, Keys.Calcular);
        assertTrue(Ide.answer("", 0).contains(Keys.get("El_reporte_requiere_al_menos_3_periodos")));
        assertTrue(Ide.edt(() -> Ide.find(d, RelProMainCardReport.class) == null));
        p.close(d);
    }
}
