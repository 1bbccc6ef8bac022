package cl.cgs.rmes.actions;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Ayuda.
 */
public class HelpAction extends ControlledAction {
	
	/** The Constant name. */
	private final static transient String name = Utilities.getString("Contenido");
	
	/** The Constant icon. */
	private final static transient Icon icon = IconManagerFactory.getIconManager().getIcon("menu_ayuda_contenido.png");

	/**
	 * Instantiates a new help action.
	 */
	public HelpAction() {
		// The name and icon are resolved once, in static fields.
		super(name, icon);
	}

	/**
	 * Instantiates a new help action.
	 *
	 * @param name the name
	 */
	public HelpAction(String name) {
		super(name, icon);
	}

	/**
	 * @{inheritDoc}.
	 */
	public String getName() {
		return "contenido"; //$NON-NLS-1$
	}

	/**
	 * @{inheritDoc}.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * @{inheritDoc}.
	 */
	public Object getValue(String key) {
		// The tooltip always reads the "Contenido" text, even when the action was built with a
		// different name.
		if (key.equals(SHORT_DESCRIPTION)) {
			return Utilities.getString("Contenido");
		} else {
			return super.getValue(key);
		}
	}
}
