/*
 * Drives the repository manager dialog through the Ide helpers, in two flows. The first builds a
 * repository from a CSV file and imports it to the plant. The second exports a block's stops to
 * CSV and reads them back into a second plant. The IDE starts once for the whole class, and each
 * test opens a fresh project. Each test opens the manager through its menu action, steps through
 * the dialogs in a fixed order, then awaits the menu's handle before its assertions.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.actions.DiagramActionsTest;
import cl.cgs.rmes.actions.RepositoryAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.RmesCsvExporterDurationFormatDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryCreateFromCsvAction;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The repositories of historic stops, from the Diagram menu's repository manager: made from a CSV
 * file and imported to the plant, and exported to CSV.
 */
public class RepositoryManagerDialogTest {

    @BeforeClass
    public static void startIde() throws Exception {
        // Runs once for the class, so both tests share one IDE instance; each test isolates itself
        // by creating its own project.
        Ide.start();
    }

    @After
    public void closeDialogs() throws Exception {
        // Runs after every test, passed or failed, so a window one test leaves open cannot block
        // the next one.
        Ide.closeAll();
    }

    private static void selectFirstRow(JDialog manager) throws Exception {
        // The table is touched on the event dispatch thread, as Swing requires; the lambda returns
        // null only because edt takes a value-returning lambda. Row 0 is the repository listed
        // first, which both tests expect to be the one they work on.
        Ide.edt(() -> {
            Ide.find(manager, JTable.class).setRowSelectionInterval(0, 0);
            return null;
        });
    }

    @Test
    public void stopsReadFromCsvReachThePlant() throws Exception {
        Workspace ws = Ide.newProject("Historico");
        List<Subsystem> b = Ide.blocks(2);
        String n1 = b.get(0).getNickname();
        // The first block gets two stops (2 h at 02:00 and 1.5 h at 10:00) and the second block
        // gets one 3 h stop; the OTRO row is the one the warning step deals with.
        File csv = TinyPlant.csv(TinyPlant.lines(n1 + " MC-M 02:00 2", n1 + " DO-M 10:00 1.5",
                b.get(1).getNickname() + " MP-I 05:00 3", "OTRO MC-M 01:00 1"));

        // The returned handle is awaited only after every dialog of the flow has been answered.
        Ide.Fired manager = Ide.menu(RepositoryAction.class);
        JDialog rm = Ide.dialog(RepositoryManagerDialog.class, null);
        Ide.click(rm.getJMenuBar(), RepositoryCreateFromCsvAction.class, 0);
        JDialog d = Ide.dialog(RepositoryCreateFromCsvDialog.class, null);
        // The alias typed into the first field is the alias checked on the first repository
        // afterwards.
        Ide.type(d, 0, "Historico");
        Ide.click(d, "+");
        Ide.choose(csv);
        Ide.click(d, Keys.Aceptar);
        // The stop of an unknown code is reported, then left out.
        JDialog warnings = Ide.dialog(RepositoryWarningDialog.class, null);
        Ide.click(warnings, Keys.Aceptar);
        // These prompts come one after another and are answered in this order: success of the
        // import to the repository, confirmation, then end of the import to the plant.
        Ide.answer(Keys.Tuplas_importadas_correctamente, 0);
        selectFirstRow(rm);
        Ide.click(rm, Keys.Importar_a_planta);
        Ide.answer(Keys.Desea_continuar, 0);
        Ide.answer(Utilities.getString("Importacion_Finalizada"), 0);
        manager.await();

        assertEquals("Historico", ws.getChain().getRepositoryManager().getRepositories().get(0).getAlias());
        List<Tuple> stops = b.get(0).getTuples();
        // Two stops, not three: the OTRO row does not reach this block. The MC-M row becomes type
        // MCM, and the second stop keeps its 1.5 h duration.
        assertEquals(2, stops.size());
        assertEquals("MCM", stops.get(0).getTupleType().name());
        assertEquals(1.5, stops.get(1).getDurInHours(), 1e-9);
        // The MP-I row arrives on the second block as type MP.
        assertEquals("MP", b.get(1).getTuples().get(0).getTupleType().name());
    }

    @Test
    public void stopsExportedToCsvReadBackTheSame() throws Exception {
        Workspace ws = Ide.newProject("Exportar");
        Subsystem e = Ide.blocks(1).get(0);
        String nick = e.getNickname();
        TinyPlant.stops(ws, nick + " MC-M 02:00 2", nick + " DO-M 10:00 0.5");
        // Only the unique temporary path is kept; the file is deleted so that the export writes it
        // anew.
        File file = File.createTempFile("detenciones", ".csv");
        file.delete();

        Ide.Fired manager = Ide.menu(RepositoryAction.class);
        JDialog rm = Ide.dialog(RepositoryManagerDialog.class, null);
        selectFirstRow(rm);
        Ide.click(rm, "Exportar");
        Ide.choose(file);
        Ide.click(Ide.dialog(RmesCsvExporterDurationFormatDialog.class, null), Keys.Aceptar);
        Ide.answer(Utilities.getString("Archivo_exportado_correctamente"), 0);
        Ide.click(rm, Keys.Cerrar);
        manager.await();

        List<String> rows = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // Three rows: one for each of the two stops, plus one more.
        assertEquals(3, rows.size());
        // Read again into another plant, the rows give the same stops.
        TinyPlant copy = new TinyPlant();
        Subsystem e2 = copy.eq(copy.root, nick);
        TinyPlant.read(copy.ws, file);
        for (int i = 0; i < 2; i++) {
            Tuple t = e.getTuples().get(i);
            Tuple u = e2.getTuples().get(i);
            // From, to and type are joined into one string, so a mismatch shows all three values
            // at once.
            assertEquals(t.getFrom() + " " + t.getTo() + " " + t.getTupleType(),
                    u.getFrom() + " " + u.getTo() + " " + u.getTupleType());
        }
    }
}
