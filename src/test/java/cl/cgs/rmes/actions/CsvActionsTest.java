/*
 * Tests that write the plant structure to a CSV file and build a new project from one, using
 * actions picked from the hidden Utilities list. Each row is an id, its parent's id (-1 for the
 * root), a name, a nickname, a kind and two more fields. The helper utility selects the list entry
 * that is an instance of the given action class and returns the action's handle. The test answers
 * the file chooser and any message before awaiting that handle.
 */
package cl.cgs.rmes.actions;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.storage.StorageCreateDialog;
import cl.cgs.rmes.utilities.Keys;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The plant structure written to and read from CSV, with the actions of the main window's hidden
 * Utilities list (Ctrl+Shift+Alt+H).
 */
public class CsvActionsTest {

    /**
     * The IDE starts once for the whole class. Each test works on the project it opens or imports.
     */
    @BeforeClass
    public static void startIde() throws Exception {
        Ide.start();
    }

    /**
     * Runs after every test, so a dialog left open by a failed assertion does not stay over the
     * next test.
     */
    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    /** Opens the Utilities list and runs the action of the given class. */
    private static Ide.Fired utility(Class<?> type) throws Exception {
        // The handle is returned unawaited, so the caller can first answer what the chosen action
        // asks.
        Ide.Fired fired = Ide.keys("control shift alt H");
        JDialog d = Ide.dialog(JList.class, null);
        // Runs on the event thread. If several entries match, the last one stays selected. If none
        // matches, no entry is selected.
        Ide.edt(() -> {
            JList<?> list = Ide.find(d, JList.class);
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (type.isInstance(list.getModel().getElementAt(i))) {
                    list.setSelectedIndex(i);
                }
            }
            return null;
        });
        Ide.click(d, Keys.Aceptar);
        return fired;
    }

    @Test
    public void exportWritesOneRowABlockUnderItsParent() throws Exception {
        Ide.newProject("Exportar");
        List<Subsystem> b = Ide.blocks(3);
        Ide.select(b.get(1), b.get(2));
        Ide.menu(MakeParallelAction.class).await();
        File file = File.createTempFile("planta", ".csv");
        // Only the unique name is kept: the file is removed so that the export creates it.
        file.delete();
        Ide.Fired export = utility(ExportToCsvAction.class);
        Ide.choose(file);
        Ide.answer("Archivo exportado correctamente", 0);
        export.await();

        List<String> rows = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        String root = Ide.workspace().getChain().getRootSubsystem().getName();
        assertEquals("0;-1;" + root + ";" + root + ";LINEAR;1.0000;0", rows.get(0));
        // Ids equal row indexes, and the group and its two blocks are the last three rows. For
        // example, a root, two blocks, the group and its two blocks give 6 rows and p = 3.
        int p = rows.indexOf((rows.size() - 3) + ";0;Paralelo_1;Paralelo_1;PARALLEL;1.0000;0");
        assertEquals(rows.size() - 3, p);
        assertEquals((p + 1) + ";" + p + ";" + b.get(1).getName() + ";" + b.get(1).getNickname() + ";EQUIPMENT;1.0000;0",
                rows.get(p + 1));
        // The search for ';' starts at index 5, past both id fields when the ids are short as
        // here. Only the ids and the name of the second block are compared.
        assertEquals(p + 2 + ";" + p + ";" + b.get(2).getName(), rows.get(p + 2).substring(0, rows.get(p + 2).indexOf(';', 5)));
    }

    @Test
    public void importBuildsANewProjectFromTheRows() throws Exception {
        // The redundant group (id 1) comes after its first child (id 2). Its last field is 5, more
        // than its two blocks.
        File file = TinyPlant.csv(
                "0;-1;Planta;PL;LINEAR;1.0000;0",
                "2;1;Chancador A;CHA;EQUIPMENT;1.0000;0",
                "1;0;Chancado;CH;REDUNDANT;1.0000;5",
                "3;1;Chancador B;CHB;EQUIPMENT;1.0000;0",
                "4;0;Correa;CO;EQUIPMENT;1.0000;0");
        Ide.Fired imported = utility(ImportFromCsvAction.class);
        Ide.choose(file);
        JDialog d = Ide.dialog(StorageCreateDialog.class, null);
        // The nanoTime suffix gives each run a different project name.
        Ide.type(d, 0, "Importada_" + System.nanoTime() % 100000);
        Ide.click(d, Keys.Aceptar);
        imported.await();

        Subsystem root = Ide.workspace().getChain().getRootSubsystem();
        assertEquals("Planta", root.getName());
        assertEquals(2, root.getChildCount());
        RedundantMachine ch = (RedundantMachine) root.getChildAt(0);
        assertEquals("CHB", ch.getChildAt(1).getNickname());
        // At most as many needed as there are blocks.
        assertEquals(2, ch.getMinToWork());
        assertEquals("Correa", root.getChildAt(1).getName());
    }
}
