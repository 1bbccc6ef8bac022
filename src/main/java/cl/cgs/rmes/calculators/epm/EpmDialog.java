/*
 * Modal dialog that lists the EpmData elements of one EpmClass in a sortable table. The
 * constructor builds the Swing components, then sets translated labels, then installs the real
 * model, renderers, widths, sorter and popup actions. The inner table model reads rows straight
 * from the class's element list on every call instead of copying them. showMe gives the dialog a
 * fixed size, centres it and shows it.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.DateComparator;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.converter.DateRmesConverter;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.converter.StringConverter;
import cl.cgs.rmes.utilities.exception.ColumnNotSupportedException;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Date;

import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class EpmDialog extends javax.swing.JDialog {
   private EpmClass epmClass;
   private EpmTableModel tableModel;

   public EpmDialog(Window window, EpmClass epmClass) {
      // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
      // open, and setVisible in showMe blocks its caller until the dialog closes.
      super(window, "EPM", Dialog.ModalityType.APPLICATION_MODAL);
      this.epmClass = epmClass;
      // Must run first, because the next two calls set text and models on the components it
      // creates and would hit null fields otherwise.
      initComponents();
      initI18NResources();
      initValues();
   }

   private void initI18NResources() {
      labelClass.setText(Keys.get("Categoria"));
      buttonClose.setText(Keys.Cerrar);
   }

   private void initValues() {

      labelClassValue.setText(epmClass.getName());

      tableModel = new EpmTableModel();
      // Replaces the four-column placeholder model set in initComponents.
      table.setModel(tableModel);

      // Renderers are chosen by the model's column class: dates for columns 1 and 2, doubles with
      // two decimals right-aligned for columns 3 and 4, and the FailureModeId marker class for
      // column 5.
      table.setDefaultRenderer(Date.class, new LabelCellRenderer(new DateRmesConverter()));
      table.setDefaultRenderer(Double.class, new LabelCellRenderer(new DoubleRmesConverter(2), SwingConstants.RIGHT));
      table.setDefaultRenderer(FailureModeId.class, new LabelCellRenderer(new StringConverter(), SwingConstants.RIGHT));

      // Six widths, one for each column in model order.
      TableUtilities.widths(table, new int[]{200,160,160,120,120,120});

      // Comparators are set by model column index and have to match getColumnClass: columns 0 and
      // 5 hold strings, 1 and 2 hold dates, and 3 and 4 hold doubles.
      TableRowSorter sorter = new TableRowSorter(tableModel);

      sorter.setComparator(0, StringComparator.getInstance());
      sorter.setComparator(1, DateComparator.getInstance());
      sorter.setComparator(2, DateComparator.getInstance());
      sorter.setComparator(3, DoubleComparator.getInstance());
      sorter.setComparator(4, DoubleComparator.getInstance());
      sorter.setComparator(5, StringComparator.getInstance());

      table.setRowSorter(sorter);

      JPopupMenu popup = new JPopupMenu();
      popup.add(new TableSelectAllAction(table));
      popup.add(new TableExportCsvAction(table));
      popup.add(new TableColumnManagerAction(table));
      popup.add(new TableSearchAction(table));
      table.setComponentPopupMenu(popup);
   }

   public void showMe() {
      // The fixed 1000x400 size overrides the packed size, and a null argument centres the dialog
      // on the screen.
      setSize(1000, 400);
      setLocationRelativeTo(null);
      setVisible(true);
   }

   private class EpmTableModel extends AbstractTableModel {

      /**
       * Headers are looked up through Keys once, when the model is created. Their order fixes the
       * indexes used by getColumnClass, getValueAt and the sorter.
       */
      private String[] colNames = {Keys.get("Subsistema"), 
         Keys.get("Inicio"), Keys.get("Fin"), 
         Keys.get("Calendario") + " [h]",
         Keys.get("Horometro") + " [h]",
         Keys.get("Modo_de_detencion")};

      @Override
      public int getRowCount() {
         // Reads the class's live list, so items added or cleared later change the row count the
         // next time the table asks.
         return epmClass.getElements().size();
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
         switch (col) {
         case 0: return String.class;
         case 1: return Date.class;
         case 2: return Date.class;
         case 3: return Double.class;
         case 4: return Double.class;
         case 5: return FailureModeId.class;         
         default:
            // Any index outside 0 to 5 throws, which keeps this switch in step with colNames.
            throw new ColumnNotSupportedException(col);
         }
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {
         // rowIndex is a model index, so it indexes the element list directly even while the view
         // is sorted.
         EpmData ed = epmClass.getElements().get(rowIndex);
         // Calendar hours are the cycle's length in milliseconds converted by DurationUtil; a 12.5
         // h cycle spans 45,000,000 ms. The value is computed for every cell, and a null cycle
         // date throws here.
         double calendario = DurationUtil.getMillsToHours(ed.getToCicle().getTime() - ed.getFromCicle().getTime());

         switch (columnIndex) {
         case 0:
            return ed.getSubsystem().getName();
         case 1:
            return ed.getFromCicle();
         case 2:
            return ed.getToCicle();            
         case 3:
            return calendario;            
         case 4:
            return ed.getHorometer();            
         case 5:
            return ed.getFailureModeId();              
         default:
            throw new ColumnNotSupportedException(columnIndex);
         }
      }
   }
   
   // Marker type so the failure mode column gets its own renderer
   private class FailureModeId {
      
   }

   /**
    * Assigned in initComponents; every one of them is null before the constructor calls it.
    */
   private javax.swing.JButton buttonClose;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel labelClass;
   private javax.swing.JLabel labelClassValue;
   private javax.swing.JPanel panelButtons;
   private javax.swing.JPanel panelCenter;
   private javax.swing.JPanel panelNorth;
   private javax.swing.JScrollPane scroll;
   private javax.swing.JTable table;

   private void initComponents() {
      panelNorth = new javax.swing.JPanel();
      labelClass = new javax.swing.JLabel();
      jLabel1 = new javax.swing.JLabel();
      labelClassValue = new javax.swing.JLabel();
      panelCenter = new javax.swing.JPanel();
      scroll = new javax.swing.JScrollPane();
      table = new javax.swing.JTable();
      panelButtons = new javax.swing.JPanel();
      buttonClose = new javax.swing.JButton();

      // Closing from the window frame disposes the dialog, just as the close button does.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

      panelNorth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      labelClass.setText("<Categoria>");
      panelNorth.add(labelClass);

      jLabel1.setText(":");
      panelNorth.add(jLabel1);

      labelClassValue.setText("<class>");
      panelNorth.add(labelClassValue);

      getContentPane().add(panelNorth, java.awt.BorderLayout.NORTH);

      panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

      // Placeholder model, replaced in initValues.
      table.setModel(new javax.swing.table.DefaultTableModel(
         new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
         },
         new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
         }
      ));
      scroll.setViewportView(table);

      panelCenter.add(scroll);

      getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

      panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

      buttonClose.setText("<Cerrar>");
      buttonClose.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            buttonCloseActionPerformed(evt);
         }
      });

      panelButtons.add(buttonClose);

      getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

      // Sizes the dialog to its components' preferred sizes; showMe later overrides this with a
      // fixed size.
      pack();
   }

   private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
      // Releases the dialog; because it is modal, this also returns control to the caller of
      // showMe.
      dispose();
   }
}
