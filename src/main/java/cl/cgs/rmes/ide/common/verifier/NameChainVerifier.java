/*
 * Renames a Chain through its root subsystem from a text field. On focus loss or Enter, event
 * checks that the text is non-empty and sets it as the root subsystem's name. It then asks the
 * workspace form to refresh its navigation tree and everything else, and tells the properties
 * panel about the change. Empty text brings a warning instead, and shouldYieldFocus applies the
 * same check and beeps on failure.
 */
package cl.cgs.rmes.ide.common.verifier;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.common.propertiesPanels.ChainPropertiesPanel;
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

public class NameChainVerifier extends InputVerifier implements FocusListener, KeyListener {

    
    private final WorkspaceFormInterface wsf;
    private ChainPropertiesPanel panel;
    private Chain chain;
    private JTextField text;
    
    public NameChainVerifier(WorkspaceFormInterface wsf, ChainPropertiesPanel panel, Chain chain, JTextField text) {
        super();
        this.wsf = wsf;
        this.panel = panel;
        this.chain = chain;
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
            String name = text.getText();
            // The name is written even when it equals the current one, so every trigger causes the
            // refreshes below.
            chain.getRootSubsystem().setName(name);
            // The refreshes run after the model change so the views read the new name.
            wsf.updateNavigationTree();
            wsf.updateAll();
            panel.notifyChanges();
        }else {
            Utilities.showWarn(null, Keys.Nombre_no_valido);
        }
    }
    
    @Override
    public boolean verify(JComponent input) {
        
        String name = text.getText();
        // Any non-empty text passes, including text made only of spaces.
        return (name != null && !name.isEmpty());
    }
    
    @Override
    public boolean shouldYieldFocus(JComponent input) {
        boolean inputOK = verify(input);
        if (inputOK) {
            return true;
        }
        Toolkit.getDefaultToolkit().beep();
        return false;
    }
    
}
