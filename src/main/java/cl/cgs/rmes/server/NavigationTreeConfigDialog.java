/*
 * Shows a modal dialog that blocks every window of the application while it is open, and hosts a
 * NavigationTree built from the workspace form. The constructor first builds the Swing layout
 * through initComponents and only then adds the tree to the center panel, which lays its children
 * out horizontally. The accept and cancel buttons sit right-aligned in a bottom panel.
 */
package cl.cgs.rmes.server;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.NavigationTree;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;

public class NavigationTreeConfigDialog extends JDialog {
    private javax.swing.JButton buttonAccept;
    private javax.swing.JButton buttonCancel;
    private javax.swing.JPanel panelButton;
    private javax.swing.JPanel panelCenter;
    
    /** Crea el dialogo modal con el arbol de navegacion */
    public NavigationTreeConfigDialog(Window parent, Workspace ws) {
        super(parent, "", Dialog.ModalityType.APPLICATION_MODAL);
        // Must run before the tree is added, since panelCenter is only created here and would
        // still be null otherwise.
        initComponents();
        
        // Crea un arbol de navegacion para el formulario del workspace
        NavigationTree navtree = new NavigationTree(parent, ws.getForm());
        
        panelCenter.add(navtree);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        panelCenter = new javax.swing.JPanel();
        panelButton = new javax.swing.JPanel();
        buttonAccept = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButton.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonAccept.setText("jButton1");
        panelButton.add(buttonAccept);

        buttonCancel.setText("jButton2");
        panelButton.add(buttonCancel);

        getContentPane().add(panelButton, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents
    
}
