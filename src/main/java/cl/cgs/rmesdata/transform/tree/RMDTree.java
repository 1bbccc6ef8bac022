/*
 * Swing tree-table component built on TTObject that forwards change notifications to its
 * tree-table model and registers one RMDTreeCellEditor as both renderer and editor for IMesNode
 * cells. A structure change keeps the previously selected row selected when that row still exists.
 */
package cl.cgs.rmesdata.transform.tree;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;

//** Arbol que mantiene la fila seleccionada al actualizar la estructura de la tabla.

public class RMDTree extends TTObject{
	
	public RMDTree(ATTModel tableModel) {
		super(tableModel);
		
	}

	public void fireTableDataChanged() {
		getTreeTableModel().fireTableDataChanged();

	}
	
	public void fireTableStructureChanged() {

		// The row is read before firing because the structure event can clear the selection. It is
		// restored only if a row was selected and still exists: for example, selected row 7 with 5
		// rows left restores nothing. The whole width, column 0 to the last column, is selected
		// again.
		int selectionIndex = getSelectedRow();

		getTreeTableModel().fireTableStructureChanged();

		if (selectionIndex != -1 && selectionIndex < getRowCount()) {
			setRowSelectionInterval(selectionIndex, selectionIndex);
			setColumnSelectionInterval(0, getColumnCount()-1);
		}

	}
	
	public void setDefaultRenderer(RMDTreeCellEditor cellComp) {
		super.setDefaultRenderer(IMesNode.class, cellComp);

	}

	public void setDefaultEditor(RMDTreeCellEditor cellComp) {
		super.setDefaultEditor(IMesNode.class, cellComp);

	}

	public void setRmesColumnName(String name){
		treeTableModel.setRmesColumnName(name);
		
	}
	
}//CLASS END
