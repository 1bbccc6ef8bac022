/*
 * Drives the block's replacements table through its popup menu, its cells and the main menu. The
 * first test adds two rows, fills the first, deletes the second and exports through the file
 * chooser. It then compares the written file line by line against a header and one data row. The
 * second test puts a tab-separated row on the system clipboard and pastes it with no row selected.
 * It checks that the pasted value lands in row 0 and the edited row moves to row 1. Both tests set
 * up with RmdIde.project(1) and show block 0, and the @After hook closes RMESdata.
 */
package cl.cgs.rmesdata.transform.table.replacements.base;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.transform.core.data.replace.RMDReplace;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** The table of replacements of components of a block, its actions and its export as a CSV file. */
public class RMDReplaceTableTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** Replacements added and filled in the table, one deleted, the rest written to the file. */
    @Test
    public void replacementsAddedInTheTableAreExported() throws Exception {
        RmdIde.project(1);
        RmdIde.show(0);
        // The table is looked up on the event thread, like every other read and write of it here.
        RMDReplaceTable table = Ide.edt(() -> Ide.find(RmdIde.main, RMDReplaceTable.class));
        RmdIde.popup(table, table.getComponentPopupMenu(), Keys.get("Agregar"));
        RmdIde.popup(table, table.getComponentPopupMenu(), Keys.get("Agregar"));
        Ide.edt(() -> {
            table.setValueAt("Rodamiento", 0, RMDReplace.getIndexFromKey(Keys.Subcomponente_reemplazado));
            table.setValueAt("01-01-2020 10:00:00", 0, RMDReplace.getIndexFromKey(Keys.Fecha_de_instalacion));
            table.setValueAt("S-1", 0, RMDReplace.getIndexFromKey(Keys.Nro_Serie_Componente));
            table.setValueAt("250.5", 0, RMDReplace.getIndexFromKey(Keys.Costo_Subcomponente));
            return null;
        });
        // The extra argument 1 targets the second added row, which was never filled; the expected
        // file holds only the filled row.
        RmdIde.popup(table, table.getComponentPopupMenu(), Keys.get("Eliminar"), 1);
        // createTempFile reserves a unique name; deleting it at once leaves the path free for the
        // export, and deleteOnExit removes what gets written.
        File file = File.createTempFile("replacements", ".csv");
        file.delete();
        file.deleteOnExit();

        RmdIde.menu(Keys.get("Reemplazos"), Keys.get("como_archivo") + "...");
        Ide.choose(file);
        Ide.answer(Keys.Archivo_exportado_correctamente, 0);
        // The header ends with a semicolon and the data row leaves the uninstall date and both
        // hour meters empty. The installation date is written as "01-01-2020, 10:00:00", with a
        // comma, not in the typed form.
        assertEquals(Arrays.asList("Codigo Equipo RMES;Subcomponente reemplazado;Fecha de instalacion;Fecha de Desmontaje;"
                + "Horometro de instalacion;Horometro de desmontaje;Nro Serie Componente;Costo Subcomponente;",
                RmdIde.nick(0) + ";Rodamiento;01-01-2020, 10:00:00;;;;S-1;250.5"),
                Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
    }

    /** A row pasted with no row selected is filled in the new row, not over the row there before. */
    @Test
    public void aPastedRowLeavesTheFirstRow() throws Exception {
        RmdIde.project(1);
        RmdIde.show(0);
        RMDReplaceTable table = Ide.edt(() -> Ide.find(RmdIde.main, RMDReplaceTable.class));
        int column = RMDReplace.getIndexFromKey(Keys.Subcomponente_reemplazado);
        RmdIde.popup(table, table.getComponentPopupMenu(), Keys.get("Agregar"));
        Ide.edt(() -> {
            table.setValueAt("Rodamiento", 0, column);
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("-\tEje"), null);
            return null;
        });
        RmdIde.popup(table, table.getComponentPopupMenu(), "Pegar");
        assertEquals(Arrays.asList("Eje", "Rodamiento"),
                Ide.edt(() -> Arrays.asList(table.getValueAt(0, column), table.getValueAt(1, column))));
    }
}
