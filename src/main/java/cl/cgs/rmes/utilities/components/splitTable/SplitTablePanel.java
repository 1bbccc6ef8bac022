/*
 * Shows two JTables side by side in a split pane: the left one over the keys model and the right
 * one over the values model. The constructor builds the widgets, then swaps in the real models and
 * links both tables. They share one selection model and one popup menu. The popup offers a dialog
 * that changes the right table's column width and announces it as a property change, and a copy
 * action that puts the selected rows on the system clipboard as tab-separated text.
 */
package cl.cgs.rmes.utilities.components.splitTable;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Panel conteniendo una table bipartida. La partición se realiza mediante {@link javax.swing.JSplitPane} que
 * ofrece un JTable a la izquierda y otro a la derecha.
 * <code>SelectionModel</code> para ambas tablas es la misma.
 * 
 * El modelo izquierdo contiene los campos, en tanto el derecho los valores.
 *
 */
public class SplitTablePanel extends JPanel {

	/**
	 * Property name fired by ColumnWidthAction, with the old and new width as int values.
	 */
	public static final String PROPERTY_WIDTH = "property.width";
	private JPopupMenu popup;
	private DefaultListSelectionModel selectionModel;




	private final AbstractTableModel modelKeys;
	private final AbstractTableModel modelValues;
	/**
	 * Column width in pixels used as the spinner's starting value. It reaches the right table only
	 * when the width dialog is confirmed.
	 */
	private int width=190;

	public SplitTablePanel(AbstractTableModel modelKeys,AbstractTableModel modelValues) {
		this.modelKeys = modelKeys;
		this.modelValues = modelValues;
		// Order matters: initValues uses the tables and scroll panes that initComponents creates.
		initComponents();
		initValues();
	}

	/**
	 * Define modelos, popup, selectores
	 */
	private void initValues() {

		tableKeys.setModel(modelKeys);
		// Installed for Object.class, so it covers columns whose class is not matched by a more
		// specific default renderer.
		tableKeys.setDefaultRenderer(Object.class, new TableDefaultRenderer());

		tableValues.setModel(modelValues);
		tableValues.setDefaultRenderer(Object.class, new TableDefaultRenderer());

		// Creo los popups
		popup = new JPopupMenu();
		popup.add(new ColumnWidthAction());
		popup.add(new CopyAction());
		// The same popup instance serves both tables, so both offer identical actions.
		tableKeys.setComponentPopupMenu(popup);
		tableValues.setComponentPopupMenu(popup);

		// las tablas tendra el mismo model de seleccion
		selectionModel = new DefaultListSelectionModel();
		// Selecting row i in either table selects row i in both, so row i of the keys model is
		// paired with row i of the values model.
		tableKeys.setSelectionModel(selectionModel);
		tableValues.setSelectionModel(selectionModel);
		JScrollBar sb = new JScrollBar();
		scrollTableKeys.setVerticalScrollBar(sb);
		// Horizontal bars are always shown in both panes, so both viewports lose the same height
		// whichever table is wider than its pane.
		scrollTableKeys.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollTableValues.setVerticalScrollBar(sb);
		scrollTableValues.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	}

	/**
	 * Obtengo un vector de las tablas segun posición. Posicion 0-izquierda. Posicion 1-derecha
	 */
	public JTable[] getTables() {
		// Builds a new array on each call: index 0 is the left (keys) table and index 1 the right
		// (values) table.
		return new JTable[]{tableKeys,tableValues};
	}
	public JTable getTableLeft() {
		return tableKeys;
	}
	public JTable getTableRight() {
		return tableValues;
	}
	public JPopupMenu getPopupMenu() {
		return popup;
	}
	public DefaultListSelectionModel getSelectionModel() {
		return selectionModel;
	}
	public JSplitPane getSplitPane() {
		return splitTables;
	}

	/**
	 * Renderizado de las celdas
	 */
	private class TableDefaultRenderer implements TableCellRenderer {

		private final TableRendererFactory factory = new TableRendererFactory();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			LabelCellRenderer lcr = factory.getLabel();
			// Null becomes an empty string, and every other value becomes its toString text, so
			// the shared label renderer always receives a String.
			String strValue = value!=null ? value.toString() : "";
			return lcr.getTableCellRendererComponent(table, strValue, isSelected, hasFocus, row, column);
		}

	}

	/**
	 * Only stores the value; no table is resized until the width dialog is confirmed.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	private class ColumnWidthAction extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			final SplitTablePanel ref = SplitTablePanel.this;
			// Bounds are 20 to 500 in steps of 1. SpinnerNumberModel rejects a starting value
			// outside that range, so a width set below 20 or above 500 makes opening this dialog
			// throw IllegalArgumentException.
			JSpinner spinner = new JSpinner(new SpinnerNumberModel(width, 20, 500, 1));
			String ttl = Keys.get("Ancho_de_las_columnas");
			int option = JOptionPane.OK_CANCEL_OPTION;
			int type = JOptionPane.PLAIN_MESSAGE;
			int response = JOptionPane.showConfirmDialog(ref, spinner,ttl, option,type);
			if (response == JOptionPane.OK_OPTION) {
				final int old = width;
				// The model was built from int arguments, so the value is an Integer.
				width = (Integer) spinner.getValue();
				// Only the right table is configured. The left table keeps its own width.
				TableUtilities.configure(tableValues, new int[]{width});
				// Component.firePropertyChange skips the event when old and new are equal, so
				// confirming an unchanged width notifies no one.
				ref.firePropertyChange(PROPERTY_WIDTH, old, width);
			}

		}

		@Override
		public Object getValue(String key) {
			// The name is looked up each time the menu asks for it, rather than stored in the
			// action.
			if(key.equals(Action.NAME)) {
				return Keys.get("Ancho");
			}
			return super.getValue(key);
		}

	}

    /**
     * Acción para copiar al portapapeles la(s) fila(s) seleccionada(s) de la tabla.
     * Utiliza una larga búsqueda para obtener el texto del label en la celda si se tratara
     * de un label, en caso este sea distinto se utiliza el toString() del objeto.
     */
    @SuppressWarnings("serial")
    public class CopyAction extends AbstractAction {

        /**
         * Copia la(s) fila(s) seleccionada(s) en la tabla al portapapeles.
         * Epecífico.
         */
        @Override
        public void actionPerformed(ActionEvent e) {

            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            String ln = Utilities.getLineSeparator();
            StringBuilder sb = new StringBuilder();
            // Rows come from the right table. Because the selection model is shared, the same
            // indexes address the left table.
            int[] selectedRows = getSelectedRows();
            // Header line: only the first left column name, then every right column name, each
            // followed by a tab. For example, left "Campo" and right "A","B" give "Campo\tA\tB\t"
            // and a line separator, and each selected row follows the same layout.
            sb.append(tableKeys.getModel().getColumnName(0));
            sb.append("\t");
            for (int col = 0; col < tableValues.getModel().getColumnCount(); col++) {
                sb.append(tableValues.getModel().getColumnName(col));
                sb.append("\t");
            }
            sb.append(ln);
            for (int row : selectedRows) {
            	sb.append(getStrValue(tableKeys,row,0));
            	sb.append("\t");
                for (int col = 0; col < tableValues.getModel().getColumnCount(); col++) {
                	sb.append(getStrValue(tableValues,row,col));
                	sb.append("\t");
                }
                sb.append(ln);
            }
            StringSelection ss = new StringSelection(sb.toString());
            // The StringSelection is also the clipboard owner.
            cb.setContents(ss, ss);
        }
        
        private String getStrValue(JTable table,int row,int col) {
    		Object value = table.getValueAt(row, col);
    		if (value != null) {
    			
				// Uses the default renderer for the value's runtime class, not the column's
				// renderer, drawn as selected and focused. When that renderer returns a JLabel,
				// its text is copied, so the copy follows the displayed formatting; any other
				// component falls back to toString.
				TableCellRenderer renderer = table.getDefaultRenderer(value.getClass());
				Component comp = renderer.getTableCellRendererComponent(table, value, true, true, row, col);
				if (comp instanceof JLabel) {
					final JLabel label = (JLabel) comp;
					return label.getText();
				} else {
					return value.toString();
				}
            
    		} else {
    			// Null cells are copied as "-", although TableDefaultRenderer shows them blank.
    			return "-";
    		}       	
        }

        /**
         * Obtiene las filas seleccionadas de la tabla. Esto pues
         * se puede definir la selección de filas a través de un flag
         * de la tabla.
         *
         * @return El índice de las filas seleccionadas.
         */
        private int[] getSelectedRows() {
            int[] selectedRows = null;
            // When row selection is disabled, every row is copied whatever is selected. An empty
            // table yields an empty array, so only the header line is copied.
            if (tableValues.getRowSelectionAllowed()) {
                selectedRows = tableValues.getSelectedRows();
            } else {
                int m = tableValues.getRowCount();
                selectedRows = new int[m];
                for (int i = 0; i < m; i++) {
                    selectedRows[i] = i;
                }
            }
            return selectedRows;
        }

        /**
         * Obtiene los valores para los atributos de la acción.
         * @param key la llave de búsqueda.
         * @return Valor correspondiente.
         */
        @Override
        public Object getValue(String key) {
            // compareTo returning 0 serves as an equality test. Name, short and long description
            // all share one localized text.
            if (key.compareTo(Action.NAME) == 0) {
                return Utilities.getString("Copiar");
            } else
            if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
                return Utilities.getString("Copiar");
            } else
            if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
                return Utilities.getString("Copiar");
            } else
            if (key.compareTo(Action.ACTION_COMMAND_KEY) == 0) {
                return "table_copy";
            } else
            if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {
                // The shortcut is Ctrl+C, reported to whatever builds a control from this action.
                return KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
            } else {
                return super.getValue(key);
            }
        }
    }



	private JScrollPane scrollTableKeys;
	private JScrollPane scrollTableValues;
	private JSplitPane splitTables;
	private JTable tableKeys;
	private JTable tableValues;

	/**
	 * Builds the split pane, scroll panes and tables. The 4x4 placeholder models set here are
	 * replaced in initValues.
	 */
	private void initComponents() {

		splitTables = new JSplitPane();
		scrollTableKeys = new JScrollPane();
		tableKeys = new JTable();
		scrollTableValues = new JScrollPane();
		tableValues = new JTable();

		setLayout(new BorderLayout());

		// The divider starts 200 pixels from the left, with a 3 pixel wide handle.
		splitTables.setDividerLocation(200);
		splitTables.setDividerSize(3);

		tableKeys.setModel(new DefaultTableModel(
				new Object[][] {
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null}
				},
				new String[] {
						"Title 1", "Title 2", "Title 3", "Title 4"
				}
				));
		scrollTableKeys.setViewportView(tableKeys);

		splitTables.setLeftComponent(scrollTableKeys);

		tableValues.setModel(new DefaultTableModel(
				new Object[][] {
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null}
				},
				new String[] {
						"Title 1", "Title 2", "Title 3", "Title 4"
				}
				));
		scrollTableValues.setViewportView(tableValues);

		splitTables.setRightComponent(scrollTableValues);

		add(splitTables, BorderLayout.CENTER);
	}

}
