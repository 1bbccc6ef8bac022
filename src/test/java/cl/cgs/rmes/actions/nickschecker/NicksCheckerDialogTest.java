/*
 * Checks that the checker of repeated equipment codes finds and resolves the repeats. Three new
 * blocks get the codes BOMBA, BOMBA and BOMBA_1, and the checker is opened from the Edit item
 * whose text is its localized title. The test then clicks the dialog's resolve label, confirms the
 * warning and closes the list of changes. Last, it checks the new codes, checks that the conflict
 * list is empty and awaits the menu action.
 */
package cl.cgs.rmes.actions.nickschecker;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

/**
 * The checker of repeated equipment codes (Edit menu): it lists them and, when asked, gives each its
 * own.
 */
public class NicksCheckerDialogTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void repeatedCodesAreListedAndResolved() throws Exception {
        Ide.start();
        Ide.newProject("Codigos");
        List<Subsystem> b = Ide.blocks(3);
        Subsystem a = b.get(0);
        a.setNickname("BOMBA");
        b.get(1).setNickname("BOMBA");
        b.get(2).setNickname("BOMBA_1");
        // The root's first child is another block than a, since at the end its code must be
        // Equipo_1 while a's is BOMBA_2.
        Subsystem c = Ide.workspace().getChain().getRootSubsystem().getChilds().get(0);

        String title = Utilities.getString("Codigos_de_equipo_en_conflicto");
        JMenuItem item = Ide.edt(() -> {
            // Menu 1 of the frame returned by Ide.start is searched as the Edit menu; if no item
            // has the title, null comes back and the next call on item fails.
            JMenu edit = Ide.start().getJMenuBar().getMenu(1);
            for (Component m : edit.getMenuComponents()) {
                if (m instanceof JMenuItem && title.equals(((JMenuItem) m).getText())) {
                    return (JMenuItem) m;
                }
            }
            return null;
        });
        // The action's completion is awaited only at the very end, after the checker dialog is
        // closed.
        Ide.Fired check = Ide.fire(item.getAction());
        JDialog d = Ide.dialog(NicksCheckerDialog.class, null);
        // One entry only, because BOMBA is the one code held twice; BOMBA_1 is unique.
        assertEquals(1, (int) Ide.edt(() -> Ide.find(d, JList.class).getModel().getSize()));
        JLabel resolve = Ide.edt(() -> Ide.all(d, JLabel.class).get(2));
        // The third label acts as the resolve control. The click is queued on the event thread so
        // that this thread can go on to answer the warning it raises.
        javax.swing.SwingUtilities.invokeLater(() -> resolve.dispatchEvent(
                new MouseEvent(resolve, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        Ide.answer(Utilities.getString("Advertencia"), 0);
        JDialog changes = Ide.dialog(ShowChangesDialog.class, null);
        Ide.click(changes, "Cerrar");

        // Both BOMBA blocks take the next free suffixes after the existing BOMBA_1, so they become
        // 2 and 3.
        assertEquals("BOMBA_2", a.getNickname());
        assertEquals("BOMBA_3", b.get(1).getNickname());
        assertEquals("Equipo_1", c.getNickname());
        assertEquals(0, (int) Ide.edt(() -> Ide.find(d, JList.class).getModel().getSize()));
        Ide.click(d, Utilities.getString("Cerrar"));
        check.await();
    }
}
