package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.treeTableRefactor.component.TTNodeCellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer de celdas asociado a la tabla de arbol de swing.
 */
public class TTSwingCellRenderer implements TableCellRenderer {

	private TTNodeCellManager cellComponent;

	/**
	 * constuctor
	 */
	public TTSwingCellRenderer( TTNodeCellManager cellComponent ) {
		this.cellComponent = cellComponent;
	}

	/**
	 * @param table
	 * @param value
	 * @param isSelected
	 * @param hasFocus
	 * @param row
	 * @param column
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean,
	 *      boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column ) {
		// obtengo el nodo para el cual se configura el modelo
		TTObject treeTable = (TTObject)table;
		ATTModel treeModel = (ATTModel)treeTable.getModel();
		IMesNode node = treeModel.getNodeAt( row );
		Component c = null;
		// si es la primera columna apunto a mi componente
		if ( column == 0 ) {
			c = cellComponent.getComponent( table, value, isSelected, hasFocus, row, column );
		} else {
			// la tabla tiene una primera columna reservada para el árbol, se desfasa el número de
			// columna del modelo
			int shiftedColumn = column - 1;
			// se obtiene el componente para renderizar la celda
			ICellManager manager = treeModel.getModelCellManagerAt( node, shiftedColumn );
			TableCellRenderer renderer = manager.getTableCellRenderer();
			Object cellValue = treeModel.getModelValueAt( node, shiftedColumn );
			c = renderer.getTableCellRendererComponent( table, cellValue, isSelected, hasFocus, row, shiftedColumn );
		}
		return c;
	}

}
