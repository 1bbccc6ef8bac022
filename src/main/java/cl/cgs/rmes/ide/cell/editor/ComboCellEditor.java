package cl.cgs.rmes.ide.cell.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Editor de celdas que ofrece los valores dados en una lista desplegable.
 */
public class ComboCellEditor extends DefaultCellEditor {

    public ComboCellEditor(Object[] values) {
        // Values are offered in the order given.
        super(new JComboBox<Object>(values));
    }
}
