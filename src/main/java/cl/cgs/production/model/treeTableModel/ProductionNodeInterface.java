package cl.cgs.production.model.treeTableModel;

import java.util.List;

/**
 * The contract ProductionAbstractTreeModel uses to flatten, expand and select nodes. getChildren
 * must never return null, because its size is read on every node.
 */
public interface ProductionNodeInterface {
		
	// Entrega la Key del nodo
	String getKey();
	
	// Entrega la lista de todos los elementos que cuelgan
	List<? extends ProductionNodeInterface> getChildren();
	
	// True False para indicar si se muestra o no el nodo
	boolean doMustExpand();	
	
	// Si es el ultimo hijo
	void setLastChild(boolean execution);
	
	// Alterna el valor de doMustExpand
	void updateExpand();
	
	// Si el nodo esta seleccionado
    boolean isSelected();
        
    // Current level for this node
    int getLevel();
    
    // Root or not
    boolean isRoot();
       
    void setSelected(boolean isSelectedP);
    
    // Return the ancestor of this node at the given level
    ProductionNodeInterface getParent(int totalSteps);
    
	// ultimo hijo
	boolean isLastChild();

}
