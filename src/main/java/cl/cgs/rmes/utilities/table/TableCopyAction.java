/*
 * Copies cells of a JTable to the system clipboard as tab-separated text, one line per table row,
 * when the action fires. Rows and columns come from the table's selection, or all of them are
 * taken when that kind of selection is turned off. Each cell's text comes from the default
 * renderer for its value's class, and getValue supplies the action's label, command and Ctrl+C
 * accelerator.
 */
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class TableCopyAction extends AbstractAction {
    private JTable table;

    public TableCopyAction(JTable table) {
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        String ln = Utilities.getLineSeparator();

        StringBuilder sb = new StringBuilder();

        //obtenemos las columnas seleccionadas
        //si la seleccion de columnas NO esta habilitada
        //entonces copiamos todas las columnas de la tabla     
        int[] selectedCols = null;               
        // With column selection off, the index array is built as 0..n-1, so a 3-column table
        // copies columns {0, 1, 2} whatever is highlighted.
        if (table.getColumnSelectionAllowed()) {               
            selectedCols = table.getSelectedColumns();
        } else {
            int n = table.getColumnCount();
            selectedCols = new int[n];
            for (int i = 0; i < n; i++) {
                selectedCols[i] = i;
            }
        }

        //obtenemos las filas seleccionadas
        //si la seleccion de filas NO esta habilitada
        //entonces copiamos todas las filas de la tabla   
        int[] selectedRows = null;               
        // Rows follow the same rule; with row selection on and no row selected, the array is empty
        // and an empty string goes to the clipboard.
        if (table.getRowSelectionAllowed()) {                         
            selectedRows = table.getSelectedRows();
        } else {
            int m = table.getRowCount();
            selectedRows = new int[m];
            for (int i = 0; i < m; i++) {
                selectedRows[i] = i;
            }
        }

        //recorremos las filas seleccionadas 
        //y las columnas seleccionadas
        for (int row : selectedRows) {
            for (int col : selectedCols) {                       
                Object value = table.getValueAt(row, col);
                if (value != null) {                          
                    // The renderer is picked by the value's runtime class, not by the column, and
                    // is asked for a selected, focused cell.
                    TableCellRenderer renderer = table.getDefaultRenderer(value.getClass());

                    Component comp = renderer.getTableCellRendererComponent(table, value, true, true, row, col);

                    if (comp instanceof JLabel) {                            
                        JLabel label = (JLabel) comp;                              
                        sb.append(label.getText());                             
                    } else {
                        sb.append(value.toString());
                    }
                } else {
                    // Null cells become "-" so later cells in the row keep their column position.
                    sb.append("-");
                }                    
                // A tab follows every cell, including the last, so cells "a" and "b" give "a\tb\t"
                // followed by the line separator.
                sb.append("\t");
            }
            sb.append(ln);
        }

        StringSelection ss = new StringSelection(sb.toString()); 
        cb.setContents(ss, ss);             
    }

    /**
     * These keys are answered in code before any stored property, with the three text keys sharing
     * one localized string; any other key falls back to AbstractAction.
     */
    public Object getValue(String key) {
        if(key.compareTo(Action.NAME) == 0){
            return Utilities.getString("Copiar");
        }else if(key.compareTo(Action.SHORT_DESCRIPTION) == 0){
            return Utilities.getString("Copiar");
        }else if(key.compareTo(Action.LONG_DESCRIPTION) == 0){
            return Utilities.getString("Copiar");
        }else if(key.compareTo(Action.ACTION_COMMAND_KEY) == 0){
            return "table_copy";
        }else if(key.compareTo(Action.ACCELERATOR_KEY) == 0){
            return KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
        }else{
            return super.getValue(key);
        }
    }

}
