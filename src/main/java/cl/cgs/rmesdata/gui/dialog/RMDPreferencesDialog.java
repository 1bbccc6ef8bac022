/*
 * Modal Swing dialog for editing named import and filter configurations, plus per-field
 * preferences when it is given a chain. It edits clones of the stored configurations and field
 * lists, never the stored objects themselves. A caller shows it with showMe, which blocks, then
 * reads the results through getConfirm, getConfigurations and the field getters. Four section
 * helpers (filtering, grouping, field sourcing and code mapping) are handed this dialog and reach
 * its widgets through the public getters. The mode list shows the names of the configurations, and
 * a mode-list listener given the same map and helpers reacts to clicks. Saving runs each helper's
 * saveData in a fixed order, then asks a yes/no/cancel question whose answer is kept in confirm.
 */
package cl.cgs.rmesdata.gui.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.form.ConfigurationNameDialog;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.preferences.base.FieldSourcing;
import cl.cgs.rmesdata.transform.preferences.base.Filtering;
import cl.cgs.rmesdata.transform.preferences.base.GroupingList;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.preferences.base.PerformanceMinFields;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.preferences.base.RMDTupleTypes;
import cl.cgs.rmesdata.transform.preferences.base.StopMinFields;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableConfigurationModel;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableConfigurationModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableConfigurationModel;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.ModeListListener;
import cl.cgs.rmes.ide.listReportSelector.models.MesListCellRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

/**
 * This class creates a dialog to adjust the parameters of the data import,
 * filtering, and grouping for each configuration.
 */
public class RMDPreferencesDialog extends javax.swing.JDialog {

    /**
     * Working copies keyed by configuration name; the mode list rows are this map's keys. Adding,
     * removing or renaming a configuration changes only this map until the caller reads
     * getConfigurations. Being a HashMap, its rows appear in hash order, not in creation order.
     */
    private Map<String, RMDConfiguration> configurations
            = new HashMap<String, RMDConfiguration>();
    /**
     * Section helpers, built in the first constructor with this dialog. On cancel each one gets
     * showData for the selected configuration, and on save its saveData result decides whether the
     * dialog may close.
     */
    private Filtering filtering;
    private GroupingList groupList;
    private FieldSourcing fieldSource;
    private CodeMapping codeMapping;
    /**
     * Starts true and is set true again after a save closes the dialog; elsewhere it changes only
     * through setEnabledImport.
     */
    private boolean enabledImport = true;
    /**
     * Holds the JOptionPane answer to the save question. It is -1 before any answer and after
     * initConfigurations, so a cancelled dialog reports -1; JOptionPane.CLOSED_OPTION is also -1.
     */
    private int confirm = -1;

    /** Null when the dialog was built without the field preferences. */
    private Chain chain;
    /**
     * Field-preference tables created with the object, before any constructor body runs, so the
     * helpers declared below can be bound to them immediately.
     */
    private final javax.swing.JTable tableStopMinFields = new javax.swing.JTable();
    private final javax.swing.JTable tablePerfMinFields = new javax.swing.JTable();
    private final javax.swing.JTable tableTupleTypes = new javax.swing.JTable();
    private final javax.swing.JTable tableStopEditables = new javax.swing.JTable();
    private final javax.swing.JTable tablePerfEditables = new javax.swing.JTable();
    private final javax.swing.JTable tableStopColumns = new javax.swing.JTable();
    private final javax.swing.JTable tablePerfColumns = new javax.swing.JTable();
    private final javax.swing.JTable tableNoveltyColumns = new javax.swing.JTable();
    /**
     * Helpers that fill their table through initData and hand back the edited list through
     * getMinFields or getTupleTypes.
     */
    private final StopMinFields stopMinFields = new StopMinFields(tableStopMinFields);
    private final PerformanceMinFields perfMinFields = new PerformanceMinFields(tablePerfMinFields);
    private final RMDTupleTypes tupleTypes = new RMDTupleTypes(tableTupleTypes);
    /**
     * Assigned only by initFieldPreferences, which returns at once without a chain, so these stay
     * null for the first two constructors.
     */
    private List<Boolean> stopEditables;
    private List<Boolean> perfEditables;
    private RMDStopTableConfigurationModel stopColumnsModel;
    private RMDPerformanceTableConfigurationModel perfColumnsModel;
    private RMDNoveltyTableConfigurationModel noveltyColumnsModel;

    /**
     * Creates new RMDPreferencesDialog
     *
     * @param parent Dialog's topmost parent
     * @param modal Dialog mode modal or non-modal
     */
    public RMDPreferencesDialog(java.awt.Frame parent, boolean modal) {
        // Builds the form, then localizes it, then creates the helpers; it does not load any
        // configuration, so the mode list keeps its placeholder rows.
        super(parent, modal);
        // Must come before the helpers are built, because they receive this dialog and its widget
        // getters return null until this runs.
        initComponents();
        // Replaces placeholder texts that initComponents set, so it has to run after it.
        i18N();
        filtering = new Filtering(this);
        codeMapping = new CodeMapping(this);
        fieldSource = new FieldSourcing(this);
        groupList = new GroupingList(this);
    }

    /**
     * Creates new RMDPreferencesDialog
     *
     * @param parent Dialog's topmost parent
     */
    public RMDPreferencesDialog(java.awt.Frame parent) {

        // Configurations are loaded only after the chained constructor has built the helpers,
        // because initConfigurations passes them to the mode-list listener.
        this(parent, true);
        initConfigurations();

    }

    /**
     * Creates new RMDPreferencesDialog with the field preferences of RMESData: the minimum fields
     * and editable fields of stops and performance, the stop types and the columns each profile
     * sees in the stop, performance and novelty tables.
     *
     * @param parent Dialog's topmost parent
     * @param chain chain of the plant in use
     */
    public RMDPreferencesDialog(java.awt.Frame parent, Chain chain) {
        // Runs the full load first; the chain is stored before initFieldPreferences because that
        // method returns early while chain is null.
        this(parent);
        this.chain = chain;
        // The tab is added to the outer tab pane created in initComponents, where it becomes the
        // third tab after import and filtering.
        initFieldsTab();
        initFieldPreferences();
    }

    /**
     * Builds the tab of field preferences; its tables are filled by initFieldPreferences.
     */
    private void initFieldsTab() {
        // Inner tab pane with one tab per field-preference table; each table sits in a scroll pane
        // because JTable shows its header only inside one.
        javax.swing.JTabbedPane tabbedFields = new javax.swing.JTabbedPane();
        tabbedFields.addTab(Keys.get("Campos_Minimos") + " - " + Keys.Detenciones, new javax.swing.JScrollPane(tableStopMinFields));
        tabbedFields.addTab(Keys.get("Campos_Minimos") + " - " + Keys.Rendimiento, new javax.swing.JScrollPane(tablePerfMinFields));
        tabbedFields.addTab(Keys.get("Tipos_de_detencion"), new javax.swing.JScrollPane(tableTupleTypes));
        tabbedFields.addTab(Keys.get("Campos_editables") + " - " + Keys.Detenciones, new javax.swing.JScrollPane(tableStopEditables));
        tabbedFields.addTab(Keys.get("Campos_editables") + " - " + Keys.Rendimiento, new javax.swing.JScrollPane(tablePerfEditables));
        tabbedFields.addTab(Keys.get("Columnas_visibles") + " - " + Keys.Detenciones, new javax.swing.JScrollPane(tableStopColumns));
        tabbedFields.addTab(Keys.get("Columnas_visibles") + " - " + Keys.Rendimiento, new javax.swing.JScrollPane(tablePerfColumns));
        tabbedFields.addTab(Keys.get("Columnas_visibles") + " - " + Keys.get("Novedades"), new javax.swing.JScrollPane(tableNoveltyColumns));
        jTabbedPane2.addTab(Keys.get("Campos"), tabbedFields);
    }

    /**
     * Loads copies of the stored field preferences into the tables, so edits reach the stored
     * data only through the getters, when the caller saves.
     */
    private void initFieldPreferences() {
        if (chain == null) {
            return;
        }
        // Stored data from the data manager singleton; the lists and maps read here are copied
        // before the tables see them.
        RMDPersistent preferences = RMDDataManager.getInstance().getData();
        // A copied list means a ticked box changes the dialog's list, not the stored one, until a
        // caller takes getStopMinFields and stores it.
        stopMinFields.initData(new ArrayList<>(preferences.getStopMinFields()));
        perfMinFields.initData(new ArrayList<>(preferences.getPerfMinFields()));
        tupleTypes.initData(new ArrayList<>(preferences.getTupleTypes()));
        // These two lists are both the table models' backing store and what getStopEditables and
        // getPerfEditables return, so edits show up there directly.
        stopEditables = new ArrayList<>(preferences.getStopEditables());
        perfEditables = new ArrayList<>(preferences.getPerfEditables());
        tableStopEditables.setModel(new EditableFieldsModel(stopEditables, true));
        tablePerfEditables.setModel(new EditableFieldsModel(perfEditables, false));
        // The column models are given the minimum-field lists the helpers hold after initData just
        // above, so the helpers must be filled first.
        stopColumnsModel = new RMDStopTableConfigurationModel(copy(preferences.getStopVisibleColumns()), stopMinFields.getMinFields());
        perfColumnsModel = new RMDPerformanceTableConfigurationModel(copy(preferences.getPerfVisibleColumns()), perfMinFields.getMinFields());
        // The novelty model is built from the copied visibility map alone, without minimum fields.
        noveltyColumnsModel = new RMDNoveltyTableConfigurationModel(copy(preferences.getNoveltyVisibleColumns()));
        tableStopColumns.setModel(stopColumnsModel);
        tablePerfColumns.setModel(perfColumnsModel);
        tableNoveltyColumns.setModel(noveltyColumnsModel);
    }

    /**
     * Two-level copy of a visibility map. Both the outer map and each inner map are new, so
     * toggling a column in a model leaves the stored maps as they were. A null map gives null, and
     * each inner map must be non-null because the HashMap copy constructor rejects null.
     */
    private static Map<String, Map<String, Boolean>> copy(Map<String, Map<String, Boolean>> map) {
        if (map == null) {
            return null;
        }
        Map<String, Map<String, Boolean>> copy = new HashMap<>();
        for (Map.Entry<String, Map<String, Boolean>> entry : map.entrySet()) {
            copy.put(entry.getKey(), new HashMap<>(entry.getValue()));
        }
        return copy;
    }

    /**
     * Field name and whether the user may edit it in the table, one row per visible field.
     */
    private static class EditableFieldsModel extends javax.swing.table.AbstractTableModel {

        private final List<Boolean> editables;
        /**
         * True picks stop field names for column 0, false picks performance field names.
         */
        private final boolean stops;

        EditableFieldsModel(List<Boolean> editables, boolean stops) {
            this.editables = editables;
            this.stops = stops;
        }

        @Override
        public int getRowCount() {
            // The row count is the list length, so names are looked up for indexes 0 through
            // size-1.
            return editables.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? Keys.Campos : Keys.get("Editable");
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Reporting Boolean for the second column makes JTable render and edit it as a
            // checkbox.
            return column == 0 ? String.class : Boolean.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            if (column == 0) {
                // Names the row by its index, for example row 0 shows getKeyFromIndex(0) of the
                // chosen manager.
                return stops ? StopModeManager.getKeyFromIndex(row) : PerformanceModeManager.getKeyFromIndex(row);
            }
            return editables.get(row);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the checkbox column is editable, which is why setValueAt never looks at the
            // column it receives.
            return column == 1;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            // Writes straight into the shared list, then notifies the table so the cell repaints.
            editables.set(row, (Boolean) value);
            fireTableCellUpdated(row, column);
        }
    }

    /**
     * Discards unsaved edits by reloading every configuration from stored data, then shows the
     * selection in each section. initConfigurations selects row 0, so the sections show the first
     * key's configuration.
     */
    private void resetConfigurations() {
        initConfigurations();
        String selected = (String) confList.getSelectedValue();
        RMDConfiguration conf = configurations.get(selected);

        filtering.showData(conf);
        groupList.showData(conf);
        fieldSource.showData(conf);
        codeMapping.showData(conf);
        // Also reloads the field tables from stored data; without a chain this does nothing.
        initFieldPreferences();
    }

    /**
     * Loads a copy of the stored configurations and fills the mode list.
     */
    private void initConfigurations() {
        // Rebuilds the working map from stored configurations and resets the mode list to its
        // keys, selecting the first.
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        Map<String, RMDConfiguration> pConfiguration = preferences
                .getConfigurations();

        // Cleared first so configurations added or renamed in the dialog do not survive a reload.
        configurations.clear();
        for (String key : pConfiguration.keySet()) {
            try {
                RMDConfiguration original = pConfiguration.get(key);
                // Each stored configuration is cloned so dialog edits never touch it; one that
                // fails to clone is logged and left out, so it does not appear in the list.
                RMDConfiguration cloned = (RMDConfiguration) original.clone();
                configurations.put(key, cloned);
            } catch (CloneNotSupportedException ex) {
                Logger.getLogger(RMDPreferencesDialog.class.getName())
                        .log(Level.SEVERE, null, ex);
            }

        }

        // Single selection keeps getSelectedModeStr and getSelectedModeIndex down to one
        // configuration.
        confList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        confList.setModel(new DefaultListModel());
        confList.setCellRenderer(new MesListCellRenderer());
        // Rows are the map keys in the map's iteration order; setListData installs its own list
        // model.
        confList.setListData(configurations.keySet().toArray());
        confList.setSelectedIndex(0);

        // The listener gets the same map and helpers the dialog uses, so switching rows reads and
        // writes the same clones that save and getConfigurations see.
        ModeListListener listener = new ModeListListener(configurations,
                confList, filtering, groupList, fieldSource, codeMapping);
        confList.addMouseListener(listener);
        jTabbedPane1.addMouseListener(listener);
        // A reload means no answer has been given to the save question yet.
        confirm = -1;
    }

    /**
     * Returns the action selected in the field sourcing section.
     *
     * @return the action selected in the field sourcing section
     */
    public boolean getComplementAction() {
        // Passes through the field sourcing helper's current action.
        return fieldSource.getAction();
    }

    /**
     * Returns whether the dialog has a code mapping loaded.
     *
     * @return whether the dialog has a code mapping loaded.
     */
    public boolean isMapCodeLoaded() {
        return codeMapping.isMapCodeLoaded();
    }

    /**
     * Returns the currently selected mode as a <code>String</code>.
     *
     * @return the currently selected mode as a <code>String</code>.
     */
    public String getSelectedModeStr() {
        // Rows are the map's String keys; JList gives null when nothing is selected.
        String confName = (String) confList.getSelectedValue();
        return confName;
    }

    /**
     * Returns the index of the currently selected mode.
     *
     * @return the index of the currently selected mode.
     */
    public int getSelectedModeIndex() {
        // JList gives -1 when nothing is selected.
        return confList.getSelectedIndex();
    }

    /**
     * True when the name is free: the name is compared by exact, case-sensitive equals against
     * every key. For example, with keys "A" and "B", "a" is free and "B" is not. A null name
     * matches no key, so it counts as free.
     */
    private boolean checkConfigurationName(String name) {
        boolean check = true;
        for (String confName : configurations.keySet()) {
            if (confName.equals(name)) {
                check = false;
            }
        }
        return check;
    }

    /**
     * Saves every section and, if all of them succeed, asks the user for
     * confirmation and closes the dialog.
     */
    private void closeAndSaveDialog() {
        // The && chain stops at the first helper whose saveData returns false, so the helpers
        // after it in order (filtering, grouping, code mapping, field sourcing) are not saved in
        // that attempt and the question is not asked.
        boolean save = filtering.saveData() && groupList.saveData()
                && codeMapping.saveData() && fieldSource.saveData();

        if (save) {
            // The answer is kept in confirm for getConfirm, so the caller can tell whether the
            // user said yes or no.
            confirm = JOptionPane.showConfirmDialog(
                    this,
                    Keys.get("Para_que_las_modificaciones_tengan_efecto_en_los_datos_importados_el_modulo_debe_reiniciarse_Desea_cerrar_el_modulo"),
                    Keys.get("Mensaje"), JOptionPane.YES_NO_CANCEL_OPTION);

            // Yes and No both close the dialog, and the stored answer tells the caller which one
            // it was. Cancel, or closing the question, leaves the dialog open with the edits
            // intact.
            if (confirm == JOptionPane.YES_OPTION
                    || confirm == JOptionPane.NO_OPTION) {
                dispose();
                // Set after dispose; the flag is read only by callers through isEnabledImport.
                setEnabledImport(true);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel16 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jSplitPane2 = new javax.swing.JSplitPane();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        panelImportacion = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelGruposEquipos = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        machineListPanel = new javax.swing.JPanel();
        panelCodigosEquipos = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        panelCodes = new javax.swing.JPanel();
        scrollTable = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelCodesButtons = new javax.swing.JPanel();
        buttonCodeImport = new javax.swing.JButton();
        buttonCodeExport = new javax.swing.JButton();
        panelOrigenDatos = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        labelInstrucciones = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        scrollPanelDerecho = new javax.swing.JScrollPane();
        panelFiltros = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        labelPreferences = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        labelGroupInterval = new javax.swing.JLabel();
        textFieldGroupInterval = new javax.swing.JTextField();
        comboGroupInterval = new javax.swing.JComboBox<String>();
        jPanel4 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        labelEmpty = new javax.swing.JLabel();
        labelFrom = new javax.swing.JLabel();
        labelTo = new javax.swing.JLabel();
        labelUnit = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        labelEmptyInterval = new javax.swing.JLabel();
        textFieldEmptyInterval = new javax.swing.JTextField();
        textFieldEmptyInterval1 = new javax.swing.JTextField();
        comboEmptyInterval = new javax.swing.JComboBox<String>();
        jPanel8 = new javax.swing.JPanel();
        labelYellowInterval = new javax.swing.JLabel();
        textFieldYellowInterval = new javax.swing.JTextField();
        textFieldYellowInterval1 = new javax.swing.JTextField();
        comboYellowInterval = new javax.swing.JComboBox<String>();
        jPanel9 = new javax.swing.JPanel();
        labelRedInterval = new javax.swing.JLabel();
        textFieldRedInterval = new javax.swing.JTextField();
        textFieldRedInterval1 = new javax.swing.JTextField();
        comboRedInterval = new javax.swing.JComboBox<String>();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        confList = new javax.swing.JList<String>();
        jPanel15 = new javax.swing.JPanel();
        buttonAdd = new javax.swing.JButton();
        buttonRemove = new javax.swing.JButton();
        buttonEdit = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        buttonSaveAndClose = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        // The window close button does nothing by itself; the listener below routes it into
        // closeAndSaveDialog, so closing the window behaves like pressing save.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(500, 400));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new java.awt.BorderLayout(10, 10));

        jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText(Utilities.getString("Instrucciones_Globales"));
        jPanel16.add(jLabel1);

        getContentPane().add(jPanel16, java.awt.BorderLayout.NORTH);

        // The mode list on the left gets 200 pixels; the tab panes fill the right side.
        jSplitPane2.setDividerLocation(200);
        jSplitPane2.setDividerSize(2);

        panelImportacion.setLayout(new javax.swing.BoxLayout(panelImportacion, javax.swing.BoxLayout.LINE_AXIS));

        panelGruposEquipos.setLayout(new java.awt.BorderLayout(10, 10));

        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel2.setText(Utilities.getString("Instrucciones_Grupos_de_Equipos"));
        jPanel17.add(jLabel2);

        panelGruposEquipos.add(jPanel17, java.awt.BorderLayout.NORTH);

        machineListPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Equipos_Subsistemas")));
        machineListPanel.setAutoscrolls(true);
        machineListPanel.setMaximumSize(new java.awt.Dimension(32000, 32000));
        machineListPanel.setMinimumSize(new java.awt.Dimension(300, 250));
        machineListPanel.setPreferredSize(new java.awt.Dimension(300, 250));
        machineListPanel.setLayout(new javax.swing.BoxLayout(machineListPanel, javax.swing.BoxLayout.LINE_AXIS));
        panelGruposEquipos.add(machineListPanel, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab(Utilities.getString("Grupos_de_Equipos"), panelGruposEquipos);

        panelCodigosEquipos.setLayout(new java.awt.BorderLayout(10, 10));

        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel3.setText(Utilities.getString("Instrucciones_Codigos_de_Equipos"));
        jPanel11.add(jLabel3);

        panelCodigosEquipos.add(jPanel11, java.awt.BorderLayout.NORTH);

        panelCodes.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Codigos_de_Equipo_por_Fuente")));
        panelCodes.setLayout(new java.awt.BorderLayout());

        scrollTable.setBorder(null);

        // Four-by-four empty model with generic titles; this is what the table shows until another
        // model is set through getTable.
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
        scrollTable.setViewportView(table);

        panelCodes.add(scrollTable, java.awt.BorderLayout.CENTER);

        buttonCodeImport.setText("Importar");
        buttonCodeImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCodeImportActionPerformed(evt);
            }
        });
        panelCodesButtons.add(buttonCodeImport);

        buttonCodeExport.setText("Exportar");
        buttonCodeExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCodeExportActionPerformed(evt);
            }
        });
        panelCodesButtons.add(buttonCodeExport);

        panelCodes.add(panelCodesButtons, java.awt.BorderLayout.SOUTH);

        panelCodigosEquipos.add(panelCodes, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab(Utilities.getString("Codigos_de_Equipos"), panelCodigosEquipos);

        panelOrigenDatos.setLayout(new java.awt.BorderLayout(10, 10));

        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelInstrucciones.setText(Utilities.getString("Instrucciones_Origen_de_Datos"));
        jPanel12.add(labelInstrucciones);

        panelOrigenDatos.add(jPanel12, java.awt.BorderLayout.NORTH);

        jPanel13.setLayout(new java.awt.BorderLayout());

        scrollPanelDerecho.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Origen_de_Datos_por_Campo")));
        jPanel13.add(scrollPanelDerecho, java.awt.BorderLayout.CENTER);

        panelOrigenDatos.add(jPanel13, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab(Utilities.getString("Origen_de_Datos"), panelOrigenDatos);

        panelImportacion.add(jTabbedPane1);

        jTabbedPane2.addTab(Utilities.getString("Importacion"), panelImportacion);

        panelFiltros.setLayout(new java.awt.BorderLayout(10, 10));

        jPanel6.setMaximumSize(new java.awt.Dimension(32767, 30));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Angle-bracket texts are placeholders. i18N replaces this one and the button texts, while
        // the interval labels keep theirs unless changed through their getters.
        labelPreferences.setText("<Instrucciones Filtrado>");
        jPanel6.add(labelPreferences);

        panelFiltros.add(jPanel6, java.awt.BorderLayout.NORTH);

        jPanel14.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("<Agrupacion>"));
        jPanel5.setMaximumSize(new java.awt.Dimension(32767, 50));
        jPanel5.setMinimumSize(new java.awt.Dimension(500, 50));
        jPanel5.setPreferredSize(new java.awt.Dimension(650, 50));
        // One row of three cells: label, value field and unit combo.
        jPanel5.setLayout(new java.awt.GridLayout(1, 3, 10, 5));

        labelGroupInterval.setText("<umbral de agrupacion>");
        labelGroupInterval.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelGroupInterval.setMaximumSize(new java.awt.Dimension(300, 20));
        labelGroupInterval.setMinimumSize(new java.awt.Dimension(300, 20));
        labelGroupInterval.setPreferredSize(new java.awt.Dimension(300, 20));
        jPanel5.add(labelGroupInterval);

        textFieldGroupInterval.setMaximumSize(new java.awt.Dimension(300, 20));
        textFieldGroupInterval.setMinimumSize(new java.awt.Dimension(300, 20));
        textFieldGroupInterval.setPreferredSize(new java.awt.Dimension(300, 20));
        jPanel5.add(textFieldGroupInterval);
        jPanel5.add(comboGroupInterval);

        jPanel14.add(jPanel5);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("<Filtro>"));
        jPanel4.setMaximumSize(new java.awt.Dimension(32767, 180));
        jPanel4.setMinimumSize(new java.awt.Dimension(500, 180));
        jPanel4.setPreferredSize(new java.awt.Dimension(650, 180));
        // Because the row count is non-zero, GridLayout derives the columns from it: four children
        // in five rows lay out as one column, with the fifth row left empty.
        jPanel4.setLayout(new java.awt.GridLayout(5, 4, 10, 5));

        // Header row whose four cells line up with the label, from, to and unit cells of the three
        // interval rows below.
        jPanel3.setLayout(new java.awt.GridLayout(1, 4, 5, 0));

        labelEmpty.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel3.add(labelEmpty);

        labelFrom.setText("<desde>");
        labelFrom.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel3.add(labelFrom);

        labelTo.setText("<hasta>");
        labelTo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel3.add(labelTo);

        labelUnit.setText("<unidad>");
        labelUnit.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel3.add(labelUnit);

        jPanel4.add(jPanel3);

        jPanel7.setLayout(new java.awt.GridLayout(1, 4, 5, 0));

        labelEmptyInterval.setText("<intervalo filtro>");
        labelEmptyInterval.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel7.add(labelEmptyInterval);

        // The "from" field of the first interval is disabled, so only its "to" field is editable.
        textFieldEmptyInterval.setEnabled(false);
        textFieldEmptyInterval.setMaximumSize(new java.awt.Dimension(120, 20));
        textFieldEmptyInterval.setMinimumSize(new java.awt.Dimension(120, 20));
        textFieldEmptyInterval.setPreferredSize(new java.awt.Dimension(120, 20));
        jPanel7.add(textFieldEmptyInterval);

        textFieldEmptyInterval1.setMaximumSize(new java.awt.Dimension(120, 20));
        textFieldEmptyInterval1.setMinimumSize(new java.awt.Dimension(120, 20));
        textFieldEmptyInterval1.setPreferredSize(new java.awt.Dimension(120, 20));
        jPanel7.add(textFieldEmptyInterval1);
        jPanel7.add(comboEmptyInterval);

        jPanel4.add(jPanel7);

        jPanel8.setLayout(new java.awt.GridLayout(1, 4, 5, 0));

        labelYellowInterval.setText("<intervalo amarillo>");
        labelYellowInterval.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel8.add(labelYellowInterval);

        textFieldYellowInterval.setMaximumSize(new java.awt.Dimension(120, 20));
        textFieldYellowInterval.setMinimumSize(new java.awt.Dimension(120, 20));
        textFieldYellowInterval.setPreferredSize(new java.awt.Dimension(120, 20));
        jPanel8.add(textFieldYellowInterval);

        textFieldYellowInterval1.setMaximumSize(new java.awt.Dimension(120, 20));
        textFieldYellowInterval1.setMinimumSize(new java.awt.Dimension(120, 20));
        textFieldYellowInterval1.setPreferredSize(new java.awt.Dimension(120, 20));
        jPanel8.add(textFieldYellowInterval1);
        jPanel8.add(comboYellowInterval);

        jPanel4.add(jPanel8);

        jPanel9.setLayout(new java.awt.GridLayout(1, 4, 5, 0));

        labelRedInterval.setText("<intervalo rojo>");
        labelRedInterval.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel9.add(labelRedInterval);

        textFieldRedInterval.setMaximumSize(new java.awt.Dimension(120, 20));
        textFieldRedInterval.setMinimumSize(new java.awt.Dimension(120, 20));
        textFieldRedInterval.setPreferredSize(new java.awt.Dimension(120, 20));
        jPanel9.add(textFieldRedInterval);

        textFieldRedInterval1.setMaximumSize(new java.awt.Dimension(120, 20));
        textFieldRedInterval1.setMinimumSize(new java.awt.Dimension(120, 20));
        textFieldRedInterval1.setPreferredSize(new java.awt.Dimension(120, 20));
        jPanel9.add(textFieldRedInterval1);
        jPanel9.add(comboRedInterval);

        jPanel4.add(jPanel9);

        jPanel14.add(jPanel4);

        panelFiltros.add(jPanel14, java.awt.BorderLayout.CENTER);

        jTabbedPane2.addTab(Utilities.getString("Filtrado"), panelFiltros);

        jSplitPane2.setRightComponent(jTabbedPane2);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Modo")));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder rows; only constructors that run initConfigurations replace them with
        // configuration names.
        confList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane3.setViewportView(confList);

        jPanel1.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        buttonAdd.setText("<+>");
        buttonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddActionPerformed(evt);
            }
        });
        jPanel15.add(buttonAdd);

        buttonRemove.setText("<->");
        buttonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemoveActionPerformed(evt);
            }
        });
        jPanel15.add(buttonRemove);

        buttonEdit.setText("<e>");
        buttonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonEditActionPerformed(evt);
            }
        });
        jPanel15.add(buttonEdit);

        jPanel1.add(jPanel15, java.awt.BorderLayout.SOUTH);

        jSplitPane2.setLeftComponent(jPanel1);

        getContentPane().add(jSplitPane2, java.awt.BorderLayout.CENTER);

        jPanel2.setMinimumSize(new java.awt.Dimension(600, 33));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonSaveAndClose.setText("<Guardar>");
        buttonSaveAndClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveAndCloseActionPerformed(evt);
            }
        });
        jPanel2.add(buttonSaveAndClose);

        buttonCancel.setText("<Cancelar>");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel2.add(buttonCancel);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        // Packs to the preferred size; showMe later sets the actual size.
        pack();
    }

    private void buttonSaveAndCloseActionPerformed(java.awt.event.ActionEvent evt) {
        closeAndSaveDialog();
    }

    private void buttonCodeImportActionPerformed(java.awt.event.ActionEvent evt) {
        codeMapping.importMapCodes();
    }

    private void buttonCodeExportActionPerformed(java.awt.event.ActionEvent evt) {
        codeMapping.exportMapCodes();
    }

    private void buttonAddActionPerformed(java.awt.event.ActionEvent evt) {
        // The parent is cast to Frame because every constructor receives a Frame.
        ConfigurationNameDialog dialog = new ConfigurationNameDialog((java.awt.Frame) super.getParent(), true);
        dialog.showMe();
        int status = dialog.getReturnStatus();
        
        // 1 means the name dialog was accepted
        if (status == 1) {
            // A name already in the map is refused with a warning and nothing changes.
            String name = dialog.getConfigurationName();
            if (!checkConfigurationName(name)) {
                JOptionPane.showMessageDialog(this, Keys.get("La_configuracion_ya_existe"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
            } else {
                // The old selection index is captured before the map changes. After the list is
                // rebuilt in hash order, that index may point to a different name.
                int indexConf = getSelectedModeIndex();
                // The new configuration starts from the name-only constructor, not as a copy of
                // the selected one.
                configurations.put(name, new RMDConfiguration(name));
                confList.setListData(configurations.keySet().toArray());
                confList.setSelectedIndex(indexConf);
            }
            
        }

    }

    private void buttonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        // At least one configuration must remain, so removal is refused when only one is left.
        if (configurations.size() > 1) {
            String selected = getSelectedModeStr();
            // Removing with no selection passes null, which removes nothing from a HashMap.
            configurations.remove(selected);
            confList.setListData(configurations.keySet().toArray());
            // Selection falls back to the first row because the removed row no longer exists.
            confList.setSelectedIndex(0);
        } else {
            JOptionPane.showMessageDialog(this, Keys.get("Debe_existir_al_menos_una_configuracion_en_el_panel"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
        }

    }

    private void buttonEditActionPerformed(java.awt.event.ActionEvent evt) {
        // Index and name are captured before the name dialog opens, so they refer to the row being
        // renamed.
        int indexConf = getSelectedModeIndex();
        String confName = getSelectedModeStr();
        
        ConfigurationNameDialog dialog = new ConfigurationNameDialog((java.awt.Frame) super.getParent(), true);
        dialog.setConfigurationName(confName);
        dialog.showMe();
        int status = dialog.getReturnStatus();
        
        // 1 means the name dialog was accepted
        if (status == 1) {
            String name = dialog.getConfigurationName();
            // Keeping the current name counts as taken: renaming "A" to "A" shows the warning and
            // changes nothing.
            if (!checkConfigurationName(name)) {
                JOptionPane.showMessageDialog(this, Keys.get("El_nombre_ya_existe"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
            } else {
                // The same configuration object moves under the new key, so its settings survive
                // the rename.
                RMDConfiguration configuration = configurations.get(confName);
                configurations.remove(confName);
                configurations.put(name, configuration);
                confList.setListData(configurations.keySet().toArray());
                confList.setSelectedIndex(indexConf);
            }
            
        }

    }

    /**
     * Closing the window runs the same save path as the save button.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        closeAndSaveDialog();
    }

    /**
     * Edits are thrown away by reloading from stored data before dispose, which also leaves
     * confirm at -1.
     */
    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        resetConfigurations();
        dispose();
    }

    /**
     * Returns fresh clones, so the caller's map and later edits in the dialog do not affect each
     * other; a configuration that fails to clone is logged and left out.
     */
    public Map<String, RMDConfiguration> getConfigurations() {
        Map<String, RMDConfiguration> newConf = new HashMap<>();
        for (String key : configurations.keySet()) {
            try {
                RMDConfiguration cloned = (RMDConfiguration) configurations.get(key).clone();
                
                newConf.put(key, cloned);
            } catch (CloneNotSupportedException ex) {
                Logger.getLogger(RMDPreferencesDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
        return newConf;
    }

    /**
     * Initializes internationalization strings and messages
     */
    private void i18N() {
        // Applies the texts looked up by key and the short button symbols, overwriting the
        // placeholders set in initComponents.
        setTitle(Keys.get("Preferencias_de_importacion_y_filtrado"));
        labelPreferences.setText(Keys.get("Configure_los_siguientes_parametros_de_filtrado"));
        buttonAdd.setText("+");
        buttonRemove.setText("-");
        buttonEdit.setText("e");
        buttonSaveAndClose.setText(Keys.get("Guardar"));
        buttonCancel.setText(Keys.get("Cancelar"));
    }

    /**
     * Displays main dialog.
     */
    public void showMe() {
        // setLocationRelativeTo(null) centres the dialog on the screen. For a modal dialog
        // setVisible blocks, so the caller's next line runs after the dialog closes.
        setSize(Utilities.adjustSize(1000, 600, 0.8, 0.8));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * @return the textFieldEmptyInterval
     */
    public javax.swing.JTextField getTextFieldEmptyInterval() {
        return textFieldEmptyInterval;
    }

    /**
     * @return the textFieldEmptyInterval1
     */
    public javax.swing.JTextField getTextFieldEmptyInterval1() {
        return textFieldEmptyInterval1;
    }

    /**
     * @return the textFieldGroupInterval
     */
    public javax.swing.JTextField getTextFieldGroupInterval() {
        return textFieldGroupInterval;
    }

    /**
     * @return the textFieldRedInterval
     */
    public javax.swing.JTextField getTextFieldRedInterval() {
        return textFieldRedInterval;
    }

    /**
     * @return the textFieldYellowInterval
     */
    public javax.swing.JTextField getTextFieldYellowInterval() {
        return textFieldYellowInterval;
    }

    /**
     * @return the textFieldYellowInterval1
     */
    public javax.swing.JTextField getTextFieldYellowInterval1() {
        return textFieldYellowInterval1;
    }

    /**
     * @return the comboEmptyInterval
     */
    public javax.swing.JComboBox getComboEmptyInterval() {
        return comboEmptyInterval;
    }

    /**
     * @return the comboGroupInterval
     */
    public javax.swing.JComboBox getComboGroupInterval() {
        return comboGroupInterval;
    }

    /**
     * @return the comboRedInterval
     */
    public javax.swing.JComboBox getComboRedInterval() {
        return comboRedInterval;
    }

    /**
     * @return the comboYellowInterval
     */
    public javax.swing.JComboBox getComboYellowInterval() {
        return comboYellowInterval;
    }

    /**
     * @return the textFieldRedInterval1
     */
    public javax.swing.JTextField getTextFieldRedInterval1() {
        return textFieldRedInterval1;
    }

    /**
     * @return the buttonCodeExport
     */
    public javax.swing.JButton getButtonPeriodExport() {
        // Returns the export button of the equipment-codes tab.
        return buttonCodeExport;
    }

    /**
     * @return the buttonCodeImport
     */
    public javax.swing.JButton getButtonPeriodImport() {
        // Returns the import button of the equipment-codes tab.
        return buttonCodeImport;
    }

    /**
     * @return the jLabel1
     */
    public javax.swing.JLabel getjLabel1() {
        return jLabel1;
    }

    /**
     * @return the jLabel2
     */
    public javax.swing.JLabel getjLabel2() {
        return jLabel2;
    }

    /**
     * @return the jLabel3
     */
    public javax.swing.JLabel getjLabel3() {
        return jLabel3;
    }

    /**
     * @return the labelEmpty
     */
    public javax.swing.JLabel getLabelEmpty() {
        return labelEmpty;
    }

    /**
     * @return the labelEmptyInterval
     */
    public javax.swing.JLabel getLabelEmptyInterval() {
        return labelEmptyInterval;
    }

    /**
     * @return the labelFrom
     */
    public javax.swing.JLabel getLabelFrom() {
        return labelFrom;
    }

    /**
     * @return the labelGroupInterval
     */
    public javax.swing.JLabel getLabelGroupInterval() {
        return labelGroupInterval;
    }

    /**
     * @return the labelInstrucciones
     */
    public javax.swing.JLabel getLabelInstrucciones() {
        return labelInstrucciones;
    }

    /**
     * @return the labelPreferences
     */
    public javax.swing.JLabel getLabelPreferences() {
        return labelPreferences;
    }

    /**
     * @return the labelRedInterval
     */
    public javax.swing.JLabel getLabelRedInterval() {
        return labelRedInterval;
    }

    /**
     * @return the labelTo
     */
    public javax.swing.JLabel getLabelTo() {
        return labelTo;
    }

    /**
     * @return the labelUnit
     */
    public javax.swing.JLabel getLabelUnit() {
        return labelUnit;
    }

    /**
     * @return the labelYellowInterval
     */
    public javax.swing.JLabel getLabelYellowInterval() {
        return labelYellowInterval;
    }

    /**
     * @return the machineListPanel
     */
    public javax.swing.JPanel getMachineListPanel() {
        return machineListPanel;
    }

    /**
     * @return the panelCodes
     */
    public javax.swing.JPanel getPanelPeriods() {
        // Returns the equipment-codes panel that holds the code table and its buttons.
        return panelCodes;
    }

    /**
     * @return the scrollPanelDerecho
     */
    public javax.swing.JScrollPane getScrollPanelDerecho() {
        return scrollPanelDerecho;
    }

    /**
     * @return the table
     */
    public javax.swing.JTable getTable() {
        return table;
    }

    /**
     * @return the jPanel4
     */
    public javax.swing.JPanel getjPanel4() {
        return jPanel4;
    }

    /**
     * @return the jPanel5
     */
    public javax.swing.JPanel getjPanel5() {
        return jPanel5;
    }
    
    public void setEnabledImport(boolean enabledImport) {
        this.enabledImport = enabledImport;
    }
    
    public boolean isEnabledImport() {
        return enabledImport;
    }

    /**
     * @return the confirm
     */
    /**
     * Hides the tab of the equipment codes.
     */
    public void hideMapCoding() {
        // Removes the equipment-codes tab from the inner pane; the tabs after it move down one
        // index.
        jTabbedPane1.remove(panelCodigosEquipos);
    }

    /**
     * @return whether the equipment codes of the stops are loaded
     */
    public boolean isDetCodeMapLoaded() {
        // Gives the same answer as isMapCodeLoaded, taken from the code mapping helper.
        return codeMapping.isMapCodeLoaded();
    }

    /**
     * Returns the helper's list as it is, with whatever the user ticked.
     */
    public List<Boolean> getStopMinFields() {
        return stopMinFields.getMinFields();
    }

    public List<Boolean> getPerfMinFields() {
        return perfMinFields.getMinFields();
    }

    /**
     * @return the stop types enabled, by tuple type name
     */
    public Map<String, Boolean> getMapTupleType() {
        // Every TupleType name starts as false. Then each FailureType whose ordinal is within the
        // table's list takes the list value at that ordinal. For example, with a list of three
        // values, ordinals 0 to 2 are set and higher ones keep false or stay absent. A FailureType
        // entry replaces a TupleType entry only where ft.name() equals tt.getName(); otherwise
        // both keys are present.
        List<Boolean> types = tupleTypes.getTupleTypes();
        Map<String, Boolean> mapTupleType = new HashMap<>();
        for (TupleType tt : TupleType.values()) {
            mapTupleType.put(tt.getName(), false);
        }
        for (FailureType ft : FailureType.values()) {
            if (ft.ordinal() < types.size()) {
                mapTupleType.put(ft.name(), types.get(ft.ordinal()));
            }
        }
        return mapTupleType;
    }

    /**
     * The list the editable-fields table writes into, so it reflects unsaved ticks; it is null
     * without a chain.
     */
    public List<Boolean> getStopEditables() {
        return stopEditables;
    }

    public List<Boolean> getPerfEditables() {
        return perfEditables;
    }

    /**
     * Visibility maps read from the column models, which were built from copies of the stored
     * maps.
     */
    public Map<String, Map<String, Boolean>> getStopTableConfiguration() {
        return stopColumnsModel.getVisibleMap();
    }

    public Map<String, Map<String, Boolean>> getPerformanceTableConfiguration() {
        return perfColumnsModel.getVisibleMap();
    }

    public Map<String, Map<String, Boolean>> getNoveltyTableConfiguration() {
        return noveltyColumnsModel.getVisibleMap();
    }

    /**
     * @param profile profile number, 1 to 5
     * @return the stop columns that profile sees
     */
    public Map<String, Boolean> getStopVisibleColumns(int profile) {
        // Reads one profile's column visibility from the stop column model.
        return stopColumnsModel.getVisibleColumns(profile);
    }

    public Map<String, Boolean> getPerformanceVisibleColumns(int profile) {
        return perfColumnsModel.getVisibleColumns(profile);
    }

    public Map<String, Boolean> getNoveltyVisibleColumns(int profile) {
        return noveltyColumnsModel.getVisibleColumns(profile);
    }

    /**
     * YES_OPTION or NO_OPTION after a closing save, otherwise -1.
     */
    public int getConfirm() {
        return confirm;
    }

    /**
     * Widgets assigned in initComponents; every one is null until it runs.
     */
    private javax.swing.JButton buttonAdd;
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonCodeExport;
    private javax.swing.JButton buttonCodeImport;
    private javax.swing.JButton buttonEdit;
    private javax.swing.JButton buttonRemove;
    private javax.swing.JButton buttonSaveAndClose;
    private javax.swing.JComboBox<String> comboEmptyInterval;
    private javax.swing.JComboBox<String> comboGroupInterval;
    private javax.swing.JComboBox<String> comboRedInterval;
    private javax.swing.JComboBox<String> comboYellowInterval;
    /**
     * Declared as a raw JList while initComponents creates a JList of String; its rows are the
     * String keys of the configurations, which the casts in the selection getters rely on.
     */
    private javax.swing.JList confList;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    private javax.swing.JLabel labelEmpty;
    private javax.swing.JLabel labelEmptyInterval;
    private javax.swing.JLabel labelFrom;
    private javax.swing.JLabel labelGroupInterval;
    private javax.swing.JLabel labelInstrucciones;
    private javax.swing.JLabel labelPreferences;
    private javax.swing.JLabel labelRedInterval;
    private javax.swing.JLabel labelTo;
    private javax.swing.JLabel labelUnit;
    private javax.swing.JLabel labelYellowInterval;
    private javax.swing.JPanel machineListPanel;
    private javax.swing.JPanel panelCodes;
    private javax.swing.JPanel panelCodesButtons;
    private javax.swing.JPanel panelCodigosEquipos;
    private javax.swing.JPanel panelFiltros;
    private javax.swing.JPanel panelGruposEquipos;
    private javax.swing.JPanel panelImportacion;
    private javax.swing.JPanel panelOrigenDatos;
    private javax.swing.JScrollPane scrollPanelDerecho;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable table;
    private javax.swing.JTextField textFieldEmptyInterval;
    private javax.swing.JTextField textFieldEmptyInterval1;
    private javax.swing.JTextField textFieldGroupInterval;
    private javax.swing.JTextField textFieldRedInterval;
    private javax.swing.JTextField textFieldRedInterval1;
    private javax.swing.JTextField textFieldYellowInterval;
    private javax.swing.JTextField textFieldYellowInterval1;

}
