/*
 * Converts a Swing table model and its ATableLayer into an ExportableTable: one header row of
 * column names, then one row per model row. Each cell pairs a value with the ICellManager the
 * layer returns for that position. Columns before start are skipped in both the header and the
 * data, and the listed columns are marked no-wrap in the header only. create stores the model and
 * layer in fields that addHeader and addData read, so those helpers rely on create setting them
 * first, and concurrent calls on one instance would overwrite each other's inputs.
 */
package cl.cgs.rmes.exported.reportsexporter;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

import javax.swing.table.AbstractTableModel;

public class ExportableTableCreatorDefault {

	/**
	 * Hold the inputs of the latest create call, for use by the private helpers.
	 */
	private javax.swing.table.AbstractTableModel model;
	private cl.cgs.rmes.exported.table.ATableLayer layer;

	public ExportableTableCreatorDefault() {

	}

	public IExportableObject create(String name, AbstractTableModel model, ATableLayer layer) {
		return create(name, model, layer, null, 0);
	}
	public IExportableObject create(String name, AbstractTableModel model, ATableLayer layer, int start) {
		return create(name, model, layer, null, start);
	}
	public IExportableObject create(String name, AbstractTableModel model, ATableLayer layer, int[] columnsNoWrap) {
		return create(name, model, layer, columnsNoWrap, 0);
	}
	public IExportableObject create(String name, AbstractTableModel model, ATableLayer layer, int[] columnsNoWrap, int start) {

		this.model = model;
		this.layer = layer;

		// inicializamos ExportableTable con el nombre de la tabla
		ExportableTable exportableTable = new ExportableTable(name);

		// agregamos los headers de las columnas:
		addHeader(exportableTable, columnsNoWrap, start);

		// agregamos los valores de los datos:
		addData(exportableTable, start);

		return exportableTable;
	}

	private void addHeader(ExportableTable exportableTable, int[] columnsNoWrap, int start) {
		// agregamos los titulos de las columnas:
		ExportableRow exportableHeader = new ExportableRow("Header");

		for (int col = start; col < model.getColumnCount(); ++col) {
			Object cellObject = model.getColumnName(col);
			ICellManager cellManager = layer.getHeaderManagerAt(col);

			ExportableDataCell exportableDataCell = new ExportableDataCell(cellObject, cellManager);

			// Only header cells get the no-wrap flag; the data cells built in addData keep the
			// cell's default.
			exportableDataCell.setNoWrap(isColumnNoWrap(col, columnsNoWrap));
			exportableHeader.addExportableCell(exportableDataCell);
		}
		exportableTable.addExportableRow(exportableHeader);
	}

	private boolean isColumnNoWrap(int col, int[] columnsNoWrap) {
		// A null array means no column is no-wrap; indexes are model columns, not offsets from
		// start, so with start 2 an entry of 2 marks the first exported column.
		if (columnsNoWrap == null)
			return false;

		for (int column : columnsNoWrap) {
			if (col == column)
				return true;
		}

		return false;
	}

	private void addData(ExportableTable exportableTable, int start) {
		// agregamos las filas y sus celdas:
		for (int i = 0; i < model.getRowCount(); ++i) {
			// Data rows get an empty name, while the header row is named "Header".
			ExportableRow exportableRow = new ExportableRow("");

			for (int j = start; j < model.getColumnCount(); ++j) {
				Object cellObject = model.getValueAt(i, j);
				// The layer is queried with the model's own row and column indexes, so its layout
				// must match the model's, including the columns skipped by start.
				ICellManager cellManager = layer.getCellManagerAt(i, j);
				exportableRow.addExportableCell(new ExportableDataCell(cellObject, cellManager));
			}

			exportableTable.addExportableRow(exportableRow);
		}
	}

}
