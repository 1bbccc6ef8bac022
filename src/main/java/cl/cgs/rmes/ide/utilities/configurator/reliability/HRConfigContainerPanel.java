/*
 * Swing panel that edits the HRConfigContainer of one subsystem, obtained from the manager for the
 * subsystem set by setSsActual. It shows two tables, MC above MP, each with a checkbox column and
 * a failure mode name column. The rows wrap the container's own HRConfigModeData objects, so
 * ticking a box, the check/uncheck-all buttons and the null-mode check boxes all write straight
 * into the container. The expected order is setSsActual, then updateContent to rebuild the tables.
 * updateForIncluded flips the container's included flag, which the renderer and isCellEditable
 * read again on every call.
 */
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.CheckCellEditor;
import cl.cgs.rmes.utilities.table.CheckCellRenderer;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HRConfigContainerPanel extends JPanel {
    /**
     * Source of the container for a subsystem. The table model, renderer and check box handlers
     * all go through it with ssActual rather than caching the container.
     */
    private final HRConfigManager manager;
    /**
     * Shared insets for the four icon-only check/uncheck buttons.
     */
    private Insets margin = new Insets(2, 4, 2, 4);
    /**
     * Null until setSsActual is called. With null, updateContent empties both models, so the row
     * callbacks that look up the container have no rows to serve.
     */
    private Subsystem ssActual = null;
    
    
    /**
     * Created in initValues, replacing the placeholder models that initComponents installs;
     * mpModel does the same for the MP table.
     */
    private RowTableModel mcModel;
    private RowTableModel mpModel;
    
    
    public HRConfigContainerPanel(HRConfigManager manager) {
        this(null, manager);
    }
    
    /**
     * initComponents must run first because the other two init steps configure the components it
     * creates. initValues runs last so its models and texts overwrite the form's placeholders.
     */
    public HRConfigContainerPanel(Component parentComponent, HRConfigManager manager) {
        this.manager = manager;
        initComponents();
        initI18NResources();
        initValues();
    }
    
    /**
     * The MC and MP sections share the same keys, so both show identical texts.
     */
    private void initI18NResources() {
        checkNullMc.setText(Keys.get("Modos_nulos"));
        checkNullMp.setText(Keys.get("Modos_nulos"));
        checkNullMc.setToolTipText(Keys.get("Considerar_tambien_detenciones_sin_modos_o_sin_catalogo_asignado"));
        checkNullMp.setToolTipText(Keys.get("Considerar_tambien_detenciones_sin_modos_o_sin_catalogo_asignado"));
        labelTotalMcKey.setText(Keys.get("Total"));
        labelTotalMpKey.setText(Keys.get("Total"));
    }
    
    /**
     * Gives each table its own model, renderer and editor, registered for Object.class. Those are
     * the defaults for every column, since the model does not override getColumnClass.
     * TableUtilities.configure gets one int per column of the two-column model.
     */
    private void initValues() {
        mcModel = new RowTableModel();
        tableMc.setModel(mcModel);
        tableMc.setDefaultRenderer(Object.class, new RowTableRenderer());
        tableMc.setDefaultEditor(Object.class, new RowTableEditor());
        TableUtilities.configure(tableMc, new int[] {30, 300});
        
        mpModel = new RowTableModel();
        tableMp.setModel(mpModel);
        tableMp.setDefaultRenderer(Object.class, new RowTableRenderer());
        tableMp.setDefaultEditor(Object.class, new RowTableEditor());
        TableUtilities.configure(tableMp, new int[] {30, 300});
        
        buttonCheckAllMc.setMargin(margin);
        // Text is cleared so the button shows only the icon loaded from the classpath; the tooltip
        // carries the meaning.
        buttonCheckAllMc.setText("");
        buttonCheckAllMc.setToolTipText(Keys.get("Chequear_todos_los_modos_de_falla"));
        buttonCheckAllMc.setIcon(new ImageIcon(getClass().getResource("/icons/check.png")));
        buttonCheckAllMc.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // selectAll writes the flag into every row's data without firing events, so
                // fireTableDataChanged is what repaints the checkboxes.
                mcModel.selectAll(true);
                mcModel.fireTableDataChanged();
            }
        });
        
        buttonUncheckAllMc.setMargin(margin);
        buttonUncheckAllMc.setText("");
        buttonUncheckAllMc.setToolTipText(Keys.get("Deschequear_todos_los_modos_de_falla"));
        buttonUncheckAllMc.setIcon(new ImageIcon(getClass().getResource("/icons/uncheck.png")));
        buttonUncheckAllMc.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same as the check-all action, with false, for the MC table.
                mcModel.selectAll(false);
                mcModel.fireTableDataChanged();
            }
        });
        
        
        buttonCheckAllMp.setMargin(margin);
        buttonCheckAllMp.setText("");
        buttonCheckAllMp.setToolTipText(Keys.get("Chequear_todos_los_modos_de_falla"));
        buttonCheckAllMp.setIcon(new ImageIcon(getClass().getResource("/icons/check.png")));
        buttonCheckAllMp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same pair of steps for the MP table: write the flag into every row, then fire
                // the change.
                mpModel.selectAll(true);
                mpModel.fireTableDataChanged();
            }
        });
        
        buttonUncheckAllMp.setMargin(margin);
        buttonUncheckAllMp.setText("");
        buttonUncheckAllMp.setToolTipText(Keys.get("Deschequear_todos_los_modos_de_falla"));
        buttonUncheckAllMp.setIcon(new ImageIcon(getClass().getResource("/icons/uncheck.png")));
        buttonUncheckAllMp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                mpModel.selectAll(false);
                mpModel.fireTableDataChanged();
            }
        });
        
        
        // Start selected to match the container's default of true; updateContent then shows the
        // real values.
        checkNullMc.setSelected(true);
        checkNullMp.setSelected(true);
        
        // Totals read zero until updateContent counts the rows.
        labelTotalMcValue.setText("0");
        labelTotalMpValue.setText("0");
    }
    
    /**
     * Only stores the subsystem; the tables keep showing the previous content until updateContent
     * is called.
     */
    public void setSsActual(Subsystem ssActual) {
        this.ssActual = ssActual;
    }
    
    /**
     * Rebuilds both tables from the current container's maps on every call. The totals must be set
     * after initTables, because they read the rebuilt models' row counts. Row order follows
     * HashMap iteration, not any sort.
     */
    public void updateContent() {
        if (ssActual != null) {
            HRConfigContainer container = manager.getContainer(ssActual);
            initTables(mcModel, container.getMcModes());
            initTables(mpModel, container.getMpModes());
            labelTotalMcValue.setText(Integer.toString(mcModel.getRowCount()));
            labelTotalMpValue.setText(Integer.toString(mpModel.getRowCount()));            
            checkNullMc.setSelected(container.isIncludeNullFailureModeMc());
            checkNullMp.setSelected(container.isIncludeNullFailureModeMp());
        }
        else {
            // Null rows make getRowCount return 0. The total labels and null-mode check boxes keep
            // their previous values.
            mcModel.setData(null);
            mcModel.fireTableDataChanged();
            mpModel.setData(null);
            mpModel.fireTableDataChanged();
        }
    }
    
    
    /**
     * Stores the flag in the container, then calls updateUI so every cell is rendered again. The
     * renderer and isCellEditable read that flag, so cells turn disabled and read-only when it is
     * false. The buttons and check boxes follow the same flag. Nothing happens while ssActual is
     * null.
     */
    public void updateForIncluded(boolean included) {
        if (ssActual != null) {
            HRConfigContainer container = manager.getContainer(ssActual);
            container.setIncluded(included);
            tableMc.updateUI();
            tableMp.updateUI();
            buttonCheckAllMc.setEnabled(included);
            buttonUncheckAllMc.setEnabled(included);
            buttonCheckAllMp.setEnabled(included);
            buttonUncheckAllMp.setEnabled(included);
            checkNullMc.setEnabled(included);
            checkNullMp.setEnabled(included);
        }
    }
    
    /**
     * Makes a new row list each call. Each row wraps the same HRConfigModeData object held in the
     * container's map, so edits in the table change the container directly. Map keys are not
     * shown; the second column comes from the data's mode.
     */
    private void initTables(RowTableModel model, Map<String, HRConfigModeData> modes) {
        List<RowBean> mcRows = new ArrayList<>();
        Set<Map.Entry<String, HRConfigModeData>> entrySetMc = modes.entrySet();
        for (Map.Entry<String, HRConfigModeData> e : entrySetMc) {
            mcRows.add(new RowBean(e.getValue()));
        }
        model.setData(mcRows);
        model.fireTableDataChanged();
    }
    
    
    /**
     * Row wrapper around one failure mode's settings; it adds no state of its own.
     */
    private class RowBean {
        private HRConfigModeData data;
        public RowBean(HRConfigModeData data) {
            this.data = data;
        }
        
        public HRConfigModeData getData() {
            return data;
        }
    }
    
    /**
     * Two columns: column 0 is the include flag, column 1 is the failure mode name.
     */
    private class RowTableModel extends EditableTableModel {
        /**
         * The checkbox column has an empty header.
         */
        private final String[] colNames = {"", Keys.get("Modos_de_Falla")};
        /**
         * Replaced wholesale by setData and may become null, which getRowCount and selectAll treat
         * as no rows.
         */
        private List<RowBean> rows;
        
        public RowTableModel() {
            rows = new ArrayList<>();
        }
        
        public void setData(List<RowBean> rows) {
            this.rows = rows;
        }

        @Override
        public int getRowCount() {
            return rows != null ? rows.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }
        
        /**
         * Only the checkbox column is editable, and only while the current container is included.
         * This is checked afresh for each cell through the manager.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            if (manager.getContainer(ssActual).isIncluded()) {
                return column == 0;
            }
            else {
                return false;
            }
        }

        /**
         * Column 1 reads the name from the failure mode object stored in the row's data.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            RowBean bean = rows.get(rowIndex);
            if (columnIndex == 0) {
                return bean.getData().isInclude();
            }
            else {
                return bean.getData().getMode().getName();
            }
        }

        /**
         * The value comes from RowTableEditor.getValue as a Boolean. Writes to any other column
         * are ignored.
         */
        @Override
        public void setValueAt(Object value, int row, int column) {
            if (column == 0) {
                rows.get(row).getData().setInclude((Boolean) value);
            }
        }
        
        /**
         * Does not fire a table event itself; the button actions fire fireTableDataChanged after
         * calling it.
         */
        private void selectAll(boolean selected) {
            if (rows == null) {
                return;
            }
            for (RowBean bean: rows) {
                bean.getData().setInclude(selected);
            }
        }
    }
    
    /**
     * Builds each cell from the shared factories: a check renderer for column 0 and a label for
     * column 1. It then sets the component's enabled state from the container's included flag, so
     * an excluded container's rows look greyed out.
     */
    private class RowTableRenderer implements TableCellRenderer {
        private final TableRendererFactory factory = new TableRendererFactory();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component component;
            if (column == 0) {
                CheckCellRenderer ccr = factory.getCheck(0);
                component = ccr.getComponent((Boolean)value, isSelected);
            }
            else {
                component = factory.getLabel().getComponent((String)value, isSelected);
            }
            boolean tableEnabled = manager.getContainer(ssActual).isIncluded();
            component.setEnabled(tableEnabled);
            return component;
        }

        
    }
    
    /**
     * Only column 0 gets an editor component; for any other column it returns null, matching
     * isCellEditable.
     */
    private class RowTableEditor extends EditableTableCellEditor {
        private final TableEditorFactory factory = new TableEditorFactory();
        @Override
        public Component getComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            if (column == 0) {
                CheckCellEditor check = factory.getCheck(0);
                check.setImmediate(this);
                // setImmediate receives this editor before the check component is handed out.
                return check.getComponent((Boolean)value);
            }
            else {
                return null;
            }
        }

        @Override
        public Object getValue(Component component, int row, int column) {
            if (column == 0) {
                // Reads the selection back from factory.getCheck(0), the same index used in
                // getComponent.
                return (Boolean) factory.getCheck(0).isSelected();
            }
            else {
                return null;
            }
        }
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form layout: each section is a titled panel holding a scrolled table, with a bar below
        // it. The bar has a total label on the left and the null-mode check box and two buttons on
        // the right.
        tabMc = new javax.swing.JPanel();
        scrollMc = new javax.swing.JScrollPane();
        tableMc = new javax.swing.JTable();
        panelMcButtons = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        labelTotalMcKey = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        labelTotalMcValue = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        checkNullMc = new javax.swing.JCheckBox();
        buttonCheckAllMc = new javax.swing.JButton();
        buttonUncheckAllMc = new javax.swing.JButton();
        tabMp = new javax.swing.JPanel();
        scrollMp = new javax.swing.JScrollPane();
        tableMp = new javax.swing.JTable();
        panelMpButtons = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        labelTotalMpKey = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        labelTotalMpValue = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        checkNullMp = new javax.swing.JCheckBox();
        buttonCheckAllMp = new javax.swing.JButton();
        buttonUncheckAllMp = new javax.swing.JButton();

        // The vertical box stacks the MC section above the MP section.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        tabMc.setBorder(javax.swing.BorderFactory.createTitledBorder("MC"));
        tabMc.setLayout(new java.awt.BorderLayout());

        // Placeholder four-column model; initValues replaces it with a RowTableModel.
        tableMc.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollMc.setViewportView(tableMc);

        tabMc.add(scrollMc, java.awt.BorderLayout.CENTER);

        panelMcButtons.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Placeholder text, replaced in initI18NResources.
        labelTotalMcKey.setText("<Total>");
        jPanel1.add(labelTotalMcKey);

        jLabel2.setText(":");
        jPanel1.add(jLabel2);

        // Placeholder, set to a row count by updateContent.
        labelTotalMcValue.setText("<total>");
        jPanel1.add(labelTotalMcValue);

        panelMcButtons.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Placeholder text; its handler stores the check box state in the container on each click.
        checkNullMc.setText("<Nulos>");
        checkNullMc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkNullMcActionPerformed(evt);
            }
        });
        jPanel2.add(checkNullMc);

        // Placeholder text, cleared in initValues where the icon is set.
        buttonCheckAllMc.setText(".");
        jPanel2.add(buttonCheckAllMc);

        buttonUncheckAllMc.setText(".");
        jPanel2.add(buttonUncheckAllMc);

        panelMcButtons.add(jPanel2, java.awt.BorderLayout.EAST);

        tabMc.add(panelMcButtons, java.awt.BorderLayout.SOUTH);

        add(tabMc);

        tabMp.setBorder(javax.swing.BorderFactory.createTitledBorder("MP"));
        tabMp.setLayout(new java.awt.BorderLayout());

        // Placeholder model for the MP table, replaced the same way as the MC one.
        tableMp.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollMp.setViewportView(tableMp);

        tabMp.add(scrollMp, java.awt.BorderLayout.CENTER);

        panelMpButtons.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelTotalMpKey.setText("<Total>");
        jPanel3.add(labelTotalMpKey);

        jLabel5.setText(":");
        jPanel3.add(jLabel5);

        labelTotalMpValue.setText("<total>");
        jPanel3.add(labelTotalMpValue);

        panelMpButtons.add(jPanel3, java.awt.BorderLayout.WEST);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Placeholder text; its handler stores the state in the container's MP flag.
        checkNullMp.setText("<Nulos>");
        checkNullMp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkNullMpActionPerformed(evt);
            }
        });
        jPanel4.add(checkNullMp);

        buttonCheckAllMp.setText(".");
        jPanel4.add(buttonCheckAllMp);

        buttonUncheckAllMp.setText(".");
        jPanel4.add(buttonUncheckAllMp);

        panelMpButtons.add(jPanel4, java.awt.BorderLayout.EAST);

        tabMp.add(panelMpButtons, java.awt.BorderLayout.SOUTH);

        add(tabMp);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes the check box state into the current container immediately, with no save step. It is
     * skipped when the manager returns null.
     */
    private void checkNullMcActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkNullMcActionPerformed
        HRConfigContainer container = manager.getContainer(ssActual);
        if (container != null) {
            container.setIncludeNullFailureModeMc(checkNullMc.isSelected());
        }
    }//GEN-LAST:event_checkNullMcActionPerformed

    /**
     * Same as the MC handler, for includeNullFailureModeMp.
     */
    private void checkNullMpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkNullMpActionPerformed
        HRConfigContainer container = manager.getContainer(ssActual);
        if (container != null) {
            container.setIncludeNullFailureModeMp(checkNullMp.isSelected());
        }
    }//GEN-LAST:event_checkNullMpActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton buttonCheckAllMc;
    private javax.swing.JButton buttonCheckAllMp;
    private javax.swing.JButton buttonUncheckAllMc;
    private javax.swing.JButton buttonUncheckAllMp;
    private javax.swing.JCheckBox checkNullMc;
    private javax.swing.JCheckBox checkNullMp;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel labelTotalMcKey;
    private javax.swing.JLabel labelTotalMcValue;
    private javax.swing.JLabel labelTotalMpKey;
    private javax.swing.JLabel labelTotalMpValue;
    private javax.swing.JPanel panelMcButtons;
    private javax.swing.JPanel panelMpButtons;
    private javax.swing.JScrollPane scrollMc;
    private javax.swing.JScrollPane scrollMp;
    private javax.swing.JPanel tabMc;
    private javax.swing.JPanel tabMp;
    private javax.swing.JTable tableMc;
    private javax.swing.JTable tableMp;
    // End of variables declaration//GEN-END:variables
}
