/*
 * Flattens a tree of ProductionNodeInterface nodes into JTable rows: the root is row 0, then a
 * depth-first walk adds every child of each expanded node, in child order, to a row list and a
 * row-to-node map. setRoot, updateRow and updateTable each rebuild both structures from the root
 * and fire a full data-changed event. Subclasses supply cell values through
 * getValueAt(Object,int).
 */
package cl.cgs.production.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public abstract class ProductionAbstractTreeModel extends AbstractTableModel {
	static transient PluginLogger logger = PluginServices.getLogger(ProductionAbstractTreeModel.class.getName());
	protected ProductionNodeInterface root;
	/**
	 * Visible nodes in row order; a collapsed node's descendants are absent.
	 */
	private List<ProductionNodeInterface> showList;
	private Map<Integer, ProductionNodeInterface> hashRowNode;
	/**
	 * Next row number during a rebuild; it restarts at 1 because row 0 is always the root.
	 */
	private int index;

	public ProductionAbstractTreeModel(ProductionNodeInterface root) {
		setRoot(root);
	}
	
	public void setRoot(ProductionNodeInterface root) {
	    this.root = root;

	    showList = new ArrayList<ProductionNodeInterface>();
	    showList.add(this.root);
	    hashRowNode = new HashMap<Integer, ProductionNodeInterface>();
	    hashRowNode.put(0, this.root);
	    index = 1;
	    recursivePath(this.root);

	    fireTableDataChanged();
	}

    /**
     * The tree column gets 110 and every other column 30.
     */
    public int getColumnWidth(int col) {
        return(col==0)?110:30;
    }

	/**
	 * Descendants of a collapsed node add no rows. Example: an expanded root with one expanded
	 * year holding two months yields rows root=0, year=1, month=2, month=3, and the second month
	 * is marked as last child.
	 */
	private void recursivePath(ProductionNodeInterface node) {
		ProductionNodeInterface child;
		if(node.getChildren().size()>0) {
			if(node.doMustExpand()) {
				for(int i=0;i<node.getChildren().size();i++) {
					child = (ProductionNodeInterface)(node.getChildren().get(i));
			    showList.add(child);
			    hashRowNode.put(index, child);
			    index++;
					// Recursivamente busca 'bebes' en primer grado
					recursivePath(child);// Recursivamente busca 'nietos'
				}
					// Verifica si es el ultimo y posiblemente le Marcan para dibujar un L
					( (ProductionNodeInterface)node.getChildren().get(node.getChildren().size()-1) ).setLastChild(true);
			}
		}
	}
	
	/**
	 * The row must be currently shown, or the map returns null; toggling expansion first lets the
	 * rebuild show or hide that node's subtree.
	 */
	public void updateRow(int row) {
		ProductionNodeInterface node = hashRowNode.get(row);
		node.updateExpand();
		showList.clear();
		hashRowNode.clear();
		showList.add(root);
		hashRowNode.put(0, root);
		index = 1;
		recursivePath(root);

		fireTableDataChanged();
	}

	public void updateTable() {
		showList.clear();
		hashRowNode.clear();
		showList.add(root);
		hashRowNode.put(0, root);
		index = 1;
		recursivePath(root);

		fireTableDataChanged();
	}


/**
 * Only the tree column is editable, which lets the tree cell editor handle clicks.
 */
public boolean isCellEditable(int rowIndex, int columnIndex){ 
 return (columnIndex==0); 
}

public abstract Object getValueAt(Object node, int columnIndex);


public int getRowCount(){
    return showList.size();
}
public Object getValueAt(int rowIndex, int columnIndex){
    return getValueAt(getObject(rowIndex), columnIndex);
}

	public Object getObject(int rowIndex) {
		return showList.get(rowIndex);
	}

	@SuppressWarnings("unchecked")
	public List<ProductionNodeInterface> getSelectedData() {
		int initialCapacity = 0;
		List<ProductionNodeInterface> selectedData = new ArrayList<ProductionNodeInterface>(initialCapacity);

		recursiveSearch(root, selectedData);

		return selectedData;
	}

	/**
	 * Visits the whole tree, collapsed nodes included, and adds selected nodes in preorder, the
	 * root first.
	 */
	@SuppressWarnings("unchecked")
	public void recursiveSearch(ProductionNodeInterface node, List<ProductionNodeInterface> selectedData) {
		ProductionNodeInterface child;

		if(node.isSelected()) {
			selectedData.add(node);
		}

		if(node.getChildren().size()>0) {
			for(int i=1;i<=node.getChildren().size();i++) {
				child = (ProductionNodeInterface)(node.getChildren().get(i - 1));

				// Recursivamente busca 'bebes' en primer grado
				recursiveSearch(child, selectedData);// Recursivamente busca 'nietos'
			}
		}
	}
	
	public ProductionNodeInterface getRoot() {
		return root;
	}

	@SuppressWarnings("unchecked")
	public void setObject(int row, ProductionNodeInterface nodo) {
		showList.set(row, nodo);
	}

	public Map<Integer, ProductionNodeInterface> getHashRowNode() {
		return hashRowNode;
	}
}
