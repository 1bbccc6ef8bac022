/*
 * Cell renderer for the invalid-characters warning table that highlights symptom, failure mode and
 * cause ids found in the model's id maps. For each cell it asks the table layer for that column's
 * cell manager and lets that manager's renderer build the component. It then changes only that
 * component's background. The maps and the layer are fetched once in the constructor from
 * WarningCharacterTableModel, so the renderer shares the model's own map objects.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableRendererColor extends JLabel implements TableCellRenderer {

    static transient PluginLogger logger = PluginServices.getLogger(TableRendererColor.class.getName());
	
    private static java.awt.Color colorUnder = Color.ORANGE;
    private static java.awt.Color colorAbove = Color.green;
	
    private WarningCharacterTableModel model;
	protected ITableLayer layer;

	/**
	 * Column positions of the symptom, failure mode and cause ids, matching columns 6, 7 and 8 of
	 * the model.
	 */
	private final int symptomIdCol = 6;
	private final int failureIdCol = 7;
	private final int causeIdCol = 8;
	
	private final HashMap<String, Integer> fmMap;
	private final HashMap<String, Integer> symptomMap;
	private final HashMap<String, Integer> causeMap;


	
    public TableRendererColor(
    		WarningCharacterTableModel model) {
		super();
		this.model = model;
		layer = this.model.getLayer();

		fmMap = model.getFailureIdMap();
		causeMap = model.getCauseIdMap();
		symptomMap = model.getSymptomIdMap();

	}
    
    

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		ICellManager manager= layer.getCellManagerAt(row, column);
				
		TableCellRenderer renderer = manager.getTableCellRenderer();
		Component c = renderer.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
		Color color = TableUtilities.getColor(table,row,column,isSelected,hasFocus);
		Color color2 = Color.WHITE;
		// In columns 6 to 8 the cell value's text is looked up as a key, so the value must not be
		// null there; a listed id turns orange, and any other id stays white even when the row is
		// selected.
		if (column == failureIdCol) {
			String id = value.toString();
			if (fmMap.containsKey(id))
					color2 = colorUnder;
		}
		if (column == causeIdCol) {
			String id = value.toString();
			if (causeMap.containsKey(id))
					color2 = colorUnder;
		}
		if (column == symptomIdCol) {
			String id = value.toString();
			if (symptomMap.containsKey(id))
					color2 = colorUnder;
		}
		if (column < symptomIdCol || column > causeIdCol)
			color2 = color;
		c.setBackground(color2);
		return c;
	}
}
