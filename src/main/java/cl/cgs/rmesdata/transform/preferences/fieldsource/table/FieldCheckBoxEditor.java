package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Editor of the check cells of the preference tables: the check box is centred in the cell and
 * the edit ends as soon as it is clicked.
 */
public class FieldCheckBoxEditor extends DefaultCellEditor {

    public FieldCheckBoxEditor(JCheckBox checkBox) {
        super(checkBox);
        // The box passed in is the editor component itself, so this alignment is what the cell
        // shows.
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    }
}
