/*
 * Tests the Edit menu: copy and paste with data, copy and paste of the structure only, and delete.
 * redundantPair builds a redundant group whose first block has MTBF 123, which shows whether data
 * travel with a copy. A pasted copy becomes the root's last child, and its names are prefixed with
 * "Copia 1 de ". Delete asks for confirmation, and refuses when the selection would leave fewer
 * blocks than the minimum.
 */
package cl.cgs.rmes.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Edit menu on the diagram: copy and paste of blocks (with their data) or of the structure
 * only, and delete.
 */
public class EditActionsTest {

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

    /** Two blocks grouped in a redundant block; the first block with its own MTBF. */
    private static RedundantMachine redundantPair() throws Exception {
        Ide.newProject("Edicion");
        List<Subsystem> b = Ide.blocks(2);
        ((Equipment) b.get(0)).setUserMtbf(123);
        Ide.select(b.get(0), b.get(1));
        Ide.menu(MakeRedundantAction.class).await();
        Ide.align();
        return (RedundantMachine) b.get(0).getParent();
    }

    @Test
    public void pasteGivesACopyWithItsDataUnderAFreeName() throws Exception {
        RedundantMachine r = redundantPair();
        Ide.select(r);
        Ide.menu(CopyAction.class).await();
        Ide.menu(PasteAction.class).await();

        Subsystem copy = root().getChildAt(root().getChildCount() - 1);
        assertEquals("Copia 1 de Redundancia_1", copy.getName());
        assertEquals("Copia 1 de " + r.getChildAt(0).getNickname(), copy.getChildAt(0).getNickname());
        assertEquals(123, ((Equipment) copy.getChildAt(0)).getUserMtbf(), 0);
        // The original block is still under its group, so copying did not move it.
        assertEquals(r, r.getChildAt(0).getParent());
    }

    @Test
    public void pasteStructureGivesTheShapeWithoutTheData() throws Exception {
        RedundantMachine r = redundantPair();
        // The structure is copied from the block shown, and the root is shown again so the paste
        // lands under it.
        Ide.show(r);
        Ide.menu(CopyStructureAction.class).await();
        Ide.show(root());
        Ide.menu(PasteStructureAction.class).await();

        Subsystem copy = root().getChildAt(root().getChildCount() - 1);
        assertTrue(copy instanceof RedundantMachine);
        assertEquals(r.getMinToWork(), copy.getMinToWork());
        assertEquals("Copia 1 de " + r.getChildAt(1).getName(), copy.getChildAt(1).getName());
        // With delta 0, any MTBF other than 123 passes, so data were not carried.
        assertNotEquals(123, ((Equipment) copy.getChildAt(0)).getUserMtbf(), 0);
    }

    @Test
    public void deleteRemovesTheSelectedBlocksButLeavesOneAtLeast() throws Exception {
        Ide.newProject("Borrar");
        int n = root().getChildCount();
        List<Subsystem> b = Ide.blocks(3);
        Subsystem last = b.get(2);
        Ide.select(b.get(0), b.get(1));
        Ide.Fired delete = Ide.menu(DeleteAction.class);
        Ide.answer(Utilities.getString("Eliminar_subsistema"), 0);
        delete.await();
        // Two of the three new blocks are gone: n + 1 children remain, and the third block moves
        // to index n.
        assertEquals(n + 1, root().getChildCount());
        assertEquals(last, root().getChildAt(n));
        assertTrue(Ide.workspace().needStorage());

        Ide.menu(SelectAllAction.class).await();
        delete = Ide.menu(DeleteAction.class);
        Ide.answer(Utilities.getString("Eliminar_subsistema"), 0);
        // After selecting all, the second message reports that too few blocks would remain. The
        // count stays n + 1, so nothing is deleted.
        Ide.answer(Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener"), 0);
        delete.await();
        assertEquals(n + 1, root().getChildCount());
    }
}
