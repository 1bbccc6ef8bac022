/*
 * Popup menu for a JTable whose single entry is a copy action bound to that table.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.rmes.utilities.table.action.TableCopySimpleAction;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Menu popup para las tablas.
 * 
 */
public class TablePopup extends JPopupMenu {

    public TablePopup(JTable table) {
        add(new TableCopySimpleAction(table));
    }
}
