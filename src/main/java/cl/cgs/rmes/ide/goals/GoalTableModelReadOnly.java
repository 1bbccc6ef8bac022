/*
 * Read-only table model that shows one goal's rows in the same three columns as the editable
 * model: start date, end date and value, with no cell editable. setGoal swaps the goal and
 * rebuilds the row list and the cell managers; with no goal the table is empty.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.DateCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Modelo de tabla de metas de solo lectura.
 */
public class GoalTableModelReadOnly extends ARmesTableModel {
	private transient static PluginLogger log = PluginServices
			.getLogger(GoalTableModelReadOnly.class);

	private Goal goal;
	private List<GoalRow> rows;
	private DateCellManager dateCellManager;
	private DoubleCellManager doubleCellManager;

	public GoalTableModelReadOnly() {
		update();
	}

	public void setGoal(Goal goal) {
		this.goal = goal;
		update();
	}

	/**
	 * Called from the constructor and from setGoal, so the cell managers always match the current
	 * goal; dates use DateFormatRmes.fullDateFormatA with no cell editor, and a Percentual goal
	 * gets a percentual value manager while any other type gets a plain one.
	 */
	private void update() {
		SimpleDateFormat format = DateFormatRmes.getInstance().fullDateFormatA;
		dateCellManager = new DateCellManager(format);
		if (goal == null) {
			doubleCellManager = new DoubleCellManager(2, false);
			this.rows = new ArrayList<GoalRow>();
		} else {
			// The table shows the goal's own row list, not a copy such as getGoalRowListCopy
			// gives, so changes made to the goal's rows are what the table reads next.
			this.rows = goal.getGoalRowList();

			if (goal.getGoalType().equals(GoalType.Percentual)) {
				doubleCellManager = new DoubleCellManager(2, true);
			} else {

				doubleCellManager = new DoubleCellManager(2, false);
			}
		}
	}

	public List<GoalRow> getGoalRows() {
		return rows;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// rowIndex must be below getRowCount; columns 0 to 2 follow the INIT_DATE, END_DATE and
		// GOAL order of GoalRowTableModel, returning the raw long timestamps and the double value.
		GoalRow row = rows.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return row.getFechaInicio();
		case 1:
			return row.getFechaTermino();
		case 2:
			return row.getMeta();
		default:
			log.warn("Columna indefinida: " + columnIndex);
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Fecha inicio";
		case 1:
			return "Fecha Termino";
		case 2:
			return "Meta";
		default:
			log.error("Columna" + columnIndex + " fuera de rango");
			return null;
		}
	}

	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return dateCellManager;
		case 1:
			return dateCellManager;
		case 2:
			return doubleCellManager;
		default:
			log.error("Columna" + columnIndex + " fuera de rango");
			return null;
		}
	}

}
