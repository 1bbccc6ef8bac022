/*
 * Copies the selected cells of a JTable to the system clipboard as tab-separated text, one line
 * per selected row. Each non-null value goes through the table's default renderer for the value's
 * class. When that renderer is a JLabel, its text is used, so the copy matches what is displayed;
 * other renderer components fall back to toString. Null cells become "-". getValue supplies the
 * name, descriptions and Ctrl+C accelerator.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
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
      super();
      this.table = table;
   }

   public void actionPerformed(ActionEvent e) {

      Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();

      String ln = Utilities.getLineSeparator();
      
      StringBuilder sb = new StringBuilder();
      // Every selected row is paired with every selected column, so rows {1, 3} and columns {0, 2}
      // copy the four cells (1,0), (1,2), (3,0) and (3,2).
      int[] cols = table.getSelectedColumns();
      int[] rows = table.getSelectedRows();
      for (int row : rows) {
         for (int col : cols) {
            Object value = table.getValueAt(row, col);
            
            if(value != null){
               TableCellRenderer renderer = table.getDefaultRenderer(value.getClass());
               Component component = renderer.getTableCellRendererComponent(table, value, true, true, row, col);
               if(component instanceof JLabel){
                  JLabel label = (JLabel) component;
                  sb.append(label.getText());
               }else{
                  sb.append(value.toString());
               }
            }else{
               sb.append("-");
            }
            // The tab follows every cell, including the last, so a row with "a" and "b" becomes
            // "a\tb\t" plus the line separator.
            sb.append("\t");
         }
         sb.append(ln);
      }

      StringSelection ss = new StringSelection(sb.toString());
      cb.setContents(ss, ss);
   }

   public Object getValue(String key) {
      if (key.compareTo(Action.NAME) == 0)
         return Utilities.getString("Copiar");
      else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0)
         return Utilities.getString("Copiar");
      else if (key.compareTo(Action.LONG_DESCRIPTION) == 0)
         return Utilities.getString("Copiar");
      else if (key.compareTo(Action.ACCELERATOR_KEY) == 0)
         return KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK);
      else
         return super.getValue(key);
   }

}
