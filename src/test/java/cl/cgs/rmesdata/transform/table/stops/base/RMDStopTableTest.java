package cl.cgs.rmesdata.transform.table.stops.base;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** The table of the imported stops and the actions of its menu. */
public class RMDStopTableTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** Grouping joins the selected stops into one, deleting takes one out, adding puts a blank one in. */
    @Test
    public void theActionsGroupAddAndDeleteStops() throws Exception {
        RmdIde.csvStops(1,
                "01/01/2020;01:00:00;1;MC;M;0;C1;-1;-1;Rodamiento;-1;1;false",
                "01/01/2020;02:30:00;1;MC;M;0;C1;-1;-1;Rodamiento;-1;1;false",
                "01/01/2020;05:00:00;0,5;MP;D;0;C1;-1;-1;-1;-1;1;false");
        RMDStopTable table = RmdIde.show(0);

        // 01:00-02:00 and 02:30-03:30 become one stop, 01:00-03:30, including the gap.
        RmdIde.popup(table, Keys.get("Agrupar"), 0, 1);
        assertEquals(Arrays.asList("01-01 01:00 01-01 03:30 MCM", "01-01 05:00 01-01 05:30 MP"), RmdIde.rows(table));
        // The grouped stop is deleted.
        RmdIde.popup(table, Keys.get("Eliminar"), 0);
        RmdIde.popup(table, Keys.get("Agregar"), 0);
        // The blank stop lists after the existing one, with no dates and mode "No configurado".
        assertEquals(Arrays.asList("01-01 05:00 01-01 05:30 MP", "- - No configurado"), RmdIde.rows(table));
    }
}
