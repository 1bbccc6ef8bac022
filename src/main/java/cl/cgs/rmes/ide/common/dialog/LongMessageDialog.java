package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Mensaje informativo largo: el texto se muestra en un area con desplazamiento, de solo lectura
 * y copiable.
 */
public class LongMessageDialog extends JDialog {

    /**
     * The constructor is private, so showMessageDialog is the only way to build and show this
     * dialog.
     */
    private LongMessageDialog(Window owner, String title, String message) {
        super(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JTextArea text = new JTextArea(message);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        // The caret is put at the start so the scroll pane opens at the top of the text.
        text.setCaretPosition(0);
        JScrollPane scroll = new JScrollPane(text);
        scroll.setPreferredSize(new Dimension(500, 300));
        scroll.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JButton buttonClose = new JButton(Keys.Aceptar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        // Pressing Enter closes the dialog.
        getRootPane().setDefaultButton(buttonClose);
        pack();
    }

    /**
     * Muestra el mensaje y espera a que se cierre la ventana.
     *
     * @param parent componente sobre el que se muestra
     * @param title titulo de la ventana
     * @param message texto del mensaje
     */
    public static void showMessageDialog(Component parent, String title, String message) {
        // A Window parent becomes the owner itself, any other component gives its window ancestor,
        // and null gives an ownerless dialog.
        Window owner = (parent instanceof Window) ? (Window) parent
                : (parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        // A null message is shown as empty text.
        LongMessageDialog dialog = new LongMessageDialog(owner, title, message == null ? "" : message);
        // With a null parent the dialog is centred on the screen.
        dialog.setLocationRelativeTo(parent);
        // The dialog is modal, so this call returns only after it is closed.
        dialog.setVisible(true);
    }
}
