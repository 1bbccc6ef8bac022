package cl.cgs.rmes.actions;

import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Salir del programa.
 */
public class ExitAction extends ControlledAction {
	
	/** The Constant name. */
	private final static String name = Utilities.getString("Salir");
	
	/** The Constant icon. */
	private final static Icon icon = IconManagerFactory.getIconManager(0).getIcon("menu_salir.png");
	
	/** The context. */
	private MainSystem context;

	/**
	 * Instantiates a new exit action.
	 *
	 * @param context the context
	 */
	public ExitAction(MainSystem context) {
		// The name and icon are static and resolved once when the class loads.
		super(name, icon);
		this.context = context;
	}

	/**
	 * @{inheritDoc}.
	 */
	public String getName() {
		return "salir"; //$NON-NLS-1$
	}

	/**
	 * @{inheritDoc}.
	 */
	public void actionPerformed(ActionEvent e) {
		// The JVM exits only if the context agrees, for example when the user does not cancel the
		// exit.
		if (context.prepareExit()) {
			System.exit(0);
		}
	}
	
	/**
	 * @{inheritDoc}.
	 */
	public Object getValue(String key) {
		// The tooltip is looked up on every request rather than stored in the action's values.
		if (key.equals(SHORT_DESCRIPTION)) {
			return Utilities.getString("Salir");
		} else {
			return super.getValue(key);
		}
	}
}
