package cl.cgs.rmes.utilities;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Accion con nombre, llave de comando y atajo de teclado. El atajo se registra en un componente
 * con {@link UtilitiesGUI#addShortcut(java.awt.Container, Action)}.
 */
@SuppressWarnings("serial")
public abstract class SimpleAction extends AbstractAction {

	/**
	 * Accion solo con nombre
	 *
	 * @param name
	 *            el nombre que se muestra
	 */
	public SimpleAction(String name) {
		super(name);
	}

	/**
	 * Accion con nombre, llave de comando y atajo
	 *
	 * @param name
	 *            el nombre que se muestra
	 * @param actionCommandKey
	 *            llave de la accion en el mapa de acciones (puede ser null)
	 * @param keystroke
	 *            atajo en el formato de {@link KeyStroke#getKeyStroke(String)}, por ejemplo
	 *            "control shift C" o "ESCAPE" (puede ser null)
	 */
	public SimpleAction(String name, String actionCommandKey, String keystroke) {
		super(name);
		// Null arguments skip putValue, so those keys stay unset on the action.
		if (actionCommandKey != null) {
			putValue(Action.ACTION_COMMAND_KEY, actionCommandKey);
		}
		if (keystroke != null) {
			// getKeyStroke returns null for a malformed string, so a bad keystroke leaves the
			// action without an accelerator and raises no error.
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(keystroke));
		}
	}
}
