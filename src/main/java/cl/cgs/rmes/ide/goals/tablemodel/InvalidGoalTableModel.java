package cl.cgs.rmes.ide.goals.tablemodel;

import cl.cgs.rmes.ide.goals.GoalsDataLoader;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableModel;

/**
 * Esta clase define el TableModel para la tabla de Objetivos
 * Invalidos.
 */
public class InvalidGoalTableModel extends DefaultTableModel {

	// columnas
	private final int LINEA = 0;
	/**
	 * These indices must match the cause array positions read in getCause, 0 to 4.
	 */
	private final int NOMBRE = 1;
	private final int INICIO = 2;
	private final int FINAL = 3;
	private final int VALOR = 4;
	private final int COLUMNAS = 5;

	public InvalidGoalTableModel() {
		// Sets the tooltip dismiss delay to 60000 ms (one minute) for every tooltip in the
		// application, since the manager is shared.
		fireTableDataChanged();
		ToolTipManager.sharedInstance().setDismissDelay(60000);
	}

	/**
	 * Returns the column name.
	 * 
	 * @param column
	 *            the column being queried
	 * @return a string containing the default name of {@code column}
	 */
	@Override
	public String getColumnName(int column) {
		// Columns outside 0 to 4 get an empty header.
		switch (column) {
		case LINEA:
			return Keys.Linea;
		case NOMBRE:
			return Keys.Nombre;
		case INICIO:
			return Keys.Inicio;
		case FINAL:
			return Keys.Fin;
		case VALOR:
			return Keys.Valor;
		}
		return "";
	}

	/**
	 * Returna el valor en la celda
	 * 
	 * @param row
	 *            , fila a la cual pertenece la celda.
	 * @param col
	 *            , columna a la cual pertence la celda.
	 * @return el valor de la celda.
	 */
	@Override
	public Object getValueAt(int row, int col) {
		// Rows read straight from the shared failedGoals list, so row must be below its current
		// size.
		switch (col) {
		case LINEA:
			return GoalsDataLoader.failedGoals.get(row).getLine();
		case NOMBRE:
			return GoalsDataLoader.failedGoals.get(row).getNombre();
		case INICIO:
			return GoalsDataLoader.failedGoals.get(row).getFecha_inicio();
		case FINAL:
			return GoalsDataLoader.failedGoals.get(row).getFecha_fin();
		case VALOR:
			return GoalsDataLoader.failedGoals.get(row).getValue();
		default:
			return null;
		}
	}

	/**
	 * Gets the cause of failed goal.
	 * @param row The row position.
	 * @param col The column position.
	 * @return the cause of the failed goal, "" if not failed.
	 */
	public String getCause(int row, int col) {
		// Unlike the renderer, column N maps to cause index N here, with no offset.
		switch (col) {
		case LINEA:
			return GoalsDataLoader.failedGoals.get(row).getCausas()[0];
		case NOMBRE:
			return GoalsDataLoader.failedGoals.get(row).getCausas()[1];
		case INICIO:
			return GoalsDataLoader.failedGoals.get(row).getCausas()[2];
		case FINAL:
			return GoalsDataLoader.failedGoals.get(row).getCausas()[3];
		case VALOR:
			return GoalsDataLoader.failedGoals.get(row).getCausas()[4];
		default:
			return "";
		}
	}

	/**
	 * Retorna el numero de filas de la tabla
	 * 
	 * @return numero de filas de la tabla.
	 */
	@Override
	public int getRowCount() {
		// A null list shows as an empty table rather than failing.
		return (GoalsDataLoader.failedGoals != null ? GoalsDataLoader.failedGoals
				.size() : 0);
	}

	/**
	 * Retorna el numero de columnas de la tabla
	 */
	@Override
	public int getColumnCount() {
		return COLUMNAS;
	}

	/**
	 * Define que todas las celdas de la tabla no son editables.
	 * 
	 * @param fila
	 *            , fila de la celda.
	 * @param columna
	 *            , columna de la celda.
	 * @return <code>false</code> siempre, ya que toda la tabla no es editable.
	 */
	@Override
	public boolean isCellEditable(int fila, int columna) {
		return false;
	}
}
