/*
 * Swing action that disposes the window it was built with. Rather than storing its values,
 * getValue answers with the Keys.Cerrar label, the window_close command and an Escape accelerator.
 */
package cl.cgs.rmes.actions.dialog;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class DialogCloseAction extends AbstractAction {

	private Window window;
	
	public DialogCloseAction(Window window) {
		this.window = window;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		window.dispose();		
	}
	
	@Override
	public Object getValue(String key) {
		if(key.equals(Action.NAME)) {
			return Keys.Cerrar;
		}
		if(key.equals(Action.ACTION_COMMAND_KEY)) {
			return "window_close";
		}
		if(key.equals(Action.ACCELERATOR_KEY)) {
			return KeyStroke.getKeyStroke("ESCAPE");
		}
		// Keys not matched above fall back to values set through putValue.
		return super.getValue(key);
	}

}
