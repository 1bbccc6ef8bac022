/*
 * Runs a modal dialog that edits performance indicator options on a working copy of a
 * ConfigurationMetricProduction. The constructor stores the caller's object in buffer and the
 * result of buffer.duplicate() in bufferBuffer, builds the Swing components, then sets localized
 * texts and installs the custom table model, renderer, editor and selection listener. Default asks
 * for confirmation and then reloads defaults into bufferBuffer. OK ends any open cell edit, passes
 * bufferBuffer to buffer.update and disposes. Close, like the window's close button, disposes
 * without calling update, so changes held in bufferBuffer are dropped. Selecting a row fills the
 * HTML description pane.
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetricProduction;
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
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

public class PerformanceKpisConfigureDialog extends JDialog implements ConfigurationConstants {
 
    /**
     * Titles for the description pane, looked up by the selected table row index, so their order
     * must match the row order; for example, selecting row 3 shows the Performance title.
     */
    private String[] keys = {Keys.get("Disponibilidad"), Keys.get("Utilizacion"), Keys.get("Utilizacion_Effectiva"), Keys.get("Performance"), Keys.get("Coeficiente_de_Marcha"), Keys.get("Nic"), Keys.get("PPR")};
    
    /**
     * The same explanation is appended under every title; it uses a br tag because the description
     * pane is set to text/html in initValues.
     */
    private String rowKpisDesc = 
        Keys.get("Incluir") + ": " + Keys.get("Agregar_el_indicador_a_los_reportes_de_performance") + "<br>" + Keys.get("100%_al_indefinirse") + ": " + Keys.get("Cuando_el_indicador_se_indefine,_su_valor_puede_configurarse_a_100%_o_0%");
    
    /**
     * buffer is the caller's object and is changed only in the OK handler, through update;
     * bufferBuffer is the working copy that reloadDefaults acts on.
     */
    private final ConfigurationMetricProduction buffer, bufferBuffer;
    
    public PerformanceKpisConfigureDialog(Window window, ConfigurationMetricProduction buffer){
        super(window, Keys.get("Configuracion"), Dialog.ModalityType.APPLICATION_MODAL);
        this.buffer = buffer;
        bufferBuffer = (ConfigurationMetricProduction)(buffer.duplicate());
        
        // initComponents must run first, because initI18NResources and initValues use the
        // components it creates.
        initComponents();
        initI18NResources();
        initValues();
    }
    
    private void initI18NResources(){
        buttonOk.setText(Keys.Aceptar);
        buttonOk.setToolTipText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
        buttonClose.setToolTipText(Keys.Cerrar);
        buttonDefault.setText(Keys.Defecto);
        buttonDefault.setToolTipText(Keys.get("Cargar_propiedades_por_defecto"));
        
        // Replaces the placeholder border title that initComponents sets.
        Utilities.setTitledBorderText(splitDesc, Keys.get("Descripcion"));
    }
    
    private void initValues(){
        // Replaces the four-column placeholder model that initComponents installed.
        table.setModel(new TableModel());
        table.setDefaultRenderer(Object.class, new TableRenderer());
        table.setDefaultEditor(Object.class, new TableEditor());
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener());
        TableUtilities.configure(table, new int[]{230, 150});
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(true);
        
        // HTML content type lets the h3 and br markup built by the selection listener render
        // instead of showing as text.
        textpaneDesc.setContentType("text/html");
        textpaneDesc.setEditable(false);
    }
    
    /**
     * Commits any open checkbox edit through the installed TableEditor, so the edited value
     * reaches the model before OK or Default act on the buffers.
     */
    public void stopCellEditing(){
        table.getDefaultEditor(Object.class).stopCellEditing();
    }
    
    void check() throws SettingsException{
        
    }
    
    /* TABLE MODEL */
    
    private class TableModel extends EditableTableModel{
        
        public int getRowCount() {
            return 0;
        }
        
        public int getColumnCount() {
            return 3;
        }
        
        /**
         * Column 0 holds the indicator name, column 1 the include flag and column 2 the
         * 100%-when-undefined flag; any index of 2 or more gets the last header.
         */
        public String getColumnName(int column) {
            return (column==0)? Keys.Indicador:
                    (column==1)? Keys.get("Incluir"):
                        Keys.get("100%_al_indefinirse");
        }
        
        /**
         * Only the indicator name column is read-only; the two flag columns can be edited as
         * checkboxes.
         */
        public boolean isCellEditable(int row, int column) {
            return column > 0;
        }
        
        public Object getValueAt(int rowIndex, int columnIndex) {
            return null;
        }
        
        public void setValueAt(Object value, int rowIndex, int column) {
            
        }
        
    }
    
    /* TABLE CELL RENDERER */
    
    private class TableRenderer implements TableCellRenderer{
        
        /**
         * Each renderer keeps one factory and asks it for a component on every paint call.
         */
        final TableRendererFactory factory = new TableRendererFactory();
        
        /**
         * Column 0 is drawn as a bold left-aligned label; every other column is drawn as a
         * checkbox, so its value must be a Boolean for the cast to succeed.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
            if(column==0){
                LabelCellRenderer lcr = factory.getLabel();
                lcr.setAlign(SwingConstants.LEFT);
                lcr.activeFontBold(true);
                return lcr.getComponent((String)value, isSelected);
            }
            CheckCellRenderer ccr = factory.getCheck(0);
            return ccr.getComponent(((Boolean)value).booleanValue(), isSelected);
            
        }
    }
    
    /* TABLE CELL EDITOR */
    
    private class TableEditor extends EditableTableCellEditor{
        
        final TableEditorFactory factory = new TableEditorFactory();
        
        public Component getComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Returns no component for column 0, which isCellEditable already marks as not
            // editable.
            if(column==0)return null;
            
            CheckCellEditor cce = factory.getCheck();
            cce.setColor(table, isSelected);
            cce.setAlign(0);
            return cce.getComponent((Boolean)value);
        }
        
        /**
         * Reads the checkbox state back as an autoboxed Boolean, which is the value handed on to
         * the model.
         */
        public Object getValue(Component component, int row, int column) {
            if(column==0)return null;
            
            JCheckBox check = (JCheckBox)component;
            return check.isSelected();
        }
    }
    
    /* TABLE SELECTION LISTENER */
    
    private class TableSelectionListener implements ListSelectionListener{
        
        public void valueChanged(ListSelectionEvent e) {
            // Skips the intermediate events fired while a selection is being dragged, so the pane
            // is rebuilt once, for the final selection.
            if(!e.getValueIsAdjusting()){
                int rowIndex = table.getSelectedRow();
                // The selected row index is used directly as the index into keys.
                String title = keys[rowIndex];
                String desc = rowKpisDesc;
                StringBuilder sb = new StringBuilder();
                sb.append("<h3>");
                sb.append(title);
                sb.append("</h3>");
                sb.append(desc);
                textpaneDesc.setText(sb.toString());
            }
        }
        
    }
    
    public void showMe(){
        // The fixed 750 by 400 size overrides the size computed by pack; a null reference
        // component centers the dialog on the screen.
        setSize(750, 400);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    private void initComponents(){
        panelCenter = new JPanel();
        splitArea = new JSplitPane();
        splitContent = new JPanel();
        scrollKpis = new JScrollPane();
        table = new JTable();
        splitDesc = new JPanel();
        scrollDesc = new JScrollPane();
        textpaneDesc = new JTextPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        buttonDefault = new JButton();
        panelButtons = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();
        
        // Closing the window only disposes it, so it behaves like Close and never calls update.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));
        
        // Because the split is vertical, the divider sits 200 pixels from the top, and the left
        // and right components become the top and bottom panes.
        splitArea.setDividerLocation(200);
        splitArea.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitArea.setOneTouchExpandable(true);
        splitContent.setLayout(new BoxLayout(splitContent, BoxLayout.LINE_AXIS));
        
        // Placeholder model, replaced in initValues.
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
        scrollKpis.setViewportView(table);
        
        splitContent.add(scrollKpis);
        
        // In this vertical split, the table panel becomes the top pane.
        splitArea.setLeftComponent(splitContent);
        
        splitDesc.setBorder(BorderFactory.createTitledBorder("<Descripcion>"));
        splitDesc.setLayout(new BoxLayout(splitDesc, BoxLayout.LINE_AXIS));
        
        scrollDesc.setViewportView(textpaneDesc);
        
        splitDesc.add(scrollDesc);
        
        splitArea.setRightComponent(splitDesc);
        
        panelCenter.add(splitArea);
        
        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);
        
        jPanel1.setLayout(new java.awt.BorderLayout());
        
        // Placeholder button texts in angle brackets are replaced in initI18NResources.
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
        
        // pack computes a preferred size, which showMe later replaces with a fixed one.
        pack();
        
    }
    
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt){
        // Disposes without calling update, so buffer keeps its values from before the dialog
        // opened.
        dispose();
    }
    
    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {
        // Ends the open edit first, so a checkbox that was just toggled is committed before
        // bufferBuffer is copied into buffer.
        stopCellEditing();
        buffer.update(bufferBuffer);
        dispose();
    }
    
    private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {
        stopCellEditing();
        // Only a YES answer reloads defaults; any other answer, including closing the question
        // dialog, leaves bufferBuffer unchanged.
        int option = Utilities.showYesNoQuestion(this, Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual")+"\n"+Keys.get("Desea_continuar?"));
        if(option==JOptionPane.YES_OPTION){
            bufferBuffer.reloadDefaults();
            // Redraws the table so that it shows the reloaded values.
            table.updateUI();
        }
    }
    
    private JButton buttonClose;
    private JButton buttonDefault;
    private JButton buttonOk;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JScrollPane scrollDesc;
    private JScrollPane scrollKpis;
    private JSplitPane splitArea;
    private JPanel splitContent;
    private JPanel splitDesc;
    private JTable table;
    private JTextPane textpaneDesc;
    
}
