/*
 * Drives the lists-of-subsystems dialog for a chain with one list named A. It selects that list,
 * renames it to B through the list's popup menu and an input dialog, then closes the dialog and
 * declines to save. The assertion requires the chain's list to still be named A, so the rename
 * must not reach the chain unless it is saved.
 */
package cl.cgs.rmes.ide.listReportSelector.ide;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The Suite's dialog of the chain's lists of subsystems.
 */
public class ListAdminDialogSuiteTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void aRenameNotSavedOnCloseLeavesTheChainsList() throws Exception {
        Chain chain = new Chain("Planta");
        chain.setListOfSubsystems(new ArrayList<>(Arrays.asList(new ListOfSubsystems("A"))));
        ListAdminDialogSuite d = Ide.edt(() -> new ListAdminDialogSuite(null, chain));
        SwingUtilities.invokeLater(d::showMe);
        Ide.until("the lists dialog", () -> d.isShowing() ? d : null);
        JMenuItem rename = Ide.edt(() -> {
            JList<?> list = Ide.find(d, JList.class);
            list.setSelectedIndex(0);
            // Item 1 of the popup menu is taken as the rename entry, so a change in the menu's
            // order breaks this step.
            return (JMenuItem) list.getComponentPopupMenu().getComponent(1);
        });
        // The click is queued so the test thread can find and fill the input dialog it opens,
        // matched by its title.
        SwingUtilities.invokeLater(() -> rename.doClick(0));
        JDialog input = Ide.dialog(JOptionPane.class, Keys.get("Cambiar_nombre"));
        // Types B into field 0 of the rename input dialog.
        Ide.type(input, 0, "B");
        Ide.answer(Keys.get("Cambiar_nombre"), 0);
        Ide.click(d, Keys.Cerrar);
        // Option 1 answers the save question, and the assertion shows that this answer discards
        // the rename.
        Ide.answer(Utilities.getString("¿Desea_guardar_todos_los_cambios_realizados?"), 1);

        assertEquals("A", chain.getListOfSubsystems().get(0).getNameOfList());
    }
}
