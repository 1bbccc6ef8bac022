package cl.cgs.rmesdata.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;

import org.junit.After;
import org.junit.Test;

/** RMESdata's main window when no data source can be read. */
public class RMDMainDialogTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /**
     * With no source ticked the import stops at the warning; with a source that cannot be opened (a
     * CSV file that does not exist) it lists none and imports nothing.
     */
    @Test
    public void importWithNoSourceOpenImportsNothing() throws Exception {
        RmdIde.project(1);
        RmdIde.menu(Keys.get("fuentes_de_datos"));
        Ide.answer(Keys.get("Debe_activar_al_menos_una_fuente_de_datos"), 0);
        assertEquals(1, Ide.dialogs().size());

        RmdIde.preferences(RmdIde::csvCodes, RmdIde.nicks());
        RmdIde.sources("2020-01-01 00:00", "2020-01-02 00:00", d -> {
            d.getCheckBoxCSV().doClick(0);
            d.getTextFieldFileName().setText("/nonexistent/stops.csv");
        });
        RmdIde.menu(Keys.get("fuentes_de_datos"));
        assertTrue(Ide.answer(Keys.get("Desea_continuar"), 0).contains("[]"));
        Ide.answer(Keys.get("No_se_importo_ninguna_detención"), 0);
    }
}
