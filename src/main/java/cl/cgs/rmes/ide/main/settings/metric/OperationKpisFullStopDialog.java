/*
 * Shows a modal dialog where four settings of a ConfigurationMetricOperation are edited in a
 * two-column property table, one row per setting. All reads and writes go to a duplicate of the
 * caller's object, and OK copies it back through update; Close and the window's close button drop
 * it. Default reloads default values into the duplicate after a yes/no prompt. The table model,
 * renderer and editor each switch on the row index, so the row constants and the three label
 * arrays must stay in the same order. Selecting a row fills the lower HTML pane with that row's
 * label and description lines.
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.CheckCellEditor;
import cl.cgs.rmes.utilities.table.CheckCellRenderer;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.TextCellEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class OperationKpisFullStopDialog extends JDialog {

   /**
    * Row indexes into the table and into rowKeys, rowLine1 and rowLine2: UNITARY is 0, MINMTBF 1,
    * START 2 and END 3.
    */
   private static final int UNITARY = 0;
   private static final int MINMTBF = UNITARY + 1;
   private static final int START = MINMTBF + 1;
   private static final int END = START + 1;

   /**
    * Labels shown in column 0; the length of this array sets the table's row count.
    */
   private String[] rowKeys = {
      Keys.get("Solo_fallas_unitarias"),
      Keys.get("Limite_tiempo_entre_parada") + " [s]",
      Keys.get("Considerar_primer_TB"),
      Keys.get("Considerar_ultimo_TB")
   };

   /**
    * First description line per row, picked by the selected row index in TableSelectionListener.
    */
   private String[] rowLine1 = {
      Keys.get("Considerar_intervalos_de_improduccion_provocados_por_solo_una_causa"),
      Keys.get("Valor_minimo_para_considerar_a_un_tiempo_de_buen_funcionamiento_dentro_de_los_calculos"),
      Keys.get("Considerar_el_primer_'tiempo_entre'_(TB)_que_comienza_con_el_inicio_del_intervalo_de_estudio"),
      Keys.get("Considerar_el_ultimo_'tiempo_entre'_(TB)_que_termina_con_el_fin_del_intervalo_de_estudio")
   };

   /**
    * Second description line per row; the empty entries leave only the label and first line
    * visible for the last two rows.
    */
   private String[] rowLine2 = {
      Keys.get("De_lo_contrario,_considerar_cualquier_intervalo_de_improduccion"),
      Keys.get("Valor_en_segundos"),
      "",
      ""
   };

   /**
    * Caller's object, changed only when OK copies the working copy into it.
    */
   private final ConfigurationMetricOperation buffer;
   /**
    * Working copy that the table model reads and writes, so edits reach buffer only through OK.
    */
   private final ConfigurationMetricOperation bufferBuffer;
   private JButton buttonClose;
   private JButton buttonDefault;
   private JButton buttonOk;
   private JPanel jPanel1;
   private JPanel jPanel2;
   private JPanel panelButtons;
   private JPanel panelCenter;
   private JScrollPane scrollDesc;
   private JScrollPane scrollKpis;
   private JSplitPane splitArea;
   private JPanel splitContent;
   private JPanel splitDesc;
   private JTable table;
   private JTextPane textpaneDesc;

   /**
    * The order of the three init calls matters: initI18NResources and initValues use components
    * that initComponents creates.
    */
   public OperationKpisFullStopDialog(Window window, ConfigurationMetricOperation buffer) {
      super(window, Keys.get("Configuracion_Parada_Completa"), Dialog.ModalityType.APPLICATION_MODAL);
      this.buffer = buffer;
      this.bufferBuffer = (ConfigurationMetricOperation) buffer.duplicate();
      initComponents();
      initI18NResources();
      initValues();
   }

   /******************************************
    * METODOS PRIVADOS DE CARGA
    ******************************************/

   private void initI18NResources() {
      buttonOk.setText(Keys.Aceptar);
      buttonOk.setToolTipText(Keys.Aceptar);
      buttonClose.setText(Keys.Cerrar);
      buttonClose.setToolTipText(Keys.Cerrar);
      buttonDefault.setText(Keys.Defecto);
      buttonDefault.setToolTipText(Keys.get("Cargar_propiedades_por_defecto"));
      Utilities.setTitledBorderText(splitDesc, Keys.get("Descripcion"));
   }

   private void initValues() {
      // Replaces the placeholder DefaultTableModel that initComponents installs.
      table.setModel(new TableModel());
      // getColumnClass returns Object.class for every column, so this renderer and the editor
      // below handle every cell.
      table.setDefaultRenderer(Object.class, new TableRenderer());
      table.setDefaultEditor(Object.class, new TableEditor());
      table.getSelectionModel().addListSelectionListener(new TableSelectionListener());
      table.setRowHeight(19);
      TableUtilities.configure(table, new int[]{250, 200});
      // HTML content type lets the <h3> and <br> tags built by the selection listener render as
      // formatting.
      textpaneDesc.setContentType("text/html");
      textpaneDesc.setEditable(false);
   }

   /**
    * Ends the edit in progress through the TableEditor; JTable then reads getCellEditorValue and
    * passes it to setValueAt, so a typed but uncommitted value reaches bufferBuffer.
    */
   public void stopCellEditing() {
      table.getDefaultEditor(Object.class).stopCellEditing();
   }

   void check() throws SettingsException {
      // do nothing
   }

   /**
    * The dialog is application modal, so setVisible(true) blocks the caller until the dialog is
    * disposed by OK, Close or the window's close button.
    */
   public void showMe() {
      setSize(750, 400);
      setLocationRelativeTo(null);
      setVisible(true);
   }

   private class TableModel extends AbstractTableModel {

      private String[] colNames = {Keys.Propiedad,
         Keys.Valor};

      @Override
      public int getRowCount() {
         return rowKeys.length;
      }

      @Override
      public int getColumnCount() {
         return colNames.length;
      }

      @Override
      public String getColumnName(int col) {
         return colNames[col];
      }

      @Override
      public Class<?> getColumnClass(int col) {
         return Object.class;
      }

      @Override
      public boolean isCellEditable(int row, int col) {
         // Only the value column is editable; labels in column 0 stay fixed.
         return col == 1;
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {
         // Column 0 returns the label; column 1 returns the working copy's value, a Boolean for
         // three rows and the number for MINMTBF that the renderer and editor cast to Integer.
         if (columnIndex == 0) {
            return rowKeys[rowIndex];
         } else {
            switch (rowIndex) {
               case UNITARY:
                  return bufferBuffer.isOnlyUnitary();
               case MINMTBF:
                  return bufferBuffer.getMinTbfInSecs();
               case START:
                  return bufferBuffer.isStart();
               case END:
                  return bufferBuffer.isEnd();
               default:
                  return null;
            }
         }
      }

      @Override
      public void setValueAt(Object value, int rowIndex, int columnIndex) {
         // A null value, which the editor returns when the text does not parse, is ignored, so a
         // bad entry leaves the previous setting in place.
         if (value != null && columnIndex == 1) {
            switch (rowIndex) {
               case UNITARY:
                  bufferBuffer.setOnlyUnitary((Boolean) value);
                  break;
               case MINMTBF:
                  int intValue = (Integer) value;
                  // Values below 1 are dropped without notice: entering 0 keeps the old value,
                  // entering 30 stores 30.
                  if (intValue >= 1) {
                     bufferBuffer.setMinTbfInSecs((Integer) value);
                  }
                  break;
               case START:
                  bufferBuffer.setStart((Boolean) value);
                  break;
               case END:
                  bufferBuffer.setEnd((Boolean) value);
            }
         }
      }
   }

   private class TableSelectionListener implements ListSelectionListener {

      @Override
      public void valueChanged(ListSelectionEvent e) {
         // Skips intermediate events fired while the selection is still changing, so the
         // description is rebuilt once per final selection.
         if (!e.getValueIsAdjusting()) {
            int rowIndex = table.getSelectedRow();
            // nothing selected
            if (rowIndex < 0) {
               return;
            }
            // For a selected row this builds "<h3>label</h3>line1<br>line2" from the three arrays
            // at the same index.
            String title = rowKeys[rowIndex];
            String desc1 = rowLine1[rowIndex];
            String desc2 = rowLine2[rowIndex];
            StringBuilder sb = new StringBuilder();
            sb.append("<h3>").append(title).append("</h3>");
            sb.append(desc1).append("<br>");
            sb.append(desc2);
            textpaneDesc.setText(sb.toString());
         }
      }
   }

   private class TableRenderer implements TableCellRenderer {

      /**
       * One renderer of each kind is shared by all cells, so alignment and boldness are set again
       * on every call rather than left from the last cell drawn.
       */
      private LabelCellRenderer lcr = new LabelCellRenderer();
      private CheckCellRenderer ccr = new CheckCellRenderer();

      @Override
      public Component getTableCellRendererComponent(JTable table,
         Object value,
         boolean isSelected,
         boolean hasFocus,
         int rowIndex,
         int columnIndex) {
         // Labels are drawn bold and left-aligned; values are right-aligned.
         if (columnIndex == 0) {
            lcr.setAlign(SwingConstants.LEFT);
            lcr.activeFontBold(true);
            return lcr.getComponent((String) value, isSelected);
         } else {
            switch (rowIndex) {
               case UNITARY:
                  ccr.setAlign(SwingConstants.RIGHT);
                  return ccr.getComponent((Boolean) value, isSelected);

               case MINMTBF:
                  lcr.setAlign(SwingConstants.RIGHT);
                  // Resets bold because the shared label renderer was last made bold for a column
                  // 0 label.
                  lcr.activeFontBold(false);
                  return lcr.getComponent(RmesNumberFormat.formatInteger((Integer) value), isSelected);

               case START:
                  ccr.setAlign(SwingConstants.RIGHT);
                  return ccr.getComponent((Boolean) value, isSelected);

               case END:
                  ccr.setAlign(SwingConstants.RIGHT);
                  return ccr.getComponent((Boolean) value, isSelected);

               default:
                  lcr.setAlign(SwingConstants.RIGHT);
                  lcr.activeFontBold(false);
                  return lcr.getComponent(RmesNumberFormat.format(4, (Double) value), isSelected);
            }
         }
      }
   }

   private class TableEditor extends AbstractCellEditor implements TableCellEditor {

      private TextCellEditor tce = new TextCellEditor();
      private CheckCellEditor cce = new CheckCellEditor();
      /**
       * Kept because getCellEditorValue receives no row and must know whether the check editor or
       * the text editor holds the current value.
       */
      private int rowIndex;

      @Override
      public Component getTableCellEditorComponent(JTable table,
         Object value,
         boolean isSelected,
         int rowIndex,
         int columnIndex) {
         this.rowIndex = rowIndex;
         switch (rowIndex) {
            case UNITARY:
               cce.setAlign(SwingConstants.RIGHT);
               return cce.getComponent((Boolean) value);

            case MINMTBF:
               tce.setAlign(SwingConstants.RIGHT);
               return tce.getComponent(RmesNumberFormat.formatInteger((Integer) value));

            case START:
               cce.setAlign(SwingConstants.RIGHT);
               return cce.getComponent((Boolean) value);

            case END:
               cce.setAlign(SwingConstants.RIGHT);
               return cce.getComponent((Boolean) value);

            default:
               tce.setAlign(SwingConstants.RIGHT);
               return tce.getComponent(RmesNumberFormat.format(4, (Double) value));

         }
      }

      @Override
      public Object getCellEditorValue() {
         switch (rowIndex) {
            case UNITARY:
               return cce.isSelected();

            // Parses the text back to an integer; a ParseException yields null, which setValueAt
            // then ignores.
            case MINMTBF:
               try {
                  String text = tce.getText();
                  return RmesNumberFormat.parseInteger(text);
               } catch (ParseException ex) {
                  return null;
               }

            case START:
               return cce.isSelected();

            case END:
               return cce.isSelected();

            default:
               try {
                  String text = tce.getText();
                  double value = RmesNumberFormat.parse(4, text);
                  return !(value >= 0d) && !(value <= 1d) ? null : value;
               } catch (ParseException ex) {
                  return null;
               }
         }
      }

      @Override
      public boolean isCellEditable(EventObject e) {
         // A single mouse click starts editing; any other event that asks, such as a key press,
         // always starts it.
         if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) e;
            return me.getClickCount() == 1;
         } else {
            return true;
         }
      }
   }

   /**
    * This method is called from within the constructor to initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is always
    * regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      // Builds the layout: a vertical split with the table on top and the description pane below,
      // and a bottom bar with Default on the left and OK and Close on the right.
      panelCenter = new JPanel();
      splitArea = new JSplitPane();
      splitContent = new JPanel();
      scrollKpis = new JScrollPane();
      table = new JTable();
      splitDesc = new JPanel();
      scrollDesc = new JScrollPane();
      textpaneDesc = new JTextPane();
      jPanel1 = new JPanel();
      jPanel2 = new JPanel();
      buttonDefault = new JButton();
      panelButtons = new JPanel();
      buttonOk = new JButton();
      buttonClose = new JButton();

      // Closing the window disposes it without copying the working copy, the same as Close.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));

      // In a vertical split the left component is the top one and the right component the bottom
      // one; the divider starts 200 pixels from the top.
      splitArea.setDividerLocation(200);
      splitArea.setOrientation(JSplitPane.VERTICAL_SPLIT);
      splitArea.setOneTouchExpandable(true);

      splitContent.setLayout(new BoxLayout(splitContent, BoxLayout.LINE_AXIS));

      // Placeholder model with four columns, replaced by the two-column TableModel in initValues.
      table.setModel(new DefaultTableModel(
         new Object[][]{
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
         },
         new String[]{
            "Title 1", "Title 2", "Title 3", "Title 4"
         }
      ));
      scrollKpis.setViewportView(table);

      splitContent.add(scrollKpis);

      splitArea.setLeftComponent(splitContent);

      // Placeholder border title and button texts set here are replaced by initI18NResources,
      // which runs after this method.
      splitDesc.setBorder(BorderFactory.createTitledBorder("<Descripcion>"));
      splitDesc.setLayout(new BoxLayout(splitDesc, BoxLayout.LINE_AXIS));

      scrollDesc.setViewportView(textpaneDesc);

      splitDesc.add(scrollDesc);

      splitArea.setRightComponent(splitDesc);

      panelCenter.add(splitArea);

      getContentPane().add(panelCenter, BorderLayout.CENTER);

      jPanel1.setLayout(new BorderLayout());

      buttonDefault.setText("<Defecto>");
      buttonDefault.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            buttonDefaultActionPerformed(evt);
         }
      });
      jPanel2.add(buttonDefault);

      jPanel1.add(jPanel2, BorderLayout.WEST);

      panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

      buttonOk.setText("<Aceptar>");
      buttonOk.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            buttonOkActionPerformed(evt);
         }
      });
      panelButtons.add(buttonOk);

      buttonClose.setText("<Cerrar>");
      buttonClose.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            buttonCloseActionPerformed(evt);
         }
      });
      panelButtons.add(buttonClose);

      jPanel1.add(panelButtons, BorderLayout.EAST);

      getContentPane().add(jPanel1, BorderLayout.SOUTH);

      pack();
   }// </editor-fold>//GEN-END:initComponents

   private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
      // Disposes without calling update, so every edit held in bufferBuffer is discarded.
      dispose();
   }//GEN-LAST:event_buttonCloseActionPerformed

   private void buttonOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
      // Stops editing first so a cell still being edited is written into bufferBuffer before it is
      // copied into buffer.
      stopCellEditing();
      buffer.update(bufferBuffer);
      dispose();
   }//GEN-LAST:event_buttonOkActionPerformed

   private void buttonDefaultActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonDefaultActionPerformed
      // Commits any open edit before the prompt so that, on yes, the edit does not outlive the
      // defaults reload and get written back over them.
      stopCellEditing();
      int option = Utilities.showYesNoQuestion(this,
         Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual")
         + "\n" + Keys.get("Desea_continuar?"));
      if (option == JOptionPane.YES_OPTION) {
         // Defaults go only into the working copy; buffer keeps its values until OK is pressed.
         bufferBuffer.reloadDefaultsForFullstop();
         // Refreshes the table so it re-reads the model and shows the reloaded values.
         table.updateUI();
      }
   }//GEN-LAST:event_buttonDefaultActionPerformed
}
