/*
 * Action listener that keeps the JTable and the TupleField it is built with; both are set once in
 * the constructor and never reassigned.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.editor;

import cl.cgs.rmes.imported.tupleIO.TupleField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

public class ShowColumnAction implements ActionListener {

    private JTable table;
    private TupleField field;

    public ShowColumnAction(JTable table, TupleField field) {
        this.table = table;
        this.field = field;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
