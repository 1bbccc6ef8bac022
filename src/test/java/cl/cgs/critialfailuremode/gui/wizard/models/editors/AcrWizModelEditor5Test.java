package cl.cgs.critialfailuremode.gui.wizard.models.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/** The editor of the action plan table of page 5 of the ACR wizard. */
public class AcrWizModelEditor5Test {

    /** Enter in the responsible's cell ends the edit and keeps what was typed. */
    @Test
    public void enterInTheResponsibleCellCommitsIt() throws Exception {
        JTable table = new JTable(new DefaultTableModel(1, 8));
        SwingUtilities.invokeAndWait(() -> {
            table.getColumnModel().getColumn(4).setCellEditor(new AcrWizModelEditor5(null));
            table.editCellAt(0, 4);
            JTextField field = (JTextField) table.getEditorComponent();
            field.setText("Juan");
            field.postActionEvent();
        });

        assertFalse(table.isEditing());
        assertEquals("Juan", table.getValueAt(0, 4));
    }
}
