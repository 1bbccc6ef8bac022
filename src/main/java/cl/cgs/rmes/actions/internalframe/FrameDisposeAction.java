/*
 * Action that disposes the internal frame given at construction. Its label is Keys.Cerrar unless a
 * name is supplied.
 */
package cl.cgs.rmes.actions.internalframe;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

@SuppressWarnings("serial")
public class FrameDisposeAction extends SimpleAction {

    private JInternalFrame frame;

    public FrameDisposeAction(JInternalFrame frame) {
        super(Keys.Cerrar);
        this.frame = frame;
    }

    /**
     * Same behaviour, but with a caller-chosen label.
     */
    public FrameDisposeAction(JInternalFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.dispose();
    }
}
