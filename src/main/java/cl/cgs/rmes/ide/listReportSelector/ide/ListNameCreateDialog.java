package cl.cgs.rmes.ide.listReportSelector.ide;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the name of a new list. The dialog is shown by the constructor; once it returns,
 * {@link #getText()} holds the name written, or null if the dialog was cancelled.
 */
public class ListNameCreateDialog extends JDialog {

    private final JTextField textName = new JTextField(25);
    /**
     * Stays null unless Accept or Enter sets it.
     */
    private String text = null;

    /**
     * @param parent the parent window
     * @param modal whether the dialog blocks until it is closed
     */
    public ListNameCreateDialog(Window parent, boolean modal) {
        // Modal means application-modal, which blocks every window of the application while the
        // dialog is open.
        super(parent, Utilities.getString("Nueva_lista"), modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        initComponents();
        pack();
        setLocationRelativeTo(parent);
        // When modal, this call blocks until the dialog is disposed, so the constructor returns
        // with the answer already in text. When modeless it returns at once and getText() is still
        // null.
        setVisible(true);
    }

    /**
     * @return the name written (trimmed), or null if the dialog was cancelled
     */
    public String getText() {
        return text;
    }

    private void initComponents() {
        // Closing from the title bar disposes the dialog without setting text, which gives null,
        // the same as Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel panelCenter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelCenter.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelCenter.add(new JLabel(Keys.Nombre + ":"));
        panelCenter.add(textName);
        JButton buttonOk = new JButton(Keys.Aceptar);
        ActionListener okListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // An empty name is accepted here; callers decide whether to reject it.
                text = textName.getText().trim();
                dispose();
            }
        };
        buttonOk.addActionListener(okListener);
        // Pressing Enter in the field accepts, the same as the button.
        textName.addActionListener(okListener);
        JButton buttonCancel = new JButton(Keys.Cancelar);
        buttonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                text = null;
                dispose();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonOk);
        panelButtons.add(buttonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panelCenter, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        // Enter anywhere else in the dialog also triggers Accept.
        getRootPane().setDefaultButton(buttonOk);
    }
}
