package cl.cgs.mrbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.reports.core.ReportsContext;
import cl.cgs.mrbd.core.RBDContext;
import cl.cgs.mrbd.ui.display.RBDDisplayPanel;
import cl.cgs.mrbd.ui.display.RBDScene;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.actions.MakeEquipmentAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.suitermes.core.Suite;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The RBD module's window on a project opened in the Suite. Without a session this installation
 * gives the module to administrators only, so the window is built as the module builds it for one.
 */
public class RBDFrameTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    private static List<Subsystem> drawn(RBDDisplayPanel panel) throws Exception {
        // The scene is a private field read by reflection; renaming it breaks this test.
        Field f = RBDDisplayPanel.class.getDeclaredField("scene");
        f.setAccessible(true);
        // Copied on the event thread, so the caller gets a list the scene no longer changes.
        return Ide.edt(() -> new ArrayList<>(((RBDScene) f.get(panel)).getNodes()));
    }

    @Test
    public void drawsThePlantsBlocksAndAddsOne() throws Exception {
        TinyPlant p = new TinyPlant();
        p.eq(p.root, "A");
        p.eq(p.root, "B");
        p.stops("A MC-M 02:00 2");
        Workspace ws = Suite.open(p.ws, "Rbd");
        Suite.follow("RBD");
        // Opening RBD without a session gives only the administrators' message, so the frame is
        // built below instead.
        assertTrue(Ide.answer("", 0).contains(Keys.get("Para_ingresar_a_esta_configuracion_Debe_tener_permisos_de_Administrador")));

        // Each context wraps the same Suite context, as the module builds them for an
        // administrator.
        RBDFrame frame = Ide.edt(() -> new RBDFrame(new RBDContext(Suite.context()), Suite.context(),
                new ReportsContext(Suite.context())));
        Ide.edt(() -> {
            frame.showMe();
            return null;
        });
        RBDDisplayPanel panel = frame.getDisplayPanel();
        Subsystem root = ws.getChain().getRootSubsystem();
        // the plant's blocks on the diagram, the plant on its tree and header
        assertEquals(root, panel.getDrawPanelNode());
        // Compared as sets, so the order of the nodes doesn't matter.
        assertEquals(new HashSet<>(root.getChilds()), new HashSet<>(drawn(panel)));
        // The header's text must match exactly, spaces included.
        assertTrue(Ide.texts(frame).contains("RBD | :   " + root.getName()));

        // "Crear" adds an equipment to the plant shown, drawn with the others
        AbstractButton create = Ide.edt(() -> {
            for (AbstractButton b : Ide.all(frame, AbstractButton.class)) {
                if (b.getAction() instanceof MakeEquipmentAction) {
                    return b;
                }
            }
            return null;
        });
        // Queued on the event thread rather than run here, so the test thread is free while the
        // click runs. doClick(0) presses for no time.
        SwingUtilities.invokeLater(() -> create.doClick(0));
        Ide.idle();
        // The two blocks plus the one just made.
        assertEquals(3, root.getChilds().size());
        assertEquals(new HashSet<>(root.getChilds()), new HashSet<>(drawn(panel)));
        Ide.edt(() -> {
            frame.dispose();
            return null;
        });
    }
}
