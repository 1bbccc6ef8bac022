/*
 * Copies widths of a table's columns into an editing dialog and rolls them back if the user
 * cancels. actionPerformed records each column's preferred width and lowers each minimum width to
 * zero. It then shows a TableColumnPanel, whose TableModel lists one row per column with its
 * header text and preferred width. Cell edits through WidthEditor and the update and hide buttons
 * all write straight to the live TableColumnModel, so the table behind the dialog changes at once.
 * Every typed width goes through getTextValue, which accepts only integers from 0 to 1000.
 */
package cl.cgs.rmes.utilities.table.action;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableColumnManagerAction extends SimpleAction {
	private final JTable table;
	
	public TableColumnManagerAction(JTable table) {
		super(Keys.get("Columnas"));
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TableColumnModel tcm = this.table.getColumnModel();
		int count = tcm.getColumnCount();
		// Preferred widths taken before any edit, indexed like the column model, so a cancel can
		// put each column back.
		List<TableColumnValues> tcvs = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			TableColumn column = tcm.getColumn(i);
			int pref = column.getPreferredWidth();
			tcvs.add(new TableColumnValues(pref));
			
			// TableColumn clamps a preferred width to its minimum, so without this a width of 0
			// from the hide button, or any width below the existing minimum, would not take
			// effect. The minimum stays at zero after the dialog closes.
			column.setMinWidth(0);
		}
		
		TableColumnPanel panel = new TableColumnPanel(tcm);
		// On cancel, restore the original preferred widths
		if (!Utilities.showOkCancel(null, panel, Keys.get("Columnas"))) {
			for (int i = 0; i < count; i++) {
				TableColumn column = tcm.getColumn(i);
				TableColumnValues tcv = tcvs.get(i);
				column.setPreferredWidth(tcv.getPref());
			}
		}
	}

	/**
	 * Holds one column's preferred width as read before the dialog opened.
	 */
	private class TableColumnValues {
		private int pref;
		
		public TableColumnValues(int pref) {
			this.pref = pref;
		}

		public int getPref() {
			return this.pref;
		}
	}
	
	/**
	 * Dialog body: the column list in the center, and below it a count of selected rows, a width
	 * field, and update and hide buttons that act on every selected row.
	 */
	private class TableColumnPanel extends JPanel {
		private final TableColumnModel columnModel;
		private JPanel panelBottom;
		private JTable tableConfiguration;
		private TableModel modelConfiguration;
		private JTextField textWidth;
		private JButton buttonUpdate;
		private JButton buttonHide;
		private JLabel labelCols;
		
		public TableColumnPanel(TableColumnModel tcm) {
			this.columnModel = tcm;
			this.setLayout(new BorderLayout());

			initTable();
			initPanelUpdate();
		}
		
		private void initTable() {
			this.modelConfiguration = new TableModel(this.columnModel);
			this.tableConfiguration = new JTable(modelConfiguration);
			this.add(new JScrollPane(tableConfiguration), BorderLayout.CENTER);
			// Width cells report Integer.class, so they are edited with WidthEditor and the typed
			// text is checked by getTextValue before setValueAt receives it.
			this.tableConfiguration.setDefaultEditor(Integer.class, new WidthEditor());
			this.tableConfiguration.getColumnModel().getColumn(0).setPreferredWidth(300);
			this.tableConfiguration.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The row index is used directly as the column model index, because TableModel
					// lists the columns in column model order.
					int row = tableConfiguration.getSelectedRow();
					if (row < 0)
						return;
					int width = columnModel.getColumn(row).getPreferredWidth();
					textWidth.setText(Integer.toString(width));
				}
			});
			this.tableConfiguration.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Shows how many rows, and so how many columns, the update and hide buttons
					// will change.
					int[] rows = tableConfiguration.getSelectedRows();
					labelCols.setText(Integer.toString(rows.length));
				}
			});
		}
		
		private void initPanelUpdate() {
			this.panelBottom = new JPanel(new BorderLayout());
			this.add(this.panelBottom, BorderLayout.SOUTH);
			JPanel panelInfo = new JPanel(new FlowLayout(FlowLayout.CENTER));
			this.panelBottom.add(panelInfo, BorderLayout.NORTH);
			
			panelInfo.add(new JLabel(Keys.get("Elementos_a_modificar") + ": "));
			this.labelCols = new JLabel(Keys.get("0"));
			panelInfo.add(this.labelCols);
			
			JPanel panelConfiguration = new JPanel(new FlowLayout(FlowLayout.CENTER));
			this.panelBottom.add(panelConfiguration, BorderLayout.CENTER);
			panelConfiguration.add(new JLabel(Keys.get("Ancho")));
			// Starts at 100, so update works without typing a value first.
			this.textWidth = new JTextField("100", 10);
			this.textWidth.setHorizontalAlignment(JTextField.RIGHT);
			panelConfiguration.add(this.textWidth);
			this.buttonUpdate = new JButton(Keys.get("Actualizar"));
			this.buttonUpdate.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int[] rows = tableConfiguration.getSelectedRows();
					if (rows.length == 0) {
						JOptionPane.showMessageDialog(null, Keys.get("Seleccione_al_menos_una_fila"));
						return;
					}
					
					// Null covers empty text, non-numbers and values outside 0 to 1000, such as
					// "1200" or "-5".
					Integer width = getTextValue(textWidth);
					if (width == null) {
						JOptionPane.showMessageDialog(null, Keys.get("Ingrese_un_valor_entero") + " [0, 1000]");
						return;
					}
					
					for (int i = 0; i < rows.length; i++) {
						int index = rows[i];
						TableColumn column = columnModel.getColumn(index);
						column.setPreferredWidth(width);
					}
					// Widths were changed on the columns, not through setValueAt, so the whole
					// list must be told to redraw its width column.
					modelConfiguration.fireTableDataChanged();
				}
			});
			
			panelConfiguration.add(this.buttonUpdate);
			this.buttonHide = new JButton(Keys.get("Ocultar"));
			this.buttonHide.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int[] rows = tableConfiguration.getSelectedRows();
					if (rows.length == 0) {
						JOptionPane.showMessageDialog(null, Keys.get("Seleccione_al_menos_una_fila"));
						return;
					}
					
					// A width of zero hides the column without removing it from the model, and
					// update can widen it again; this only works because actionPerformed lowered
					// every minimum width to zero.
					Integer width = 0;
					
					for (int i = 0; i < rows.length; i++) {
						int index = rows[i];
						TableColumn column = columnModel.getColumn(index);
						column.setPreferredWidth(width);
					}
					modelConfiguration.fireTableDataChanged();
				}
			});
			panelConfiguration.add(this.buttonHide);
		}
	}

	/**
	 * Shows a TableColumnModel as two columns: read-only header text and editable preferred width.
	 * The row count follows the live column count, one row per column.
	 */
	private class TableModel extends AbstractTableModel {
		private String[] columnNames = new String[] {Keys.get("Columna"), Keys.get("Ancho")};
		private TableColumnModel columnModel;
		
		public TableModel(TableColumnModel columnModel) {
			this.columnModel = columnModel;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		@Override
		public int getRowCount() {
			return this.columnModel.getColumnCount();
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		@Override
		public int getColumnCount() {
			return this.columnNames.length;
		}
		
		@Override
		public String getColumnName(int col) {
			return this.columnNames[col];
		}
		
		@Override
		public Class<?> getColumnClass(int columnIndex) {
			if (columnIndex == 0)
				return String.class;
			if (columnIndex == 1)
				return Integer.class;
			
			return Object.class;
		}
		
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			if (columnIndex == 0)
				return this.columnModel.getColumn(rowIndex).getHeaderValue().toString();
			if (columnIndex == 1)
				return this.columnModel.getColumn(rowIndex).getPreferredWidth();
			
			return "";
		}
		
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only the width column can be edited; header names stay read-only.
			return (columnIndex == 1);
		}
		
		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			if (columnIndex == 1) {
				// The value comes from WidthEditor.getCellEditorValue, which is null for rejected
				// text; in that case a message is shown and the width is left unchanged.
				Integer width = (Integer)value;
				if (width == null) {
					JOptionPane.showMessageDialog(null, Keys.get("Ingrese_un_valor_entero") + " [0, 1000]");
					return;
				}
				TableColumn column = this.columnModel.getColumn(rowIndex);
				column.setPreferredWidth(width);
				// Only this cell needs repainting, since only this column's width changed.
				this.fireTableCellUpdated(rowIndex, columnIndex);
			}
		}
	}
	
	/**
	 * Editor for width cells: a right-aligned text field filled with the cell's current width.
	 */
	private class WidthEditor extends AbstractCellEditor implements TableCellEditor {
		private JTextField text;
		
		public WidthEditor() {
			this.text = new JTextField();
			this.text.setHorizontalAlignment(JTextField.RIGHT);
		}
		
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// The value is the Integer that TableModel.getValueAt returns for the width column.
			Integer intValue = (Integer) value;
			this.text.setText(Integer.toString(intValue.intValue()));

			return this.text;
		}

		@Override
		public boolean isCellEditable(EventObject e) {
			// A mouse needs a double click to start editing, so a single click only selects the
			// row and fills the width field. Key presses and other events start editing at once.
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				return (me.getClickCount() == 2);
			}

			return true;
		}
		
		@Override
		public Object getCellEditorValue() {
	    	// Returns null for bad text instead of throwing; TableModel.setValueAt deals with the
	    	// null.
	    	return getTextValue(this.text);
	    }
	}
	
    /**
     * Parses a width field. It returns null for empty text, for text parseInt rejects (such as "
     * 250" with a space, or "12.5"), and for values outside 0 to 1000; "250" gives 250.
     */
    private Integer getTextValue(JTextField textfield) {
    	String strValue = textfield.getText();
    	if (strValue == null || strValue.isEmpty())
    		return null;
    	
    	int intValue;
    	try {
    		intValue = Integer.parseInt(strValue);
    		if (intValue < 0 || intValue > 1000)
    			return null;
    	}
    	catch (NumberFormatException ex) {
    		return null;
    	}
    	 
    	return intValue;
    }
}
