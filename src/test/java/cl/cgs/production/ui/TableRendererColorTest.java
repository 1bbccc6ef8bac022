package cl.cgs.production.ui;

import static org.junit.Assert.assertEquals;

import cl.cgs.production.ui.model.ProductionModelVertical;
import cl.cgs.rmes.ide.goals.Goal;

import java.awt.Color;

import javax.swing.JTable;

import org.junit.Test;

/** The production table (one row per period) coloured against the goals. */
public class TableRendererColorTest {

    /** A period with a goal but no availability yet is drawn without goal colour; one under it is red. */
    @Test
    public void aPeriodWithoutValueIsDrawnPlain() {
        ProductionModelVertical model = new ProductionModelVertical(2, new String[] {"Ene", "Feb"});
        model.setGoalsAvail(new Goal("Meta"));
        model.getGoalsAvailData()[0] = 0.9;
        model.getGoalsAvailData()[1] = 0.9;
        JTable table = new JTable(model);
        TableRendererColor renderer = new TableRendererColor(model);
        Color plain = renderer.getTableCellRendererComponent(table, null, false, false, 1, 5).getBackground();
        assertEquals(Color.WHITE, plain);
        assertEquals(Color.red, renderer.getTableCellRendererComponent(table, 0.5, false, false, 2, 5).getBackground());
    }
}
