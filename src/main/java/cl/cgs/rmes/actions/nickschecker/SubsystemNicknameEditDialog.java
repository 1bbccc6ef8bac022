/*
 * Modal dialog that lets the user change one subsystem's nickname while refusing any value already
 * used in that subsystem's chain. The constructor loads the chain's nickname map, builds the
 * widgets, replaces their default texts with localized strings, fills them from the subsystem,
 * then shows itself. Because the dialog is application-modal, the constructor returns only after
 * the dialog closes. Each key release checks the field against the map to toggle the Accept button
 * and the warning label, and Accept checks again before writing the nickname back to the
 * subsystem.
 */
package cl.cgs.rmes.actions.nickschecker;

import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.ui.RefineryUtilities;

public class SubsystemNicknameEditDialog extends JDialog {

    private final Subsystem ss;
    /**
     * Nicknames already taken in the subsystem's chain; only its keys are consulted, and a typed
     * text is rejected when it matches one exactly.
     */
    private final Map<String,Subsystem> nicksMap;

    private JButton buttonCancel;
    private JButton buttonOk;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JLabel labelEquip;
    private JLabel labelNick;
    private JLabel labelNickExists;
    private JLabel labelSSname;
    private JPanel panelButtons;
    private JTextField textNick;

    public SubsystemNicknameEditDialog(Subsystem ss) {
        // A null owner with APPLICATION_MODAL blocks input to every other window of the
        // application until this dialog is disposed; the empty title is replaced in
        // initInternationalization.
        super(null, "", Dialog.ModalityType.APPLICATION_MODAL);
        this.ss = ss;
        nicksMap = ChainHelper.getInstance().getNickMap(Utilities.findChain(ss));
        // initComponents must run first, because the two init calls below write into the widgets
        // it creates and overwrite its hardcoded texts; pack then sizes the window to the final
        // texts.
        initComponents();
        initInternationalization();
        initStuff();
        pack();
        RefineryUtilities.centerFrameOnScreen(this);
        // Blocks here until Accept, Cancel or the window's close button disposes the dialog.
        setVisible(true);
    }

    private void initInternationalization() {
        setTitle(Utilities.getString("Editar_codigo_de_equipo"));
        buttonCancel.setText(Utilities.getString("Cancelar"));
        buttonOk.setText(Utilities.getString("Aceptar"));
        labelNick.setText(Utilities.getString("Codigo_de_Equipo") + ": ");
        labelEquip.setText(Utilities.getString("Equipo") + ": ");
    }

    private void initStuff() {
        textNick.setText(ss.getNickname());
        // Clears the warning text that initComponents preloads, so no warning shows before the
        // first keystroke.
        labelNickExists.setText("");
        labelSSname.setText(ss.getName());
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        labelEquip = new JLabel();
        jPanel5 = new JPanel();
        labelNick = new JLabel();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        labelSSname = new JLabel();
        jPanel6 = new JPanel();
        textNick = new JTextField();
        labelNickExists = new JLabel();
        panelButtons = new JPanel();
        buttonCancel = new JButton();
        buttonOk = new JButton();

        // Closing the window acts like Cancel: the subsystem's nickname is left unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Editar Código de Equipo");
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        jPanel1.setMinimumSize(new java.awt.Dimension(445, 90));
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 90));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setMinimumSize(new java.awt.Dimension(445, 90));
        jPanel2.setPreferredSize(new java.awt.Dimension(139, 90));
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.X_AXIS));

        jPanel3.setPreferredSize(new java.awt.Dimension(115, 50));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelEquip.setText("Equipo: ");
        jPanel7.add(labelEquip);

        jPanel3.add(jPanel7);

        jPanel5.setPreferredSize(new java.awt.Dimension(10, 25));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelNick.setText("Código de Equipo: ");
        jPanel5.add(labelNick);

        jPanel3.add(jPanel5);

        jPanel2.add(jPanel3);

        jPanel4.setPreferredSize(new java.awt.Dimension(400, 35));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.Y_AXIS));

        jPanel8.setPreferredSize(new java.awt.Dimension(10, 25));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel8.add(labelSSname);

        jPanel4.add(jPanel8);

        jPanel6.setMinimumSize(new java.awt.Dimension(400, 30));
        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Placeholder only; initStuff overwrites it with the subsystem's current nickname.
        textNick.setText(" ");
        textNick.setMaximumSize(new java.awt.Dimension(190, 20));
        textNick.setMinimumSize(new java.awt.Dimension(190, 20));
        textNick.setPreferredSize(new java.awt.Dimension(190, 19));
        // Validation runs on key release, when the field's text already includes the keystroke; a
        // text change made without a key event is not checked until the next key.
        textNick.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                textNickKeyReleased(evt);
            }
        });
        jPanel6.add(textNick);

        labelNickExists.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        labelNickExists.setForeground(new java.awt.Color(255, 51, 0));
        labelNickExists.setText("Código ya existe!");
        jPanel6.add(labelNickExists);

        jPanel4.add(jPanel6);

        jPanel2.add(jPanel4);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        panelButtons.setMinimumSize(new java.awt.Dimension(445, 35));
        panelButtons.setPreferredSize(new java.awt.Dimension(400, 35));
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCancel.setText("Cancelar");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCancel);

        buttonOk.setText("Aceptar");
        // Accept starts disabled and is enabled only after a key release finds the text free, so
        // the dialog cannot be accepted before the user types.
        buttonOk.setEnabled(false);
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);

        jPanel1.add(panelButtons, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel1);

        pack();
    }

    /**
     * Repeats the duplicate check because the text can change after the last key release. On a
     * clash it shows an error and keeps the dialog open; otherwise it stores the field text
     * exactly as typed, without trimming, and closes.
     */
    private void buttonOkActionPerformed(ActionEvent evt) {
        String candidateNick = textNick.getText();
        if(nicksMap.containsKey(candidateNick)) {
            JOptionPane.showMessageDialog(this,
                    Utilities.getString("El_codigo_ingresado_ya_existe"),
                    Utilities.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
        }  else {
            ss.setNickname(candidateNick);
            dispose();
        }
    }


    private void buttonCancelActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Example: if the chain already has the nickname "P1", typing "P1" disables Accept and shows
     * the warning; typing one more "2" to get "P12" clears it and enables Accept again. Case and
     * spaces count in the match.
     */
    private void textNickKeyReleased(KeyEvent evt) {
        if(nicksMap.containsKey(textNick.getText())) {
            buttonOk.setEnabled(false);
            labelNickExists.setText(Utilities.getString("Codigo_ya_existe"));
        } else {
            labelNickExists.setText("");
            buttonOk.setEnabled(true);
        }
    }

}
