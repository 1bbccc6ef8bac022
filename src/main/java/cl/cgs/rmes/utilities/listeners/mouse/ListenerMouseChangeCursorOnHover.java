package cl.cgs.rmes.utilities.listeners.mouse;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Cambia el cursor del container para el id de cursor que se ingrese.
 */
public class ListenerMouseChangeCursorOnHover extends MouseAdapter {

    private Container container;
    private int cursor;
    private boolean checkEnabled;

    /**
     * Cambia el cursor al ser ingresado.     
     * @param container El container (panel, framce) al cual se le cambia el cursor
     * @param cursor El nuevo cursor.
     * @param checkEnabled : Si checkEnabled = true, evalua el isEnabled para cambiar el cursor.
     * 
     */
    public ListenerMouseChangeCursorOnHover(Container container, int cursor, boolean checkEnabled) {
        // 0 to 13 is the range of the predefined cursor type constants in java.awt.Cursor.
        if (cursor < 0 || cursor > 13) {
            throw new IllegalArgumentException("Cursor invalido");
        }

        this.cursor = cursor;
        this.container = container;
        this.checkEnabled = checkEnabled;
    }
    
    /**
     * Cambia el cursor al ser ingresado.
     * @param parent El container (panel, framce) al cual se le cambia el cursor
     * @param cursor El nuevo cursor
     */
    public ListenerMouseChangeCursorOnHover(Container parent, int cursor) {
        this(parent, cursor, false);    
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // With checkEnabled, a disabled container keeps its current cursor.
        if (checkEnabled && !container.isEnabled()) return;
        container.setCursor(new Cursor(cursor));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Always restores the default cursor on exit, whatever the cursor was before entering.
        container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

}
