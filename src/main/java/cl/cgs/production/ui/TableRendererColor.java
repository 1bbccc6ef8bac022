/*
 * Colors cells of a vertically laid out production table. Each cell is first drawn by the renderer
 * of the layer's cell manager for that row and column, then recolored. Values in column 4 below 1
 * get a red foreground. When the model has goals, columns 5 and 6 below the first row get a red
 * background if under that row's goal and green otherwise. The goal arrays and the layer are read
 * from the model once, in the constructor.
 */
package cl.cgs.production.ui;

import cl.cgs.production.ui.model.ProductionModelVertical;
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
public class TableRendererColor extends JLabel implements TableCellRenderer {
	
	static transient PluginLogger logger = 
		PluginServices.getLogger(TableRendererColor.class.getName());
	
	private static Color colorUnder = Color.red;
	private static Color colorAbove = Color.green;
	private static Color colorForeground = new Color(240, 240, 240);
	
	private Double[] goalsAvailData;
	private Double[] goalsUsageData;
	
	protected ITableLayer layer;
	private ProductionTableModel model;
	
	public TableRendererColor(ProductionTableModel model) {
		this.model = model;
		goalsAvailData = this.model.getGoalsAvailData();
		goalsUsageData = this.model.getGoalsUsageData();
		layer = this.model.getProductionLayer();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		// Throws ClassCastException if the table's model is not a ProductionModelVertical.
		ProductionModelVertical model = (ProductionModelVertical) table.getModel();
		int rowShift = ProductionModelVertical.ROW_SHIFT;
		
		//delegar el dibujado a los cell manager
		ICellManager manager = layer.getCellManagerAt(row, column);
		TableCellRenderer renderer = manager.getTableCellRenderer();
		Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Base background from the table's selection and focus state; it is kept unless a goal
		// comparison below replaces it.
		Color color = TableUtilities.getColor(table, row, column, isSelected, hasFocus);
		Color colorf = table.getForeground();
		// Example: 0.85 in column 4 turns the text red, while 1.0 or more keeps the table's
		// foreground.
		if (column == 4) {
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
		
		// hasGoals is asked of the model given to the constructor, not of the table's model; row 0
		// is never compared to a goal.
		if (this.model.hasGoals() && 
				(column == 5 || 
						column == 6) 
						&& row > 0) {
			Double valueDouble = (Double) value;
			Double goal;
			setOpaque(true);
			switch (column) {
			case 5:
				// row - ROW_SHIFT must be a valid index of goalsAvailData, otherwise an
				// ArrayIndexOutOfBoundsException is thrown.
				goal = goalsAvailData[row - rowShift];
				if (goal != null && valueDouble != null) {
					// Both the goal and the cell value are null-checked. A value equal to the goal
					// counts as above.
					color = (valueDouble < goal) ?
							colorUnder : colorAbove;
				}
				break;
			case 6:
				// Same rule against the usage goals; a null goal or a null value leaves the base
				// background.
				goal = goalsUsageData[row - rowShift];
				if (goal != null && valueDouble != null) {
					color = (valueDouble < goal) ? 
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
