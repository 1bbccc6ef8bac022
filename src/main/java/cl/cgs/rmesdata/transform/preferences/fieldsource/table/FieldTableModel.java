/*
 * Table model over a FieldSourceList, with the join row plus one row per visible stop field, and
 * one column per source (ten in all). Reads and writes go straight to the list, but setValueAt
 * also unticks the same field in the other editable columns. editable decides for each cell
 * whether it may change and unticks cells that have become locked, so isCellEditable can modify
 * data and fire change events.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSourceList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FieldTableModel extends AbstractTableModel {

	private FieldSourceList fieldSources;
	private List<String> labels;

	public FieldTableModel(FieldSourceList fieldSources) {
		super();
		setLabels();

		this.fieldSources = fieldSources;
	}

	/**
	 * Swaps the backing list without firing a change event.
	 */
	public void setFieldSource(FieldSourceList fieldSources) {
		this.fieldSources = fieldSources;
		
	}

	@Override
	public int getRowCount() {
		return fieldSources.getFieldsCount();
	}

	@Override
	public int getColumnCount() {
		return fieldSources.getSourcesCount();
	}

	@Override
	public String getColumnName(int column) {
		return labels.get(column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return fieldSources.getValueAt(row, column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {

		// Ticking a field in one column unticks it in every other column where that cell is
		// editable, so a field is ticked for one editable source at a time; cells in locked
		// columns keep their value.
		if (value instanceof Boolean && ((Boolean) value).booleanValue()) {
			for (int sourceIndex = 0; sourceIndex < fieldSources.getSourcesCount(); sourceIndex++) {
				if (sourceIndex != column) {
					if (editable(row, sourceIndex)) {
						fieldSources.setValueAt(false, row, sourceIndex);
					}
				}
			}
		}

		fieldSources.setValueAt(value, row, column);
		// The whole table is refreshed because other columns may have changed too.
		this.fireTableDataChanged();
	}

	private boolean editable(int row, int column) {

		boolean editable;
		// Column 0 holds labels, and columns 1 and 8 are read-only sources.
		if (column == 0) {
			editable = false;
		} else if (column == 1 || column == 8) {
			editable = false;
		} else {
			if (row == 0) {
				editable = true;
			} else {
				// Row 0 of a column holds the join key, which is compared with the key of this
				// row's field.
				String joinField = (String) fieldSources.getValueAt(0, column);
				// A field chosen as the join cannot also be ticked: with the join set to field
				// index 2, row 3 is locked and unticked.
				if (!joinField.equals(Keys.NO_CONFIGURADO) && joinField.equals(StopModeManager.getKeyFromIndex(row - 1))) {
					editable = false;
					setValueAt(editable, row, column);
				} else {
					editable = StopPropertiesManager.isFieldSourceEditable(row- 1, column);
				}
			}
		}

		// Passing false to setValueAt skips the unticking loop, so these calls do not recurse back
		// into editable.
		Object value = getValueAt(row, column);
		if (value instanceof Boolean && Boolean.valueOf(((Boolean) value).booleanValue())) {
			if (!editable) {
				setValueAt(editable, row, column);
			}
		}

		return editable;

	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return editable(row, column);
	}

	private void setLabels() {

		// The headers follow the source order of FieldSourceList, and some sources share a header
		// text.
		labels = new ArrayList<String>();
		labels.add(0, Keys.Campo);
		labels.add(1, "PISystem");
		labels.add(2, "MySQL");
		labels.add(3, ISource.LABEL_SQLSERVER);
		labels.add(4, "Dispatch");
		labels.add(5, "Ellipse");
		labels.add(6, "SAP");
		labels.add(7, "CSV");
		labels.add(8, "PISystem");
		labels.add(9, "SAP");

	}

}
