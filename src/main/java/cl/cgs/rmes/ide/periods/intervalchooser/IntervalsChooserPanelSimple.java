/*
 * Swing panel that shows a list of intervals in a three-column table (name, start, end) where only
 * the name column can be edited. The list is filled through a configuration dialog opened by the
 * Configurar button. When the dialog is confirmed, the panel takes the dialog's intervals, full
 * user interval and group name. When it is not confirmed, the previous values stay. As in the
 * table model's reads, the intervals field is read on every call, so replacing it must be followed
 * by fireTableDataChanged. Callers read the result through getIntervals, getFullUserInterval and
 * getFullDefaultInterval.
 */
package cl.cgs.rmes.ide.periods.intervalchooser;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.TextCellEditor;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Panel que los usuarios emplean para indicar los intervalos para cierta consulta.
 * 
 */
public class IntervalsChooserPanelSimple extends javax.swing.JPanel {

    /**
     * Window and chain are used here only to build the configuration dialog.
     */
    private final Window window;
    private final Chain chain;
    private TableModel model;
    /**
     * Starts empty and is replaced only by a confirmed dialog.
     */
    private List<IInterval> intervals;
    private IInterval fullUserInterval;
    /**
     * Stays null until a dialog is confirmed; it is written to the group label after every dialog,
     * whatever the outcome.
     */
    private String groupName;

    public IntervalsChooserPanelSimple( Window window, Chain chain ) {
	this.window = window;
	this.chain = chain;
	// initComponents must run first, because the next two steps use the label, button and table it
	// creates.
	initComponents();
	initI18NResources();
	initValues();
    }

    private void initI18NResources() {
	labelGroupKey.setText(Keys.get("Grupo"));
	buttonConfigure.setText(Keys.get("Configurar"));
    }

    private void initValues() {
	intervals = new ArrayList<IInterval>();
	model = new TableModel();
	// Replaces the placeholder model from initComponents.
	table.setModel(model);
	table.setDefaultRenderer(Object.class, new TableRenderer());
	table.setDefaultEditor(Object.class, new TableEditor());
	// With both row and column selection allowed, the table selects single cells.
	table.setRowSelectionAllowed(true);
	table.setColumnSelectionAllowed(true);
	// name, from, to
	TableUtilities.configure(table, new int[] { 250, 170, 170 });
	// Replaces the "<group>" placeholder set in initComponents.
	labelGroupValue.setText("");
    }

    public List<IInterval> getIntervals() {
	return intervals;
    }

    public IInterval getFullUserInterval() {
	return fullUserInterval;
    }

    /**
     * Builds the span from the smallest start to the largest end. For example, intervals 3–8 and
     * 1–4 give 1–8. With an empty list, both bounds stay null.
     */
    public IInterval getFullDefaultInterval() {
	Integer min = null, max = null;
	for( IInterval intv : intervals ) {
	    min = min == null ? intv.getFrom() : Math.min(min, intv.getFrom());
	    max = max == null ? intv.getTo() : Math.max(max, intv.getTo());
	}
	return IntervalFactory.create(min, max);
    }

    /**
     * Reads the enclosing panel's intervals field on each call; only the name column is editable.
     */
    private class TableModel extends EditableTableModel {

	private String[] colNames = new String[] { Keys.get("Nombre"), Keys.get("Inicio"), Keys.get("Fin") };

	public int getRowCount() {
	    return intervals.size();
	}

	public int getColumnCount() {
	    return colNames.length;
	}

	public String getColumnName( int column ) {
	    return colNames[column];
	}

	public boolean isCellEditable( int row, int column ) {
	    return column == 0;
	}

	public Object getValueAt( int rowIndex, int columnIndex ) {
	    // Rows must hold Interval instances, since the name and date accessors used here come from
	    // that class.
	    Interval interval = (Interval) (intervals.get(rowIndex));
	    switch( columnIndex ) {
	    case 0:
		return interval.getName();
	    case 1:
		return interval.getFromAsDate();
	    case 2:
		return interval.getToAsDate();
	    }
	    // Reached only for a column index outside 0–2.
	    throw new RuntimeException("");
	}

	@Override
	public void setValueAt( Object value, int row, int column ) {
	    switch( column ) {
	    case 0:
		// Renames the interval in place; edits to other columns are ignored.
		Interval interval = (Interval) (intervals.get(row));
		interval.setName((String) value);
		break;
	    }
	}
    }

    /**
     * Shows names as plain text and formats both date columns with the shared DateFormatRmes
     * instance.
     */
    private class TableRenderer implements TableCellRenderer {

	private final TableRendererFactory factory = new TableRendererFactory();

	public Component getTableCellRendererComponent( JTable table,
		Object value, boolean isSelected, boolean hasFocus, int row,
		int column ) {
	    LabelCellRenderer lcr = factory.getLabel();
	    switch( column ) {
	    case 0:
		return lcr.getComponent((String) value, isSelected);
	    case 1:
		return lcr.getComponent(DateFormatRmes.getInstance().format((Date) value), isSelected);
	    case 2:
		return lcr.getComponent(DateFormatRmes.getInstance().format((Date) value), isSelected);
	    }
	    throw new RuntimeException("");
	}
    }

    /**
     * Only column 0 gets a text editor; other columns return null.
     */
    private class TableEditor extends EditableTableCellEditor {

	private final TableEditorFactory factory = new TableEditorFactory();

	@Override
	public Component getComponent( JTable table,
		Object value, boolean isSelected,
		int row, int column ) {
	    if( column == 0 ) {
		TextCellEditor tce = factory.getText();
		return tce.getTableCellEditorComponent(table, value, isSelected, row, column);
	    }
	    return null;
	}

	@Override
	public Object getValue( Component component, int row, int column ) {
	    if( column == 0 ) {
		// Reads the text from the factory's text editor rather than from the component argument.
		TextCellEditor tce = factory.getText();
		return tce.getText();
	    }
	    return null;
	}
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelTable = new javax.swing.JPanel();
        panelNorth = new javax.swing.JPanel();
        labelGroupKey = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        labelGroupValue = new javax.swing.JLabel();
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        buttonConfigure = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelTable.setPreferredSize(new java.awt.Dimension(700, 200));
        panelTable.setLayout(new java.awt.BorderLayout());

        panelNorth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelGroupKey.setText("<Grupo>");
        panelNorth.add(labelGroupKey);

        jLabel2.setText(":");
        panelNorth.add(jLabel2);

        labelGroupValue.setText("<group>");
        // Lets the group label take a wide preferred size so long group names are not squeezed.
        labelGroupValue.setMaximumSize(new java.awt.Dimension(2000, 15));
        labelGroupValue.setPreferredSize(new java.awt.Dimension(300, 15));
        panelNorth.add(labelGroupValue);

        panelTable.add(panelNorth, java.awt.BorderLayout.NORTH);

        // Placeholder model, replaced by TableModel in initValues.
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

        panelTable.add(scroll, java.awt.BorderLayout.CENTER);

        buttonConfigure.setText("<Configurar>");
        buttonConfigure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonConfigureActionPerformed(evt);
            }
        });
        jPanel1.add(buttonConfigure);

        panelTable.add(jPanel1, java.awt.BorderLayout.EAST);

        add(panelTable, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

  private void buttonConfigureActionPerformed( java.awt.event.ActionEvent evt ) {// GEN-FIRST:event_buttonConfigureActionPerformed
      // A new dialog is built on each click, so it starts without the intervals chosen before.
      IntervalsChooserPanelSimpleDialog dialog = new IntervalsChooserPanelSimpleDialog(window, chain);
      dialog.showMe();
      // isOk is read after showMe returns; only a confirmed dialog replaces the three fields.
      if( dialog.isOk() ) {
	  intervals = dialog.getIntervals();
	  fullUserInterval = dialog.getFullUserInterval();
	  groupName = dialog.getGroupName();
      }
      // The label and table refresh on both outcomes; after a cancel they show the earlier values
      // again.
      labelGroupValue.setText(groupName);
      model.fireTableDataChanged();
  }// GEN-LAST:event_buttonConfigureActionPerformed
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton buttonConfigure;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JLabel labelGroupKey;
  private javax.swing.JLabel labelGroupValue;
  private javax.swing.JPanel panelNorth;
  private javax.swing.JPanel panelTable;
  private javax.swing.JScrollPane scroll;
  private javax.swing.JTable table;
  // End of variables declaration//GEN-END:variables
}
