package cl.cgs.rmes.actions.nickschecker;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.After;
import org.junit.Test;

/**
 * The checker of repeated equipment codes: it lists them and, when asked, gives each its own.
 */
public class NicksCheckerDialogTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void repeatedCodesAreListedAndResolved() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment a = p.eq(p.root, "BOMBA");
        Equipment b = p.eq(p.root, "BOMBA");
        p.eq(p.root, "BOMBA_1");
        Equipment c = p.eq(p.root, "CORREA");

        // MouseEvent is initialized before the dialog shows: initialized on the EDT while X11 sends
        // the dialog's first crossing event, the two wait for each other
        Class.forName(MouseEvent.class.getName());
        NicksCheckerDialog d = Ide.edt(() -> new NicksCheckerDialog(p.ws.getChain()));
        Ide.edt(() -> {
            d.showMe();
            return null;
        });
        assertEquals(1, (int) Ide.edt(() -> Ide.find(d, JList.class).getModel().getSize()));
        JLabel resolve = Ide.edt(() -> Ide.all(d, JLabel.class).get(2));
        javax.swing.SwingUtilities.invokeLater(() -> resolve.dispatchEvent(
                new MouseEvent(resolve, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        Ide.answer(Utilities.getString("Advertencia"), 0);
        JDialog changes = Ide.dialog(ShowChangesDialog.class, null);
        Ide.click(changes, "Cerrar");

        assertEquals("BOMBA_2", a.getNickname());
        assertEquals("BOMBA_3", b.getNickname());
        assertEquals("CORREA", c.getNickname());
        assertEquals(0, (int) Ide.edt(() -> Ide.find(d, JList.class).getModel().getSize()));
        Ide.edt(() -> {
            d.dispose();
            return null;
        });
    }
}
