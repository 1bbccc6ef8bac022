/*
 * A minimal tree-table model over IMesNode trees that adds no columns of its own. The column count
 * and widths are zero, names are empty, cell values are null, every cell is read-only and written
 * values are dropped. All cell and header rendering goes through the one StringCellManager created
 * with the model.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;

/**
 * Modelo básico para tree-table
 */
public class BasicTTModel<A extends IMesNode> extends ATTModel<A> {

    /**
     * Shared by every cell and header request, so all of them receive the same manager instance.
     */
    private final StringCellManager strManager;

    public BasicTTModel(A root, String rootName, int rootWidth) {
        super(root, rootName, rootWidth);
        strManager = new StringCellManager();
    }

    @Override
    public Object getModelValueAt(A node, int shiftedColumn) {
        return null;
    }

    @Override
    public void setModelValueAt(Object value, A node, int shiftedColumn) {

    }

    @Override
    public ICellManager getModelCellManagerAt(A nodeAt, int shiftedColumn) {
        return strManager;
    }

    @Override
    public ICellManager getModelHeaderManagerAt(int shiftedColumn) {
        return strManager;
    }

    @Override
    public boolean isModelCellEditable(A node, int shiftedColumn) {
        return false;
    }

    @Override
    public String getModelColumnName(int shiftedColumn) {
        return "";
    }

    @Override
    public int getModelColumnWidth(int shiftedColumn) {
        return 0;
    }

    @Override
    public int getModelColumnCount() {
        return 0;
    }
}
