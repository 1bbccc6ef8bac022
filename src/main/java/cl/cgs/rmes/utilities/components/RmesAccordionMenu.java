package cl.cgs.rmes.utilities.components;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Menu (seccion o elemento) de un acordeon: muestra su nombre y al seleccionarlo ejecuta su
 * accion, si tiene.
 */
public class RmesAccordionMenu extends DefaultMutableTreeNode {

	private final Action action;

	public RmesAccordionMenu(String name) {
		// Without an action, selecting this menu only shows its name, and getAction returns null.
		this(name, null);
	}

	public RmesAccordionMenu(String name, Action action) {
		super(name);
		this.action = action;
	}

	public Action getAction() {
		return action;
	}
}
