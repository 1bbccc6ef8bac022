/*
 * Swing action that switches a dialog between the largest usable screen area and the size it had
 * before, and centers it again after each switch. Its label, command key and Ctrl+Shift+E
 * accelerator come from getValue.
 */
package cl.cgs.rmes.actions.dialog;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class DialogDimensionAction extends AbstractAction {

	private final JDialog dialog;
	/**
	 * True when the next action maximizes. The second constructor starts it false, so the first
	 * action restores the dialog to the dimension it was given.
	 */
	private boolean maximize = true;
	
	private Dimension oldDimension = null;
	
	public DialogDimensionAction(JDialog dialog) {
		this.dialog = dialog;
	}

	public DialogDimensionAction(JDialog dialog, Dimension oldDimension) {
		this.dialog = dialog;
		this.oldDimension = oldDimension;
		maximize = false;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(maximize) {
			maximize = false;
			// The current size is saved before maximizing so that the next action can restore it.
			// getMaximumWindowBounds leaves out screen areas such as taskbars.
			oldDimension = dialog.getSize();
			Rectangle rect = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int w = rect.width;
			int h = rect.height;
			dialog.setSize(w,h);
		} else {
			maximize = true;
			dialog.setSize(oldDimension);
		}
		// Passing null centers the dialog on the screen, both after maximizing and after
		// restoring.
		dialog.setLocationRelativeTo(null);
	}
	
	@Override
	public Object getValue(String key) {
		if(key.equals(Action.NAME)) {
			return Keys.get("Maximizar") + "/" + Keys.get("Restaurar");
		}
		if(key.equals(Action.ACTION_COMMAND_KEY)) {
			return "dialog_maximize";
		}
		if(key.equals(Action.ACCELERATOR_KEY)) {
			return KeyStroke.getKeyStroke("control shift E");
		}
		return super.getValue(key);
	}

}
