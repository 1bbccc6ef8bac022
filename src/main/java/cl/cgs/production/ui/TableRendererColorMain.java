/*
 * Colors cells of a production table whose metrics run down rows. Each cell is first drawn by the
 * renderer of the layer's cell manager for that cell, then recolored. Row 3 values below 1 get a
 * red foreground. When the model has goals, rows 4 and 5 past column 0 get a red background if
 * under that column's goal and green if at or above it. The goal arrays and the layer are captured
 * from the constructor's model.
 */
package cl.cgs.production.ui;

import cl.cgs.production.ui.model.ProductionTableModel;
import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
@hidden
Renderer para dibujar celdas en color verde y rojo
segun condicion de UnderGoal y AboveGoal
*/
public class TableRendererColorMain extends JLabel implements TableCellRenderer {
	
	/**
	 * Logs under TableRendererColor's class name.
	 */
	static transient PluginLogger logger = 
		PluginServices.getLogger(TableRendererColor.class.getName());
	
	private static Color colorUnder = Color.red;
	private static Color colorAbove = Color.green;
	private static Color colorForeground = new Color(240, 240, 240);
	
	private Double[] goalsAvailData;
	private Double[] goalsUsageData;
	
	protected ITableLayer layer;
	private ProductionTableModel model;
	
	public TableRendererColorMain(ProductionTableModel model) {
		this.model = model;
		goalsAvailData = this.model.getGoalsAvailData();
		goalsUsageData = this.model.getGoalsUsageData();
		layer = this.model.getProductionLayer();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		// Throws ClassCastException unless the table's model is a ProductionTableModel.
		ProductionTableModel model = (ProductionTableModel) table.getModel();
		int colShift = ProductionTableModel.COLUMN_SHIFT;
		
		//delegar el dibujado a los cell manager
		ICellManager manager = layer.getCellManagerAt(row, column);
		TableCellRenderer renderer = manager.getTableCellRenderer();
		Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		Color color = TableUtilities.getColor(table, row, column, isSelected, hasFocus);
		Color colorf = table.getForeground();
		// Row 3 from column 1 on: for example 0.9 gives red text, while 1.0 keeps the table
		// foreground.
		if (row == 3 && column > 0) {
			Double valueDouble = (Double) value;
			if (valueDouble != null && valueDouble.doubleValue() != Double.NaN) {
				setOpaque(true);
				if (valueDouble < 1) {
					c.setForeground(colorUnder);
				} else {
					c.setForeground(colorf);
				}
			} else {
				valueDouble = 0.0;
			}
		} else {
			c.setForeground(colorf);
		}
		
		// hasGoals comes from the constructor's model; column 0 is never compared to a goal.
		if (this.model.hasGoals() && 
				(row == 4 || 
						row == 5) 
						&& column > 0) {
			Double valueDouble = (Double) value;
			Double goal;
			setOpaque(true);
			switch (row) {
			case 4:
				// column - COLUMN_SHIFT must be a valid index of goalsAvailData, otherwise an
				// ArrayIndexOutOfBoundsException is thrown.
				goal = goalsAvailData[column - colShift];
				if (goal != null && valueDouble != null) {
					// Both the goal and the cell value are null-checked. Equal to
					// the goal counts as above.
					color = (valueDouble.doubleValue() < goal.doubleValue()) ?
							colorUnder : colorAbove;
				}
				break;
			case 5:
				// Same rule against the usage goals; a null goal or a null value leaves the base
				// background.
				goal = goalsUsageData[column - colShift];
				if (goal != null && valueDouble != null) {
					color = (valueDouble.doubleValue() < goal.doubleValue()) ? 
							colorUnder : colorAbove;
				}
				break;
			}
		}
		// The background is set on every call, either the base color or the goal color.
		c.setBackground(color);
		return c;
	}

}
