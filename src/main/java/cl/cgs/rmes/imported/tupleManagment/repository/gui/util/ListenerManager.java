package cl.cgs.rmes.imported.tupleManagment.repository.gui.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Escucha de rat&oacute;n y teclado con todos los eventos vac&iacute;os; las subclases
 * sobreescriben s&oacute;lo los que usan y llaman a su {@link #action()}.
 */
public abstract class ListenerManager implements MouseListener, KeyListener {

    /**
     * Acci&oacute;n que se ejecuta ante los eventos que la subclase atiende.
     */
    public abstract void action();

    /**
     * Every handler here is empty and none calls action(), so a subclass that overrides none of
     * them never triggers it.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
