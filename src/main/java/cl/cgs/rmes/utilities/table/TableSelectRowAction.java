/*
 * Swing action that, when fired, selects every column of the given JTable from index 0 to the
 * last, and answers its localized name, descriptions and Ctrl+R accelerator from getValue.
 */
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class TableSelectRowAction extends AbstractAction{
    private JTable table;

    public TableSelectRowAction(JTable table) {
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // The interval replaces the current column selection; with rows still selected, this
        // covers every column of those rows.
        table.setColumnSelectionInterval(0, table.getColumnCount()-1);
    }

    public Object getValue(String key) {
        if(key.compareTo(Action.NAME) == 0){
            return Utilities.getString("Seleccionar_Fila");
        }else if(key.compareTo(Action.SHORT_DESCRIPTION) == 0){
            return Utilities.getString("Seleccionar_Fila");
        }else if(key.compareTo(Action.LONG_DESCRIPTION) == 0){
            return Utilities.getString("Seleccionar_Fila");
        }else if(key.compareTo(Action.ACCELERATOR_KEY) == 0){
            return KeyStroke.getKeyStroke("ctrl R");
        }else{
            return super.getValue(key);
        }
    }
}
