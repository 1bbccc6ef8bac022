/*
 * Table model listing the manager's goals in two text columns, name then type name. Each call
 * reads manager.getGoals() afresh, so callers must fire a change event after altering the manager.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.utilities.Keys;

import javax.swing.table.AbstractTableModel;

public class RmesGoalManagerPanelGoalsTableModel extends AbstractTableModel {
	private RmesGoalManager manager;

	public RmesGoalManagerPanelGoalsTableModel(RmesGoalManager manager) {
		this.manager = manager;
	}

	@Override
	public int getRowCount() {
		return manager.getGoals().size();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	@Override
	public String getColumnName(int column) {
		return column == 0 ? Keys.Nombre : Keys.Tipo;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Any column index other than 0 yields the type name.
		Goal goal = manager.getGoals().get(rowIndex);
		if (columnIndex == 0)
			return goal.getName();
		else
			return goal.getGoalType().getName();
	}
}
