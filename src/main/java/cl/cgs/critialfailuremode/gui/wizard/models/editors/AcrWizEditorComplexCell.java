/*
 * Edits the two composite cells of the page-5 table by opening a modal dialog directly from
 * getTableCellEditorComponent. Column 1 edits an action container and column 5 edits a set of
 * deadline intervals. The dialog's result is kept in editorValue, and a label showing its text is
 * returned as the editing component.
 */
package cl.cgs.critialfailuremode.gui.wizard.models.editors;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizActionContainer;
import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRow5Plazos;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class AcrWizEditorComplexCell extends AbstractCellEditor implements TableCellEditor {

    private AcrWizardContext contextWizard;
    private Object editorValue;

    public AcrWizEditorComplexCell(AcrWizardContext contextWizard) {
        this.contextWizard = contextWizard;
    }

    /**
     * Holds null until an edit of column 1 or 5 has run, and afterwards the result of the latest
     * one.
     */
    public Object getCellEditorValue() {
        return editorValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (column == 1) {
            AcrWizActionContainer container = (AcrWizActionContainer) value;
            AcrWizActionEditorDialog dialog = new AcrWizActionEditorDialog(contextWizard.getParentDialog(), container);
            dialog.showMe();
            // The dialog writes into the same container that was passed in as the cell value, so
            // the row's object has already changed at this point.
            container = dialog.getInfo();
            editorValue = container;
            return new JLabel(container.getAction());
        }
        if (column == 5) {
            AcrWizRow5Plazos plazo = (AcrWizRow5Plazos) value;
            AcrWizPlazoEditorDialog dialog = new AcrWizPlazoEditorDialog(contextWizard.getParentDialog());
            System.out.print(plazo.getIntervalAI());
            dialog.setPlazo(plazo);
            dialog.showMe();
            // Column 5 gets a new AcrWizRow5Plazos built from the five intervals read from the
            // dialog after it closes.
            AcrWizRow5Plazos plazos = new AcrWizRow5Plazos(dialog.getIntervalAP(),
                    dialog.getIntervalAI(), dialog.getIntervalAC(), dialog.getIntervalAV(), dialog.getIntervalPlazo());
            editorValue = plazos;
            String text = IntervalUtilities.toString(plazos.getPlazo());
            return new JLabel(text);
        }
        // Any other column gets no editor component.
        return null;
    }
}
