/*
 * Edits a cell of the field-source table by choosing an inner editor for each cell: a combo box of
 * candidate join fields for row 0 and a checkbox editor for the other rows. The combo choices for
 * each source column are built once in the constructor. Stop and cancel events of the inner editor
 * are relayed as this editor's own, so the table only deals with this wrapper.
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

	/**
	 * Replaced on every call to getTableCellEditorComponent; getCellEditorValue reads from
	 * whichever inner editor was created last.
	 */
	private TableCellEditor editor;
	/**
	 * Keyed by columns 1 to 9, with each list starting with the not-configured entry, followed by
	 * the keys of the fields editable for that source; column 0 has no entry, and FieldTableModel
	 * never makes it editable.
	 */
	Map<Integer, List<String>> fieldMap = new HashMap<Integer, List<String>>();

	public FieldCustomEditor() {

		for (int source = 1; source < 10; source++) {
			List<String> list = new ArrayList<String>();
			list.add(Keys.NO_CONFIGURADO);
			for (int field = 0; field < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; field++) {
				if (StopPropertiesManager.isFieldSourceEditable(field, source)) {
					list.add(StopModeManager.getKeyFromIndex(field));
				}
			}
			fieldMap.put(source, list);
		}

	}

	@Override
	public Object getCellEditorValue() {
		return editor.getCellEditorValue();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		if (row == 0) {
			Object[] fieldsArray = fieldMap.get(column).toArray();
			// A fresh combo is built each time, listing only that column's choices.
			editor = new DefaultCellEditor(new JComboBox(fieldsArray));
		} else {
			editor = new FieldCheckBoxEditor(new JCheckBox());
		}
		// Without this relay the table would not learn that editing ended, since it listens to
		// this wrapper and not to the inner editor.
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
