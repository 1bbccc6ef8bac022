/*
 * Tree-table model whose model columns are ITTColumn objects registered through addColumn; each
 * model-column call looks the column up by its shifted index and delegates to it. Indexes follow
 * insertion order: after adding A then B, table column 2 maps to shifted index 1 and so to B. One
 * header manager, with its formatter marked as header, serves every column.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

import java.util.HashMap;
import java.util.Map;

public class TTDefaultModel<A extends IMesNode> extends ATTModel<A> {

    private int columnCount = 0;
    private Map<Integer, ITTColumn> indexToCol = new HashMap<Integer, ITTColumn>();
    private StringCellManager headerCellManager = new StringCellManager();

    public TTDefaultModel(A nodeRoot) {
        // Uses Keys.Arbol as the tree column title and 200 as its width.
        this(nodeRoot,Keys.Arbol,200);
    }

    public TTDefaultModel(A nodeRoot, String firsColName, int firsColWidth) {
        super(nodeRoot, firsColName, firsColWidth);
        headerCellManager.getFormatter().setHeader(true);
    }

    /**
     * Fires no structure change and does not call setModel on the column, which ATTColumn needs
     * before per-node manager lookups.
     */
    public void addColumn(ITTColumn column){
        indexToCol.put(columnCount, column);
        columnCount++;
    }

    @Override
    public void setModelValueAt(Object value, A node, int columnIndex) {
        ITTColumn column = indexToCol.get(columnIndex);
        column.setValueAt(node, value);
    }

    /**
     * Stores manager as the per-node cell manager of the column at the shifted index.
     */
    public void setModelCellRendererAt(ICellManager manager, A node, int columnIndex){
        ITTColumn column = indexToCol.get(columnIndex);
        column.setCellManagerAt(node, manager);
    }

    
    @Override
    public Object getModelValueAt(A node, int columnIndex) {
        ITTColumn column = indexToCol.get(columnIndex);
        return column.getValueAt(node);
    }

    @Override
    public ICellManager getModelCellManagerAt(A node, int columnIndex) {
        ITTColumn column = indexToCol.get(columnIndex);
        return column.getCellManagerAt(node);
    }

    @Override
    public ICellManager getModelHeaderManagerAt(int shiftedColumn) {
        return headerCellManager;
    }

    @Override
    public boolean isModelCellEditable(A node, int columnIndex) {
        ITTColumn column = indexToCol.get(columnIndex);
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
     * Removes all columns and restarts indexing at 0 for the next addColumn.
     */
    public void clear(){
        indexToCol.clear();
        columnCount = 0;
    }
}
