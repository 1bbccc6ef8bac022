/*
 * Menu action that opens the memory monitor dialog, handing it the monitor runnable that
 * MainSystem supplies when the action is built.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.main.MainMemoryMonitorHiddenDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.memory.MemoryMonitorRunnable;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Acción para abrir el dialogo del monitor de memoria
 */
public class MainHiddenMemoryAction extends SimpleAction {

    private Window window;
    private MemoryMonitorRunnable memoryMonitorRunnnable;

    public MainHiddenMemoryAction(Window window, MainSystem ms) {
        super("");
        this.window = window;
        this.memoryMonitorRunnnable = ms.getMemoryMonitorRunnable();
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final MainMemoryMonitorHiddenDialog dialog = new MainMemoryMonitorHiddenDialog(window, memoryMonitorRunnnable);
        dialog.showMe();
    }

    /**
     * The name, command key and accelerator (Ctrl+Shift+Alt+M) are returned on each lookup instead
     * of being stored; all other keys go to the stored values.
     */
    @Override
    public Object getValue(String key) {
        if (key.equals(NAME)) {
            return "Monitor de Memoria";
        }
        if (key.equals(ACTION_COMMAND_KEY)) {
            return "main_memory";
        }
        if (key.equals(ACCELERATOR_KEY)) {
            return KeyStroke.getKeyStroke("control shift alt M");
        }
        return super.getValue(key);
    }

}
