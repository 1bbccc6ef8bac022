/*
 * Drives the running IDE through a search on the navigation tree. It builds a project of three
 * blocks, runs the make-linear action on the second and third, and shows the root diagram. It then
 * fires the tree's search action, types the wanted block's nickname into the selection dialog, and
 * accepts it. Finally it checks that the tree selects that block and that the diagram shows its
 * parent. The IDE starts once for the class, and dialogs close after each test.
 */
package cl.cgs.rmes.ide.main;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.actions.MakeLinearAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.SingleSelectionDialog;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Search on the navigation tree (Ctrl+F): the block found is selected on the tree and its diagram
 * shown.
 */
public class TreeSearchActionTest {

    @BeforeClass
    public static void startIde() throws Exception {
        Ide.start();
    }

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void theBlockFoundIsSelectedOnTheTreeAndShown() throws Exception {
        Ide.newProject("Buscar");
        List<Subsystem> b = Ide.blocks(3);
        Ide.select(b.get(1), b.get(2));
        // Waits for the action to finish before the tree and the diagram are used.
        Ide.menu(MakeLinearAction.class).await();
        Subsystem wanted = b.get(2);
        Ide.show(Ide.workspace().getChain().getRootSubsystem());

        JTree tree = Ide.form().getNavigationTree().getTree();
        // Fired without waiting so the test can work the dialog it opens; it is awaited only after
        // Accept.
        Ide.Fired search = Ide.fire(tree.getActionMap().get("tree.search"));
        JDialog d = Ide.dialog(SingleSelectionDialog.class, null);
        JTextField text = Ide.find(d, JTextField.class);
        Ide.type(text, wanted.getNickname());
        // A key release of the typed '3' is dispatched on the event thread; after it the dialog's
        // list must hold exactly one match.
        Ide.edt(() -> {
            text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_3, '3'));
            return null;
        });
        assertEquals(1, (int) Ide.edt(() -> Ide.find(d, JList.class).getModel().getSize()));
        Ide.click(d, Keys.Aceptar);
        search.await();

        assertEquals(wanted, Ide.form().getSelectedSubsystemOnTree());
        assertEquals(wanted.getParent(), Ide.form().getDrawPanelNode());
    }
}
