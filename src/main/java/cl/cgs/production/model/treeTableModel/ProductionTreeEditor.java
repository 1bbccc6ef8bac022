/*
 * Edits the tree column by building a new ProductionTreePanel for each edit from the table, value,
 * row and checkbox flag; getCellEditorValue always returns false.
 */
package cl.cgs.production.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ProductionTreeEditor extends AbstractCellEditor implements TableCellEditor {

	private boolean useCheckBox;
	
	private transient PluginLogger logger = PluginServices.getLogger(ProductionTreeEditor.class);     
    
	public ProductionTreeEditor (boolean useCheckBox) {
        this.useCheckBox = useCheckBox;
    }

	public Object getCellEditorValue() {
		return false;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
		// The panel is always built as selected, whatever the table passed.
		isSelected = true;
		ProductionTreePanel treePanel = new ProductionTreePanel(table, value,
                isSelected, row, useCheckBox);
        return treePanel.getPanel();
	}

}
