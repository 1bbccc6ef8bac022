/*
 * A table cell renderer that builds a new ProductionTreePanel for every cell it paints and returns
 * that panel's JPanel. The useCheckBox flag is passed through to each panel.
 */
package cl.cgs.production.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ProductionTreeRenderer implements TableCellRenderer {

	static transient PluginLogger logger = PluginServices.getLogger(ProductionTreeRenderer.class.getName());
	protected boolean useCheckBox;
	
	public ProductionTreeRenderer(boolean useCheckBox) {
		super();
		this.useCheckBox = useCheckBox;
	}
	
	/**
	 * hasFocus and column are not used. Each call builds a new panel with new icons and new
	 * listeners.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value , boolean isSelected , boolean hasFocus , int row , int column) {
		ProductionTreePanel treePanel = new ProductionTreePanel(table, value, isSelected, row, useCheckBox);
    	return treePanel.getPanel();
	}
}
