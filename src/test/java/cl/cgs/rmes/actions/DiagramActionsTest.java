/*
 * Tests the Diagram menu on a fresh project: blocks are selected, a menu action is fired, and the
 * resulting subsystem tree, names and locations are checked. Counts are taken relative to n, the
 * children the new project's root already has. The helper group selects the blocks, runs the
 * action and finds the new group as the first block's parent. It checks that the group holds
 * exactly those blocks in order and sits under the root, then aligns.
 */
package cl.cgs.rmes.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.common.dialog.FractionConfiguratorDialogRf;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Building a diagram from the main window's Diagram menu: blocks, groups of each kind, ungrouping
 * and aligning, on the blocks selected on the diagram with the mouse.
 */
public class DiagramActionsTest {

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

    /**
     * type.cast throws if the action built another kind of group than expected.
     */
    private static <M extends Subsystem> M group(Class<?> action, Class<M> type, Subsystem... blocks)
            throws Exception {
        Ide.select(blocks);
        Ide.menu(action).await();
        M group = type.cast(blocks[0].getParent());
        assertEquals(Arrays.asList(blocks), group.getChilds());
        assertEquals(root(), group.getParent());
        Ide.align();
        return group;
    }

    @Test
    public void blocksAreAddedOneOrSeveralAtATime() throws Exception {
        Workspace ws = Ide.newProject("Bloques");
        int n = root().getChildCount();
        Ide.menu(MakeEquipmentAction.class).await();
        Ide.blocks(3);

        // One block from MakeEquipmentAction and three from blocks(3) give n + 4. The names follow
        // the position among the root's children: with n = 1, children 1 to 4 are Equipo_2 to
        // Equipo_5.
        assertEquals(n + 4, root().getChildCount());
        for (int i = n; i < n + 4; i++) {
            assertEquals("Equipo_" + (i + 1), root().getChildAt(i).getName());
        }
        // Adding blocks leaves the workspace needing to be stored.
        assertTrue(ws.needStorage());
    }

    @Test
    public void selectedBlocksAreGroupedByEveryKindAndUngrouped() throws Exception {
        Ide.newProject("Grupos");
        int n = root().getChildCount();
        List<Subsystem> b = Ide.blocks(12);
        Subsystem[] e = b.toArray(new Subsystem[0]);

        assertEquals("Linea_1", group(MakeLinearAction.class, LinearMachine.class, e[0], e[1]).getName());
        group(MakeParallelAction.class, ParallelMachine.class, e[2], e[3], e[4]);
        group(MakeRedundantAction.class, RedundantMachine.class, e[5], e[6]);
        group(MakeStandByAction.class, StandbyMachine.class, e[7], e[8]);
        StockpileMachine sp = group(MakeStockpileAction.class, StockpileMachine.class, e[9], e[10]);
        // The stockpile's upstream block is the first one selected.
        assertEquals(e[9], sp.getUp());
        // Eleven of the twelve blocks go into five groups and e[11] stays alone, so the root gains
        // 5 + 1 = 6 children.
        assertEquals(n + 6, root().getChildCount());

        // A stand-by block holds two blocks, not three.
        Ide.select(e[11], root().getChildAt(n + 1), root().getChildAt(n + 2));
        Ide.Fired refused = Ide.menu(MakeStandByAction.class);
        // The refusal is answered before awaiting, since the action is still running while its
        // message is open.
        Ide.answer(Keys.get("Cantidad_de_elementos_fuera_de_rango"), 0);
        refused.await();

        // Ungrouping the parallel block gives its blocks back to the root.
        Ide.select(e[2].getParent());
        Ide.menu(UngroupAction.class).await();
        assertEquals(root(), e[2].getParent());
        // The three blocks replace the parallel group: n + 6 - 1 + 3 = n + 8. This also shows the
        // refused stand-by left the root unchanged.
        assertEquals(n + 8, root().getChildCount());
    }

    @Test
    public void fractionTakesTheImpactsTypedInItsDialog() throws Exception {
        Ide.newProject("Fraccion");
        List<Subsystem> b = Ide.blocks(2);
        Subsystem e1 = b.get(0);
        Subsystem e2 = b.get(1);
        Ide.select(e1, e2);
        Ide.Fired make = Ide.menu(MakeFractionAction.class);
        JDialog d = Ide.dialog(FractionConfiguratorDialogRf.class, null);
        Ide.edt(() -> {
            JTable table = Ide.find(d, JTable.class);
            // The value 60.0 typed in row 0, column 1 becomes an impact of 0.6 on the first block.
            // The second block, left untouched, keeps 0.5.
            table.setValueAt(60.0, 0, 1);
            return null;
        });
        Ide.click(d, Keys.Aceptar);
        make.await();

        FractionMachine f = (FractionMachine) e1.getParent();
        assertEquals(0.6, e1.getImpact(), 1e-9);
        assertEquals(0.5, e2.getImpact(), 1e-9);
        assertEquals(0, f.getMinToWork());
    }

    @Test
    public void alignLaysTheBlocksInARowOrAColumn() throws Exception {
        Ide.newProject("Alinear");
        Ide.blocks(3);
        List<Subsystem> b = root().getChilds();
        int width = b.get(0).getDisplayData().getSize().width;
        for (int i = 0; i < b.size(); i++) {
            // Before any align action the blocks lie in a row at y 60, from x 20 with gaps of 20.
            // For example, a width of 100 gives x = 20, 140, 260.
            assertEquals(new Point(20 + i * (width + 20), 60), b.get(i).getDisplayData().getLocation());
        }
        // Item 1 of the align menu lays the blocks in a column at x 60, each height + 20 below the
        // previous one.
        Ide.menu(AlignAction.class, 1).await();
        int height = b.get(0).getDisplayData().getSize().height;
        for (int i = 0; i < b.size(); i++) {
            assertEquals(new Point(60, 20 + i * (height + 20)), b.get(i).getDisplayData().getLocation());
        }
    }

    @Test
    public void theDiagramIsSavedAsAnImage() throws Exception {
        Ide.newProject("Imagen");
        Ide.blocks(2);
        java.io.File file = java.io.File.createTempFile("diagrama", "");
        // Only the unique name is kept, so the chooser gets a path that does not exist yet.
        file.delete();
        file.deleteOnExit();
        Ide.Fired camera = Ide.menu(CameraAction.class);
        Ide.choose(file);
        camera.await();
        // the name without extension gets ".jpg"
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.File(file.getPath() + ".jpg"));
        assertTrue(image.getWidth() > 3 * root().getChilds().get(0).getDisplayData().getSize().width);
    }
}
