/*
 * Shows a modal one-line text prompt and reports whether the user accepted it and with what text.
 * The constructor builds the Swing form, fills in localized labels and initial values, then binds
 * Enter to accept and Escape to cancel. Accepting runs the optional TextInputVerifier on the
 * field. Invalid text keeps the dialog open with a red message, while valid text is stored and the
 * dialog is disposed. Because the dialog is application-modal, showMe blocks until it closes, and
 * callers then read isOk and getValue.
 */
package cl.cgs.rmes.ide.components.input;

import cl.cgs.rmes.ide.components.ComponentUtils;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class InputDialog extends javax.swing.JDialog {

    private String name;
    private String defValue;
    private TextInputVerifier verifier;

    /**
     * These stay false and null unless okActionImpl succeeds, so closing through the window frame
     * (DISPOSE_ON_CLOSE) reads as a cancel.
     */
    private boolean ok = false;
    private String value = null;

    public InputDialog(java.awt.Window parent, String name) {
        this(parent, name, Keys.get("Ingreso"), null, null);
    }

    public InputDialog(java.awt.Window parent, String name, String title, String defValue) {
        this(parent, name, title, defValue, null);
    }

    public InputDialog(java.awt.Window parent, String name, TextInputVerifier verifier) {
        this(parent, name, Keys.get("Ingreso"), null, verifier);
    }

    public InputDialog(java.awt.Window parent, String name, String title, String defValue, TextInputVerifier verifier) {
        // A null title falls back to the localized default. While visible, the dialog blocks input
        // to every other window of the application.
        super(parent, ((title != null) ? title : Keys.get("Ingreso")), Dialog.ModalityType.APPLICATION_MODAL);

        // A null field name is rejected with ComponentRuntimeException before any component is
        // built.
        ComponentUtils.throwCRE(name == null, "Nombre del campo nulo");

        this.name = name;
        this.defValue = defValue;
        this.verifier = verifier;

        // initComponents must run first, because the next two steps write into the components it
        // creates.
        initComponents();
        initI18NResources();
        initValues();
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                okActionImpl();
            }

            // The accelerator and command name are returned from getValue rather than stored with
            // putValue, so this action always reports ENTER and "ok".
            @Override
            public Object getValue(String key) {
                if (key.equals(Action.ACCELERATOR_KEY)) {
                    return KeyStroke.getKeyStroke("ENTER");
                }
                if (key.equals(Action.ACTION_COMMAND_KEY)) {
                    return "ok";
                }
                return super.getValue(key);
            }


        });
        // Escape mirrors the Enter binding but cancels, which clears value and ok.
        UtilitiesGUI.addShortcut((JPanel) getContentPane(),new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                closeActionImpl();
            }

            @Override
            public Object getValue(String key) {
                if(key.equals(Action.ACCELERATOR_KEY)){
                    return KeyStroke.getKeyStroke("ESCAPE");
                }
                if(key.equals(Action.ACTION_COMMAND_KEY)){
                    return "cancel";
                }
                return super.getValue(key);
            }
        });
    }

    private void initI18NResources() {
        buttonOk.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
    }

    private void initValues() {
        setResizable(false);

        labelName.setText(name);
        // A null default shows an empty field instead of the "<default>" placeholder.
        textValue.setText(defValue != null ? defValue : "");

        // With a verifier, the default text is checked at once, so an invalid default is flagged
        // in red as soon as the dialog opens. Without one, the "<info>" placeholder is simply
        // blanked.
        if (verifier != null) {
            validateForm();
        } else {
            labelInfo.setText("");
            labelInfo.setForeground(Color.BLACK);
        }

        // Focus or typing in the field clears the message, so a stale error disappears once the
        // user starts correcting the text.
        textValue.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                labelInfo.setText("");
            }
        });

        textValue.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                labelInfo.setText("");
            }

            // Enter and Escape are also handled on key release inside the field itself, alongside
            // the content-pane shortcuts.
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    okActionImpl();
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    closeActionImpl();
                }
            }
        });
    }

    /**
     * Returns true when the current text may be accepted. On rejection, it writes the verifier's
     * message for that exact text into labelInfo in red and returns false.
     */
    private boolean validateForm() {
        labelInfo.setText("");

        // Without a verifier any text is accepted
        if (verifier == null) {
            return true;
        }

        String text = textValue.getText();
        if (verifier.validate(text)) {
            return true;
        } else {
            labelInfo.setText(verifier.getInvalidMessage(text));
            labelInfo.setForeground(Color.RED);
            return false;
        }
    }

    /**
     * The fixed 400x130 size replaces the size computed by pack, and the null reference centres
     * the dialog on the screen. Because the dialog is modal, setVisible returns only after it is
     * disposed.
     */
    public void showMe() {
        setSize(400, 130);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    public String getValue() {
        return value;
    }

    /**
     * Invalid text leaves the dialog open with value and ok unchanged. Only validated text is
     * copied out before dispose.
     */
    private void okActionImpl() {
        if (validateForm()) {
            value = textValue.getText();
            ok = true;
            dispose();
        }
    }

    /**
     * Cancel always discards any text, so getValue returns null and isOk false afterwards.
     */
    private void closeActionImpl() {
        value = null;
        ok = false;
        dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        oanelCenter = new javax.swing.JPanel();
        panelCentral = new javax.swing.JPanel();
        labelName = new javax.swing.JLabel();
        textValue = new javax.swing.JTextField();
        panelInfo = new javax.swing.JPanel();
        labelInfo = new javax.swing.JLabel();
        panelButtons = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        oanelCenter.setLayout(new java.awt.BorderLayout());

        panelCentral.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The angle-bracket texts are placeholders, replaced later by initI18NResources and
        // initValues.
        labelName.setText("<name>");
        labelName.setMaximumSize(new java.awt.Dimension(200, 17));
        labelName.setMinimumSize(new java.awt.Dimension(20, 17));
        labelName.setPreferredSize(new java.awt.Dimension(100, 17));
        panelCentral.add(labelName);

        textValue.setColumns(20);
        textValue.setText("<default>");
        panelCentral.add(textValue);

        // The name label and field fill the centre, the info line sits below them, and the buttons
        // sit at the bottom of the content pane.
        oanelCenter.add(panelCentral, java.awt.BorderLayout.CENTER);

        labelInfo.setText("<info>");
        panelInfo.add(labelInfo);

        oanelCenter.add(panelInfo, java.awt.BorderLayout.SOUTH);

        getContentPane().add(oanelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setMaximumSize(new java.awt.Dimension(400, 100));
        panelButtons.setMinimumSize(new java.awt.Dimension(400, 100));
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        // pack computes a preferred size here, but showMe overrides it with a fixed size.
        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        closeActionImpl();
    }

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {
        okActionImpl();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Demo entry point: it selects Nimbus when that look and feel is installed and
            // otherwise keeps the default. Failures are only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(InputDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(InputDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(InputDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(InputDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // The sample verifier accepts only the exact, case-sensitive text "pashala"; any
                // other text keeps the dialog open with the red message.
                InputDialog dialog = new InputDialog(new javax.swing.JFrame(), "Nombre", new TextInputVerifier() {

                    public String getInvalidMessage(String text) {
                        return "El nombre NO es 'pashala";
                    }

                    public boolean validate(String text) {
                        return text.equals("pashala");
                    }

                    public String getSuccessfulMessage() {
                        return "Excelente! El nombre SI es 'pashala'";
                    }
                });
                dialog.showMe();
                // showMe blocks until the modal dialog closes, so the exit runs only afterwards
                // and also ends the never-shown parent frame.
                System.exit(0);
            }
        });
    }
    // Variables declaration
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonOk;
    private javax.swing.JLabel labelInfo;
    private javax.swing.JLabel labelName;
    private javax.swing.JPanel oanelCenter;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCentral;
    private javax.swing.JPanel panelInfo;
    private javax.swing.JTextField textValue;
    // End of variables declaration
}
