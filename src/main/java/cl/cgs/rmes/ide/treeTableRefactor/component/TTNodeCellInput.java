/*
 * Carries the arguments of one render call for a node cell: table, node, selection and focus
 * flags, row index and whether the node can be ticked. TTNodeCellManager creates one per call, and
 * TTNodeCellPanel.init reads it to lay out and colour the panel.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;

public class TTNodeCellInput
{
    private JTable table;
    private IMesNode node;
    private boolean selected;
    private boolean focus;
    /**
     * Row as passed to the renderer; TTNodeCellPanel pairs it with column 0 to pick the background
     * colour.
     */
    private int row;
    /**
     * Set by the manager from ITTCheckable.isCheckeable; when true TTNodeCellPanel adds a checkbox
     * before the name label, otherwise only the label.
     */
    private boolean chequeable;
    
    public TTNodeCellInput(JTable table, IMesNode node,
                           boolean selected, boolean focus,
                           int row, AbstractCellEditor editor,
                           boolean chequeable)
    {
        this.table = table;
        this.node = node;
        this.selected = selected;
        this.focus = focus;
        this.row = row;
        this.chequeable = chequeable;
    }

    public JTable getTable()
    {
        return table;
    }

    public void setTable(JTable table)
    {
        this.table = table;
    }

    public IMesNode getNode()
    {
        return node;
    }

    public void setNode(IMesNode node)
    {
        this.node = node;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isFocus()
    {
        return focus;
    }

    public void setFocus(boolean focus)
    {
        this.focus = focus;
    }

    public int getRow()
    {
        return row;
    }

    public void setRow(int row)
    {
        this.row = row;
    }

    public boolean isChequeable()
    {
        return chequeable;
    }

    public void setChequeable(boolean chequeable)
    {
        this.chequeable = chequeable;
    }
}
