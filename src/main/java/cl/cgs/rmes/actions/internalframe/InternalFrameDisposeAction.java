/*
 * Action that disposes the internal frame given at construction. Its label, passed to
 * SimpleAction, is Keys.Cerrar unless the second constructor supplies another name.
 */
package cl.cgs.rmes.actions.internalframe;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

@SuppressWarnings("serial")
public class InternalFrameDisposeAction extends SimpleAction {
	
	private JInternalFrame frame;
	
	public InternalFrameDisposeAction(JInternalFrame frame) {
		super(Keys.Cerrar);
		this.frame = frame;
	}
	
	public InternalFrameDisposeAction(JInternalFrame frame, String name) {
		super(name);
		this.frame = frame;
	}
	
	public void actionPerformed(ActionEvent event) {
    	frame.dispose();
    }

}
