package cl.cgs.rmesdata.gui.dialog;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.gui.dialog.form.EditPreferences;

import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * The edit and export preferences of RMESdata (Editar > Preferencias): the stop types that may be
 * given to the stops, and the fields a stop needs to be exported.
 */
public class ExportPreferencesTest {

    /**
     * RMESdata is closed after each test.
     */
    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** Ticks the row named in the dialog's table, saves, closes RMESdata and opens it again. */
    private static void tick(Class<? extends JDialog> type, String item, String row) throws Exception {
        RmdIde.menu(item + "...");
        JDialog d = Ide.dialog(type, null);
        Ide.edt(() -> {
            JTable table = Ide.find(d, JTable.class);
            for (int i = 0; i < table.getRowCount(); i++) {
                if (row.equals(table.getValueAt(i, 0))) {
                    // The tick goes in the table's last column.
                    table.setValueAt(Boolean.TRUE, i, table.getColumnCount() - 1);
                }
            }
            return null;
        });
        Ide.click(d, Keys.get("Guardar"));
        Ide.answer(Keys.get("Para_que_las_modificaciones_tengan_efecto_en_los_datos_importados_el_modulo_debe_reiniciarse_Desea_cerrar_el_modulo"), 0);
        // Saving closes the module. This waits for that close before opening again, so the saved
        // preferences are in place when the next steps run.
        RmdIde.fired.await();
        RmdIde.open();
    }

    /** A type ticked in the edit preferences is kept; a stop lacking a field made minimum is not exported. */
    @Test
    public void theTypesAndTheMinimumFieldsSetAreApplied() throws Exception {
        RmdIde.project(1);
        RmdIde.preferences(RmdIde::csvCodes, RmdIde.nicks());
        // MCA is ticked so that the CSV stop of type MC with A below is shown as MCA.
        tick(EditPreferences.class, Keys.get("Edicion"), "MCA");
        // Orden is made a minimum field for export.
        tick(ExportPreferences.class, Keys.get("Exportacion"), Keys.Orden);
        RmdIde.sources("2020-01-01 00:00", "2020-01-02 00:00", RmdIde.csv(
                "01/01/2020;01:00:00;1;MC;A;0;C1;-1;-1;Rodamiento;-1;1;false"));
        RmdIde.importStops();
        assertEquals(Arrays.asList("01-01 01:00 01-01 02:00 MCA"), RmdIde.rows(RmdIde.show(0)));

        // The stop is included before the export.
        RmdIde.popup(RmdIde.show(0), Keys.get("Incluir"), 0);
        RmdIde.menu(Keys.get("como_archivo") + "...");
        assertEquals(Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes_Faltan_datos_por_llenar") + " "
                + Keys.Orden + " no valida", Ide.answer("", 0).split(" \\| ")[1]);
    }
}
