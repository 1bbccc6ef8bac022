package cl.cgs.confiabilidadcomparativa.ui;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Subsystem;

import java.util.List;

import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

/** Comparative reliability: the equipment of the system compared period by period. */
public class CCMainPanelTest {

    /** With several blocks, the MTBF bars and the MTTR line have one series for each block of the system. */
    @Test
    public void mtbfAndMttrChartHasASeriesForEachBlock() throws Exception {
        Ide.start();
        Ide.newProject("Cc");
        List<Subsystem> b = Ide.blocks(2);
        String n1 = b.get(0).getNickname(), n2 = b.get(1).getNickname();
        // Each block has at least one stop in the day (n1 two, n2 one), so both can give a series.
        TinyPlant.stops(Ide.workspace(), n1 + " MC-M 01:00 0.5", n1 + " MC-M 06:00 1", n2 + " MC-M 08:00 2");

        // Built and calculated on the event thread. The first date chooser takes the start of the
        // day and the second the end.
        CCMainPanel panel = Ide.edt(() -> {
            CCMainPanel p = new CCMainPanel(null, Ide.workspace().getChain());
            Ide.find(p, com.toedter.calendar.JDateChooser.class).setDate(TinyPlant.day().getFromAsDate());
            Ide.all(p, com.toedter.calendar.JDateChooser.class).get(1).setDate(TinyPlant.day().getToAsDate());
            p.calculate();
            return p;
        });
        CategoryDataset bars = panel.chartPanelMtb.getChart().getCategoryPlot().getDataset(0);
        CategoryDataset line = panel.chartPanelMtb.getChart().getCategoryPlot().getDataset(1);
        // The expected count is read from the root's children, not taken from blocks(2), so it
        // holds for every child of the root.
        int blocks = Ide.workspace().getChain().getRootSubsystem().getChilds().size();
        assertEquals(blocks, bars.getRowCount());
        assertEquals(blocks, line.getRowCount());
    }
}
