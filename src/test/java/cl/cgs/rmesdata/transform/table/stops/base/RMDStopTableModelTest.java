package cl.cgs.rmesdata.transform.table.stops.base;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Editing the times of the imported stops in their table, with its overlap and end-date checks. */
public class RMDStopTableModelTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** Types the end of the stop of the row in its cell (later, as the user commits it). */
    private static void end(RMDStopTable table, int row, String end) throws Exception {
        type(table, row, RMDStop.KEY_FECHA_TERMINO, end);
    }

    /** Types the value in the cell of the field of the stop of the row (later, as the user commits it). */
    private static void type(RMDStopTable table, int row, String field, Object value) throws Exception {
        // The key gives the model column, and setValueAt on the table takes a view column.
        int column = table.convertColumnIndexToView(StopModeManager.getIndexFromKey(field));
        // This is queued rather than run and waited for: a refused value shows a modal message,
        // which the test then answers.
        SwingUtilities.invokeLater(() -> table.setValueAt(value, row, column));
        Ide.idle();
    }

    /** A new end moves the duration; one past the next start or past the period is refused. */
    @Test
    public void editingTheEndChecksOverlapAndThePeriod() throws Exception {
        RmdIde.csvStops(1,
                "01/01/2020;01:00:00;1;MC;M;0;C1;-1;-1;-1;-1;1;false",
                "01/01/2020;05:00:00;0,5;MP;D;0;C1;-1;-1;-1;-1;1;false");
        RMDStopTable table = RmdIde.show(0);

        // An end at 03:00 makes the stop 2 h long, which is 7,200,000 ms.
        end(table, 0, "01-01-2020 03:00:00");
        assertEquals(Arrays.asList("01-01 01:00 01-01 03:00 MCM", "01-01 05:00 01-01 05:30 MP"), RmdIde.rows(table));
        assertEquals(Long.valueOf(7200000), table.getRDataTableModel().getRow(0).getDuracionDetencion());
        // 06:00 passes the next stop's start at 05:00.
        end(table, 0, "01-01-2020 06:00:00");
        Ide.answer(Keys.get("Error"), 0);
        // The date is day-month-year, so this is 2 January, past the period.
        end(table, 1, "02-01-2020 06:00:00");
        Ide.answer(Keys.get("No_es_posible_corregir_el_termino_de_una_detencion_despues_del_rango_de_analisis"), 0);
        // Both refused edits leave the rows as they were.
        assertEquals(Arrays.asList("01-01 01:00 01-01 03:00 MCM", "01-01 05:00 01-01 05:30 MP"), RmdIde.rows(table));
    }

    /** A reopened stop (a start, no end yet) given a duration (2 h, as the duration editor gives it) ends 2 h after its start. */
    @Test
    public void anOpenStopTakesItsEndFromItsDuration() throws Exception {
        RmdIde.csvStops(1, "01/01/2020;01:00:00;1;MC;M;0;C1;-1;-1;-1;-1;1;false");
        RMDStopTable table = RmdIde.show(0);
        Ide.edt(() -> {
            // The row has to be selected before editOpenStop, which acts on the selection.
            table.setRowSelectionInterval(0, 0);
            table.editOpenStop();
            return null;
        });

        // The duration is given in hours as a Double: 2.0 h becomes 7,200,000 ms after the 01:00
        // start.
        type(table, 0, RMDStop.KEY_DURACION, 2.0);
        assertEquals(Arrays.asList("01-01 01:00 01-01 03:00 MCM"), RmdIde.rows(table));
        assertEquals(Long.valueOf(7200000), table.getRDataTableModel().getRow(0).getDuracionDetencion());
    }
}
