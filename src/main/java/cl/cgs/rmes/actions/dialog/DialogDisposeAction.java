package cl.cgs.rmes.actions.dialog;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

@SuppressWarnings("serial")
public class DialogDisposeAction extends SimpleAction {

	private final JDialog dialog;

	/** Use the default name with other defaults.
	 * @param dialog
	 */
	public DialogDisposeAction(JDialog dialog) {
		super(Keys.Cerrar);
		this.dialog = dialog;
	}

	/** Enter a given name with other defaults.
	 * @param dialog
	 * @param name
	 */
	public DialogDisposeAction(JDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	/** Use the default name, command key and the ESCAPE key; the flag is not read.
	 * @param dialog
	 */
	public DialogDisposeAction(JDialog dialog, boolean defaultKeystroke) {
		// Only the presence of this boolean matters. Whatever value is passed, the name, command
		// key and ESCAPE keystroke are the same.
		super(Keys.Cerrar, "dialog.close", "ESCAPE");
		this.dialog = dialog;
	}

	/** Enter all data.
	 * @param dialog
	 * @param name
	 * @param actionCommandKey
	 * @param keystroke
	 */
	public DialogDisposeAction(JDialog dialog, String name, String actionCommandKey, String keystroke) {
		super(name, actionCommandKey, keystroke);
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}

}
