/*
 * Renames a Subsystem from a text field. On focus loss or Enter, event checks that the text is
 * non-empty. When it differs from the current name, event stores it, has the workspace form
 * refresh everything and notifies the owning panel; empty text brings a warning. shouldYieldFocus
 * uses the same check and beeps on failure.
 */
package cl.cgs.rmes.ide.common.verifier;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NameVerifier extends InputVerifier implements FocusListener, KeyListener {

    private WorkspaceFormInterface wsf;
    private ComunicablePanel panel;
    private Subsystem ss;
    private JTextField text;
    
    public NameVerifier(WorkspaceFormInterface wsf, ComunicablePanel panel, Subsystem ss, JTextField text) {
        super();
        this.wsf = wsf;
        this.panel = panel;
        this.ss = ss;
        this.text = text;
    }
    
    @Override
    public void focusGained(FocusEvent e) {
        
    }
    
    @Override
    public void focusLost(FocusEvent e) {
        event();
    }
    
    @Override
    public void keyTyped(KeyEvent e) {
    }
    
    @Override
    public void keyPressed(KeyEvent e) {
    }
    
    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            event();
        }
    }
    
    private void event() {
        if (verify(text)) {
            String oldName = ss.getName();
            String newName = text.getText();
            // Compared exactly: a change in letter case alone counts as a new name and triggers
            // the refresh, while identical text leaves everything untouched.
            if (oldName.compareTo(newName) != 0) {
                ss.setName(newName);
                wsf.getWorkspace();
                wsf.updateAll();
                panel.notifyChanges();
            }
        }else {
            Utilities.showWarn(null, Keys.Nombre_no_valido);
        }
    }
    
    @Override
    public boolean verify(JComponent input) {
        
        // Only emptiness is checked; this method does not look for names already used by other
        // subsystems.
        String name = text.getText();
        return (name != null && !name.isEmpty());
    }
    
    @Override
    public boolean shouldYieldFocus(JComponent input) {
        boolean inputOK = verify(input);
        if (inputOK) {
            return true;
        }
        // Reached only on empty text; with this object as the field's input verifier, Swing keeps
        // focus in the field.
        Toolkit.getDefaultToolkit().beep();
        return false;
    }
    
}
