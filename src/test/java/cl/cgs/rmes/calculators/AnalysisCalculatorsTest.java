package cl.cgs.rmes.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.critialfailuremode.gui.CfmJackKnifeDialog;
import cl.cgs.critialfailuremode.gui.CfmMainPanel;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardTemplatePanel1;
import cl.cgs.rmes.Ide;
import cl.sytenix.ishikawa.diagrama.DiagramaIshikawa;
import cl.sytenix.ishikawa.diagrama.JPanelIshikawa;
import cl.sytenix.ishikawa.to.IshikawaNodo;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.After;
import org.junit.Test;

/**
 * Analysis calculators opened from the IDE on a plant of {@link Calc} whose stops carry failure
 * modes of a catalog given to A and B: A fails 02-04 and 12-15 (FM01) and 20-21 (FM02), B fails 06-07
 * (FM02) and is stopped by operation 18-19 (01/01/2008).
 */
public class AnalysisCalculatorsTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    static Calc plant(String name) throws Exception {
        Calc p = Calc.bare(name);
        // The catalog is imported first, because catalogOfBlocks looks its failure modes up by
        // code.
        Calc.catalog("FM01;Rodamiento trabado", "FM02;Correa cortada");
        p.catalogOfBlocks("FM01", "FM02");
        // Each stop is on day 1 of January, with its failure mode and a cost of 0.
        TinyPlant.read(p.ws, TinyPlant.csv(p.lines("A MC-M 02:00 2 1 FM01 0", "B MC-M 06:00 1 1 FM02 0",
                "A MC-M 12:00 3 1 FM01 0", "B DO-M 18:00 1", "A MC-M 20:00 1 1 FM02 0")));
        return p;
    }

    /** The bars (dataset 1) and the accumulated share line (dataset 0) of the chart with the title. */
    static CategoryDataset[] chart(JDialog d, String title) throws Exception {
        // The charts may be built after the dialog shows, so this polls until one with the title
        // exists.
        return Ide.until("the chart " + title, () -> {
            for (ChartPanel cp : Ide.all(d, ChartPanel.class)) {
                // Charts without a title are skipped, so getText is never called on null.
                if (cp.getChart().getTitle() != null && title.equals(cp.getChart().getTitle().getText())) {
                    CategoryPlot plot = (CategoryPlot) cp.getChart().getPlot();
                    return new CategoryDataset[] {plot.getDataset(0), plot.getDataset(1)};
                }
            }
            return null;
        });
    }

    /**
     * Stops by equipment, in order: hours A 6 (failures), B 1 (failure) + 1 (operation), A's share
     * 6/8; count A 3, B 1 + 1, A's share 3/5.
     */
    @Test
    public void paretoOrdersTheEquipmentByHoursAndCount() throws Exception {
        Calc p = plant("Pareto");
        JDialog d = p.open(Keys.get("Pareto"));
        CategoryDataset[] hours = chart(d, Keys.get("Pareto") + " (" + Keys.Horas + ")");
        CategoryDataset[] count = chart(d, Keys.get("Pareto") + " (" + Keys.Cantidad + ")");
        List<?> order = Arrays.asList(p.a.getName(), p.b.getName());
        assertEquals(order.toString(), hours[1].getColumnKeys().toString());
        // One row per kind of stop, named as the calculator labels them: failures, then operation.
        assertEquals("[ MCM,  DO]", hours[1].getRowKeys().toString());
        assertEquals(6.0, hours[1].getValue(0, 0).doubleValue(), 1e-9);
        assertEquals(1.0, hours[1].getValue(0, 1).doubleValue(), 1e-9);
        assertEquals(1.0, hours[1].getValue(1, 1).doubleValue(), 1e-9);
        // A's accumulated share of the hours: 6 of 8 = 0.75.
        assertEquals(0.75, hours[0].getValue(0, 0).doubleValue(), 1e-9);
        assertEquals(order.toString(), count[1].getColumnKeys().toString());
        assertEquals(3.0, count[1].getValue(0, 0).doubleValue(), 1e-9);
        // A's accumulated share of the count: 3 of 5 = 0.6.
        assertEquals(0.6, count[0].getValue(0, 0).doubleValue(), 1e-9);
        p.close(d);
    }

    /** Failure modes of the equipment, most hours first: FM01 2 failures, 5 h; FM02 2, 2 h. */
    @Test
    public void failureModesOfTheEquipment() throws Exception {
        Calc p = plant("ModosDeFalla");
        JDialog d = p.open(Keys.get("Modos_de_Falla"));
        Ide.click(d, Keys.get("Marcar_Todos"));
        Calc.calculate(d, 0);
        JTable modes = Calc.table(d, Keys.get("Cantidad_Total"));
        assertEquals(Arrays.asList("FM01", "FM02"), Calc.column(modes, 0));
        // FM01 stops A at 02 and 12; FM02 stops A at 20 and B at 06.
        assertEquals(Arrays.asList(2, 2), Calc.column(modes, 2));
        // FM01 takes 2 + 3 = 5 h and FM02 takes 1 + 1 = 2 h, so FM01 comes first.
        assertEquals(Arrays.asList(5.0, 2.0), Calc.column(modes, 3));
        String pdf = Calc.exportPdf(d, Keys.Exportar);
        assertTrue(pdf, pdf.contains("FM01 Rodamiento trabado 2 5.0"));
        p.close(d);
    }

    /**
     * Consequence: nominal inoperativity (failure hours / 24) A 6/24, B 1/24, both with incidence 1 on
     * the line; criticality, the distance of (inoperativity, impact) from the origin: A sqrt((6/24)^2
     * + 1), B sqrt((1/24)^2 + 1).
     */
    @Test
    public void criticalAnalysisGivesConsequenceAndCriticality() throws Exception {
        Calc p = plant("Criticidad");
        JDialog d = p.open(Keys.get("Analisis_de_Criticidad"));
        Ide.click(d, Keys.get("Marcar_Todos"));
        Calc.calculate(d, 0);
        JTable consequence = Calc.table(d, Keys.get("Consecuencia_Absoluta"));
        assertEquals(p.a.getName(), consequence.getValueAt(0, 3));
        // A's failure hours are 2 + 3 + 1 = 6.
        assertEquals(6.0 / 24, (Double) consequence.getValueAt(0, 7), 1e-9);
        assertEquals(1.0 / 24, (Double) consequence.getValueAt(1, 7), 1e-9);
        Ide.edt(() -> {
            // The criticality table is on the second tab, which has its own checks and Calcular.
            Ide.find(d, JTabbedPane.class).setSelectedIndex(1);
            return null;
        });
        Ide.click(d, Keys.get("Marcar_Todos"));
        Calc.calculate(d, 0);
        JTable critical = Calc.table(d, Keys.get("Criticidad"));
        assertEquals(p.a.getName(), critical.getValueAt(1, 3));
        // sqrt((0.25)^2 + 1) = sqrt(1.0625) ≈ 1.0308, the figure the PDF shows.
        assertEquals(Math.hypot(6.0 / 24, 1), (Double) critical.getValueAt(1, 7), 1e-9);
        assertEquals(Math.hypot(1.0 / 24, 1), (Double) critical.getValueAt(2, 7), 1e-9);
        String pdf = Calc.exportPdf(d, Keys.Exportar);
        // 25,00% is A's nominal inoperativity, 6/24.
        assertTrue(pdf, pdf.contains(p.a.getName() + " 25,00% 100,00% 100,00% 1,0308"));
        p.close(d);
    }

    /**
     * Critical failure modes: the equipment ranked by consequence, its share of the line's failure
     * hours over its availability (A 6/7 over 18/24, capped at 100%; B 1/7 over 23/24); A's plan shows its failure modes (FM01 twice, 5 h; FM02
     * once, 1 h) and opens the root cause analysis wizard with its Ishikawa diagram.
     */
    @Test
    public void criticalFailureModesRankTheEquipmentAndOpenTheRootCauseWizard() throws Exception {
        Calc p = plant("ModosCriticos");
        String name = Utilities.getString("Modos_de_Falla_Criticos");
        JDialog d = p.open(name);
        // The interval is day 1 only, the day of the stops.
        Calc.days(d, 1, 1);
        Ide.click(d, Keys.get("Calcular"));
        JTable ranking = Calc.table(d, Keys.Equipo);
        assertEquals(Arrays.asList(p.a.getName(), p.b.getName()), Calc.column(ranking, 1));
        // A: 6 of the line's 7 failure hours over its availability 18/24, capped; B: 1/7 over 23/24.
        assertEquals("100,00%", ranking.getValueAt(0, 2));
        // 0.1429 / 0.9583 ≈ 0.1491.
        assertEquals("14,91%", ranking.getValueAt(1, 2));
        Ide.edt(() -> {
            // The action plan is for the selected row, A.
            ranking.setRowSelectionInterval(0, 0);
            return null;
        });
        CfmMainPanel main = Ide.find(d, CfmMainPanel.class);
        // Queued on the EDT so that this thread can wait for the plan's dialog while it opens.
        javax.swing.SwingUtilities.invokeLater(main::actionPlan);
        JDialog plan = Ide.dialog(CfmJackKnifeDialog.class, null);
        // Its failure modes, placed against the mean failures (3 / 2) and repair time (6 h / 3).
        JTable modes = Calc.table(plan, "Ishikawa");
        assertEquals(Arrays.asList("FM02", "FM01"), Calc.column(modes, 1));
        assertEquals(Arrays.asList(1.0, 2.0), Calc.column(modes, 3));
        // Mean repair time of each mode: FM02 1 h / 1, FM01 5 h / 2 = 2.5.
        assertEquals(Arrays.asList(1.0, 2.5), Calc.column(modes, 4));
        Ide.edt(() -> {
            // Row 1 is FM01, whose name titles the wizard.
            modes.setRowSelectionInterval(1, 1);
            return null;
        });
        Ide.click(plan, Keys.get("ACR"));
        JDialog wizard = Ide.dialog(JDialog.class, Keys.get("Analisis_Causa_Raiz") + ": Rodamiento trabado");
        // Its Ishikawa diagram has the failure mode as effect; a cause added in the machine scope
        // becomes a branch of the diagram's tree.
        JPanelIshikawa ishikawa = Ide.find(wizard, JPanelIshikawa.class);
        assertEquals("Rodamiento trabado", ishikawa.getDiagramaIshikawa().getEfecto());
        IshikawaNodo tree = Ide.edt(() -> {
            ishikawa.getPanelCaracteristicas().addRow();
            javax.swing.JComboBox<?> scope = Ide.find(ishikawa.getPanelCaracteristicas().getPanelRows(), javax.swing.JComboBox.class);
            // Picking the first scope adds it as a branch under the effect.
            scope.setSelectedItem(DiagramaIshikawa.AMBITOS[0]);
            return ishikawa.getIshikawaNodo();
        });
        assertEquals("Rodamiento trabado", tree.getNombre());
        assertEquals(DiagramaIshikawa.AMBITOS[0], tree.getListaDeNodosHijos().get(0).getNombre());
        // The wizard and the plan are closed first, so that the calculator's action can end when
        // p.close waits for it.
        Ide.closeAll();
        p.close(d);
    }

    /**
     * A root cause attachment whose decoded type is custom (a grey PNG with alpha) is scaled to the
     * 100 x 100 thumbnail of the wizard's template instead of failing.
     */
    @Test
    public void aGreyImageWithAlphaIsScaledForTheRootCauseTemplate() {
        // A grey color space with alpha and one byte per component; a BufferedImage built on it
        // has the custom type.
        ColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
                Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
        // The source is 200 x 50; the thumbnail is still asked to be 100 x 100.
        BufferedImage grey = new BufferedImage(cm, cm.createCompatibleWritableRaster(200, 50), false, null);
        BufferedImage thumb = AcrWizardTemplatePanel1.resizeImg(grey, 100, 100);
        assertEquals(100, thumb.getWidth());
        assertEquals(100, thumb.getHeight());
    }
}
