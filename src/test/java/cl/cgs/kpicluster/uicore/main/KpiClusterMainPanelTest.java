package cl.cgs.kpicluster.uicore.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.kpicluster.uicore.auto.single.KpiClusterReportSingleAction;
import cl.cgs.kpicluster.uicore.auto.single.KpiClusterReportSingleModulePanelAbstract;
import cl.cgs.kpicluster.uicore.auto.single.KpiClusterReportSingleOutputDialog;
import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.junit.After;
import org.junit.Test;

/**
 * The KPI cluster, opened from the IDE's Reports menu on a fleet of two blocks whose stops run from
 * Jan 1 to Mar 1 2008.
 */
public class KpiClusterMainPanelTest {

    /**
     * Every dialog is closed after each test, so one that fails leaves nothing open for the next.
     */
    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    /** The fleet made a cluster, calculated by months; its summary, and its automatic report in PDF. */
    @Test
    public void buildsAClusterCalculatesItsReportsAndItsAutomaticReport() throws Exception {
        // A has MC stops of 2 + 3 + 1 = 6 h. B has MC stops of 1 + 2 = 3 h, and a DO. The failures
        // total 9 h.
        Reports p = new Reports("Kpi", "A MC-M 02:00 2", "B MC-M 06:00 1", "A MC-M 12:00 3", "B DO-M 18:00 1",
                "A MC-M 03:00 1 2", "B MC-M 05:00 2 01/03");
        p.fleet("Flota");
        JDialog d = p.open("KPI Cluster");
        KpiClusterMainPanel panel = Ide.find(d, KpiClusterMainPanel.class);

        // the cluster: the fleet, chosen in the add dialog, calculated by months
        calculateTheFleet(d);
        JTree tree = Ide.find(d, JTree.class);
        Ide.edt(() -> {
            // Row 0 is the cluster itself. The summary and the report need it selected.
            tree.setSelectionRow(0);
            return null;
        });

        // the summary of the cluster
        JMenuItem resume = item(panel, Keys.get("Resumen"));
        // Clicked later, so the window it opens can show while the test waits for it.
        SwingUtilities.invokeLater(() -> resume.doClick(0));
        JInternalFrame frame = Ide.until("the summary", () -> Ide.find(d, JInternalFrame.class));
        // the fleet over 1445 h: availability the mean of its units' (99,58% and 99,79%), MTBF its
        // operating hours over its failures and one (2880 / 6), MTTR its failures' hours (9 / 5)
        assertEquals(Arrays.asList("Flota", "99,69%", "99,69%", "99,65%", "99,97%", "480,00", "1,80", "411,43", "1,67"),
                Ide.edt(() -> {
                    JTable t = Ide.find(frame, JTable.class);
                    List<Object> row = new ArrayList<>();
                    for (int c = 0; c < t.getColumnCount(); c++) {
                        row.add(t.getValueAt(0, c).toString());
                    }
                    return row;
                }));

        // the automatic report of the cluster
        KpiClusterReportSingleAction auto = new KpiClusterReportSingleAction(d, panel.getContext());
        SwingUtilities.invokeLater(() -> auto.actionPerformed(null));
        JDialog out = Ide.dialog(KpiClusterReportSingleOutputDialog.class, null);
        Ide.click(out, "Generar");
        // Waits until more than five charts are shown, so the PDF export sees them drawn.
        Ide.until("the automatic report's charts", () -> Ide.all(out, ChartPanel.class).size() > 5 ? Boolean.TRUE : null);
        String pdf = Reports.exportPdf(out, Keys.get("Exportar_PDF"));
        for (String text : new String[] {"KPI Cluster - Flota", "Desde 01/01/2008 - Hasta 01/03/2008",
            p.a.getName() + " 99,58% 99,58% 99,58% 100,00%", "Flota 99,69% 99,69% 99,65% 99,97%", "Flota 480,00 1,80",
            p.a.getName() + " 6,00 0,00 100,0%", p.b.getName() + " 2 0 100,0%"}) {
            assertTrue(text + " not in " + pdf, pdf.contains(text));
        }
        Ide.edt(() -> { out.dispose(); return null; });
        p.close(d);
    }

    /**
     * The cluster menu's mix, Pareto, OEE, jack knife and EPM of the fleet: A with three MC stops of
     * 6 h, B with an MP of 4 h, a day after it an MC of 2 h, and a stop by operations in March.
     */
    @Test
    public void opensTheClusterMixParetoOeeJackKnifeAndEpm() throws Exception {
        // A has three MC stops, 2 + 3 + 1 = 6 h. B has an MP of 4 h from 18:00, an MC of 2 h at
        // 05:00 two days later, and a DO on 01/03.
        Reports p = new Reports("KpiMenu", "A MC-M 02:00 2", "A MC-M 12:00 3", "A MC-M 03:00 1 2", "B MP-M 18:00 4",
                "B MC-M 05:00 2 3", "B DO-M 05:00 1 01/03");
        p.fleet("Flota");
        JDialog d = p.open("KPI Cluster");
        KpiClusterMainPanel panel = Ide.find(d, KpiClusterMainPanel.class);
        calculateTheFleet(d);
        Ide.edt(() -> {
            Ide.find(d, JTree.class).setSelectionRow(0);
            return null;
        });

        // the mix: A's MC hours; the Pareto by hours: A first
        KpiClusterReportSingleModulePanelAbstract mix = report(d, panel, "Mix_de_Mantencion",
                KpiClusterReportSingleModulePanelAbstract.class);
        // 6 h of MC at A's row.
        assertEquals("6,00", Ide.edt(() -> mix.getTable(0).getValueAt(0, 1)));
        KpiClusterReportSingleModulePanelAbstract pareto = report(d, panel, "Pareto",
                KpiClusterReportSingleModulePanelAbstract.class);
        assertEquals(p.a.getName(), ((CategoryPlot) pareto.getChart(0).getPlot()).getDataset().getColumnKey(0));
        // the jack knife: A's MTTR, 6 h over 3 stops
        KpiClusterReportSingleModulePanelAbstract jk = report(d, panel, "Jack_Knife",
                KpiClusterReportSingleModulePanelAbstract.class);
        // MTTR 6 h / 3 stops = 2.0, with the count 3 beside it.
        assertEquals(Arrays.asList(p.a.getName(), 2.0, 3), Ide.edt(() -> Arrays.asList(jk.getTable(0).getValueAt(0, 3),
                jk.getTable(0).getValueAt(0, 4), jk.getTable(0).getValueAt(0, 5))));
        // the OEE: A's availability loss, its 6 h of MC
        JTabbedPane oee = report(d, panel, "OEE", JTabbedPane.class);
        // In A's tab, row 3 of the first table holds the availability loss.
        assertEquals(Arrays.asList(p.a.getName(), 6.0), Ide.edt(() -> Arrays.asList(oee.getTitleAt(0),
                Ide.find(oee, JTable.class).getValueAt(3, 1))));
        // EPM: B's one maintenance cycle, 31 h from the end of its MP to its MC
        KpiClusterReportSingleModulePanelAbstract epm = report(d, panel, "Efectividad_PM",
                KpiClusterReportSingleModulePanelAbstract.class);
        // The MP ends at 22:00. The MC at 05:00 two days later comes 31 h after it, which falls in
        // the bucket from 24 h up to 48 h.
        assertEquals("[[24H - 48H[, 1]", Ide.edt(() -> row(epm.getTable(0), 1)));
        p.close(d);
    }

    /** Adds the fleet as the cluster, in the add dialog, and calculates it by the periods proposed. */
    private static void calculateTheFleet(JDialog d) throws Exception {
        Ide.click(d, "+");
        JDialog add = Ide.dialog(KpiClusterMainAddClusterDialog.class, null);
        Ide.edt(() -> {
            // Ticking the first row's box chooses the fleet as the cluster.
            Ide.find(add, JTable.class).setValueAt(Boolean.TRUE, 0, 0);
            return null;
        });
        Ide.click(add, Keys.Aceptar);
        Ide.click(d, Keys.Calcular);
        JDialog calc = Ide.dialog(KpiClusterMainCalculateDialog.class, null);
        Ide.click(calc, "Generar");
        Ide.click(calc, Keys.Aceptar);
        // The end of the calculation is confirmed before the tree is used.
        Ide.answer(Keys.get("Calculo_finalizado"), 0);
    }

    /** Opens the cluster menu's report; gives back the first component of the type in its window. */
    private static <T> T report(JDialog d, KpiClusterMainPanel panel, String key, Class<T> type) throws Exception {
        JMenuItem menu = item(panel, Keys.get(key));
        SwingUtilities.invokeLater(() -> menu.doClick(0));
        // The report's window is matched by a title that starts with the key's text. The test
        // polls until it holds the component.
        return Ide.until(key, () -> {
            for (JInternalFrame frame : Ide.all(d, JInternalFrame.class)) {
                if (frame.getTitle().startsWith(Keys.get(key)) && Ide.find(frame, type) != null) {
                    return Ide.find(frame, type);
                }
            }
            return null;
        });
    }

    private static String row(JTable table, int row) {
        List<Object> cells = new ArrayList<>();
        for (int c = 0; c < table.getColumnCount(); c++) {
            cells.add(table.getValueAt(row, c));
        }
        return cells.toString();
    }

    /**
     * Searched by text across the panel's menus. Null when no item has that text.
     */
    private static JMenuItem item(KpiClusterMainPanel panel, String text) throws Exception {
        return Ide.edt(() -> {
            for (javax.swing.JMenu menu : Ide.all(panel, javax.swing.JMenu.class)) {
                for (java.awt.Component item : menu.getMenuComponents()) {
                    if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                        return (JMenuItem) item;
                    }
                }
            }
            return null;
        });
    }

    /** Presses the item and gives back the warning shown. */
    private static String warning(JMenuItem item) throws Exception {
        // Queued, so the modal warning can open while the test waits to answer it.
        SwingUtilities.invokeLater(() -> item.doClick(0));
        return Ide.answer("", 0);
    }

    /**
     * What the cluster asks for before it reports: clusters to calculate, a calculation to show,
     * and, for a report, a cluster chosen (not one of its units).
     */
    @Test
    public void asksForClustersACalculationAndAClusterChosen() throws Exception {
        Reports p = new Reports("KpiRules", "A MC-M 02:00 2", "B MC-M 05:00 2 01/03");
        p.fleet("Flota");
        JDialog d = p.open("KPI Cluster");
        KpiClusterMainPanel panel = Ide.find(d, KpiClusterMainPanel.class);
        KpiClusterReportSingleAction auto = new KpiClusterReportSingleAction(d, panel.getContext());
        JMenuItem resume = item(panel, Keys.get("Resumen"));

        // With no cluster added, calculating is refused. With nothing calculated, the summary and
        // the report have no data.
        assertTrue(warning(item(panel, Keys.Calcular)).contains(Keys.get("Debe_agregar_clusters")));
        assertTrue(warning(resume).contains(Keys.Sin_datos));
        SwingUtilities.invokeLater(() -> auto.actionPerformed(null));
        assertTrue(Ide.answer("", 0).contains(Keys.Sin_datos));

        calculateTheFleet(d);
        // After the calculation, nothing is selected yet, so the summary asks for a cluster.
        assertTrue(warning(resume).contains(Keys.get("Debe_seleccionar_un_cluster")));
        JTree tree = Ide.find(d, JTree.class);
        Ide.edt(() -> {
            // Row 1 is one of the fleet's units, not the cluster, so the report still asks for a
            // cluster.
            tree.setSelectionRow(1);
            return null;
        });
        SwingUtilities.invokeLater(() -> auto.actionPerformed(null));
        assertTrue(Ide.answer("", 0).contains(Keys.get("Seleccione_un_cluster")));
        p.close(d);
    }
}
