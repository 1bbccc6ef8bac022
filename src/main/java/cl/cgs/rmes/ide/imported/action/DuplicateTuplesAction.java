/*
 * Duplicates the single selected row of a data grid. The Tuple at that index is cloned with
 * TuplesCloner and appended to the end of the model's tuple list. The table is then told its data
 * changed and the original row is selected again. With no row or with several rows selected, it
 * only shows an information dialog. The name, descriptions, command key and Ctrl+D accelerator are
 * computed in getValue on each lookup rather than stored.
 */
package cl.cgs.rmes.ide.imported.action;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.datagrid.DataGridTableModel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.historic.TuplesCloner;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class DuplicateTuplesAction extends AbstractAction {
   private Window window;
   private JTable table;
   private DataGridTableModel model;

   public DuplicateTuplesAction(Window window, JTable table,
         DataGridTableModel model) {
      super();
      this.window = window;
      this.table = table;
      this.model = model;
   }

   public void actionPerformed(ActionEvent evt) {
      int[] rows = table.getSelectedRows();
      // A length other than one covers both an empty selection and a multi-row selection.
      if( rows == null || rows.length != 1) {
         JOptionPane.showMessageDialog(window, 
               "Seleccione solo una detencion",
                      "Mensaje",
                      JOptionPane.INFORMATION_MESSAGE);
         return;  
      }

      int tmpIndex = rows[0];
      List<Tuple> tmpTuples = model.getTuples();
      // The view row index is used directly as the list index, so view order and model order are
      // taken to match.
      Tuple tmpTuple = tmpTuples.get(tmpIndex);

      // agrega el elemento al modelo 
      model.getTuples().add(TuplesCloner.cloneTuple(tmpTuple));

      // The list was changed directly, so this notification makes the table show the new last row;
      // it also drops the selection, which the next line restores.
      model.fireTableDataChanged();
      table.setRowSelectionInterval(tmpIndex, tmpIndex);
   }

   public Object getValue(String key) {
      if (key.compareTo(Action.NAME) == 0)
         return Utilities.getString("Duplicar");
      else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0)
         return Utilities.getString("Duplicar_los_elementos_seleccionadas");
      else if (key.compareTo(Action.LONG_DESCRIPTION) == 0)
         return Utilities.getString("Duplicar_los_elementos_seleccionadas");
      else if (key.compareTo(Action.ACTION_COMMAND_KEY) == 0)
         return "grid_duplicate_tuple";
      else if (key.compareTo(Action.ACCELERATOR_KEY) == 0)
         return KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK);
      else
         return super.getValue(key);
   }

}
