package cl.cgs.rmes.utilities.listeners.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Action para cerrar un jDialog. Se puede agregar Keyboard registrando el ESCAPE
 */
public class ListenerDialogCloseActionListener implements ActionListener {
	
    public static final String NAME="ACTION_CLOSE";
    public static final KeyStroke KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    private JDialog dialog;
    private ActionListener beforeDispose;  
    
    /**
     * Constructor.
     * @param dialog - El dialogo que se desea cerrar cuando se haga la accion.
     */
    public ListenerDialogCloseActionListener(JDialog dialog) {
        this.dialog = dialog;        
        this.beforeDispose = new DefaultBeforeDispose();
    }
    
    /**
     * Constructor.
     * @param dialog El dialogo que se desea cerrar cuando se haga la accion.
     * @param beforeDispose El action a ejecutar antes del dispose. (Ejemplo, limpiar listener para que no ocupen memoria)
     */
    public ListenerDialogCloseActionListener(JDialog dialog, ActionListener beforeDispose) {
        this.dialog = dialog;        
        this.beforeDispose = beforeDispose!=null ? beforeDispose : new DefaultBeforeDispose();
    }
    
    /**
     * Agrega este listener para que cuando se presione 'ESCAPE' se cierre el dialogo.
     */      
    public void registerCloseKey() {
        // Registers this instance, so a beforeDispose given to it
        // also runs on ESCAPE.
        ListenerDialogCloseActionListener windowCloseActionListener = this;
	// The action command equals NAME, which is what actionPerformed checks; WHEN_IN_FOCUSED_WINDOW
	// fires the key from any focused child of the dialog.
	dialog.getRootPane().registerKeyboardAction(windowCloseActionListener, ListenerDialogCloseActionListener.NAME, KEY, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {        
        // Events with any other action command are ignored, so a plain button using this listener
        // needs NAME as its action command.
        if (ListenerDialogCloseActionListener.NAME.equals(e.getActionCommand())){            
            // Runs before dispose so the hook can still reach the dialog's components.
            beforeDispose.actionPerformed(e);
            dialog.setVisible(false);
            dialog.dispose();            
        }                
    }

    /*Clase por defecto para reemplazar el action si el usuario provee null*/
    private static class DefaultBeforeDispose implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
           //NO-OP           
        }
    }
}
