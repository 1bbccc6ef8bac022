package cl.cgs.histrmesdata.plugin;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.histrmesdata.gui.HRMDMainDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Historic RMES data, from its menu entry: the indicators of the stops of the plant. */
public class HRMDPluginTest {

    /** Over the day, the stops of each block are counted and summed by type, and ranked in a Pareto. */
    @Test
    public void calculateCountsTheStopsOfEachBlock() throws Exception {
        Ide.start();
        Ide.newProject("Hrmd");
        List<Subsystem> b = Ide.blocks(2);
        String n1 = b.get(0).getNickname(), n2 = b.get(1).getNickname();
        // n1 has MC stops of 0.5 + 1 = 1.5 h and a DO of 0.5 h. n2 has one MP of 2 h.
        TinyPlant.stops(Ide.workspace(), n1 + " MC-M 01:00 0.5", n1 + " MC-M 03:00 1", n1 + " DO-M 06:00 0.5",
                n2 + " MP-M 08:00 2");

        Ide.Fired fired = Ide.menu(HRMDAction.class);
        JDialog main = Ide.dialog(HRMDMainDialog.class, null);
        Ide.edt(() -> {
            HistoricIntervalCalendarPanel interval = Ide.find(main, HistoricIntervalCalendarPanel.class);
            interval.setFrom(TinyPlant.day().getFromAsDate());
            interval.setTo(TinyPlant.day().getToAsDate());
            return null;
        });
        Ide.click(main, Keys.Calcular);

        // Hours and counts of the MC, MP and DO stops, then their totals; and the Pareto of the stops.
        assertEquals(Arrays.asList(n1 + " 1.5 0.0 0.5 2.0 0.0 1.0 2.0 3.0", n2 + " 0.0 2.0 0.0 0.0 1.0 0.0 2.0 1.0"),
                rows(table(main, "Horas MC"), n1, n2));
        // Each block has 2 h of the 4 h in all. The third column reads as each one's share, 0.5,
        // and the fourth as the running total, 0.5 then 1.0.
        assertEquals(Arrays.asList(n1 + " 2.0 3.0 0.5 0.5", n2 + " 2.0 1.0 0.5 1.0"), rows(table(main, "Equipo"), n1, n2));
        SwingUtilities.invokeLater(main::dispose);
        fired.await();
    }

    private static JTable table(JDialog d, String column) throws Exception {
        return Ide.until("a table with " + column, () -> {
            for (JTable t : Ide.all(d, JTable.class)) {
                // && binds before ||. A table matches on its second header when it has more than
                // one column, or on its first.
                if (t.getColumnCount() > 1 && t.getColumnName(1).equals(column) || t.getColumnName(0).equals(column)) {
                    // A matching table with no rows gives null, so polling goes on until it is
                    // filled.
                    return t.getRowCount() > 0 ? t : null;
                }
            }
            return null;
        });
    }

    /** The rows of the blocks named, their cells joined by spaces. */
    private static List<String> rows(JTable t, String... names) throws Exception {
        List<String> wanted = Arrays.asList(names);
        // Read on the event thread. Rows keep the table's order, and rows of other names are left
        // out.
        return Ide.edt(() -> {
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < t.getRowCount(); i++) {
                if (!wanted.contains(String.valueOf(t.getValueAt(i, 0)))) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (int c = 0; c < t.getColumnCount(); c++) {
                    sb.append(c > 0 ? " " : "").append(t.getValueAt(i, c));
                }
                rows.add(sb.toString());
            }
            return rows;
        });
    }
}
