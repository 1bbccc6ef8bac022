package cl.cgs.rmes.utilities.components;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Nodo raíz de un acordeón.
 * 
 *
 */
public class RmesAccordionRoot extends DefaultMutableTreeNode {

	// //////////////////////////////////////////////////////////
	// constructores y métodos de la clase
	// //////////////////////////////////////////////////////////
	public RmesAccordionRoot() {
	}

}
