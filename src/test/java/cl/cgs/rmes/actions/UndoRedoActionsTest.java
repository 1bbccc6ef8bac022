/*
 * Checks that the Edit menu's undo and redo reverse the deletion and addition of blocks under the
 * root subsystem. The IDE starts once for the class, and its dialogs are closed after each test.
 * Each test opens its own project, awaits every fired menu action, and compares the root's
 * children before and after it.
 */
package cl.cgs.rmes.actions;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.actions.undo.RedoAction;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Undo and redo from the Edit menu, on blocks added and deleted on the diagram.
 */
public class UndoRedoActionsTest {

    @BeforeClass
    public static void startIde() throws Exception {
        Ide.start();
    }

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    private static Subsystem root() {
        return Ide.workspace().getChain().getRootSubsystem();
    }

    @Test
    public void aDeletedBlockComesBackAndGoesAgain() throws Exception {
        Ide.newProject("Deshacer");
        List<Subsystem> b = Ide.blocks(3);
        // Copied before the deletion so that it keeps the original order of the children for the
        // comparison after the undo.
        List<Subsystem> all = new ArrayList<>(root().getChilds());
        Ide.select(b.get(1));
        Ide.Fired delete = Ide.menu(DeleteAction.class);
        // The deletion asks for confirmation in a dialog with this title, and this answer takes
        // its first option.
        Ide.answer(Utilities.getString("Eliminar_subsistema"), 0);
        delete.await();
        assertEquals(all.size() - 1, root().getChildCount());

        Ide.menu(UndoAction.class).await();
        // The list equality compares order, so the undo must put the block back at its former
        // position, not just back under the root.
        assertEquals(all, root().getChilds());
        assertEquals(root(), b.get(1).getParent());

        Ide.menu(RedoAction.class).await();
        // After the redo, the remaining children keep their order, so taking the block out of the
        // copy must give the same list.
        all.remove(b.get(1));
        assertEquals(all, root().getChilds());
    }

    @Test
    public void undoTakesAddedBlocksAway() throws Exception {
        Ide.newProject("Agregar");
        int n = root().getChildCount();
        Ide.menu(MakeEquipmentAction.class).await();
        Ide.blocks(2);

        // The equipment and the two blocks leave the root with n + 3 children; one undo leaves n +
        // 1, so the two blocks go in a single step.
        Ide.menu(UndoAction.class).await();
        assertEquals(n + 1, root().getChildCount());
        Ide.menu(UndoAction.class).await();
        assertEquals(n, root().getChildCount());
        Ide.menu(RedoAction.class).await();
        // The redo brings the equipment back as the child at index n; with n = 1 it must be named
        // Equipo_2.
        assertEquals("Equipo_" + (n + 1), root().getChildAt(n).getName());
    }
}
