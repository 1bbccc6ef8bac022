/*
 * Renders node cells: each call wraps its arguments and the node's tickable flag in a
 * TTNodeCellInput and has one shared TTNodeCellPanel rebuild itself. Because the same JPanel is
 * returned for every cell, its contents hold only until the next call.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ITTCheckable;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TTNodeCellManager extends AbstractCellEditor implements TableCellRenderer{
    
    private ITTCheckable checkable;
    /**
     * Created once per manager, so every cell shares it and its icon factory.
     */
    private TTNodeCellPanel cellPanel;
    
    public TTNodeCellManager(ITTCheckable checkable) {
        this(checkable, new TreeTableIconFactory());
    }

    public TTNodeCellManager(ITTCheckable checkable, ITreeTableIconFactory iconFactory) {
        this.checkable = checkable;
        this.cellPanel = new TTNodeCellPanel(iconFactory);
    }

    /**
     * Always returns Boolean false, so no edited value is taken from the cell.
     */
    @Override
    public Object getCellEditorValue() {
        return false;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return getComponent( table, value, isSelected, hasFocus, row,  column);
    }
    
    public Component getComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Values in this column must be IMesNode instances, or this cast fails.
        IMesNode node = (IMesNode) value;
        TTNodeCellInput input =  new TTNodeCellInput(table, node, isSelected, hasFocus, row, this, 
                checkable.isCheckeable(node));
        
        cellPanel.init(input);
        return cellPanel.getPanel();
    }
    
    public TTNodeCellPanel getCellPanel()
    {
        return cellPanel;
    }
}
