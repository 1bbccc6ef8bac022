/*
 * A JTable wired to a ProductionAbstractTreeModel. Cells whose column class is ProductionNode are
 * drawn by ProductionTreeRenderer and edited by ProductionTreeEditor, and both get the same
 * useCheck flag.
 */
package cl.cgs.production.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import javax.swing.JTable;

public class ProductionTreeTable extends JTable {

	static transient PluginLogger logger = PluginServices.getLogger(ProductionTreeTable.class.getName());
	private ProductionAbstractTreeModel tableModel;
	
	public ProductionTreeTable(ProductionAbstractTreeModel tableModel, boolean useCheck){
        this.tableModel = tableModel;
        this.setModel(tableModel);
        setRowSelectionAllowed(true);
        this.setDefaultRenderer(ProductionNode.class,new ProductionTreeRenderer(useCheck));
        this.setDefaultEditor(ProductionNode.class,new ProductionTreeEditor(useCheck));
    }
}
