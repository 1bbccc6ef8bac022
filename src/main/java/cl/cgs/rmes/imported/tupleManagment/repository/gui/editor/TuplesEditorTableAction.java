/*
 * Listens on the panel's table and, after a mouse click or the release of one of six navigation
 * keys, asks the panel to show the tuple in column 0 of the selected row. The selection is read
 * from panel.getTable() at each call, so the listener keeps no state besides the panel.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.editor;

import cl.cgs.rmes.imported.Tuple;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

/**
 * Muestra en el panel de propiedades la tupla de la fila elegida en la tabla, con un clic o con
 * las flechas.
 */
class TuplesEditorTableAction extends KeyAdapter implements MouseListener {

    private final TuplesEditorPanel panel;

    TuplesEditorTableAction(TuplesEditorPanel panel) {
        this.panel = panel;
    }

    void action() {
        JTable table = panel.getTable();
        int row = table.getSelectedRow();
        if (row != -1) {
            // The selected index is a view index; converting it picks the right tuple when the
            // table is sorted or filtered, e.g. view row 0 may be model row 5.
            int modelRow = table.convertRowIndexToModel(row);
            Object value = table.getModel().getValueAt(modelRow, 0);
            // A first cell that is null or not a Tuple is ignored, and the panel keeps showing
            // what it had.
            if (value instanceof Tuple) {
                panel.showTuple((Tuple) value);
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Handled on release, after the table has moved its selection on the key press, so the new
        // row is read.
        int key = e.getKeyCode();
        if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN || key == KeyEvent.VK_PAGE_UP
                || key == KeyEvent.VK_PAGE_DOWN || key == KeyEvent.VK_HOME || key == KeyEvent.VK_END) {
            action();
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        action();
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
