/*
 * Swing action that, when fired, selects every row of the given JTable from index 0 to the last,
 * and answers its localized name, descriptions and Ctrl+T accelerator from getValue.
 */
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class TableSelectColAction extends AbstractAction{
    private JTable table;

    public TableSelectColAction(JTable table) {
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        table.setRowSelectionInterval(0, table.getRowCount()-1);
    }
    
    /**
     * There is no ACTION_COMMAND_KEY branch here, so the command comes from stored properties
     * through AbstractAction, like any other unlisted key.
     */
    public Object getValue(String key) {
        if(key.compareTo(Action.NAME) == 0){
            return Utilities.getString("Seleccionar_Columna");
        }else if(key.compareTo(Action.SHORT_DESCRIPTION) == 0){
            return Utilities.getString("Seleccionar_Columna");
        }else if(key.compareTo(Action.LONG_DESCRIPTION) == 0){
            return Utilities.getString("Seleccionar_Columna");
        }else if(key.compareTo(Action.ACCELERATOR_KEY) == 0){
            return KeyStroke.getKeyStroke("ctrl T");
        }else{
            return super.getValue(key);
        }
    }
}
