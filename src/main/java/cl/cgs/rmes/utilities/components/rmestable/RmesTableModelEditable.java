/*
 * Abstract base for editable models that makes the editing methods abstract and gives subclasses a
 * helper to find the cell an edit event targets.
 */
package cl.cgs.rmes.utilities.components.rmestable;

import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;

public abstract class RmesTableModelEditable extends RmesTableModel {

    public final static int ROW_CHECK_CHANGED = 2;

    @Override
    public abstract void setValueAt(Object value, int row, int column);

    @Override
    public abstract boolean isCellEditable(int row, int column);

    @Override
    public abstract boolean isCellEditable(EventObject e);

    @Override
    public abstract RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected, int row, int column);

    /**
     * A mouse event uses the cell under the pointer and any other event uses the current
     * selection. The result is {viewRow, viewColumn}, with -1 where there is no cell or no
     * selection. The event source must be a JTable, or the cast throws.
     */
    public int[] getCellSelected(EventObject e) {
        JTable table = (JTable)e.getSource();
        int cell[] = new int[2];
        if(e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent)e;
            Point point = me.getPoint();
            cell[0] = table.rowAtPoint(point);
            cell[1] = table.columnAtPoint(point);
        }else {
            cell[0] = table.getSelectedRow();
            cell[1] = table.getSelectedColumn();
        }
        return cell;
    }
}
