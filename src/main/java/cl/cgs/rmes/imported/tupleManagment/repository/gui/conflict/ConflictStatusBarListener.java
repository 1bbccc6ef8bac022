/*
 * Updates the information labels of the conflict panel from the selected cell of the details
 * table, whenever the table is clicked or an arrow key is released. It reads the cell's BasicTuple
 * and shows its line number, the column name, and the conflict and suggestion recorded for that
 * field.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict;

import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.ListenerManager;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;

public class ConflictStatusBarListener extends ListenerManager {

    private JTable tableDetails;
    
    private JLabel labelConflict;
    
    private JLabel labelSolution;
    
    private JLabel labelLine;
    
    private JLabel labelField;

    public ConflictStatusBarListener(JTable tableDetails, JLabel labelProblem, JLabel labelSolution, JLabel labelLine, JLabel labelField) {
        super();
        this.tableDetails = tableDetails;
        this.labelConflict = labelProblem;
        this.labelSolution = labelSolution;
        this.labelLine = labelLine;
        this.labelField = labelField;
    }
    
    /**
     * Reads the selected cell and casts its value to BasicTuple, so every cell of the details
     * table must hold one.
     */
    public void action(){
        int row = tableDetails.getSelectedRow();
        int col = tableDetails.getSelectedColumn();
        BasicTuple bt = (BasicTuple)tableDetails.getValueAt(row, col);
        labelLine.setText(Integer.toString(bt.getLineNumber()));
        labelField.setText(tableDetails.getColumnName(col));
        // Table column c maps to tuple field c - 1. For example, selecting column 3 looks up
        // TupleField.getField(2). Column 0 has no field, so "none" is shown.
        if(col > 0){
            //la columna 0 no corresponde a ningun campo de la tupla
            TupleField field = TupleField.getField(col-1);
            labelConflict.setText(getProblem(bt, field));
            labelSolution.setText(getSolution(bt, field));
        }else{
            labelConflict.setText(Keys.Ninguno);
            labelSolution.setText(Keys.Ninguna);
            
        }
    }
    
    /**
     * Gives the field's conflict message, or the "none" key when the field has no conflict;
     * getSolution does the same with the suggestion message.
     */
    private String getProblem(BasicTuple bt, TupleField field){
        Conflict c = bt.getConflictForField(field);
        return c != null ? c.getConflictMsg() : Keys.Ninguno;
    }

    private String getSolution(BasicTuple bt, TupleField field){
        Conflict c = bt.getConflictForField(field);
        return c != null ? c.getSolutionMsg() : Keys.Ninguna;
    }

    public void mouseClicked(MouseEvent e) {
        action();
    }

    /**
     * Acts only on arrow keys, and on release rather than press, so the table has already moved
     * the selection when action reads it.
     */
    public void keyReleased(KeyEvent e) {
        boolean acceptedKey = e.getKeyCode() == KeyEvent.VK_UP;
        acceptedKey = acceptedKey || e.getKeyCode() == KeyEvent.VK_DOWN;
        acceptedKey = acceptedKey || e.getKeyCode() == KeyEvent.VK_LEFT;
        acceptedKey = acceptedKey || e.getKeyCode() == KeyEvent.VK_RIGHT;
        if(acceptedKey) action();
    }
    
}
