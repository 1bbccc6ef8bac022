/*
 * Mouse listener that paints a button's border only while the pointer is over it, turning it on at
 * mouseEntered and off at mouseExited; events whose source is not an AbstractButton are ignored.
 */
package cl.cgs.rmes.ide.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

public class EmergentBorderAdapter extends MouseAdapter {

    @Override
    public void mouseEntered(MouseEvent evt) {
        Object o = evt.getSource();

        if (o instanceof AbstractButton) {
            AbstractButton comp = (AbstractButton) o;
            comp.setBorderPainted(true);
        }
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        Object o = evt.getSource();

        if (o instanceof AbstractButton) {
            AbstractButton comp = (AbstractButton) o;
            comp.setBorderPainted(false);
        }
    }
}
