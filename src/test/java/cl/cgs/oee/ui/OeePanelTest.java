package cl.cgs.oee.ui;

import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.junit.After;
import org.junit.Test;

/**
 * The effectiveness report (OEE), opened from the IDE's Reports menu on a plant of two blocks in
 * series: on Jan 1 A fails 5 h, B fails 1 h and is stopped by operation 1 h.
 */
public class OeePanelTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void calculatesTheEffectivenessPanelsAndExportsThemToPdf() throws Exception {
        // A fails 2 h and 3 h; B fails 1 h and is stopped 1 h by operation; all on January 1st.
        Reports p = new Reports("Oee", "A MC-M 02:00 2", "B MC-M 06:00 1", "A MC-M 12:00 3", "B DO-M 18:00 1");
        JDialog d = p.open("OEE", Keys.get("Reporte_de_Eficiencia"));
        // the plant's capacity (100 t/h) activates the production panel
        Ide.edt(() -> {
            // The capacity sits in the first table, row 0, column 1.
            Ide.all(d, JTable.class).get(0).setValueAt(100.0, 0, 1);
            return null;
        });
        Ide.click(d, Keys.Calcular);
        JDialog interval = Ide.until("the interval", () -> {
            for (Window w : Window.getWindows()) {
                // The interval dialog is found by its title, which is the button's text.
                if (w.isShowing() && w instanceof JDialog && Keys.Calcular.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        // One day: from 01/01 to 02/01, as the PDF's header shows.
        Reports.days(interval, 1, 1);
        Ide.click(interval, Keys.Aceptar);
        // More than one chart means the calculation has filled the panels.
        Ide.until("the effectiveness charts", () -> Ide.all(d, ChartPanel.class).size() > 1 ? Boolean.TRUE : null);

        // of 24 h the plant loses 6 h to failures and 1 h to operation: OEE 17 / 24; at 100 t/h it
        // makes 1700 t of 2400
        String pdf = Reports.exportPdf(d, "Exportar PDF");
        // 6 / 24 = 25,00%, 1 / 24 = 4,17%, 17 / 24 = 70,83%. The MC loss is 6 h * 100 t/h = 600.
        // Numbers use a decimal comma and a thousands point.
        for (String text : new String[] {"Reporte OEE", "Desde 01/01/2008 - Hasta 02/01/2008", "Tiempo Posible 24,00 100,00%",
            "Mantencion_Correctiva 6,00 25,00%", "Detencion Operacional 1,00 4,17%", "Tiempo Operativo 17,00 70,83%",
            "OEE 70,83%", "Perdida por MC 600,00 25,00%", "Produccion Efectiva [Tons] 1.700,00"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        p.close(d);
    }
}
