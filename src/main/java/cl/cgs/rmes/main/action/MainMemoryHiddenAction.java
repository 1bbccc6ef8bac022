/*
 * Swing action that opens a memory monitor dialog fed by the MainSystem's MemoryMonitorRunnable.
 * Its name, command key and Ctrl+Shift+Alt+M accelerator are returned from getValue.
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
 * Esta Clase comando Hidden para consultar memoria
 */
public class MainMemoryHiddenAction extends SimpleAction {
    private Window window;
    private MemoryMonitorRunnable memoryMonitorRunnnable;
    
    public MainMemoryHiddenAction( Window window, MainSystem ms ){
        // The empty name given to the superclass is never what callers see, because getValue
        // answers NAME itself.
        super("");
        this.window = window;
        // The runnable is read once here, so every dialog opened later uses the instance
        // MainSystem held at construction.
        memoryMonitorRunnnable = ms.getMemoryMonitorRunnable();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMemoryMonitorHiddenDialog dialog = new MainMemoryMonitorHiddenDialog(window,memoryMonitorRunnnable);
        dialog.showMe();
    }

    @Override
    public Object getValue(String key) {
        // Unlike the other actions, this label is a fixed string and is not looked up through
        // Keys.
        if( key.equals(NAME )) return "Monitor de Memoria";
        if( key.equals(ACTION_COMMAND_KEY )) return "main_memory";
        if( key.equals(ACCELERATOR_KEY )) return KeyStroke.getKeyStroke("control shift alt M");
        return super.getValue(key);
    }

}
