/*
 * Opens the alias check dialog for a chain named Planta, waits until it shows, presses Cerrar and
 * checks that it no longer shows.
 */
package cl.cgs.rmes.ide.common.alias.duplicateutil;

import static org.junit.Assert.assertFalse;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Chain;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The dialog of the equipments with repeated aliases.
 */
public class AliasCheckDialogTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void closeClosesTheDialog() throws Exception {
        AliasCheckDialog d = Ide.edt(() -> new AliasCheckDialog(null, new Chain("Planta")));
        // showMe is queued on the event thread, not called, so the test thread stays free to wait
        // for the dialog with Ide.until.
        SwingUtilities.invokeLater(d::showMe);
        Ide.until("the alias dialog", () -> d.isShowing() ? d : null);
        Ide.click(d, "Cerrar");
        assertFalse(Ide.edt(d::isShowing));
    }
}
