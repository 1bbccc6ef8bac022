/*
 * Drives the running IDE through its menu actions and dialogs to create, save, save as, open,
 * duplicate, delete, export, import and replace projects, then checks each result on disk through
 * the IDE's StorageManager. The IDE starts once for the class, its storage manager is kept in a
 * static field, and every test closes leftover windows afterwards. Actions are fired with
 * Ide.menu, and each returned handle is awaited only after the dialogs the action raises have been
 * answered. Projects created straight in storage get a time-based suffix, so their names differ
 * between runs.
 */
package cl.cgs.rmes.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.actions.MakeEquipmentAction;
import cl.cgs.rmes.actions.SaveAsAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The projects, from the main window's File menu and the project manager dialog, each checked on
 * the disk through the storage manager.
 */
public class StorageManagerTest {

    /**
     * The IDE's own storage manager, set once in startIde and shared by all tests.
     */
    private static StorageManager storage;

    @BeforeClass
    public static void startIde() throws Exception {
        // The IDE is started before its context is read, since the storage manager comes from that
        // context.
        Ide.start();
        storage = Ide.context().getStorageManager();
    }

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    /**
     * The suffix is the last six digits of System.nanoTime: prefix Base with nanoTime 123456789012
     * gives Base_789012.
     */
    private static String newName(String prefix) {
        return prefix + "_" + Long.toString(System.nanoTime() % 1000000);
    }

    /** Opens the project manager, selects the project's row and presses the button. */
    private static Ide.Fired manage(String project, String button) throws Exception {
        // The open action's handle is returned without being awaited, so the caller can answer
        // what the button brings up and await it afterwards.
        Ide.Fired open = Ide.menu(StorageOpenAction.class);
        JDialog d = Ide.dialog(StorageManagerDialog.class, null);
        Ide.edt(() -> {
            JTable table = Ide.find(d, JTable.class);
            // Each row whose first column equals the name is selected; with several matches the
            // last one stays selected, since each call replaces the selection. With no match,
            // nothing is selected when the button is pressed.
            for (int row = 0; row < table.getRowCount(); row++) {
                if (project.equals(table.getValueAt(row, 0))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            return null;
        });
        Ide.click(d, button);
        return open;
    }

    @Test
    public void createMakesAProjectWithItsFirstBlockOnDiskAndOpensIt() throws Exception {
        Workspace ws = Ide.newProject("Planta");
        String name = ws.getProject().getName();

        assertTrue(name.startsWith("Planta_"));
        assertTrue(new File(storage.getStorageDir(), name).isDirectory());
        // A freshly created project has nothing pending to store.
        assertFalse(ws.needStorage());
        assertEquals(1, ws.getChain().getRootSubsystem().getChildCount());
        // The workspace read back from the project's directory holds the same single block as the
        // one in memory.
        assertEquals(1, storage.createWorkspace(ws.getProject().getDirectory()).getChain().getRootSubsystem().getChildCount());
        assertEquals(name, Ide.form().getTitle());
    }

    @Test
    public void saveWritesTheDiagramThatOpeningReadsBack() throws Exception {
        Workspace ws = Ide.newProject("Guardada");
        // Adds an equipment, which leaves the workspace with changes to store.
        Ide.menu(MakeEquipmentAction.class).await();
        Ide.Fired save = Ide.menu(StorageSaveAction.class);
        // The success message is answered first, and only then is the save action awaited.
        Ide.answer(Keys.get("Datos_guardados_correctamente"), 0);
        save.await();

        assertFalse(ws.needStorage());
        Subsystem root = ws.getChain().getRootSubsystem();
        Subsystem read = storage.createWorkspace(ws.getProject().getDirectory()).getChain().getRootSubsystem();
        // Memory and disk are compared by their block count and by the name of their last block.
        assertEquals(root.getChildCount(), read.getChildCount());
        assertEquals(root.getChildAt(root.getChildCount() - 1).getName(),
                read.getChildAt(read.getChildCount() - 1).getName());
    }

    @Test
    public void closingTheSavePromptKeepsAModifiedProjectOpen() throws Exception {
        Workspace ws = Ide.newProject("Pendiente");
        RmesProject project = ws.getProject();
        Ide.menu(MakeEquipmentAction.class).await();
        WorkspaceForm form = Ide.form();
        // The close is queued so the save prompt it raises can be found and closed from the test
        // thread.
        SwingUtilities.invokeLater(form::doDefaultCloseAction);
        JDialog prompt = Ide.dialog(JOptionPane.class, Keys.get("Desea_guardar_los_cambios_realizados_al_sistema?"));
        // The prompt is closed by a window-closing event, not by a button, and the project must
        // stay open and modified.
        SwingUtilities.invokeLater(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
        Ide.idle();

        assertTrue(project.isOpen());
        assertTrue(ws.needStorage());
        assertTrue(Ide.edt(form::isDisplayable));
    }

    @Test
    public void saveAsMovesTheWorkspaceToACopy() throws Exception {
        Workspace ws = Ide.newProject("Original");
        RmesProject original = ws.getProject();
        // The block count before one more equipment is added.
        int n = ws.getChain().getRootSubsystem().getChildCount();
        Ide.menu(MakeEquipmentAction.class).await();
        String copy = original.getName() + "_copia";
        Ide.Fired saveAs = Ide.menu(StorageSaveAsAction.class);
        JDialog d = Ide.dialog(StorageCreateDialog.class, null);
        // Types the copy's name into field 0 of the create dialog.
        Ide.type(d, 0, copy);
        Ide.click(d, Keys.Aceptar);
        saveAs.await();

        assertEquals(copy, storage.getProject(ws).getName());
        assertEquals(copy, Ide.form().getTitle());
        // After save as, the original project is closed.
        assertFalse(original.isOpen());
        Workspace read = storage.createWorkspace(new File(storage.getStorageDir(), copy));
        // The copy on disk holds n + 1 blocks.
        assertEquals(n + 1, read.getChain().getRootSubsystem().getChildCount());
        // The original keeps what it had on disk.
        assertEquals(n, storage.createWorkspace(original.getDirectory()).getChain().getRootSubsystem()
                .getChildCount());
    }

    @Test
    public void openShowsAStoredProjectInANewWindow() throws Exception {
        String name = newName("Guardada");
        // The project is created and closed straight through storage, so the manager's Abrir
        // button opens it from disk.
        RmesProject project = storage.createProject(name);
        storage.closeProject(project);

        manage(name, Keys.get("Abrir")).await();

        Workspace ws = Ide.workspace();
        assertTrue(project.isOpen());
        assertEquals(project, ws.getProject());
        // Checks that the opened workspace has a form.
        assertNotSame(null, ws.getForm());
    }

    @Test
    public void duplicateAndDeleteWorkOnClosedProjects() throws Exception {
        String name = newName("Base");
        storage.closeProject(storage.createProject(name));

        // After Duplicar, the manager dialog stays open and the copy is named with the suffix _1.
        Ide.Fired dialog = manage(name, Keys.get("Duplicar"));
        JDialog d = Ide.dialog(StorageManagerDialog.class, null);
        assertTrue(storage.getProjectNames().contains(name + "_1"));
        assertTrue(new File(storage.getStorageDir(), name + "_1").isDirectory());
        Ide.click(d, Keys.get("Salir"));
        dialog.await();

        dialog = manage(name, Keys.get("Eliminar"));
        // Option 0 confirms the deletion question.
        Ide.answer(Keys.Eliminar_proyectos_seleccionados, 0);
        d = Ide.dialog(StorageManagerDialog.class, null);
        assertFalse(new File(storage.getStorageDir(), name).exists());
        assertFalse(storage.getProjectNames().contains(name));
        Ide.click(d, Keys.get("Salir"));
        dialog.await();
    }

    @Test
    public void anExportedPlantImportsBackAsAnotherProject() throws Exception {
        Workspace ws = Ide.newProject("Exportada");
        String name = ws.getProject().getName();
        Ide.blocks(2);
        // Saved right away, so the exported file holds the blocks added here.
        storage.saveProject(ws.getProject());
        File file = File.createTempFile("planta", ".rmes");
        // The temporary file is deleted, so only its unique path is kept for the export to write.
        file.delete();

        // The export button's text is the Exportar key followed by " +".
        Ide.Fired dialog = manage(name, Keys.get("Exportar") + " +");
        Ide.choose(file);
        Ide.answer(Keys.get("Proyecto_exportado_correctamente"), 0);
        JDialog d = Ide.dialog(StorageManagerDialog.class, null);
        Ide.click(d, Keys.get("Importar"));
        Ide.choose(file);
        Ide.dialog(StorageManagerDialog.class, null);
        Ide.click(d, Keys.get("Salir"));
        dialog.await();

        // The imported project is looked up by the file name without .rmes: planta123.rmes gives
        // planta123.
        RmesProject copy = storage.getProject(file.getName().replace(".rmes", ""));
        // The project is opened before its workspace is read.
        storage.openProject(copy);
        assertEquals(ws.getChain().getRootSubsystem().getChildCount(),
                copy.getWorkspace().getChain().getRootSubsystem().getChildCount());
    }

    @Test
    public void aFailedRmesFileSaveLeavesTheWorkspaceModified() throws Exception {
        Workspace ws = Ide.newProject("SinEscribir");
        Ide.menu(MakeEquipmentAction.class).await();
        Ide.Fired saveAs = Ide.menu(SaveAsAction.class);
        // a folder that does not exist: the file cannot be written
        Ide.choose(new File(new File(storage.getStorageDir(), newName("no_existe")), "planta.rmes"));
        // Waits for a showing window whose class simple name is ExceptionDialog, matched by name
        // only.
        JDialog error = Ide.until("the save error", () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass().getSimpleName().equals("ExceptionDialog")) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        // The error dialog is disposed through the event queue, and then the action is awaited.
        SwingUtilities.invokeLater(error::dispose);
        saveAs.await();

        // The failed write leaves the workspace still marked as needing storage.
        assertTrue(ws.needStorage());
    }

    @Test
    public void replacingWithAFileThatFailsToImportKeepsTheProject() throws Exception {
        String name = newName("Reemplazada");
        // A closed project with its single block, plus a file of the same name whose text is not a
        // project.
        storage.closeProject(storage.createProject(name));
        File file = new File(Files.createTempDirectory("importar").toFile(), name + ".rmes");
        Files.write(file.toPath(), "no es un proyecto".getBytes());

        Ide.Fired importing = Ide.menu(StorageImportAction.class);
        Ide.choose(file);
        // Option 1 answers the what-to-do question, after which the unsupported-type message is
        // expected.
        Ide.answer(Keys.get("Que_desea_hacer?"), 1);
        Ide.answer(Keys.get("Tipo_de_archivo_no_soportado"), 0);
        importing.await();

        assertTrue(new File(storage.getStorageDir(), name).isDirectory());
        // The existing project keeps its directory and its one block on disk.
        assertEquals(1, storage.createWorkspace(new File(storage.getStorageDir(), name)).getChain()
                .getRootSubsystem().getChildCount());
    }

    @Test
    public void decliningToCreateAProjectForAnUnknownWorkspaceShowsNoSuccess() throws Exception {
        Workspace ws = Ide.newProject("Huerfana");
        RmesProject project = ws.getProject();
        Ide.menu(MakeEquipmentAction.class).await();
        // the workspace's project is no longer found
        project.setWorkspace(null);
        // The finally block links the project back to its workspace, whatever the outcome, before
        // closeAll and later tests run.
        try {
            Ide.Fired save = Ide.menu(StorageSaveAction.class);
            // Option 1 answers the inconsistency question, which the test reads as declining to
            // create a project.
            Ide.answer(Keys.get2("Se ha detectado una inconsistencia en el directorio de proyectos"), 1);
            // a success message left open fails here
            save.await();

            // The workspace stays modified, since nothing was stored.
            assertTrue(ws.needStorage());
        } finally {
            project.setWorkspace(ws);
        }
    }
}
