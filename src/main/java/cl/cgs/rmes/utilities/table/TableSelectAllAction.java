/*
 * Swing action that selects every cell of the given JTable when fired, and answers its name,
 * descriptions, command string and Ctrl+A accelerator from getValue.
 */
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class TableSelectAllAction extends AbstractAction{
    private JTable table;

    public TableSelectAllAction(JTable table) {
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        table.selectAll();
    }
    
    /**
     * These keys are computed on each call rather than stored, so putValue on them does not change
     * what getValue returns; the three text keys share one localized string.
     */
    public Object getValue(String key) {
        if(key.compareTo(Action.NAME) == 0){
            return Utilities.getString("Seleccionar_Todo");
        }else if(key.compareTo(Action.SHORT_DESCRIPTION) == 0){
            return Utilities.getString("Seleccionar_Todo");
        }else if(key.compareTo(Action.LONG_DESCRIPTION) == 0){
            return Utilities.getString("Seleccionar_Todo");
        }else if(key.compareTo(Action.ACTION_COMMAND_KEY) == 0){
            return "table_select_all";
        }else if(key.compareTo(Action.ACCELERATOR_KEY) == 0){
            return KeyStroke.getKeyStroke("ctrl A");
        }else{
            return super.getValue(key);
        }
    }
}
