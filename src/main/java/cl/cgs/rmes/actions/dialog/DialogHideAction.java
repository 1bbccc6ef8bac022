/*
 * Swing action that only hides the given window, so it can be shown again later with its state
 * intact. getValue supplies the Keys.Cerrar label, the window_hide command and an Escape
 * accelerator.
 */
package cl.cgs.rmes.actions.dialog;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class DialogHideAction extends AbstractAction {

	private Window window;
	
	public DialogHideAction(Window window) {
		this.window = window;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		window.setVisible(false);
	}
	
	@Override
	public Object getValue(String key) {
		if(key.equals(Action.NAME)) {
			return Keys.Cerrar;
		}
		if(key.equals(Action.ACTION_COMMAND_KEY)) {
			return "window_hide";
		}
		if(key.equals(Action.ACCELERATOR_KEY)) {
			return KeyStroke.getKeyStroke("ESCAPE");
		}
		return super.getValue(key);
	}

}
