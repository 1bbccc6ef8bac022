package cl.cgs.rmes.ide.goals.tablemodel;

import cl.cgs.rmes.ide.goals.GoalsDataLoader;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Esta clase es el Renderer para la Tabla de Objetivos Invalidos.
 */
public class GoalFailedCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Paints a cell red with its cause as tooltip when the failed goal has a cause for that
	 * column; column N reads cause index N.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component cellComponent = super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);

		JComponent tooltipCell = (JComponent) cellComponent;

		String causa = "";
		try {
			// Any failure here (null list, row past the end, short cause array) leaves causa empty
			// and the cell renders as normal.
			causa = GoalsDataLoader.failedGoals.get(row).getCausas()[column];
		} catch (Exception e) {
			// la celda no tiene causa asociada
		}

		// A null cause also counts as "has a cause" here, since only the exact empty string means
		// none.
		if (!"".equals(causa)) {
			cellComponent.setBackground(new Color(255, 50, 50));

			tooltipCell.setToolTipText("<html><p><font color=\"black\"><b>"
					+ causa + "</b></font></p>");

		} else {
			// Renderer components are reused across cells, so both background and tooltip must be
			// reset or a previous red cell's state would carry over.
			cellComponent.setBackground(Color.WHITE);
			tooltipCell.setToolTipText(null);
		}

		return cellComponent;
	}

}
