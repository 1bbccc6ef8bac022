/*
 * Shows a modal dialog in which the user edits the title and the detail text of an
 * AcrWizActionContainer. The constructor builds the components and then loads the container's
 * current values into them. showMe blocks until the dialog is disposed, and getInfo then copies
 * the field contents back into that same container. The close button and the window's close box
 * both dispose the dialog, so either way showMe returns and getInfo reads whatever was typed.
 */
package cl.cgs.critialfailuremode.gui.wizard.models.editors;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizActionContainer;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.LimitedCharacterRow;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class AcrWizActionEditorDialog extends JDialog {

    public AcrWizActionEditorDialog(Window parent, AcrWizActionContainer container) {
        // APPLICATION_MODAL makes setVisible(true) in showMe block the calling code until the
        // dialog is disposed, which is what lets a caller read getInfo right after showMe.
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        this.container = container;
        setTitle(Keys.get("Accion_de_mejora"));
        // This replaces the placeholder text that initComponents gives the button, so it must run
        // after initComponents.
        buttonClose.setText(Keys.Cerrar);
        // The document is swapped before setText because a text field's content lives in its
        // document; setting the text first would leave it in the discarded document.
        textAction.setDocument(new LimitedCharacterRow(35));
        textAction.setText(container.getAction());
        textDetail.setText(container.getDetail());
    }
    private final AcrWizActionContainer container;

    public void showMe() {
        // The fixed 550 by 370 size replaces the size computed by pack in initComponents, and
        // passing null to setLocationRelativeTo centres the dialog on the screen.
        Dimension dimension = new Dimension(550, 370);
        this.setSize(dimension);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Writes the current field text into the container given to the constructor and returns that
     * same object, so the caller's container is changed in place; call it after showMe returns.
     */
    public AcrWizActionContainer getInfo() {
        container.setAction(textAction.getText());
        container.setDetail(textDetail.getText());
        return container;
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        textAction = new JTextField();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        textDetail = new JTextArea();
        jPanel3 = new JPanel();
        buttonClose = new JButton();

        // Disposing on close, like the close button does, ends the modal wait in showMe.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The top row holds the title label and field side by side, the centre holds the detail
        // label beside the scrolled text area, and the bottom row holds the right-aligned close
        // button.
        jPanel1.setLayout(new BorderLayout());

        jPanel2.setLayout(new GridLayout(1, 2));

        jLabel1.setText("Título de la acción de mejora");
        jPanel2.add(jLabel1);

        jPanel2.add(textAction);

        jPanel1.add(jPanel2, BorderLayout.PAGE_START);

        jPanel4.setLayout(new GridLayout(1, 2));

        jPanel5.setLayout(new BorderLayout());

        jLabel2.setText("Detalle de la acción de mejora");
        jPanel5.add(jLabel2, BorderLayout.NORTH);

        jPanel4.add(jPanel5);

        textDetail.setColumns(20);
        textDetail.setRows(5);
        jScrollPane1.setViewportView(textDetail);

        jPanel4.add(jScrollPane1);

        jPanel1.add(jPanel4, BorderLayout.CENTER);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        jPanel3.add(buttonClose);

        jPanel1.add(jPanel3, BorderLayout.SOUTH);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }
    private JButton buttonClose;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JTextField textAction;
    private JTextArea textDetail;
}
