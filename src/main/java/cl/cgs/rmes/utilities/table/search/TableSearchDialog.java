/*
 * Modal dialog that lists the rows of a JTable whose joined text, in the chosen model columns,
 * contains the typed text. The constructor picks the columns, builds the components and fills the
 * list once. Each key release refilters the list. Enter, a double click or the OK button calls
 * accept, which records the chosen view row and disposes the dialog. The caller runs showMe, which
 * blocks until the dialog closes, then reads isOk and getOriginalViewRow.
 */
package cl.cgs.rmes.utilities.table.search;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Busca filas de una tabla por texto: lista las filas cuyo texto (en las columnas elegidas)
 * contiene lo escrito, y entrega la fila elegida de la tabla.
 */
public class TableSearchDialog extends JDialog {

	private final JTable table;
	private final List<Integer> columns = new ArrayList<Integer>();
	private final DefaultListModel<RowItem> listModel = new DefaultListModel<RowItem>();
	private final JList<RowItem> list = new JList<RowItem>(listModel);
	private final JTextField textSearch = new JTextField(25);
	private boolean ok = false;
	/**
	 * Stays -1 unless accept records a row, so it is still -1 after closing without a choice.
	 */
	private int originalViewRow = -1;

	/**
	 * @param cols
	 *            columnas del modelo
	 * @param exclude
	 *            true busca en todas las columnas menos cols; false solo en cols
	 */
	public TableSearchDialog(Window window, JTable table, int[] cols, boolean exclude) {
		super(window, Keys.Buscar, Dialog.ModalityType.APPLICATION_MODAL);
		this.table = table;
		// Column c is kept when "listed" differs from "exclude". That yields cols itself when
		// exclude is false and every other column when it is true. Example: with 4 columns, cols
		// {1} and exclude true, columns 0, 2 and 3 are searched.
		for (int c = 0; c < table.getModel().getColumnCount(); c++) {
			boolean listed = false;
			for (int col : cols) {
				listed |= col == c;
			}
			if (listed != exclude) {
				columns.add(c);
			}
		}
		initComponents();
		// The field is still empty here, so every visible row is listed and the first one is
		// selected when the dialog opens.
		filter();
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		JPanel panelSearch = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelSearch.add(new JLabel(Keys.Buscar + ":"));
		panelSearch.add(textSearch);
		textSearch.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Enter accepts the selected row instead of refiltering. Any other key refilters
				// on release, after the field's text has already changed.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					accept();
				} else {
					filter();
				}
			}
		});
		add(panelSearch, BorderLayout.NORTH);

		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					accept();
				}
			}
		});
		add(new JScrollPane(list), BorderLayout.CENTER);

		JButton buttonOk = new JButton(Keys.Aceptar);
		buttonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				accept();
			}
		});
		JButton buttonClose = new JButton(Keys.Cerrar);
		ActionListener close = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closing leaves ok false and originalViewRow untouched, so the caller sees no
				// choice.
				ok = false;
				dispose();
			}
		};
		buttonClose.addActionListener(close);
		UtilitiesGUI.registerCloseKey(this, close);
		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panelButtons.add(buttonOk);
		panelButtons.add(buttonClose);
		add(panelButtons, BorderLayout.SOUTH);
	}

	/**
	 * Las filas visibles de la tabla cuyo texto contiene lo escrito, sin distinguir mayusculas
	 */
	private void filter() {
		String text = textSearch.getText().trim().toLowerCase();
		listModel.clear();
		// Loops over view rows, so rows the table's sorter hides are skipped and the list follows
		// the view order. Values are read from the model at the converted index, because the
		// entries in columns are model indices.
		for (int vrow = 0; vrow < table.getRowCount(); vrow++) {
			int mrow = table.convertRowIndexToModel(vrow);
			StringBuilder sb = new StringBuilder();
			for (int col : columns) {
				Object value = table.getModel().getValueAt(mrow, col);
				// Null values are skipped without adding a separator. Example: "A", null, "B" give
				// "A | B".
				if (value != null) {
					if (sb.length() > 0) {
						sb.append(" | ");
					}
					sb.append(value.toString());
				}
			}
			String rowText = sb.toString();
			// The search text was trimmed and lowercased once above. An empty search matches every
			// row.
			if (text.isEmpty() || rowText.toLowerCase().contains(text)) {
				listModel.addElement(new RowItem(vrow, rowText));
			}
		}
		// Selecting the first match lets Enter accept it at once.
		if (!listModel.isEmpty()) {
			list.setSelectedIndex(0);
		}
	}

	private void accept() {
		RowItem item = list.getSelectedValue();
		// With no match selected, accept does nothing and the dialog stays open.
		if (item != null) {
			originalViewRow = item.vrow;
			ok = true;
			dispose();
		}
	}

	public void showMe() {
		setSize(500, 450);
		setLocationRelativeTo(getOwner());
		// Because the dialog is application-modal, this call blocks until dispose runs.
		setVisible(true);
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * La fila (de la vista de la tabla) elegida, o -1 si no se eligio ninguna
	 */
	public int getOriginalViewRow() {
		return originalViewRow;
	}

	/**
	 * Pairs a view row with its joined text. toString supplies the text the JList shows.
	 */
	private static class RowItem {
		private final int vrow;
		private final String text;

		RowItem(int vrow, String text) {
			this.vrow = vrow;
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
