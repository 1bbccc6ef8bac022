/*
 * Table model for choosing which performance fields to export. Column 0 names each field, and
 * columns 1 and 2 show the first and second boolean lists of the supplied data. Only column 2 is
 * editable, and only for rows that are not minimum fields; getMinFields hands back that column's
 * list.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.preferences.base.PerformanceMinFields;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PerformanceExportTableModel extends AbstractTableModel {

	private List<String> labels;
	/**
	 * Two lists, for columns 1 and 2, each needing at least one entry per visible row.
	 */
	private List<List<Boolean>> data;

	public PerformanceExportTableModel(List<List<Boolean>> data) {

		super();
		setLabels();

		this.data = data;

	}

	@Override
	public int getRowCount() {
		return PerformanceModeManager.NUMBER_OF_FIELDS_VISIBLE;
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
		
		// Reporting Boolean lets JTable draw columns 1 and 2 as checkboxes.
		if (column == 0){return String.class;}
		
		return Boolean.class;
	}

	@Override
	public Object getValueAt(int row, int column) {

		if (column == 0) {
			return PerformanceModeManager.getKeyFromIndex((row));
		}
		return data.get(column - 1).get(row);

	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		List<Boolean> fields = data.get(column - 1);
		// Removing and then adding at the same position replaces the value while keeping the list
		// length; for row 4 in column 2, the fifth entry of data.get(1) is replaced.
		fields.remove(row);
		fields.add(row, (Boolean) value);
		this.fireTableDataChanged();
	}

	private boolean editable(int row, int column) {

		// Column 1 is display-only, and column 2 rows flagged as minimum fields are locked.
		if (column == 0 || column == 1) {
			return false;
		} else {
			return !PerformanceMinFields.isIndexMinFieldToRMes(row);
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
	 * Returns the column 2 list itself, so edits made through setValueAt show through it.
	 */
	public List<Boolean> getMinFields() {

		return data.get(1);

	}

}
