package cl.cgs.rmes.utilities.listeners;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Termina la aplicacion al cerrar la ventana (para ventanas que se prueban solas, desde un main).
 */
public class ExitWindowAdapter extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        // Exits on the first close request. windowClosed also covers windows closed by dispose()
        // from code.
        System.exit(0);
    }

    @Override
    public void windowClosed(WindowEvent e) {
        System.exit(0);
    }
}
