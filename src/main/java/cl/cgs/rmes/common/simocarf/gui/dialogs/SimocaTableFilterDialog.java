/*
 * A modal search dialog that collects a column choice (code, name or, for failure modes only,
 * type) and a search word. Callers construct it, call showMe, and read getText and getColumn once
 * the call returns. The call blocks because the dialog is application-modal, and each button ends
 * it with dispose. Accept stores the typed word, Reset stores an empty string, and Cancel leaves
 * the stored text as it was. The column number is updated whenever a radio button is clicked,
 * whichever button closes the dialog.
 */
package cl.cgs.rmes.common.simocarf.gui.dialogs;

import cl.cgs.rmes.common.simocarf.manager.SimocaObjectTypesEnum;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SimocaTableFilterDialog extends javax.swing.JDialog {

    /**
     * Maps each radio button to the column number that getColumn reports: code 1, name 2, type 3.
     */
    private Map<JRadioButton, Integer> mapRadioToColNumber;
    /**
     * Starts empty and changes only on Accept or Reset, so a dialog closed by Cancel or the
     * window's close button still returns an empty string.
     */
    private String text = "";
    /**
     * Starts at 1 to match radioCode, which initComponents preselects, so a user who clicks no
     * radio still gets the code column.
     */
    private int column = 1;
    private SimocaObjectTypesEnum type;

    /**
     * The order matters: initComponents creates the radio buttons that initMap uses as keys, i18n
     * replaces the placeholder labels set in initComponents, and setColumns reads type, so type
     * must be assigned first.
     */
    public SimocaTableFilterDialog(Window parent, SimocaObjectTypesEnum type) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        this.type = type;
        initMap();
        i18n();
        setColumns();
    }

    /**
     * Hides the type option for every object type except FailureMode, so column 3 can then never
     * be chosen.
     */
    private void setColumns() {
        if (type != SimocaObjectTypesEnum.FailureMode) {
            radioType.setVisible(false);
        }
    }

    /**
     * Overrides the size computed by pack with a fixed 400 by 250 and centres the dialog on the
     * screen, since no component is given. setVisible does not return until the dialog is
     * disposed.
     */
    public void showMe() {
        Dimension dimension = new Dimension(400, 250);
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initMap() {
        mapRadioToColNumber = new HashMap<>();
        mapRadioToColNumber.put(radioCode, 1);
        mapRadioToColNumber.put(radioName, 2);
        mapRadioToColNumber.put(radioType, 3);
    }

    private void i18n() {
        setTitle(Keys.Buscar);
        radioCode.setText(Keys.Codigo);
        radioName.setText(Keys.Nombre);
        radioType.setText(Keys.Tipo);
        buttonAccept.setText(Keys.Aceptar);
        buttonCancel.setText(Keys.Cancelar);
        buttonReset.setText(Keys.get("Resetear"));
    }

    /**
     * The event source is the clicked radio, and the map turns it into its column number.
     */
    private void setColumn(ActionEvent evt) {
        JRadioButton radio = (JRadioButton) evt.getSource();
        column = mapRadioToColNumber.get(radio);
    }

    public String getText() {
        return text;
    }

    public int getColumn() {
        return column;
    }

    /**
     * Builds three areas: the column radios at the top, the search field in the centre and the
     * buttons at the bottom. The bracketed texts are placeholders that i18n overwrites.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        radioCode = new JRadioButton();
        jPanel6 = new JPanel();
        radioName = new JRadioButton();
        jPanel7 = new JPanel();
        radioType = new JRadioButton();
        jPanel3 = new JPanel();
        jPanel8 = new JPanel();
        textField = new JTextField();
        jPanel9 = new JPanel();
        jPanel2 = new JPanel();
        buttonReset = new JButton();
        buttonCancel = new JButton();
        buttonAccept = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(Keys.get("Seleccione_la_columna_a_buscar")));
        // Three rows, one per radio button, each wrapped in a left-aligned panel.
        jPanel4.setLayout(new java.awt.GridLayout(3, 0));

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The shared button group makes the three radios mutually exclusive.
        buttonGroup1.add(radioCode);
        radioCode.setSelected(true);
        radioCode.setText("<Código>");
        radioCode.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioCodeActionPerformed(evt);
            }
        });
        jPanel5.add(radioCode);

        jPanel4.add(jPanel5);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonGroup1.add(radioName);
        radioName.setText("<Nombre>");
        radioName.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioNameActionPerformed(evt);
            }
        });
        jPanel6.add(radioName);

        jPanel4.add(jPanel6);

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonGroup1.add(radioType);
        radioType.setText("<Tipo>");
        radioType.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioTypeActionPerformed(evt);
            }
        });
        jPanel7.add(radioType);

        jPanel4.add(jPanel7);

        jPanel1.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(Keys.get("Palabra_a_buscar") + ": "));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textField.setColumns(30);
        jPanel8.add(textField);

        jPanel3.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        // An empty filler panel that takes the remaining centre space below the search field.
        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 469, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jPanel3.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonReset.setText("<Resetear>");
        buttonReset.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonResetActionPerformed(evt);
            }
        });
        jPanel2.add(buttonReset);

        buttonCancel.setText("<Cancelar>");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel2.add(buttonCancel);

        buttonAccept.setText("<Aceptar>");
        buttonAccept.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAcceptActionPerformed(evt);
            }
        });
        jPanel2.add(buttonAccept);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void radioCodeActionPerformed(ActionEvent evt) {
        setColumn(evt);
    }

    private void radioNameActionPerformed(ActionEvent evt) {
        setColumn(evt);
    }

    private void radioTypeActionPerformed(ActionEvent evt) {
        setColumn(evt);
    }

    /**
     * Copies the field only on Accept, so edits made before Cancel are discarded.
     */
    private void buttonAcceptActionPerformed(ActionEvent evt) {
        text = textField.getText();
        dispose();
    }

    private void buttonCancelActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Clears the field and then copies it, so text becomes "" and a caller's filter is removed.
     */
    private void buttonResetActionPerformed(ActionEvent evt) {
        textField.setText("");
        text = textField.getText();
        dispose();
    }


    // Variables declaration
    private JButton buttonAccept;
    private JButton buttonCancel;
    private ButtonGroup buttonGroup1;
    private JButton buttonReset;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JRadioButton radioCode;
    private JRadioButton radioName;
    private JRadioButton radioType;
    private JTextField textField;
    // End of variables declaration
}
