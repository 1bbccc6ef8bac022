/*
 * Edits a day-by-day grid of quality tuples for one machine. setData copies each incoming tuple
 * into rows, and the inner table model reads and writes rows directly, so grid edits never touch
 * the caller's tuples. Add and Remove grow or shrink rows. Accept commits any cell still being
 * edited, sets ok and disposes; Cancel or the window's close box dispose without setting ok.
 * getData is read after the dialog closes and returns either sorted copies of the edited rows or
 * the very vector the caller passed in.
 */
package cl.cgs.rmes.ide.kpi;

import cl.cgs.rmes.imported.QualityTuple;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Grilla de los datos de calidad de un equipo: una fila por dia con la produccion real y la
 * produccion conforme, editables; se pueden agregar y quitar filas. Al aceptar, {@link #getData()}
 * entrega las filas editadas; al cancelar, las originales.
 */
public class KpiGridDialog extends JDialog {

	private static final String DATE_FORMAT = "dd-MM-yyyy";

	/**
	 * The caller's vector, handed back as the same reference by getData when the dialog was not
	 * accepted; replaced by an empty vector when setData receives null.
	 */
	private Vector<QualityTuple> original = new Vector<QualityTuple>();
	/**
	 * Working copies behind the table. The model indexes this vector directly and no sorter is
	 * installed, so a table row index is also an index here.
	 */
	private final Vector<QualityTuple> rows = new Vector<QualityTuple>();
	/**
	 * Set true only by the Accept button; it decides which vector getData returns.
	 */
	private boolean ok = false;
	/**
	 * Stamped on every row created by addRow.
	 */
	private String nickName;
	private final GridTableModel model = new GridTableModel();
	private JLabel labelMachine;
	private JTable table;

	public KpiGridDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setSize(600, 450);
	}

	/**
	 * Carga una copia de las filas a editar.
	 */
	public void setData(Vector<QualityTuple> tuples, String machineName, String nickName) {
		// A null input becomes an empty vector, so the copy loop and getData never see null.
		this.original = (tuples == null) ? new Vector<QualityTuple>() : tuples;
		this.nickName = nickName;
		// Clearing first makes a second setData call replace the rows rather than append to them.
		rows.clear();
		for (QualityTuple tuple : original) {
			rows.add(copy(tuple));
		}
		labelMachine.setText(machineName + " (" + nickName + ")");
		// Makes the JTable reread both the row count and every value.
		model.fireTableDataChanged();
	}

	/**
	 * @return las filas editadas si se acepto, ordenadas por fecha; si no, las originales
	 */
	public Vector<QualityTuple> getData() {
		// Not accepted (cancelled, closed with the close box, or never confirmed): return the
		// original vector unchanged.
		if (!ok) {
			return original;
		}
		// Sorting a new vector leaves rows in entry order for the table; the order used is
		// QualityTuple's own natural ordering.
		Vector<QualityTuple> data = new Vector<QualityTuple>(rows);
		Collections.sort(data);
		return data;
	}

	/**
	 * Builds a fresh QualityTuple from the four properties, so editing the grid changes only this
	 * new object and not the caller's tuple.
	 */
	private QualityTuple copy(QualityTuple tuple) {
		QualityTuple copy = new QualityTuple();
		copy.setDate(tuple.getDate());
		copy.setNickname(tuple.getNickname());
		copy.setRealProduction(tuple.getRealProduction());
		copy.setConformProduction(tuple.getConformProduction());
		return copy;
	}

	/**
	 * Agrega una fila para el dia siguiente a la ultima.
	 */
	private void addRow() {
		// With no rows, the new row uses today. Otherwise it follows the last row in the vector,
		// which is the last one added or loaded and not necessarily the latest date, since rows
		// are sorted only in getData.
		Calendar calendar = Calendar.getInstance();
		if (!rows.isEmpty()) {
			calendar.setTime(rows.get(rows.size() - 1).getDate());
			// DAY_OF_YEAR rolls over into the next year, so a last row on the final day of a year
			// yields the first day of the next.
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		// Truncating to midnight keeps new rows date-only, matching dates typed into the grid,
		// which the dd-MM-yyyy parse also sets to midnight.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		QualityTuple tuple = new QualityTuple();
		tuple.setDate(calendar.getTime());
		tuple.setNickname(nickName);
		rows.add(tuple);
		model.fireTableDataChanged();
	}

	/**
	 * Removes from the highest selected index down so earlier removals don't shift indexes still
	 * pending. With rows 1 and 3 selected, removing 3 then 1 deletes both; going forward would
	 * remove 1 and then the row that used to be 4.
	 */
	private void removeRows() {
		int[] selected = table.getSelectedRows();
		for (int i = selected.length - 1; i >= 0; i--) {
			rows.remove(selected[i]);
		}
		model.fireTableDataChanged();
	}

	private void initComponents() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		labelMachine = new JLabel(" ");
		JPanel panelNorth = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelNorth.add(labelMachine);

		table = new JTable(model);

		JButton buttonAdd = new JButton(Keys.Agregar);
		buttonAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addRow();
			}
		});
		JButton buttonRemove = new JButton(Keys.Eliminar);
		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeRows();
			}
		});
		JButton buttonOk = new JButton(Keys.Aceptar);
		buttonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Commits a cell still in edit so its value reaches rows before ok is set;
				// otherwise the last value typed would be dropped.
				if (table.isEditing()) {
					table.getCellEditor().stopCellEditing();
				}
				ok = true;
				dispose();
			}
		});
		JButton buttonCancel = new JButton(Keys.Cancelar);
		buttonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ok = false;
				dispose();
			}
		});
		JPanel panelSouth = new JPanel(new BorderLayout());
		JPanel panelEdit = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelEdit.add(buttonAdd);
		panelEdit.add(buttonRemove);
		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panelButtons.add(buttonOk);
		panelButtons.add(buttonCancel);
		panelSouth.add(panelEdit, BorderLayout.WEST);
		panelSouth.add(panelButtons, BorderLayout.EAST);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panelNorth, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(panelSouth, BorderLayout.SOUTH);
	}

	/**
	 * Columnas: fecha (dd-MM-yyyy), produccion real y produccion conforme.
	 */
	private class GridTableModel extends AbstractTableModel {

		private final String[] colNames = { Keys.get("Fecha"), Utilities.getString("Produccion_Real"),
				Utilities.getString("Produccion_Conforme") };

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			return colNames.length;
		}

		@Override
		public String getColumnName(int column) {
			return colNames[column];
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			// Declaring Double for the two production columns makes JTable use its numeric editor,
			// which hands setValueAt a Number. The date column is edited as text and parsed back
			// in setValueAt.
			return columnIndex == 0 ? String.class : Double.class;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return true;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			QualityTuple tuple = rows.get(rowIndex);
			switch (columnIndex) {
			case 0:
				// Rows without a date show an empty cell.
				return tuple.getDate() == null ? "" : new SimpleDateFormat(DATE_FORMAT).format(tuple.getDate());
			case 1:
				return tuple.getRealProduction();
			default:
				return tuple.getConformProduction();
			}
		}

		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			// A null value leaves the tuple unchanged.
			if (value == null) {
				return;
			}
			QualityTuple tuple = rows.get(rowIndex);
			switch (columnIndex) {
			case 0:
				try {
					// Text that doesn't match dd-MM-yyyy brings up a warning and leaves the
					// previous date in place.
					Date date = new SimpleDateFormat(DATE_FORMAT).parse(value.toString());
					tuple.setDate(date);
				} catch (java.text.ParseException ex) {
					Utilities.showWarn(KpiGridDialog.this, Keys.get("Fecha_no_valida") + ": " + value);
				}
				break;
			case 1:
				// The cast relies on the Double column class, which makes the editor deliver a
				// Number.
				tuple.setRealProduction(((Number) value).doubleValue());
				break;
			default:
				tuple.setConformProduction(((Number) value).doubleValue());
				break;
			}
			// Fired even after a failed parse, so the cell repaints with the date it kept.
			fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}
}
