/*
 * Table model for editing a list of goal rows in three columns: start date, end date and goal
 * value, reading and writing the GoalRow objects of the list it was given. Dates are stored as
 * millisecond longs and set from Date values, and goal values are validated before they are
 * stored. The percentual flag drives both the value column's cell manager and the upper-bound
 * check in setValueAt.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.DateCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.cellEditor.DateTableCellEditor;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoalRowTableModel extends ARmesTableModel {
	private transient static PluginLogger log = PluginServices
			.getLogger(GoalRowTableModel.class);

	/**
	 * When a list is passed in, this is that same list, so edits and addRow change the caller's
	 * rows directly.
	 */
	private List<GoalRow> rows;
	private DateCellManager dateCellManager;
	private DoubleCellManager doubleCellManager;
	/**
	 * Stays false until setPercentual is called, unless the constructor receives a non-null row
	 * list, in which case it stores the flag here as well as passing it to the cell manager.
	 */
	private boolean percentual;

	public static final int INIT_DATE = 0;
	public static final int END_DATE = 1;
	public static final int GOAL = 2;

	/**
	 * With a null list the model starts with a new empty list and the value column's cell manager
	 * is built non-percentual whatever the argument says.
	 */
	public GoalRowTableModel(List<GoalRow> rows, boolean percentual) {
		DateFormatRmes df = DateFormatRmes.getInstance();
		SimpleDateFormat format = df.fullSimpleFormat;
		dateCellManager = new DateCellManager(format, 0,
				new DateTableCellEditor());
		if (rows == null) {
			doubleCellManager = new DoubleCellManager(2, false);
			this.rows = new ArrayList<GoalRow>();
		} else {
			this.rows = rows;
			this.percentual = percentual;
			doubleCellManager = new DoubleCellManager(2, percentual);
		}

	}

	public void setPercentual(boolean percentual) {
		this.percentual = percentual;
		// The cell manager is rebuilt so the value column follows the new flag, not only the
		// validation in setValueAt.
		doubleCellManager = new DoubleCellManager(2, percentual);

	}

	public List<GoalRow> getRows() {
		return rows;
	}

	public boolean isPercentual() {
		return percentual;
	}

	public void addRow(GoalRow row) {
		rows.add(row);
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
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// rowIndex must be below getRowCount; the casts expect a Date for the date columns and a
		// Double for the goal column, and any other type throws ClassCastException.
		GoalRow row = rows.get(rowIndex);
		switch (columnIndex) {
		case INIT_DATE:
			Date startDate = (Date) aValue;
			row.setFechaInicio(startDate.getTime());
			break;
		case END_DATE:
			Date endDate = (Date) aValue;
			row.setFechaTermino(endDate.getTime());
			break;
		case GOAL:
			Double value = (Double) aValue;
			// Percentual values are fractions, so a value over 1 is rejected: 0.85 is accepted, 85
			// is not, even though the message speaks of 0 to 100. This check is skipped unless
			// the percentual flag was set by the constructor or by setPercentual(true).
			if (percentual && value > 1) {
				Utilities
						.showInfo(
								null,
								Utilities
										.getString("Para_una_meta_porcentaje_debe_ingresar_valores_entre_0_y_100"));
				return;
			}
			// Negative values are rejected for both goal types; on any rejection a message is
			// shown and the row keeps its previous meta.
			if (value < 0) {
				Utilities.showInfo(null,
						Utilities.getString("No_se_pueden_ingresar_numeros_menores_que_0"));
				return;
			}
			row.setMeta(value.doubleValue());
			break;
		default:
			log.warn("Columna indefinida: " + columnIndex);
		}
		
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		GoalRow row = rows.get(rowIndex);
		switch (columnIndex) {
		case INIT_DATE:
			// Date columns return the raw long millisecond values, not Date objects, even though
			// setValueAt expects Date for the same columns.
			return row.getFechaInicio();
		case END_DATE:
			return row.getFechaTermino();
		case GOAL:
			return row.getMeta();
		default:
			log.warn("Columna indefinida: " + columnIndex);
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Es editable.
		return true;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case INIT_DATE:
			return "Fecha inicio";
		case END_DATE:
			return "Fecha Termino";
		case GOAL:
			return "Meta";
		default:
			log.error("Columna" + columnIndex + " fuera de rango");
			return null;
		}
	}

	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		// Both date columns share a single date cell manager; an unknown column logs an error and
		// returns null.
		switch (columnIndex) {
		case INIT_DATE:
			return dateCellManager;
		case END_DATE:
			return dateCellManager;
		case GOAL:
			return doubleCellManager;
		default:
			log.error("Columna" + columnIndex + " fuera de rango");
			return null;
		}
	}
}
