/*
 * Drives the production picker on the Swing event thread and checks what its caller reads after a
 * failed accept followed by closing the window. The manager lists a name with no container, so
 * looking it up fails. The dialog is built on the event thread and its row 0 is selected. Accept
 * is clicked and the error message answered, then the window is closed. Once events settle, the
 * dialog must not be ok and must hold no container.
 */
package cl.cgs.production.model.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The production picker: what its caller reads after the user leaves it.
 */
public class ProductionManagerSelectorDialogTest {

    @Test
    public void aFailedLookupOnAcceptThenClosingTheWindowIsNotOk() throws Exception {
        ProductionManager manager = new ProductionManager();
        // a name listed without its container: looking it up fails
        manager.getNames().add("Meta");
        ProductionManagerSelectorDialog dialog = Ide.edt(() -> new ProductionManagerSelectorDialog(null, null, manager));
        // showMe is queued instead of called, so the test thread is not held while the dialog is
        // up and can go on to look it up.
        SwingUtilities.invokeLater(dialog::showMe);
        JDialog d = Ide.dialog(ProductionManagerSelectorDialog.class, null);
        Ide.edt(() -> {
            Ide.find(d, JTable.class).setRowSelectionInterval(0, 0);
            return null;
        });
        Ide.click(d, Keys.Aceptar);
        // Accept on the listed name fails the lookup and brings up this message, which is answered
        // with its first option.
        Ide.answer(Keys.get("El_nombre_no_existe"), 0);
        // The window is closed with a WINDOW_CLOSING event, as its close box would, and not with a
        // cancel button.
        SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        // Lets the queued close finish before the dialog's state is read.
        Ide.idle();

        assertFalse(dialog.isOk());
        assertNull(dialog.getSelectedProductionContainer());
    }
}
