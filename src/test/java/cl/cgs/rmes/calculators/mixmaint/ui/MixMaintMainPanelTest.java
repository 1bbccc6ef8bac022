package cl.cgs.rmes.calculators.mixmaint.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.junit.After;
import org.junit.Test;

/**
 * The maintenance mix (MC/MP), opened from the IDE's Reports menu on a plant of two blocks in series:
 * on Jan 1 A fails 2 h and is maintained 3 h, B is maintained 1 h and stopped by operation 1 h.
 */
public class MixMaintMainPanelTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void calculatesTheMixOfTheCheckedBlocksChartsAndExportsIt() throws Exception {
        Reports p = new Reports("Mix", "A MC-M 02:00 2", "B MP-M 06:00 1", "A MP-M 12:00 3", "B DO-M 18:00 1");
        JDialog d = p.open(Keys.get("Mix_de_Mantencion"));
        Ide.click(d, "Marcar Todos");
        Ide.click(d, Keys.Calcular);
        // the settings: the data's interval (02:00 to 19:00, 17 h) and the maintenance types
        JDialog settings = Ide.until("the mix's settings", () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && w != d) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        Ide.click(settings, Keys.Aceptar);
        Ide.until("the mix's charts", () -> Ide.all(d, ChartPanel.class).size() > 1 ? Boolean.TRUE : null);
        JTable mix = Ide.all(d, JTable.class).get(1);
        // hours of MP and MC of the plant, A and B
        assertEquals(Arrays.asList(4.0, 2.0, 3.0, 2.0, 1.0, 0.0), Ide.edt(() -> Arrays.asList(mix.getValueAt(0, 2),
                mix.getValueAt(0, 3), mix.getValueAt(1, 2), mix.getValueAt(1, 3), mix.getValueAt(2, 2), mix.getValueAt(2, 3))));

        // in PDF, with the availabilities: the plant (in series) 11 h up of 17, A 12, B 16
        String pdf = Reports.exportPdf(d, Keys.Exportar);
        for (String text : new String[] {Keys.get("Mix_de_Mantencion"), "Desde 01/01/2008 - Hasta 01/01/2008",
            " 64,71% 4,000 2,000 6,000 66,67% 33,33% 2 1 3 66,67% 33,33%",
            p.a.getName() + " 70,59% 3,000 2,000 5,000 60,00% 40,00% 1 1 2 50,00% 50,00%",
            p.b.getName() + " 94,12% 1,000 0,000 1,000 100,00% 0,00% 1 0 1 100,00% 0,00%"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        p.close(d);
    }

    /** The report built for a block already selected gets its charts and table. */
    @Test
    public void theReportIsBuiltForSelectedBlocks() throws Exception {
        Ide.start();
        TinyPlant p = new TinyPlant();
        List<Subsystem> selected = new ArrayList<>(Arrays.asList(p.eq(p.root, "A")));
        MixMaintReportPanel report = Ide.edt(() -> new MixMaintReportPanel(new MixMaintContext(p.ws.getChain()), selected));
        assertSame(report.getTableModel(), Ide.edt(() -> report.getTable().getModel()));
    }
}
