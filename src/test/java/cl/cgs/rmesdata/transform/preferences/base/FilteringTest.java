/*
 * Sets the grouping and filter thresholds of the import preferences, then imports stops from CSV
 * to see those thresholds applied. It also checks that the preferences dialog refuses bad values
 * with a message. Each refusal is answered through Ide.answer before the next step.
 */
package cl.cgs.rmesdata.transform.preferences.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** The filter and grouping thresholds of the import preferences (tab "Filtrado"). */
public class FilteringTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** Stops closer than the grouping threshold are joined; stops shorter than the filter are left out. */
    @Test
    public void importGroupsCloseStopsAndLeavesOutShortOnes() throws Exception {
        RmdIde.project(1);
        // Sets a group threshold of 10 minutes and 5 minutes in the second empty-interval field;
        // the durations in the CSV rows are in hours, as the expected ends show.
        RmdIde.preferences(d -> {
            RmdIde.csvCodes(d);
            d.getTextFieldGroupInterval().setText("10");
            d.getComboGroupInterval().setSelectedItem(Keys.get("Minutos"));
            d.getTextFieldEmptyInterval1().setText("5");
            d.getComboEmptyInterval().setSelectedItem(Keys.get("Minutos"));
        }, RmdIde.nicks());
        // Worked case: 01:00 plus 0,5 h ends at 01:30 and the next stop starts at 01:35, a
        // 5-minute gap under 10, so the two join into 01:00 to 01:50 (01:35 plus 0,25 h). The
        // 03:00 stop lasts 0,05 h, 3 minutes, under the 5-minute filter, and is dropped. The 05:00
        // stop plus 1 h stays alone.
        RmdIde.sources("2020-01-01 00:00", "2020-01-02 00:00", RmdIde.csv(
                "01/01/2020;01:00:00;0,5;MC;M;0;C1;-1;-1;-1;-1;1;false",
                "01/01/2020;01:35:00;0,25;MC;M;0;C1;-1;-1;-1;-1;1;false",
                "01/01/2020;03:00:00;0,05;MC;M;0;C1;-1;-1;-1;-1;1;false",
                "01/01/2020;05:00:00;1;MP;D;0;C1;-1;-1;-1;-1;1;false"));

        RmdIde.importStops();
        assertEquals(Arrays.asList("01-01 01:00 01-01 01:50 MCM", "01-01 05:00 01-01 06:00 MP"), RmdIde.rows(RmdIde.show(0)));
    }

    /** A negative or non-numeric threshold, or an interval whose start passes its end, is refused. */
    @Test
    public void invalidThresholdsAreRefused() throws Exception {
        RmdIde.project(1);
        RmdIde.menu(Keys.get("Importacion_y_filtrado") + "...");
        RMDPreferencesDialog d = (RMDPreferencesDialog) Ide.dialog(RMDPreferencesDialog.class, null);
        // Both values fail the positive-number check: -1 is negative and x is not a number; the
        // message quotes the value in brackets.
        for (String[] values : new String[][] {{"-1", "0"}, {"x", "0"}}) {
            Ide.edt(() -> {
                d.getTextFieldGroupInterval().setText(values[0]);
                return null;
            });
            Ide.click(d, Keys.get("Guardar"));
            Ide.answer(Keys.get("Los_datos_deben_ser_de_tipo_numerico_positivo_Se_ingreso_el_valor") + " [" + values[0] + "]", 0);
        }
        // A group interval of 0 passes the numeric check, so the pair 5 and 2, whose start passes
        // its end, reaches the interval check.
        Ide.edt(() -> {
            d.getTextFieldGroupInterval().setText("0");
            d.getTextFieldEmptyInterval().setText("5");
            d.getTextFieldEmptyInterval1().setText("2");
            return null;
        });
        Ide.click(d, Keys.get("Guardar"));
        Ide.answer(Keys.get("El_intervalo_es_invalido"), 0);
        // A refused save leaves the dialog open.
        assertTrue(Ide.edt(d::isShowing));
        // cancelling reloads the stored thresholds, checking once more those typed
        Ide.click(d, Keys.get("Cancelar"));
        Ide.answer(Keys.get("El_intervalo_es_invalido"), 0);
    }
}
