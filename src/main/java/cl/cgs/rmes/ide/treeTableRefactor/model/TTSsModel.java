package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase encargada de definir un modelo de las clases que se mostraran como
 * si fuera una tabla o un arbol segun sea el caso, extiende de {@link ATTModel}
 *
 */

public class TTSsModel extends ATTModel<Subsystem>{
	/**
	 * Mapa que asocia una columna del modelo con una posicion en la tabla
	 */
	private Map<Integer, TTSsColumn> indexToCol;
	/**
	 * Cantidad de columnas en el modelo
	 */
	private int columnCount;
	/**
	 * {@link ICellManager} de aquellas celdas que son encabezados o no se sabe aun que es
	 */
	private StringCellManager headerCellManager;

	public TTSsModel(Subsystem ssRoot){
		// Default first column uses the Keys.Arbol title with width 300.
		this(ssRoot,Keys.Arbol,300);
	}

	public TTSsModel(Subsystem ssRoot,String firsColName, int firsColWidth){
		super(ssRoot, firsColName, firsColWidth);
		indexToCol = new HashMap<>();
		columnCount = 0;
		headerCellManager = new StringCellManager();
		headerCellManager.getFormatter().setHeader(true);
	}

	/**
	 * Columns get consecutive indexes 0, 1, 2... in insertion order; adding the same column twice
	 * gives it two indexes.
	 */
	public void addColumn(TTSsColumn column){
		indexToCol.put(columnCount, column);
		columnCount++;
	}


	@Override
	public Object getModelValueAt(Subsystem node, int columnIndex) {
		// An index outside 0..columnCount-1 yields a null column and a NullPointerException on the
		// next call.
		TTSsColumn column = indexToCol.get(columnIndex);
		return column.getValueAt(node);
	}

	@Override
	public void setModelValueAt(Object value, Subsystem ss, int columnIndex) {
		TTSsColumn column = indexToCol.get(columnIndex);
		column.setValueAt(ss, value);
	}
	
	public void setModelCellManagerAt(ICellManager manager, Subsystem ss, int columnIndex) {
		TTSsColumn column = indexToCol.get(columnIndex);
		column.setCellManagerAt(ss, manager);
	}

	@Override
	public ICellManager getModelCellManagerAt(Subsystem node, int columnIndex) {
		TTSsColumn column = indexToCol.get(columnIndex);
		return column.getCellManagerAt(node);
	}

	@Override
	public ICellManager getModelHeaderManagerAt(int columnIndex) {
		// One shared header manager serves every column, so columnIndex is ignored.
		return headerCellManager;
	}

	@Override
	public boolean isModelCellEditable(Subsystem node, int columnIndex) {
		TTSsColumn column = indexToCol.get(columnIndex);
		return column.isCellEditable(node);
	}

	@Override
	public String getModelColumnName(int column) {
		ITTColumn ttColumn = indexToCol.get(column);
		return ttColumn.getName();
	}

	@Override
	public int getModelColumnWidth(int column) {
		ITTColumn ttColumn = indexToCol.get(column);
		return ttColumn.getWidth();
	}
	@Override
	public int getModelColumnCount() {
		return columnCount;
	}


	/**
	 * Resets indexing so the next addColumn starts again at 0; stored column data is not touched.
	 */
	public void clear(){
		indexToCol.clear();
		columnCount = 0;
	}

	/**
	 * Exposes the internal map; changing it directly bypasses columnCount and can leave the two
	 * out of step.
	 */
	public Map<Integer, TTSsColumn> getModelCols() {
		return indexToCol;
	}
}
