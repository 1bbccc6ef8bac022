/*
 * Modal options dialog for a jackknife calculation. It is seeded from a JackKnifeContext and lets
 * the user toggle whether nodes without data count in averages and choose an interval. The choices
 * are read back through the getters. Only Cancel has a listener here, which just disposes;
 * getButtonAccept lets the caller attach Accept handling. The interval defaults to the context's
 * own, or else to the limits of the chain's root subsystem.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesTypes;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.awt.Window;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

public class JKCalculateOptionsDialog extends javax.swing.JDialog {

     
    private Set<String> selectedTypes;
    private boolean includeEmpty;
    private IntervalPanel intervalPanel;
    private JackKnifeContext context;

    /** Creates new form JKCalculateOptionsDialog */
    public JKCalculateOptionsDialog(Window parent, JackKnifeContext context) {
        // APPLICATION_MODAL makes setVisible(true) in showMe block until the dialog closes, so the
        // getters read after showMe returns see the user's final choices.
        super(parent,java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        this.context = context;
        // initValues reassigns this field with a different fallback, and its value is the one
        // kept.
        selectedTypes = context.getSelectedTypes() !=null?context.getSelectedTypes():new HashSet(TupleTypeUtilities.getTypesStr());
        // Only seeds the checkbox; isIncludeEmpty reads the checkbox itself, not this field.
        includeEmpty = context.isIncludeEmptyNodes();
        // Order matters: initValues sets text on components that initComponents creates.
        initComponents();
        initValues();
    }

    private void initValues() {

        this.setTitle(Keys.get("Opciones"));
        checkEmptyNodes.setText(Keys.get("Agregar_elementos_sin_datos_al_calcular_los_Promedios"));
        checkEmptyNodes.setToolTipText(
                "<html>" +
                Keys.get("Activado_nodos_sin_datos_se_utilizaran_para_calculos")+"<br/>"
                +Keys.get("Desactivado_nodos_sin_datos_se_descartaran_para_los_calculos")+
                "</html>");
        checkEmptyNodes.setSelected(includeEmpty);
        buttonAccept.setText(Keys.Aceptar);
        buttonCancel.setText(Keys.Cancelar);

        // When the context has no selection, UtilitiesTypes.getAllTypes replaces the tuple-type
        // fallback from the constructor. Types are not editable in this dialog.
        selectedTypes = context.getSelectedTypes()!=null?context.getSelectedTypes():UtilitiesTypes.getAllTypes();
        //calendar area
        IInterval intv = context.getInterval() == null
                ? DateUtilities.getLimitsInterval(context.getChain().getRootSubsystem()):context.getInterval();
        intervalPanel = new IntervalPanel(intv,false);
        // The interval panel is added after pack() has already run in initComponents.
        panelTypesArea.add(intervalPanel);
    }

    public void showMe() {
        // This fixed size replaces the packed size, which was computed before the interval panel
        // was added.
        this.setSize(500, 200);
        // A null reference component centres the dialog on the screen.
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    public Set<String> getSelectedTypes() {
        return selectedTypes;
    }

    public boolean isIncludeEmpty() {
        // Reads the live checkbox state. The dialog does not record whether Accept or Cancel
        // closed it, so the caller must track that.
        return checkEmptyNodes.isSelected();
    }

    public JButton getButtonAccept() {
        return buttonAccept;
    }

    /**
     * Obtiene implementación de Intervalo.
     * @return
     */
    public IInterval getInterval(){
        // Returns null when the panel cannot build an interval; the CalendarException is logged at
        // SEVERE, so callers must check for null.
        try {
            return intervalPanel.getInterval();
        } catch (CalendarException ex) {
            Logger.getLogger(JKCalculateOptionsDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        mainPanel = new javax.swing.JPanel();
        panelTypesArea = new javax.swing.JPanel();
        panelShowEmpty = new javax.swing.JPanel();
        checkEmptyNodes = new javax.swing.JCheckBox();
        panelButtons = new javax.swing.JPanel();
        buttonAccept = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        // Closing the window disposes it, just as Cancel does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.Y_AXIS));

        panelTypesArea.setLayout(new javax.swing.BoxLayout(panelTypesArea, javax.swing.BoxLayout.Y_AXIS));

        mainPanel.add(panelTypesArea);

        panelShowEmpty.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // These bracketed texts are replaced with localized strings by initValues.
        checkEmptyNodes.setText("<Agregar elementos sin datos a los promedios>");
        panelShowEmpty.add(checkEmptyNodes);

        mainPanel.add(panelShowEmpty);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonAccept.setText("<Aceptar>");
        panelButtons.add(buttonAccept);

        buttonCancel.setText("<Cancelar>");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });

        panelButtons.add(buttonCancel);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        // Cancel only disposes the dialog and leaves the checkbox and interval panel as they were.
        dispose();
    }//GEN-LAST:event_buttonCancelActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonAccept;
    private javax.swing.JButton buttonCancel;
    private javax.swing.JCheckBox checkEmptyNodes;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelShowEmpty;
    private javax.swing.JPanel panelTypesArea;
    // End of variables declaration//GEN-END:variables

}
