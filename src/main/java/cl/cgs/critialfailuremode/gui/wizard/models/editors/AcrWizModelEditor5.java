package cl.cgs.critialfailuremode.gui.wizard.models.editors;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.LimitedCharacterRow;
import cl.cgs.rmes.utilities.cellEditor.StringTableCellEditor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * The class AcrWizModelEditor5 is editor every fields of the table page 5 from
 * the ACR Wizard
 */
public class AcrWizModelEditor5 extends AbstractCellEditor implements TableCellEditor {

    private static final PluginLogger log = PluginServices.getLogger(AcrWizModelEditor5.class);
    private TableCellEditor cellEditor;
    private AcrWizardContext contextWizard;
    /**
     * The responsible person's field is limited to 30 characters.
     */
    JTextField txtCol;

    public AcrWizModelEditor5(AcrWizardContext contextWizard) {
        super();
        this.contextWizard = contextWizard;
        txtCol = new JTextField();
        txtCol.setDocument(new LimitedCharacterRow(30));
    }

    /**
     * Calling this before any editor has been created, or after a click on column 0 or 7, throws
     * NullPointerException.
     */
    public Object getCellEditorValue() {
        return cellEditor.getCellEditorValue();
    }

    public Component getTableCellEditorComponent(JTable table,
            Object value,
            boolean isSelected,
            int row,
            int column) {
        // A new editor is created on every edit, so no state is carried over from the previous
        // cell.
        cellEditor = null;
        switch (column) {
            /* la causa raiz la colocamos por defecto y no puede ser modificada */
            case 0:
                break;
            case 1:
                cellEditor = new AcrWizEditorComplexCell(contextWizard);
                break;
            case 2:
                /*los combobox*/
                cellEditor = new AcrWizEditorCombobox5CellPriority();
                break;
            case 3:
                cellEditor = new StringTableCellEditor();
                break;
            case 4:
                cellEditor = new DefaultCellEditor(txtCol);
                break;
            case 5:
                cellEditor = new AcrWizEditorComplexCell(contextWizard);
                break;
            case 6:
                cellEditor = new AcrWizEditorCombobox5CellAvance(contextWizard);
                int borrame = 0;
                break;
            case 7:
                /* solamente es informativo*/
                break;
        }
        if (cellEditor != null) {
            // The table listens to this editor, so the inner editor's stop and cancel are passed on.
            cellEditor.addCellEditorListener(new CellEditorListener() {
                public void editingStopped(ChangeEvent e) {
                    fireEditingStopped();
                }

                public void editingCanceled(ChangeEvent e) {
                    fireEditingCanceled();
                }
            });
            return cellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
        } else {
            return null;
        }
    }

    /**
     * El método isCellEditable permite que un click dentro de la celda
     * entregue el componente de edición.
     *
     * @param anEvent el evento que inicia la edición
     * @return true si la edición puede comenzar
     */
    public boolean isCellEditable(EventObject anEvent) {
         /* un click dentro de la celda es el que hace que aparezca el editor*/
        
        if (anEvent instanceof MouseEvent) {
            MouseEvent e = (MouseEvent) anEvent;
            // A single click starts editing, so a click on the action or deadlines cell opens its
            // dialog at once.
            return e.getClickCount() >= 1;
        } 
        return true;
    }
}
