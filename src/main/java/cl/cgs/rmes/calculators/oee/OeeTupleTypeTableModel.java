/*
 * Read-only three-column table over an OeeLossData: failure-mode name, hours and share of total
 * hours. It has one row per failure mode plus a final total row. setValues replaces the data, and
 * until it is called the table reports zero rows. The name column and all headers use the string
 * manager, hours use four decimals and shares use two.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;
import java.util.Map;

public class OeeTupleTypeTableModel extends ARmesTableModel {

	private String[] columnsNames = { Keys.Propiedad, Keys.get("Tiempo") + " [hrs" + "]", Keys.get("Porcentaje") };

	private StringCellManager strManager = new StringCellManager();
	private DoubleCellManager dblManager = new DoubleCellManager(4, false);
	private DoubleCellManager perManager = new DoubleCellManager(2, true);

	public OeeTupleTypeTableModel() {
		super();

	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnsNames[columnIndex];
	}

	@Override
	public ICellManager getHeaderManagerAt(int columnIndex) {
		return strManager;
	}

	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		// Column positions match columnsNames, so adding a column means changing that array, this
		// method and getValueAt together.
		if (columnIndex == 0)
			return strManager;
		if (columnIndex == 1)
			return dblManager;
		if (columnIndex == 2)
			return perManager;
		throw new RuntimeException("Columna desconocida: " + columnIndex);
	}

	private OeeLossData lossData;

	@Override
	public int getRowCount() {
		// The +1 is the total row. A null lossData gives zero rows, so getValueAt is not reached
		// without data.
		return lossData != null ? lossData.getFmodeList().size() + 1 : 0;
	}

	@Override
	public int getColumnCount() {
		return columnsNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The row equal to the list size is the total row. For example, with 3 modes, rows 0..2
		// are modes and row 3 shows the total hours with a share of 1.0.
		if (rowIndex == lossData.getFmodeList().size()) {
			if (columnIndex == 0)
				return Keys.Total;
			if (columnIndex == 1)
				return lossData.getTotalHours();
			if (columnIndex == 2)
				return 1.0;
			throw new RuntimeException("Columna desconocida: " + columnIndex);
		}

		final int index = rowIndex;

		List<OeeFailureMode> fmodeList = lossData.getFmodeList();
		Map<OeeFailureMode, Double> map = lossData.getFmodeToHours();

		OeeFailureMode fmode = fmodeList.get(index);

		if (columnIndex == 0)
			return fmode.getName();
		if (columnIndex == 1)
			return map.get(fmode);
		// Share is mode hours over total hours, so 2.5 of 10 gives 0.25. Because the map value is
		// a Double, this is floating-point division and a zero total yields NaN or Infinity rather
		// than an exception.
		if (columnIndex == 2)
			return map.get(fmode) / lossData.getTotalHours();
		throw new RuntimeException("Columna desconocida: " + columnIndex);
	}

	public void setValues(OeeLossData lossData) {
		this.lossData = lossData;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

}
