/*
 * Backs the table for choosing which stop fields are exported, with one row per visible stop
 * field. Column 0 shows the field key, and columns 1 and 2 are read from and written into the
 * first and second boolean lists of the data passed in. Editing is limited to column 2, outside
 * the rows that StopMinFields marks as minimum.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.preferences.base.StopMinFields;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class StopExportTableModel extends AbstractTableModel {

	private List<String> labels;
	/**
	 * data.get(0) feeds column 1 and data.get(1) feeds column 2, and each list must be as long as
	 * the row count.
	 */
	private List<List<Boolean>> data;

	public StopExportTableModel(List<List<Boolean>> data) {

		super();
		setLabels();

		this.data = data;

	}

	@Override
	public int getRowCount() {
		return StopModeManager.NUMBER_OF_FIELDS_VISIBLE;
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public String getColumnName(int column) {
		return labels.get(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		
		if (column == 0){return String.class;}
		
		return Boolean.class;
	}

	@Override
	public Object getValueAt(int row, int column) {

		if (column == 0) {
			return StopModeManager.getKeyFromIndex((row));
		}
		// Column c reads list c - 1, so column 2 reads data.get(1).
		return data.get(column - 1).get(row);

	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		List<Boolean> fields = data.get(column - 1);
		// The value is swapped in place at the same index, keeping the list length unchanged, and
		// the cast expects a Boolean.
		fields.remove(row);
		fields.add(row, (Boolean) value);
		this.fireTableDataChanged();
	}

	private boolean editable(int row, int column) {

		// Column 1 is never editable, and in column 2 the minimum stop fields stay locked.
		if (column == 0 || column == 1) {
			return false;
		} else {
			return !StopMinFields.isIndexMinFieldToRMes(row);
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return editable(row, column);
	}

	private void setLabels() {

		labels = new ArrayList<String>();
		labels.add(Keys.Campos);
		labels.add(Keys.get("Campos_Minimos_RMES"));
		labels.add(Keys.get("Campos_Minimos_Personalizado"));

	}

	/**
	 * Exposes the live list behind column 2.
	 */
	public List<Boolean> getMinFields() {

		return data.get(1);

	}

}
