/*
 * Edits a KpiClusterOptions object through a one-row table that holds the metric type, using a
 * buffered copy of the options. Every edit goes into optionsBuffer, a duplicate taken in the
 * constructor. Apply and Accept copy the buffer into the caller's options with update, and Close
 * discards any buffer changes that have not been applied. Default reloads the default values into
 * the buffer only, after the user confirms, so the caller's options do not change until the user
 * applies or accepts.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.kpicluster.model.KpiClusterMetricType;
import cl.cgs.kpicluster.model.KpiClusterOptions;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.table.ComboBean;
import cl.cgs.rmes.utilities.table.ComboCellEditor;
import cl.cgs.rmes.utilities.table.ComboCellRenderer;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class KpiClusterMainOptionsDialog 
    extends JDialog {

    /**
     * Used only as the owner of the confirmation prompt shown by the Default button.
     */
    private Window parent;
    /**
     * The caller's object; it is changed only through save.
     */
    private KpiClusterOptions options;
    /**
     * Working copy shown and edited by the table; it must exist before initValues builds the
     * editor, which reads its current type.
     */
    private KpiClusterOptions optionsBuffer;
    
    public KpiClusterMainOptionsDialog(Window parent, 
                                       KpiClusterOptions options){
        super(parent, Keys.get("Opciones"), Dialog.ModalityType.APPLICATION_MODAL);
        this.parent = parent;
        this.options = options;
        this.optionsBuffer = options.duplicate();
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonOk.setText(Keys.get("Aceptar"));
        buttonClose.setText(Keys.get("Cerrar"));
        buttonApply.setText(Keys.get("Aplicar"));
        buttonDefault.setText(Keys.get("Defecto"));
        // Replaces the placeholder title of the single tab created in initComponents.
        tabbed.setTitleAt(0, "General");

        buttonOk.setToolTipText(Keys.get("Guardar_cambios_y_cerrar"));
        buttonClose.setToolTipText(Keys.get("Cerrar"));
        buttonApply.setToolTipText(Keys.get("Guardar_cambios"));
        buttonDefault.setToolTipText(Keys.get("Cargar_valores_por_defecto"));
    }
    
    private void initValues(){
        tableGeneral.setModel(new TableGeneralModel());
        tableGeneral.setDefaultRenderer(Object.class, new TableGeneralRenderer());
        tableGeneral.setDefaultEditor(Object.class, new TableGeneralEditor());
        
        tableGeneral.setRowHeight(18);

        TableUtilities.configure(tableGeneral, new int[]{150, 250});
    }
    
    public void showMe(){
        setSize(450, 500);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Column 0 shows fixed row labels and column 1 shows the matching option value; row 0 is the
     * metric type, read from and written to optionsBuffer.
     */
    private class TableGeneralModel 
        extends EditableTableModel {

        private final String[] colNames = new String[]{
            Keys.Propiedad,
            Keys.Valor
        };

        private final String[] rowNames = new String[]{
            Keys.get("Tipo_de_metrica")
        };

        public int getRowCount() {
            return rowNames.length;
        }

        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if(columnIndex == 0){
                return rowNames[rowIndex];
            }else{
                switch(rowIndex){
                case 0:
                    return optionsBuffer.getType();
                }
                // Row indices are limited by rowNames, so this line is reached only if the row
                // count and the switch cases differ.
                throw new RuntimeException("Fila no soportada: " + rowIndex);
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            if(column == 1){
                switch(row){
                case 0:
                    // The combo editor returns a KpiClusterMetricType constant, so this cast holds
                    // for values coming from the table editor.
                    optionsBuffer.setType((KpiClusterMetricType)value);
                    break;
                }
            }
        }
    }

    private class TableGeneralRenderer 
        implements TableCellRenderer {

        private final TableRendererFactory factory = new TableRendererFactory();
        
        public Component getTableCellRendererComponent(JTable table, Object value, 
                                                       boolean isSelected, boolean hasFocus, 
                                                       int row, int column) {
            if(column == 0){
                LabelCellRenderer lcr = factory.getLabel(0);
                return lcr.getComponent((String)value, isSelected);
            }else{
                // The value for row 0 is a KpiClusterMetricType and is displayed by its getName
                // text; rows that have no case render as null.
                switch(row){
                case 0:
                    ComboCellRenderer ccr = factory.getCombo();
                    String name = ((KpiClusterMetricType)value).getName();
                    return ccr.getComponent(name, 
                                            isSelected);
                }
                return null;
            }
        }
    }

    /**
     * Converts between a metric type and text for the combo: format shows getName and returns ""
     * for anything that is not a metric type.
     */
    private class KpiClusterMetricTypeFormatter
        implements IConverter{

        public String format(Object value){
            if(value == null || !(value instanceof KpiClusterMetricType)){
                return "";
            }else{
                KpiClusterMetricType type = (KpiClusterMetricType)value;
                return type.getName();
            }
        }

        /**
         * Lookup goes through the enum's valueOf, which matches the constant's declared identifier
         * exactly; an unknown string becomes a ParseException at offset 0.
         */
        public Object parse(String str) throws ParseException{
            try{
                return KpiClusterMetricType.valueOf(str);
            }catch(IllegalArgumentException e){
                throw new ParseException("El elemento no existe: " + str, 0);
            }
        }
    }
    
    private class TableGeneralEditor
        extends EditableTableCellEditor{

        private final TableEditorFactory factory = new TableEditorFactory();
        
        /**
         * Registers a single combo under the key "type", offering every metric type, with the
         * buffer's type at construction time as its initial choice. getComponent and getValue
         * retrieve the combo by this same key.
         */
        TableGeneralEditor(){
            factory.addCombos(new ComboBean[]{
                    new ComboBean("type",
                                  KpiClusterMetricType.values(),
                                  optionsBuffer.getType(),
                                  new KpiClusterMetricTypeFormatter())
                });
        }
        
        public Component getComponent(JTable table, Object value, 
                                      boolean isSelected, int row, int column) {
            if(column == 0){
                return null;
            }else{
                switch(row){
                case 0:
                    ComboCellEditor cce = factory.getCombo("type");
                    return cce.getComponent(value);
                }
                return null;
            }
        }

        /**
         * The value read here goes through the model's setValueAt, which is how a combo choice
         * reaches optionsBuffer.
         */
        public Object getValue(Component component, int row, int column) {
            if(column == 0){
                return null;
            }else{
                switch(row){
                case 0:
                    return factory.getCombo("type").getSelectedItem();
                }
                return null;
            }
        }
    }
    
    /**
     * Overwrites only the buffer with defaults; the caller's options keep their values until Apply
     * or Accept.
     */
    private void reload(){
        optionsBuffer.reloadDefaults();
        tableGeneral.updateUI();
    }
    
    /**
     * Commits an edit that is still open in the combo so that the chosen type reaches the buffer
     * before any save or reload.
     */
    private void stop(){
        tableGeneral.getDefaultEditor(Object.class).stopCellEditing();
    }
    
    /**
     * Copies the buffer into the caller's object. The buffer stays in use, so later edits continue
     * from the saved state.
     */
    private void save(){
        options.update(optionsBuffer);
    }

    /**
     * Builds a single "General" tab that holds the options table, with Default at the bottom left
     * and Apply, Accept and Close at the bottom right. The placeholder model and labels are
     * replaced later by initValues and initI18NResources.
     */
    private void initComponents() {

        panelCenter = new JPanel();
        tabbed = new JTabbedPane();
        tabGeneral = new JPanel();
        scrollTableGeneral = new JScrollPane();
        tableGeneral = new JTable();
        panelButtonsArea = new JPanel();
        panelLeft = new JPanel();
        buttonDefault = new JButton();
        panelRight = new JPanel();
        buttonApply = new JButton();
        buttonOk = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        tabGeneral.setLayout(new BoxLayout(tabGeneral, BoxLayout.LINE_AXIS));

        tableGeneral.setModel(new DefaultTableModel(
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
        scrollTableGeneral.setViewportView(tableGeneral);

        tabGeneral.add(scrollTableGeneral);

        tabbed.addTab("<General>", tabGeneral);

        panelCenter.add(tabbed, BorderLayout.CENTER);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtonsArea.setLayout(new BorderLayout());

        panelLeft.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonDefault.setText("<Defecto>");
        buttonDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        panelLeft.add(buttonDefault);

        panelButtonsArea.add(panelLeft, BorderLayout.WEST);

        panelRight.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonApply.setText("<Aplicar>");
        buttonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonApplyActionPerformed(evt);
            }
        });
        panelRight.add(buttonApply);

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelRight.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelRight.add(buttonClose);

        panelButtonsArea.add(panelRight, BorderLayout.EAST);

        getContentPane().add(panelButtonsArea, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        // Commits the pending edit into the buffer only; the buffer is then discarded with the
        // dialog, so changes made since the last Apply are lost.
        stop();
        dispose();
    }

    private void buttonOkActionPerformed(ActionEvent evt) {
        stop();
        save();
        dispose();
    }

    private void buttonApplyActionPerformed(ActionEvent evt) {
        // Saves without closing, so the user can keep editing and apply again.
        stop();
        save();
    }

    private void buttonDefaultActionPerformed(ActionEvent evt) {
        // The open edit is committed before the prompt, so if the user answers No, the buffer
        // keeps that edit.
        stop();
        int option = ModalSuite.showYesNoDialog(parent, Keys.Se_perderan_los_cambios_realizados + "\n" + Keys.Desea_continuar, "");
        // Any answer other than Yes, including closing the prompt, leaves the buffer unchanged.
        if(option == JOptionPane.YES_OPTION){
            reload();
        }
    }

    private JButton buttonApply;
    private JButton buttonClose;
    private JButton buttonDefault;
    private JButton buttonOk;
    private JPanel panelButtonsArea;
    private JPanel panelCenter;
    private JPanel panelLeft;
    private JPanel panelRight;
    private JScrollPane scrollTableGeneral;
    private JPanel tabGeneral;
    private JTabbedPane tabbed;
    private JTable tableGeneral;

}
