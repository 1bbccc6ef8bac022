package cl.cgs.rmes.utilities.listeners.dialog;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.MainSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

/**
 * Action listener that closes one JInternalFrame when the close command arrives, but only after
 * the main system agrees to exit the active workspace.
 */
public class ListenerInternalFrameCloseAction implements ActionListener{
    // Constante del comando de cierre.
    public static final transient String ACTION_CLOSE = "ACTION_CLOSE";
    // Accelerator del comando cerrar (Ctrl+Shift+F4 al soltar la tecla)
    private static final transient KeyStroke closeKey = KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, true); 
    
    private JInternalFrame internalFrame;
    /**
     * Crea un nuevo listener para controlar el cierre del JInternalFrame
     * @param iframe JInternalFrame
     */
    public ListenerInternalFrameCloseAction(JInternalFrame iframe){
        this.internalFrame = iframe;
    }   
    
     /**
      * Binds the close keystroke on this frame's root pane; the bound listener is a fresh instance
      * wrapping the same frame, so it behaves the same as this one.
      */
     public void registerCloseKey() {       
        ListenerInternalFrameCloseAction windowCloseActionListener
            = new ListenerInternalFrameCloseAction(internalFrame);                                   

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the shortcut fire whichever component inside the frame holds
        // focus.
        internalFrame.getRootPane().registerKeyboardAction(windowCloseActionListener, 
                ListenerInternalFrameCloseAction.ACTION_CLOSE, 
                closeKey, 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);                    
    }
    
    public void actionPerformed(ActionEvent e) {
        // Events with any other command are ignored.
        if(ACTION_CLOSE.equals(e.getActionCommand())){
            Workspace activeWorkspace = MainSystem.getInstance().getActiveWorkspace();
            // If prepareExit returns false the frame stays open and visible.
            if(MainSystem.getInstance().prepareExit(activeWorkspace)){
                internalFrame.setVisible(false);
                internalFrame.dispose();
            }
        }
    }
}
