/*
 * Menu action that opens the memory monitor dialog over the MemoryMonitorRunnable taken from
 * MainSystem at construction. Name, command and accelerator are answered by the getValue override
 * rather than stored, so callers never see the empty name passed to super.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.memory.MemoryMonitorRunnable;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class MainHiddenMemoryAction extends SimpleAction {
    private Window window;
    private MemoryMonitorRunnable memoryMonitorRunnnable;
    
    public MainHiddenMemoryAction(Window window, MainSystem ms) {
        super("");
        this.window = window;
        // Captured once; every click builds a fresh dialog that reads this same runnable.
        memoryMonitorRunnnable = ms.getMemoryMonitorRunnable();
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        MainHiddenMemoryMonitorDialog dialog = 
                new MainHiddenMemoryMonitorDialog(window, memoryMonitorRunnnable);
        dialog.showMe();
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(AbstractAction.NAME)) {
            return "Monitor de Memoria";
        } else if (key.equals(AbstractAction.ACTION_COMMAND_KEY)) {
            return "main_memory";
        } else if (key.equals(AbstractAction.ACCELERATOR_KEY)) {
            return KeyStroke.getKeyStroke("control shift alt M");
        } else {
            // Any other key falls back to the values stored in the base class.
            return super.getValue(key); 
        }
    }
    
    
}
