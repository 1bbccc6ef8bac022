/*
 * Modal dialog where the user picks a severity and an uncertainty factor for six categories; each
 * pair is multiplied, and the largest of the six products is the GLD017 value. The constructor
 * builds the form, replaces its placeholder texts, seeds the stored value from the given object,
 * and then attaches the combo listeners. Each combo change recomputes all six products and the
 * maximum for display only, and the stored GLD017 field is replaced only when Accept is pressed.
 * Callers open it with showMe, which blocks because the dialog is modal, and then read getGLD017.
 * Cancel or closing the window keeps the value seeded at construction.
 */
package cl.cgs.critialfailuremode.gui.gld;

import cl.cgs.critialfailuremode.gui.risk.CfmGLD017;
import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JDialog;

public class VulGldSetterDialog extends javax.swing.JDialog {

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private double GLD017 = 0;
    private javax.swing.JButton buttonAccept;
    private javax.swing.JButton buttonCancel;
    private javax.swing.JComboBox comboIncert_Comunidad;
    private javax.swing.JComboBox comboIncert_Financial;
    private javax.swing.JComboBox comboIncert_Legal;
    private javax.swing.JComboBox comboIncert_MedioAmb;
    private javax.swing.JComboBox comboIncert_Reputation;
    private javax.swing.JComboBox comboIncert_Salud;
    private javax.swing.JComboBox comboSev_Comunidad;
    private javax.swing.JComboBox comboSev_Financial;
    private javax.swing.JComboBox comboSev_Legal;
    private javax.swing.JComboBox comboSev_MedioAmb;
    private javax.swing.JComboBox comboSev_Reputation;
    private javax.swing.JComboBox comboSev_Salud;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JLabel labelComunidad;
    private javax.swing.JLabel labelFinancial;
    private javax.swing.JLabel labelLegal;
    private javax.swing.JLabel labelMedioAmb;
    private javax.swing.JLabel labelReputation;
    private javax.swing.JLabel labelSalud;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelGrid;
    private javax.swing.JPanel panelMain;
    private javax.swing.JLabel textGLD;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form VulGldSetterDialog
     */
    public VulGldSetterDialog(JDialog parent, CfmObjectI cfmObj, String failureModeName) {
        // The true flag makes the dialog modal, so setVisible in showMe returns only after
        // dispose.
        super(parent, true);
        initComponents();
        init18n(failureModeName);
        GLD017 = setOriginalGld(cfmObj);
        setListeners();
        // Runs after init18n cleared textGLD, so the field shows the seeded value rather than a
        // computed one until a combo changes.
        textGLD.setText(Double.toString(GLD017));
    }

    /**
     * Returns the object's value only when it is a CfmGLD017; any other type, and null (instanceof
     * is false for null), gives 0. A stored -1 also maps to 0, so 30.0 stays 30.0 while -1 becomes
     * 0.0.
     */
    private double setOriginalGld(CfmObjectI cfmObj) {            
        if (cfmObj instanceof CfmGLD017) {
            CfmGLD017 gldObj = (CfmGLD017)cfmObj;
            double value = gldObj.getValueAsDouble();
            return (value == -1) ? 0 : value;               
        }
        return 0;
    }
    
    private void init18n(String failureModeName){
        // Clears the six result labels and the GLD text so the "(value)" placeholders set in
        // initComponents are not shown before a computation.
        labelComunidad.setText("");
        labelFinancial.setText("");
        labelLegal.setText("");
        labelMedioAmb.setText("");
        labelReputation.setText("");
        labelSalud.setText("");
        textGLD.setText("");
        // Button texts come from Keys, replacing the "<Cancelar>" and "<Aceptar>" placeholders
        // from initComponents.
        buttonCancel.setText(Keys.Cancelar);
        buttonAccept.setText(Keys.Aceptar);
        jLabel1.setText(Utilities.getString("Salud/Seguridad"));
        jLabel2.setText(Utilities.getString("Medio_Amb"));
        jLabel3.setText(Utilities.getString("Comunidad"));
        jLabel4.setText(Utilities.getString("Reputacion"));
        jLabel5.setText(Utilities.getString("Legal"));
        jLabel6.setText(Utilities.getString("Financiero"));
        jLabel7.setText(Utilities.getString("Severidad"));
        jLabel8.setText(Utilities.getString("Incertidumbre"));
               
        // Title joins the localized GLD017 text with the failure mode name passed to the
        // constructor.
        this.setTitle(Utilities.getString("GLD017") + ": " + failureModeName);
        
    }

    /**
     * The fixed size replaces the size computed by pack(), and a null reference centres the dialog
     * on screen. Because the dialog is modal, setVisible returns only after Cancel, Accept or
     * closing, so getGLD017 can be read right after this call.
     */
    public void showMe() {
        this.setSize(940, 270);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    private void acceptAction() {
        // Recomputes from the current selections instead of reading textGLD. If nothing was
        // changed, each combo still holds its first item (300 and 10), so every product is 3000.0
        // and that becomes the accepted value, even though the display showed the seeded value.
        GLD017 = calculateGLD017();
        this.dispose();
    }

    private void setListeners() {

        // One listener is shared by all twelve combos. It discards the return value and only
        // refreshes the six product labels and textGLD.
        ActionListener comboListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculateGLD017();
            }
        };
        comboSev_Comunidad.addActionListener(comboListener);
        comboSev_Financial.addActionListener(comboListener);
        comboSev_Legal.addActionListener(comboListener);
        comboSev_MedioAmb.addActionListener(comboListener);
        comboSev_Reputation.addActionListener(comboListener);
        comboSev_Salud.addActionListener(comboListener);

        comboIncert_Comunidad.addActionListener(comboListener);
        comboIncert_Financial.addActionListener(comboListener);
        comboIncert_Legal.addActionListener(comboListener);
        comboIncert_MedioAmb.addActionListener(comboListener);
        comboIncert_Reputation.addActionListener(comboListener);
        comboIncert_Salud.addActionListener(comboListener);
    }

    /**
     * For each category, parses the selected severity and uncertainty strings and writes their
     * product to that category's label. The six label texts are then parsed back and
     * Collections.max picks the largest. String.valueOf followed by Double.valueOf round-trips a
     * double exactly, so the result equals the largest raw product. Example: severity 30 and
     * uncertainty 3 give 90.0, and if another category gives 300 × 10 = 3000.0, the result is
     * 3000.0.
     */
    private double calculateGLD017() {

        // The strings come from the fixed lists set in initComponents, so severity lies in 1–300
        // and uncertainty in 0.03–10, which keeps every product between about 0.03 and 3000.
        double sevSalud = Double.parseDouble((String) comboSev_Salud.getSelectedItem());
        double incertSalud = Double.parseDouble((String) comboIncert_Salud.getSelectedItem());

        double servIncertSalud = sevSalud * incertSalud;
        labelSalud.setText(String.valueOf(servIncertSalud));

        double sevMedioAmb = Double.parseDouble((String) comboSev_MedioAmb.getSelectedItem());
        double incertMedioAmb = Double.parseDouble((String) comboIncert_MedioAmb.getSelectedItem());

        double servIncertMedioAmb = sevMedioAmb * incertMedioAmb;
        labelMedioAmb.setText(String.valueOf(servIncertMedioAmb));

        double sevComunidad = Double.parseDouble((String) comboSev_Comunidad.getSelectedItem());
        double incertComunidad = Double.parseDouble((String) comboIncert_Comunidad.getSelectedItem());

        double servIncertComunidad = sevComunidad * incertComunidad;
        labelComunidad.setText(String.valueOf(servIncertComunidad));

        double sevReputation = Double.parseDouble((String) comboSev_Reputation.getSelectedItem());
        double incertReputation = Double.parseDouble((String) comboIncert_Reputation.getSelectedItem());

        double servIncertReputation = sevReputation * incertReputation;
        labelReputation.setText(String.valueOf(servIncertReputation));

        double sevLegal = Double.parseDouble((String) comboSev_Legal.getSelectedItem());
        double incertLegal = Double.parseDouble((String) comboIncert_Legal.getSelectedItem());

        double servIncertLegal = sevLegal * incertLegal;
        labelLegal.setText(String.valueOf(servIncertLegal));

        double sevFinancial = Double.parseDouble((String) comboSev_Financial.getSelectedItem());
        double incertFinancial = Double.parseDouble((String) comboIncert_Financial.getSelectedItem());

        double servIncertFinancial = sevFinancial * incertFinancial;
        labelFinancial.setText(String.valueOf(servIncertFinancial));

        double valueSalud = Double.valueOf(labelSalud.getText());
        double valueMedioAmb = Double.valueOf(labelMedioAmb.getText());
        double valueComunidad = Double.valueOf(labelComunidad.getText());
        double valueReputation = Double.valueOf(labelReputation.getText());
        double valueLegal = Double.valueOf(labelLegal.getText());
        double valueFinancial = Double.valueOf(labelFinancial.getText());

        List<Double> listValues = new ArrayList<Double>();
        listValues.add(valueSalud);
        listValues.add(valueMedioAmb);
        listValues.add(valueComunidad);
        listValues.add(valueReputation);
        listValues.add(valueLegal);
        listValues.add(valueFinancial);

        // The list always holds exactly six entries, so Collections.max never sees an empty
        // collection.
        double GLD = Collections.max(listValues);
        textGLD.setText(String.valueOf(GLD));

        return GLD;
    }

    /**
     * Returns the seeded or accepted value, never the live display, so a cancelled dialog hands
     * back what setOriginalGld produced.
     */
    public double getGLD017() {
        return GLD017;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelMain = new javax.swing.JPanel();
        panelGrid = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        comboSev_Salud = new javax.swing.JComboBox();
        jPanel11 = new javax.swing.JPanel();
        comboSev_MedioAmb = new javax.swing.JComboBox();
        jPanel12 = new javax.swing.JPanel();
        comboSev_Comunidad = new javax.swing.JComboBox();
        jPanel13 = new javax.swing.JPanel();
        comboSev_Reputation = new javax.swing.JComboBox();
        jPanel14 = new javax.swing.JPanel();
        comboSev_Legal = new javax.swing.JComboBox();
        jPanel15 = new javax.swing.JPanel();
        comboSev_Financial = new javax.swing.JComboBox();
        jPanel16 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jPanel17 = new javax.swing.JPanel();
        comboIncert_Salud = new javax.swing.JComboBox();
        jPanel18 = new javax.swing.JPanel();
        comboIncert_MedioAmb = new javax.swing.JComboBox();
        jPanel19 = new javax.swing.JPanel();
        comboIncert_Comunidad = new javax.swing.JComboBox();
        jPanel20 = new javax.swing.JPanel();
        comboIncert_Reputation = new javax.swing.JComboBox();
        jPanel21 = new javax.swing.JPanel();
        comboIncert_Legal = new javax.swing.JComboBox();
        jPanel22 = new javax.swing.JPanel();
        comboIncert_Financial = new javax.swing.JComboBox();
        jPanel23 = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        labelSalud = new javax.swing.JLabel();
        jPanel25 = new javax.swing.JPanel();
        labelMedioAmb = new javax.swing.JLabel();
        jPanel26 = new javax.swing.JPanel();
        labelComunidad = new javax.swing.JLabel();
        jPanel27 = new javax.swing.JPanel();
        labelReputation = new javax.swing.JLabel();
        jPanel28 = new javax.swing.JPanel();
        labelLegal = new javax.swing.JLabel();
        jPanel29 = new javax.swing.JPanel();
        labelFinancial = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        textGLD = new javax.swing.JLabel();
        panelButtons = new javax.swing.JPanel();
        buttonCancel = new javax.swing.JButton();
        buttonAccept = new javax.swing.JButton();

        // Closing the window only disposes it, which leaves GLD017 unchanged, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelMain.setLayout(new java.awt.BorderLayout());

        panelGrid.setBorder(javax.swing.BorderFactory.createTitledBorder("Selección de Factor de Severidad/Posibilidad (Operaciones – Proyectos) "));
        // Four rows of seven cells are added in order: a header row (blank corner and six category
        // names), the severity row, the uncertainty row and the product row. With a non-zero row
        // count, GridLayout derives the columns from the component count (28 / 4 = 7), so the 12
        // has no effect.
        panelGrid.setLayout(new java.awt.GridLayout(4, 12));

        // jPanel2 is the empty top-left corner cell, given a preferred size of 130 by 33 so the
        // header row keeps its height.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 130, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 33, Short.MAX_VALUE)
        );

        panelGrid.add(jPanel2);

        // These header texts are overwritten with localized strings in init18n.
        jLabel1.setText("Salud/Seguridad");
        jPanel3.add(jLabel1);

        panelGrid.add(jPanel3);

        jLabel2.setText("Medio Amb.");
        jPanel4.add(jLabel2);

        panelGrid.add(jPanel4);

        jLabel3.setText("Comunidad");
        jPanel5.add(jLabel3);

        panelGrid.add(jPanel5);

        jLabel4.setText("Reputación");
        jPanel6.add(jLabel4);

        panelGrid.add(jPanel6);

        jLabel5.setText("Legal");
        jPanel7.add(jLabel5);

        panelGrid.add(jPanel7);

        jLabel6.setText("Financiero");
        jPanel8.add(jLabel6);

        panelGrid.add(jPanel8);

        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel7.setText("Severidad");
        jPanel9.add(jLabel7);

        panelGrid.add(jPanel9);

        // Severity choices run from 300 down to 1; a DefaultComboBoxModel built from an array
        // selects its first item, so each severity combo starts at "300".
        comboSev_Salud.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "300", "100", "30", "10", "3", "1" }));
        jPanel10.add(comboSev_Salud);

        panelGrid.add(jPanel10);

        comboSev_MedioAmb.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "300", "100", "30", "10", "3", "1" }));
        jPanel11.add(comboSev_MedioAmb);

        panelGrid.add(jPanel11);

        comboSev_Comunidad.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "300", "100", "30", "10", "3", "1" }));
        jPanel12.add(comboSev_Comunidad);

        panelGrid.add(jPanel12);

        comboSev_Reputation.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "300", "100", "30", "10", "3", "1" }));
        jPanel13.add(comboSev_Reputation);

        panelGrid.add(jPanel13);

        comboSev_Legal.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "300", "100", "30", "10", "3", "1" }));
        jPanel14.add(comboSev_Legal);

        panelGrid.add(jPanel14);

        comboSev_Financial.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "300", "100", "30", "10", "3", "1" }));
        jPanel15.add(comboSev_Financial);

        panelGrid.add(jPanel15);

        jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel8.setText("Incertidumbre");
        jPanel16.add(jLabel8);

        panelGrid.add(jPanel16);

        // Uncertainty choices run from 10 down to 0.03, and each uncertainty combo starts at "10".
        comboIncert_Salud.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "10", "3", "1", "0.3", "0.1", "0.03" }));
        jPanel17.add(comboIncert_Salud);

        panelGrid.add(jPanel17);

        comboIncert_MedioAmb.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "10", "3", "1", "0.3", "0.1", "0.03" }));
        jPanel18.add(comboIncert_MedioAmb);

        panelGrid.add(jPanel18);

        comboIncert_Comunidad.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "10", "3", "1", "0.3", "0.1", "0.03" }));
        jPanel19.add(comboIncert_Comunidad);

        panelGrid.add(jPanel19);

        comboIncert_Reputation.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "10", "3", "1", "0.3", "0.1", "0.03" }));
        jPanel20.add(comboIncert_Reputation);

        panelGrid.add(jPanel20);

        comboIncert_Legal.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "10", "3", "1", "0.3", "0.1", "0.03" }));
        jPanel21.add(comboIncert_Legal);

        panelGrid.add(jPanel21);

        comboIncert_Financial.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "10", "3", "1", "0.3", "0.1", "0.03" }));
        jPanel22.add(comboIncert_Financial);

        panelGrid.add(jPanel22);

        // Empty cell that opens the product row, under the "Severidad" and "Incertidumbre" row
        // labels.
        panelGrid.add(jPanel23);

        // Placeholder only; init18n clears it and calculateGLD017 fills it with the category
        // product.
        labelSalud.setText("(value)");
        jPanel24.add(labelSalud);

        panelGrid.add(jPanel24);

        labelMedioAmb.setText("(value)");
        jPanel25.add(labelMedioAmb);

        panelGrid.add(jPanel25);

        labelComunidad.setText("(value)");
        jPanel26.add(labelComunidad);

        panelGrid.add(jPanel26);

        labelReputation.setText("(value)");
        jPanel27.add(labelReputation);

        panelGrid.add(jPanel27);

        labelLegal.setText("(value)");
        jPanel28.add(labelLegal);

        panelGrid.add(jPanel28);

        labelFinancial.setText("(value)");
        jPanel29.add(labelFinancial);

        panelGrid.add(jPanel29);

        panelMain.add(panelGrid, java.awt.BorderLayout.CENTER);

        // Bottom strip of the main panel, where textGLD shows the seeded value or the latest
        // computed maximum.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Valor GLD017"));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel9.setText("GLD017:");
        jPanel1.add(jLabel9);

        textGLD.setText("(value)");
        jPanel1.add(textGLD);

        panelMain.add(jPanel1, java.awt.BorderLayout.SOUTH);

        // panelMain fills the centre and panelButtons sits at the south edge, so the buttons
        // appear below the GLD017 strip.
        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCancel.setText("<Cancelar>");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCancel);

        buttonAccept.setText("<Aceptar>");
        buttonAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAcceptActionPerformed(evt);
            }
        });
        panelButtons.add(buttonAccept);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        // pack() sets an initial size from preferred sizes; showMe later replaces it with a fixed
        // size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        // Disposes without touching GLD017, so the caller still reads the seeded value.
        this.dispose();
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonAcceptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAcceptActionPerformed
        // Accept stores the recomputed maximum, then disposes.
        acceptAction();
    }//GEN-LAST:event_buttonAcceptActionPerformed

}
