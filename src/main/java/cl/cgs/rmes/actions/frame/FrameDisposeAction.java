/*
 * The button or menu label is Keys.Cerrar unless the second constructor passes another name.
 * SimpleAction receives that label, and each action disposes the frame given at construction.
 */
package cl.cgs.rmes.actions.frame;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/** Action which calls JFrame.dispose().
 */
@SuppressWarnings("serial")
public class FrameDisposeAction extends SimpleAction {

	private JFrame frame;

	public FrameDisposeAction(JFrame frame) {
		super(Keys.Cerrar);
		this.frame = frame;
	}	

	public FrameDisposeAction(JFrame frame, String name) {
		super(name);
		this.frame = frame;
	}	

	public void actionPerformed(ActionEvent event) {
		frame.dispose();
	}
}
