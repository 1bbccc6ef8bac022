/*
 * Shows a modal dialog for editing the default metric configuration for operations: a count-type
 * combo box and a table with one MTB-correction checkbox per mean-times category. Edits go to a
 * duplicate of the caller's configuration. Ok commits pending table edits and copies the duplicate
 * into the caller's object, while Close and the window close button drop it. Default reloads
 * defaults into the duplicate after a yes/no confirmation. Selecting a table row or pressing the
 * help button rewrites the shared description pane, so whichever acted last decides what it shows.
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCore.metricRf.MetricCounter;
import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.CheckCellEditor;
import cl.cgs.rmes.utilities.table.CheckCellRenderer;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * Clase encargada de desplegar y permitir realizar cambios sobre la
 * configuracion por defecto de metricas por operacion.
 */
public class OperationKpisDefaultDialog extends JDialog {

    /**
     * Cached category constants; a table row index is an index into this array, so rows follow the
     * enum's declaration order.
     */
    private final MeanTimesCategory[] categories = MeanTimesCategory.values();

    private final ConfigurationMetricOperation buffer;
    private final ConfigurationMetricOperation bufferBuffer;
    /**
     * Names of optional failure types to list in the description; a category's optional types not
     * named here are left out.
     */
    private final Set<String> optTypeSet;

    /**
     * Crea una instancia para desplegar la configuracion por defecto de
     * operacion.
     *
     * @param window padre al cual se aplicara modalidad.
     * @param buffer donde se almacena el estado actual de la configuracion.
     * @param optTypeSet tipos disponibles.
     */
    public OperationKpisDefaultDialog(Window window, ConfigurationMetricOperation buffer, Set<String> optTypeSet) {
        // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
        // shown. initComponents must run first because the next two steps use the widgets it
        // creates, and initValues replaces the placeholder table model and combo items it sets.
        super(window, Keys.get("Configuracion_Metrica_por_Defecto"), ModalityType.APPLICATION_MODAL);
        this.buffer = buffer;
        // Working copy that every widget reads and writes; buffer itself is written only when Ok
        // is pressed.
        this.bufferBuffer = (ConfigurationMetricOperation)buffer.duplicate();
        this.optTypeSet = optTypeSet;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        // Overwrites placeholder texts such as <Aceptar> set by initComponents with localized
        // strings.
        buttonOk.setText(Keys.Aceptar);
        buttonOk.setToolTipText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
        buttonClose.setToolTipText(Keys.Cerrar);
        buttonDefault.setText(Keys.Defecto);
        buttonDefault.setToolTipText(Keys.get("Cargar_propiedades_por_defecto"));
        Utilities.setTitledBorderText(panelGeneral, Keys.get("General"));
        Utilities.setTitledBorderText(panelMtbCorrection, Keys.get("Correccion_MTB"));
        Utilities.setTitledBorderText(splitDesc, Keys.get("Descripcion"));
        labelCountType.setText(Keys.get("Tipo_de_conteo"));
    }

    private void initValues() {
        // Replaces the generated four-column placeholder model with the two-column model bound to
        // bufferBuffer.
        table.setModel(new TableModel());
        table.setDefaultRenderer(Object.class, new TableRenderer());
        table.setDefaultEditor(Object.class, new TableEditor());
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener());
        TableUtilities.configure(table, new int[]{230, 150});
        // HTML content type lets the heading markup built by the selection listener render.
        textpaneDesc.setContentType("text/html");
        textpaneDesc.setEditable(false);

        String msg1 = Keys.get("La_'Correccion_MTB'_define_si_es_necesario_o_no_agregar_un_+1_en_el_denominador");
        String msg2 = Keys.get("de_los_indicadores_de_tipo_'Tiempo_medio_entre'_(MTB)");
        labelMsg1.setText(msg1);
        labelMsg2.setText(msg2);

        // The combo holds the MetricCounter constants themselves, so the casts in the renderer and
        // listener below hold; the renderer shows getName() instead of toString().
        comboCountType.setModel(new DefaultComboBoxModel<>(MetricCounter.values()));
        comboCountType.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(
                JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel)super.getListCellRendererComponent(
                    list, value, index, isSelected, cellHasFocus);

                MetricCounter countType = (MetricCounter)value;
                label.setText(countType.getName());
                return label;
            }
        });
        // Every selection change is written straight into the working copy, not into buffer.
        comboCountType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MetricCounter countType = (MetricCounter)comboCountType.getSelectedItem();
                bufferBuffer.setCounter(countType);
            }
        });
        // Shows the counter held by the working copy; if this fires the listener, it only stores
        // the same value back.
        comboCountType.setSelectedItem(bufferBuffer.getCounter());
    }

    /**
     * Commits an edit still open in the table so the checkbox value reaches setValueAt before the
     * working copy is used; Ok and Default call this first for that reason.
     */
    public void stopCellEditing() {
        table.getDefaultEditor(Object.class).stopCellEditing();
    }

    void check() throws SettingsException {
    }

    public void showMe() {
        // Fixed 800x600 size, centred on the screen because the relative component is null; with
        // application modality setVisible returns only after the dialog is disposed.
        setSize(800, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Model over categories and bufferBuffer; it stores nothing itself, so every read reflects the
     * working copy at that moment.
     */
    private class TableModel extends EditableTableModel {

        private String[] colNames = {Keys.get("Categoria"), Keys.get("Correccion_MTB")};

        @Override
        public int getRowCount() {
            // Same count as the categories array, since values() yields the same constants on each
            // call.
            return MeanTimesCategory.values().length;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the MTB-correction checkbox column is editable; category names are fixed.
            return column == 1;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            MeanTimesCategory category = categories[rowIndex];
            if (columnIndex == 0) {
                return category.getName();
            }
            // Column 1: the category's MTB correction flag, which the renderer casts to Boolean.
            return bufferBuffer.getMtbCorrection(category);
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            // Writes to any other column are ignored; the value must be a Boolean, as the checkbox
            // editor delivers.
            if (column == 1) {
                MeanTimesCategory category = categories[row];
                bufferBuffer.setMtbCorrection(category, (Boolean)value);
            }
        }
    }

    private class TableRenderer implements TableCellRenderer {

        private final TableRendererFactory factory = new TableRendererFactory();

        @Override
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

            // Column 0 is drawn as a bold left-aligned label, every other column as a centred
            // checkbox.
            if (column == 0) {
                LabelCellRenderer lcr = factory.getLabel(SwingConstants.LEFT);
                lcr.activeFontBold(true);
                return lcr.getComponent((String)value, isSelected);
            }
            CheckCellRenderer ccr = factory.getCheck(SwingConstants.CENTER);
            return ccr.getComponent((Boolean)value, isSelected);
        }
    }

    private class TableEditor extends EditableTableCellEditor {

        private final TableEditorFactory factory = new TableEditorFactory();

        @Override
        public Component getComponent(
            JTable table, Object value, boolean isSelected, int row, int column) {

            // Column 0 yields no editor component and no value, matching isCellEditable.
            if (column == 0) {
                return null;
            }
            CheckCellEditor cce = factory.getCheck();
            cce.setAlign(SwingConstants.CENTER);
            cce.setColor(table, isSelected);
            return cce.getComponent((Boolean)value);
        }

        @Override
        public Object getValue(Component component, int row, int column) {
            if (column == 0) {
                return null;
            }
            // Reads the checkbox state from the editor the factory returns here, which has to be
            // the one handed out by getComponent for the edited value to come through.
            CheckCellEditor cce = factory.getCheck();
            return cce.isSelected();
        }
    }

    /**
     * Builds the comma-separated basic failure type names of a category, with MC first when the
     * category is an MC one. Each name is followed by ", " and the final pair of characters is
     * removed: MC plus basic types A and B gives "MC, A, B"; no types at all gives an empty
     * string.
     */
    public String getBasicTypes(int row) {
        MeanTimesCategory category = categories[row];
        StringBuilder sb = new StringBuilder();
        if (category.isMc()) {
            sb.append("MC, ");
        }
        FailureType[] basicTypes = category.getBasicTypes();
        for (FailureType ft : basicTypes) {
            sb.append(ft.name());
            sb.append(", ");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Returns the category's optional types that appear in optTypeSet, formatted to be appended
     * straight after getBasicTypes. A leading comma and a comma after each kept name are written,
     * then only the last character is deleted: types X and Y with only Y in the set give ", Y";
     * none in the set leaves ",", which is deleted to an empty string, as does a category without
     * optional types.
     */
    public String getOptionalTypes(int row) {
        MeanTimesCategory category = categories[row];

        FailureType[] optTypes = category.getOptTypes();
        if (optTypes.length > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(",");
            for (FailureType ft : optTypes) {
                if (optTypeSet.contains(ft.name())) {
                    sb.append(" ");
                    sb.append(ft.name());
                    sb.append(",");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return "";
    }

    /**
     * Rewrites the description with the selected category's name as heading and its basic plus
     * optional types.
     */
    private class TableSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Skips the intermediate events of a selection still being changed, so the pane is
            // rebuilt once per selection.
            if (!e.getValueIsAdjusting()) {
                int rowIndex = table.getSelectedRow();
                MeanTimesCategory category = categories[rowIndex];

                String title = category.getName();
                String basics = getBasicTypes(rowIndex);
                String optionals = getOptionalTypes(rowIndex);

                StringBuilder sb = new StringBuilder();
                sb.append("<h3>");
                sb.append(title);
                sb.append("</h3>");
                sb.append("Tipos: ").append(basics).append(optionals);

                // Replaces the whole pane, including any count-type help placed there by the help
                // button.
                textpaneDesc.setText(sb.toString());
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        splitArea = new javax.swing.JSplitPane();
        splitContent = new javax.swing.JPanel();
        panelGeneral = new javax.swing.JPanel();
        buttonCountTypeHelp = new javax.swing.JButton();
        labelCountType = new javax.swing.JLabel();
        comboCountType = new javax.swing.JComboBox<>();
        panelMtbCorrection = new javax.swing.JPanel();
        panelMtbCorrectionMsg = new javax.swing.JPanel();
        panelMsg1 = new javax.swing.JPanel();
        labelMsg1 = new javax.swing.JLabel();
        panelMsg2 = new javax.swing.JPanel();
        labelMsg2 = new javax.swing.JLabel();
        scrollMtbCorrection = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        splitDesc = new javax.swing.JPanel();
        scrollDesc = new javax.swing.JScrollPane();
        textpaneDesc = new javax.swing.JTextPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        buttonDefault = new javax.swing.JButton();
        panelButtons = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing the window disposes it without copying the working copy back, the same outcome
        // as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

        // Vertical split: settings (count type and MTB table) on top, description pane below,
        // divider initially 300 pixels from the top.
        splitArea.setDividerLocation(300);
        splitArea.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitArea.setOneTouchExpandable(true);

        splitContent.setLayout(new java.awt.BorderLayout());

        panelGeneral.setBorder(javax.swing.BorderFactory.createTitledBorder("<General>"));
        panelGeneral.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonCountTypeHelp.setText("?");
        buttonCountTypeHelp.setMargin(new java.awt.Insets(2, 2, 2, 2));
        buttonCountTypeHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCountTypeHelpActionPerformed(evt);
            }
        });
        panelGeneral.add(buttonCountTypeHelp);

        labelCountType.setText("<Tipo_de_conteo>");
        labelCountType.setMaximumSize(new java.awt.Dimension(180, 15));
        labelCountType.setMinimumSize(new java.awt.Dimension(180, 15));
        labelCountType.setPreferredSize(new java.awt.Dimension(180, 15));
        panelGeneral.add(labelCountType);

        // Placeholder items, replaced by the MetricCounter constants in initValues.
        comboCountType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        panelGeneral.add(comboCountType);

        splitContent.add(panelGeneral, java.awt.BorderLayout.NORTH);

        panelMtbCorrection.setBorder(javax.swing.BorderFactory.createTitledBorder("<Correccion_MTB>"));
        panelMtbCorrection.setLayout(new java.awt.BorderLayout());

        panelMtbCorrectionMsg.setLayout(new javax.swing.BoxLayout(panelMtbCorrectionMsg, javax.swing.BoxLayout.Y_AXIS));

        labelMsg1.setText("<msg1>");
        panelMsg1.add(labelMsg1);

        panelMtbCorrectionMsg.add(panelMsg1);

        labelMsg2.setText("<msg2>");
        panelMsg2.add(labelMsg2);

        panelMtbCorrectionMsg.add(panelMsg2);

        panelMtbCorrection.add(panelMtbCorrectionMsg, java.awt.BorderLayout.NORTH);

        // Placeholder model, replaced by TableModel in initValues.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollMtbCorrection.setViewportView(table);

        panelMtbCorrection.add(scrollMtbCorrection, java.awt.BorderLayout.CENTER);

        splitContent.add(panelMtbCorrection, java.awt.BorderLayout.CENTER);

        splitArea.setLeftComponent(splitContent);

        splitDesc.setBorder(javax.swing.BorderFactory.createTitledBorder("<Descripcion>"));
        splitDesc.setLayout(new javax.swing.BoxLayout(splitDesc, javax.swing.BoxLayout.LINE_AXIS));

        scrollDesc.setViewportView(textpaneDesc);

        splitDesc.add(scrollDesc);

        splitArea.setRightComponent(splitDesc);

        panelCenter.add(splitArea);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new java.awt.BorderLayout());

        buttonDefault.setText("<Defecto>");
        buttonDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        jPanel2.add(buttonDefault);

        jPanel1.add(jPanel2, java.awt.BorderLayout.WEST);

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

        jPanel1.add(panelButtons, java.awt.BorderLayout.EAST);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Edits exist only in bufferBuffer, so disposing here discards them.
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        // Commits a pending cell edit before copying; otherwise a checkbox still being edited
        // would be left out of the update.
        stopCellEditing();
        buffer.update(bufferBuffer);
        dispose();
        
    }//GEN-LAST:event_buttonOkActionPerformed

    private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonDefaultActionPerformed
        stopCellEditing();
        // Only a yes answer reloads; any other answer leaves the working copy as it is.
        int option = Utilities.showYesNoQuestion(this,
            Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual") + "\n"
            + Keys.get("Desea_continuar?"));

        if (option == JOptionPane.YES_OPTION) {
            // Defaults go into the working copy only; buffer changes only if Ok is pressed
            // afterwards. The table is refreshed so the checkboxes re-read the model, and the
            // combo is set to the reloaded counter.
            bufferBuffer.reloadDefaultsForDefault();
            table.updateUI();
            comboCountType.setSelectedItem(bufferBuffer.getCounter());
        }
    }//GEN-LAST:event_buttonDefaultActionPerformed

    private void buttonCountTypeHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCountTypeHelpActionPerformed
        // Fills the shared description pane with the count-type explanation, replacing whatever a
        // row selection put there.
        OperationKpisDefaultDescriptionHelper.fill(textpaneDesc);
    }//GEN-LAST:event_buttonCountTypeHelpActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonCountTypeHelp;
    private javax.swing.JButton buttonDefault;
    private javax.swing.JButton buttonOk;
    /**
     * Raw JComboBox, hence the casts of items and selection to MetricCounter.
     */
    private javax.swing.JComboBox comboCountType;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel labelCountType;
    private javax.swing.JLabel labelMsg1;
    private javax.swing.JLabel labelMsg2;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelGeneral;
    private javax.swing.JPanel panelMsg1;
    private javax.swing.JPanel panelMsg2;
    private javax.swing.JPanel panelMtbCorrection;
    private javax.swing.JPanel panelMtbCorrectionMsg;
    private javax.swing.JScrollPane scrollDesc;
    private javax.swing.JScrollPane scrollMtbCorrection;
    private javax.swing.JSplitPane splitArea;
    private javax.swing.JPanel splitContent;
    private javax.swing.JPanel splitDesc;
    private javax.swing.JTable table;
    /**
     * Single description pane shared by the row-selection listener and the count-type help button.
     */
    private javax.swing.JTextPane textpaneDesc;
    // End of variables declaration//GEN-END:variables
}
