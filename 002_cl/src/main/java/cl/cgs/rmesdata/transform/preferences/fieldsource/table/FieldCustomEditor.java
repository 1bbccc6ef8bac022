/*
 * Table cell editor that picks a different editor for each edit. On the join row it offers a combo
 * box of keys allowed for that column's source, and on other rows it uses a checkbox editor. It
 * caches one choice list per source column when it is built. It relays the inner editor's stop and
 * cancel events, so the table sees this object as the editor.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class FieldCustomEditor extends AbstractCellEditor implements TableCellEditor {

    private TableCellEditor editor;
    /**
     * Keys are source columns 1 to 6 and column 0 has no entry. Each list starts with the
     * not-configured choice.
     */
    Map<Integer, List<String>> fieldMap = new HashMap<Integer, List<String>>();

    public FieldCustomEditor() {
        List<String> list;
        for (int source = 1; source < 7; source++) {
            list = new ArrayList<String>();
            list.add(Keys.NO_CONFIGURADO);
            for (int field = 0; field < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; field++) {
                // Only fields editable for this source become join choices. For example, a field
                // that is not editable for source 3 never appears in column 3's combo box.
                if (StopPropertiesManager.isFieldSourceEditable(field, source)) {
                    list.add(StopModeManager.getKeyFromIndex(field));
                }
            }
            fieldMap.put(source, list);
        }
    }

    /**
     * Returns the value from the editor made by the latest getTableCellEditorComponent call, so it
     * is only meaningful after that call.
     */
    public Object getCellEditorValue() {
        return editor.getCellEditorValue();
    }

    @SuppressWarnings("unchecked")
    public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected, int row, int column) {

        if (row == 0) {
            Object[] fieldsArray = fieldMap.get(column).toArray();
            // A new combo box is built for each edit, listing the cached keys for this column.
            editor = new DefaultCellEditor(new JComboBox(fieldsArray));
        } else {
            editor = new FieldCheckBoxEditor(new JCheckBox());
        }
        // Forwarding the inner editor's events lets the table commit or discard edits through this
        // wrapper.
        editor.addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent e) {
                FieldCustomEditor.this.fireEditingStopped();
            }

            public void editingCanceled(ChangeEvent e) {
                FieldCustomEditor.this.fireEditingCanceled();
            }
        });
        return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
