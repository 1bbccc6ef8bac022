/*
 * Shows a modal-capable dialog in which the user picks which fields are the minimum required for
 * export, held as a list of booleans in a 12-row, 3-column table. On construction the table is
 * filled from a copy of the list stored in the shared RMDDataManager data. Save and the window
 * close button both go through closeAndSaveDialog, which saves the table state and then asks
 * whether to close the module. Cancel reloads the stored list and disposes. Callers read the
 * user's answer through getConfirm and the current selection through getMinFields.
 */
package cl.cgs.rmesdata.gui.dialog;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.MinFields;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Diálogo para configurar los campos mínimos requeridos para
 * exportar registros de importación
 */
public class ExportPreferences extends JDialog {

    /**
     * Bound to tableExport; it has to be built after initComponents, because the table does not
     * exist before that call.
     */
    private MinFields minFields;

    /**
     * Holds the last JOptionPane answer: YES_OPTION 0, NO_OPTION 1, CANCEL_OPTION 2. It is -1 both
     * before any answer and after a reset, and -1 is also JOptionPane.CLOSED_OPTION.
     */
    private int confirm = -1;

    private JButton buttonCancel;

    private JButton buttonCloseAndSave;

    private JPanel jPanel10;

    private JPanel jPanel18;

    private JPanel jPanel3;

    private JScrollPane jScrollPane2;

    private JLabel labelExportacion;

    private JTable tableExport;

    /**
     * Creates new form ExportPreferences
     */
    public ExportPreferences(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        i18N();
        // The order is required: i18N and MinFields need the components from initComponents, and
        // resetMinFields needs minFields.
        minFields = new MinFields(tableExport);
        resetMinFields();
    }

    private void resetMinFields() {
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        List<Boolean> fields = preferences.getMinFields();
        // MinFields gets a new ArrayList rather than the stored list itself, so adding, removing
        // or replacing entries in its list does not change the persisted list. Boolean elements
        // are immutable, so a shallow copy is enough.
        minFields.initData(new ArrayList<Boolean>(fields));
        confirm = -1;
    }

    private void i18N() {
        setTitle(Keys.get("Preferencias_de_exportacion"));
        buttonCloseAndSave.setText(Keys.get("Guardar"));
        buttonCancel.setText(Keys.get("Cancelar"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel18 = new JPanel();
        labelExportacion = new JLabel();
        jPanel10 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tableExport = new JTable();
        jPanel3 = new JPanel();
        buttonCloseAndSave = new JButton();
        buttonCancel = new JButton();

        // Closing the window does nothing by itself; the listener below routes it through
        // closeAndSaveDialog, which can leave the dialog open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel18.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelExportacion.setText(Keys.get("Configure_los_campos_minimos_requeridos_para_la_exportacion"));
        jPanel18.add(labelExportacion);

        getContentPane().add(jPanel18, java.awt.BorderLayout.NORTH);

        jPanel10.setBorder(BorderFactory.createTitledBorder(Keys.get("Campos_minimos_exportacion")));
        jPanel10.setLayout(new BoxLayout(jPanel10, BoxLayout.LINE_AXIS));

        jScrollPane2.setBorder(null);

        // Placeholder model of 12 empty rows with "Title" headers. Columns 1 and 2 report Boolean,
        // so a JTable renders them as checkboxes.
        tableExport.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3"
                }) {

            Class[] types = new Class[]{
                Object.class, Boolean.class, Boolean.class
            };
            // With every entry false, this model reports no cell as editable.
            boolean[] canEdit = new boolean[]{
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jScrollPane2.setViewportView(tableExport);

        jPanel10.add(jScrollPane2);

        getContentPane().add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Placeholder text; i18N replaces it after initComponents returns.
        buttonCloseAndSave.setText("<Guardar>");
        buttonCloseAndSave.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCloseAndSaveActionPerformed(evt);
            }
        });

        jPanel3.add(buttonCloseAndSave);

        buttonCancel.setText("<Cancelar>");
        buttonCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });

        jPanel3.add(buttonCancel);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    private void buttonCloseAndSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseAndSaveActionPerformed
        closeAndSaveDialog();
    }//GEN-LAST:event_buttonCloseAndSaveActionPerformed

    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        closeAndSaveDialog();
    }//GEN-LAST:event_formWindowClosing

    private void buttonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        // Reloading the stored list throws away the table changes, and confirm goes back to -1, so
        // a caller sees no answer.
        resetMinFields();
        dispose(); // Libera los recursos asociados a la ventana
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void closeAndSaveDialog() {
        // Saving runs before the question, so the table state is saved whatever the user answers.
        minFields.saveData();
        confirm = JOptionPane.showConfirmDialog(this,
                Keys.get("Para_que_las_modificaciones_tengan_efecto_en_los_datos_importados_el_modulo_debe_reiniciarse_Desea_cerrar_el_modulo"),
                Keys.get("Mensaje"),
                JOptionPane.YES_NO_CANCEL_OPTION);
        // Cancel (2), or closing the question box (-1), leaves the dialog open and keeps that
        // value in confirm.
        if (confirm == JOptionPane.YES_OPTION || confirm == JOptionPane.NO_OPTION) {
            dispose(); // Libera los recursos asociados a la ventana
        }
    }

    public void showMe() {
        // setLocationRelativeTo(null) centres the window on the screen; when the dialog was built
        // modal, setVisible(true) blocks until dispose.
        setSize(Utilities.adjustSize(800, 400, 0.4, 0.4));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Delegates to minFields, so the result reflects the latest table state rather than the list
     * stored at construction.
     */
    public List<Boolean> getMinFields() {
        return minFields.getMinFields();
    }

    public int getConfirm() {
        return confirm;
    }
}
