package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Dialogo que muestra el arbol de equipos para elegir el destino final de una detencion.
 */
public class SubsystemSelectorDialog extends javax.swing.JDialog {

    /**
     * Null until setTTPanel is called. OK without a panel keeps the initial destination.
     */
    private TTPanel ttPanel;
    /** Nickname del destino: el inicial, o el del equipo elegido al aceptar. */
    private String destinoFinalStr;

    /**
     * @param destinoFinalStr nickname del destino actual
     */
    public SubsystemSelectorDialog(java.awt.Frame parent, boolean modal, String destinoFinalStr) {
        super(parent, modal);
        this.destinoFinalStr = destinoFinalStr;
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Keys.Destino_Final_Evento);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton(Keys.Aceptar);
        okButton.addActionListener(evt -> {
            // With no selected node, or on cancel or window close, destinoFinalStr keeps the value
            // given to the constructor.
            IMesNode node = ttPanel == null ? null : ttPanel.getTreeTable().getSelectedNode();
            if (node != null) {
                this.destinoFinalStr = node.getNickname();
            }
            close();
        });
        JButton cancelButton = new JButton(Keys.Cancelar);
        cancelButton.addActionListener(evt -> close());
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Pone el panel con el arbol de equipos en el centro del dialogo.
     */
    public void setTTPanel(TTPanel ttPanel) {
        // The previous panel is removed so only one component occupies CENTER.
        if (this.ttPanel != null) {
            getContentPane().remove(this.ttPanel);
        }
        this.ttPanel = ttPanel;
        // This preferred size is what pack() in showMe uses for the tree area.
        ttPanel.setPreferredSize(new Dimension(500, 400));
        getContentPane().add(ttPanel, BorderLayout.CENTER);
    }

    public String getDestinoFinalStr() {
        return destinoFinalStr;
    }

    private void close() {
        setVisible(false);
        dispose();
    }

    public void showMe() {
        // Packing here rather than in the constructor sizes the dialog for a panel set after
        // construction.
        pack();
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
