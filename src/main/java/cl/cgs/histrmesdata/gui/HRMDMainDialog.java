/*
 * Shows a modal report dialog for the selected workspace and chain, with four tree tables of
 * per-subsystem indicators and a Pareto table built from the subsystems checked in a selection
 * tree. Calcular validates the calendar interval and runs HRMDTask, which fills the shared
 * ssToMetric map and the plugin data. HRMDVisitor then walks the chain's subsystem tree post-order
 * to fill the tree-table columns, and ParetoVisitor rebuilds the Pareto groups. The import button
 * asks the "mes.rmesdata" plugin service for maintenance data over the same interval, reruns the
 * calculation with it, refreshes the second tree table and stores the connection values returned.
 * Export wraps the models for HRMDExporterDialog, and Cerrar offers to save the workspace file.
 */
package cl.cgs.histrmesdata.gui;

import cl.cgs.histrmesdata.main.HRMDDataManager;
import cl.cgs.histrmesdata.main.TableExportContainer;
import cl.cgs.histrmesdata.main.constants.ConstantsManager;
import cl.cgs.histrmesdata.main.core.HRMDTask;
import cl.cgs.histrmesdata.main.core.HRMDVisitor;
import cl.cgs.histrmesdata.main.core.ParetoVisitor;
import cl.cgs.histrmesdata.main.pareto.ParetoEqmtGroup;
import cl.cgs.histrmesdata.main.pareto.ParetoLayer;
import cl.cgs.histrmesdata.main.pareto.ParetoModel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.storage.RMESSaveFileException;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.main.storage.StorageUtilities;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The dialog keeps its calculated models between button presses. The Pareto tab reads ssToMetric,
 * which only a Calcular or import run fills, so a Refresh before any calculation works from an
 * empty map.
 */
public class HRMDMainDialog extends JDialog {

    /**
     * Static, so the last calculated interval outlives this dialog and is restored by initValues
     * when the next one is created. It also becomes the from/to of the export header.
     */
    private static Date from;
    private static Date to;
    private HistoricIntervalCalendarPanel calendarPanel;
    private Chain chain;
    private Workspace ws;
    // tablas y cosas relacionadas
    private TTSsModel[] treeModel = new TTSsModel[4];
    private TTPanel[] treePanel = new TTPanel[4];
    /**
     * Column arrays in the same order as treeModel; HRMDVisitor receives this list to write
     * calculated values into the columns.
     */
    private List<TTSsColumn[]> columnList = new ArrayList<>();
    private TTSsModel paretoTreeModel;
    private TTObject paretoTreeTable;
    private TTPanel paretoTreePanel;
    private ParetoModel paretoModel;
    private ParetoLayer paretoLayer;
    /**
     * Metric per subsystem, cleared and refilled through HRMDTask in calcularIndicadores and read
     * by ParetoVisitor in updateForSelected.
     */
    private Map<Subsystem, ISsMetric> ssToMetric = new HashMap<>();
    /**
     * The same list object is handed to paretoModel, so clearing and refilling it in
     * updateForSelected changes the Pareto rows in place before fireTableDataChanged.
     */
    private List<ParetoEqmtGroup> eqmtGroupList = new ArrayList<>();
    /**
     * Indices 0 to 3 name the tree-table tabs and exports, 4 names the Pareto tab and export.
     */
    private String[] tableTitles = new String[6];

    /**
     * Creates new form HRMDMainDialog
     *
     * @param context plugin context
     * @throws PluginContextException contexto del plugin
     */
    public HRMDMainDialog(PluginContext context) throws PluginContextException {
        // Application-modal, so the main form is blocked until this dialog is disposed. Workspace
        // and chain are read once here and reused by every later calculation and save.
        super(context.getMainForm(), Utilities.getString("Reportes_RMES_DATA"), java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        ws = context.getSelectedWorkspace();
        chain = context.getSelectedChain();
        // Order matters: initValues adds to panels that initComponents creates, and i18N retitles
        // tabs that must already exist.
        initComponents();
        initValues();
        i18N();
    }

    /**
     * Inicializacion de los componentes
     */
    private void initValues() {
        calendarPanel = new HistoricIntervalCalendarPanel(ws);
        panelFechas.add(calendarPanel);
        // Reuse the interval left by an earlier dialog; only when none exists do the calendar's
        // defaults become the static values.
        from = (from == null) ? calendarPanel.getFrom() : from;
        to = (to == null) ? calendarPanel.getTo() : to;
        calendarPanel.setFrom(from);
        calendarPanel.setTo(to);
        Subsystem root = chain.getRootSubsystem();
        // tabla pareto
        paretoLayer = new ParetoLayer();
        paretoModel = new ParetoModel();
        // The model keeps a reference to this list, which updateForSelected mutates rather than
        // replaces.
        paretoModel.setEqmtGroupList(eqmtGroupList);
        paretoTable.setModel(paretoModel); // con modelo nuevo
        // arbol de seleccion
        paretoTreeModel = new TTSsModel(root);
        List<Subsystem> selectedList = new ArrayList<>();
        selectedList.add(root);
        // Start with the root checked so the first Pareto build covers the whole chain.
        paretoTreeModel.select(selectedList);
        paretoTreeTable = new TTObject(paretoTreeModel, true);
        paretoTreePanel = new TTPanel(this, paretoTreeTable);
        paretoTreePanel.setListsVisible(true);
        panelTreeTable.add(paretoTreePanel);
        // After each click, checkForSelected unchecks the row again if it is equipment, so
        // clicking cannot leave an equipment node checked.
        paretoTreeTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                checkForSelected();
            }
        });
        paretoTreeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Select the root row so getSelectedRow has a row from the start.
        paretoTreeTable.setRowSelectionInterval(0, 0);
        paretoTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(paretoLayer));
        // ConstantsManager supplies names, widths and default managers as parallel arrays per
        // group; widths and managers are indexed up to the names length, so they must be at least
        // that long.
        for (int j = 0; j < 4; j++) { // hay 4 grupos de TT
            treeModel[j] = new TTSsModel(root);
            int n = ConstantsManager.getColNames(j).length;
            TTSsColumn[] columns = new TTSsColumn[n];
            for (int i = 0; i < n; i++) {
                columns[i] = new TTSsColumn();
                columns[i].setName(ConstantsManager.getColNames(j)[i]);
                columns[i].setWidth(ConstantsManager.getColWidths(j)[i]);
                columns[i].setDefaultManager(ConstantsManager.getColManager(j)[i]);
                // Each column is added to its model and also pointed back at it.
                treeModel[j].addColumn(columns[i]);
                columns[i].setModel(treeModel[j]);
            }
            // Added in group order, so columnList index j matches treeModel[j] and treePanel[j].
            columnList.add(columns);
            // These tree tables are reached only through their panels; unlike the Pareto tree, no
            // mouse listener is attached.
            TTObject treeTable = new TTObject(treeModel[j], true);
            treePanel[j] = new TTPanel(this, treeTable);
        }
        panelOT.add(treePanel[0]);
        panelManTime.add(treePanel[1]);
        panelDetType.add(treePanel[2]);
        panelSysDet.add(treePanel[3]);
    }

    /**
     * Relies on the single selection set in initValues; a checked equipment row is forced back to
     * unchecked, then the whole tree model repaints.
     */
    private void checkForSelected() {
        int selectedRow = paretoTreeTable.getSelectedRow();
        Subsystem ssSelected = paretoTreeModel.getNodeAt(selectedRow);
        if (ssSelected.isEquipment()) {
            paretoTreeModel.getTTData(ssSelected).setChecked(false);
        }
        paretoTreeModel.fireTableDataChanged();
    }

    private void updateForSelected() {
        // Rebuilds the Pareto rows from scratch: each checked subsystem's subtree is visited
        // post-order into eqmtGroupList, using the metrics from the last calculation.
        List<Subsystem> list = paretoTreeModel.getCheckedData();
        eqmtGroupList.clear();
        ParetoVisitor countVisitor = new ParetoVisitor(eqmtGroupList, ssToMetric);
        for (Subsystem ss : list) {
            try {
                ss.postOrdenSafe(countVisitor);
            } catch (VisitException ex) {
                // A failed visit is logged and the remaining checked subsystems are still visited.
                Logger.getLogger(HRMDMainDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Runs once, after every checked subtree has been counted.
        countVisitor.updatePercentages();
        paretoModel.fireTableDataChanged();
    }

    /**
     * Calcula los indicadores para el intervalo seleccionado
     *
     * @param mantData datos de mantenimiento importados, o null
     */
    private void calcularIndicadores(Map<String, List<Long[]>> mantData) {
        try {
            // cursor de espera
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            setCursor(MainSystem.cursorWait);
            // intervalo de tiempo
            IInterval interval = calendarPanel.getSimpleInterval();

            // The static interval is stored before the task runs, so export and the next dialog
            // use it even when the task yields no plugin data.
            from = interval.getFromAsDate();
            to = interval.getToAsDate();

            // Cleared first so subsystems absent from this run do not keep metrics from an earlier
            // interval.
            ssToMetric.clear();
            // Calculador simple
            IndeterminateMesTask task = HRMDTask.getInstance(this, chain, interval, ssToMetric, mantData);
            Utilities.runIndeterminateTask(this, task);
            // HRMDTask.getInstance is declared to return the generic task type, hence the cast;
            // plugin data is read right after runIndeterminateTask returns.
            PluginCalculatorSimpleData pluginData = ((HRMDTask) task).getPluginData();
            // Without plugin data the visitor does not run and the tree columns keep their earlier
            // values.
            if (null != pluginData) {
                // Post orden
                Subsystem ssRoot = chain.getRootSubsystem();
                // Post-order, so each subsystem is visited after its children.
                ISubsystemVisitor visitor = new HRMDVisitor(interval, pluginData, columnList);
                ssRoot.postOrden(visitor);
            }
        } catch (CalendarException ex) {
            Utilities.showWarn(this, ex.getMessage());
            return;
        } finally {
            // fin
            setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        }
    }

    /**
     * check if can populate table
     * con esto podemos saber si existe inconsistencia de fechas
     *
     * @return bool
     * @throws CalendarException excepcion propia de calendario
     */
    private boolean checkearFechas() throws CalendarException {
        // Returns true only when the end is strictly after the start; equal or reversed dates
        // throw with a localized message, so callers never receive false.
        IInterval simpleInterval = calendarPanel.getSimpleInterval();
        if (simpleInterval.getToAsDate().after(simpleInterval.getFromAsDate())) {
            return true;
        }
        throw new CalendarException(Utilities.getString("Las_fechas_seleccionadas_son_inconsistentes"));
    }
    
    private void savePluginData(String host, String port, String user, String pass) {
    	// Copies the connection values into the shared HRMDDataManager and persists them, so the
    	// next import sends them.
    	HRMDDataManager dataManager = HRMDDataManager.getInstance();
    	dataManager.setData(host, port, user, pass);
    	dataManager.savePluginData();
    }

    /**
     * OnCloseCross: verifica que haya guardado los cambios
     */
    private void closeDialog() {
        // Cast to Frame because the owner passed to the constructor is the main form.
        SaveChangesDialog saveChangesDialog = new SaveChangesDialog((Frame) super.getParent(), true);
        saveChangesDialog.showMe();
        // 1: guardar y cerrar, 0: cerrar sin guardar
        if (saveChangesDialog.saveChanges() == 1) {
            saveChanges();
            dispose();
        } else if (saveChangesDialog.saveChanges() == 0) {
            dispose();
        }
    }

    /**
     * RMES core file save
     */
    private void saveChanges() {
        // Saves the whole workspace, not the report: display data is captured, the workspace is
        // written to the chosen file and its modified flag is lowered.
        MainForm mf = MainSystem.getInstance().getMainForm();
        try {
            final File file = StorageUtilities.getSaveFile(ws, false);
            IndeterminateMesTask task = new IndeterminateMesTask() {
                public void run() {
                    try {
                        ws.getForm().saveDisplayData();
                        StorageOdb.getInstance().save(file, ws);
                        ws.lowerModifiedFlag();
                    } catch (RMESSaveFileException ex) {
                        Utilities.showException(mf, ex);
                    }
                }
            };
            // A null file skips the task, so nothing is written.
            if (file != null) {
                Utilities.runIndeterminateTask(mf, task);
            }
        } catch (Exception ex) {
            Utilities.showWarn(mf, Utilities.getString("Error_al_guardar_el_archivo"));
        }
    }

    /**
     * i18n settings
     */
    private void i18N() {
        buttonCalcular.setText(Keys.Calcular);
        buttonExportar.setText(Keys.Exportar);
        buttonCerrar.setText(Keys.Cerrar);
        buttonRefresh.setText(Keys.Actualizar);
        buttonConnect.setText(Utilities.getString("Importar_desde_base_de_datos") + "...");
        labelInstrucciones.setText(Utilities.getString("Reportes_generados_a_partir_de_la_información_extraida_procesada_y_exportada_desde_RMESData"));
        // titulos
        tableTitles[0] = Utilities.getString("Orden_de_Trabajo");
        tableTitles[1] = Utilities.getString("Tiempos_de_Mantenimiento");
        tableTitles[2] = Utilities.getString("Tipo_de_Detenciones");
        tableTitles[3] = Utilities.getString("Detencion_del_Sistema");
        tableTitles[4] = Utilities.getString("Pareto_de_Detenciones");
        tableTitles[5] = Utilities.getString("Vida_media_de_subcomponente");
        // Relies on the tab order built in initComponents: titles 0 to 3 go to the four tree-table
        // tabs and 4 to the Pareto tab.
        for (int i = 0; i < 5; i++) {
            jTabbedPane1.setTitleAt(i, tableTitles[i]);
        }
    }

    /**
     * Show dialog settings
     */
    public void showMe() {
        // seteo del tamaño
        this.setSize(Utilities.adjustSize(1300, 650, 0.95, 0.95));
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new JPanel();
        labelInstrucciones = new JLabel();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        panelOT = new JPanel();
        panelManTime = new JPanel();
        jPanel4 = new JPanel();
        buttonConnect = new JButton();
        panelDetType = new JPanel();
        panelSysDet = new JPanel();
        panelPareto = new JPanel();
        panelTreeTable = new JPanel();
        panelReport = new JPanel();
        correctiveMaintenanceScrollPanel = new JScrollPane();
        paretoTable = new JTable();
        jPanel6 = new JPanel();
        buttonRefresh = new JButton();
        jPanel3 = new JPanel();
        panelFechas = new JPanel();
        panelControl = new JPanel();
        buttonCalcular = new JButton();
        buttonExportar = new JButton();
        panelCerrar = new JPanel();
        buttonCerrar = new JButton();

        // Closing from the window frame disposes directly, without the save prompt that Cerrar
        // shows.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Texts in angle brackets are placeholders that i18N overwrites after construction.
        labelInstrucciones.setText("<Instrucciones>");
        jPanel1.add(labelInstrucciones);

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel5.setLayout(new BorderLayout());

        jPanel2.setLayout(new BorderLayout());

        jTabbedPane1.setPreferredSize(new Dimension(765, 430));

        panelOT.setLayout(new BorderLayout());
        // Tab titles here are placeholders; i18N replaces them by index, so the add order fixes
        // which title each tab gets.
        jTabbedPane1.addTab("<5.1>", panelOT);

        panelManTime.setLayout(new BorderLayout());

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonConnect.setText("<Importar desde Base de datos...>");
        buttonConnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonConnectActionPerformed(evt);
            }
        });
        jPanel4.add(buttonConnect);

        // The import button sits only on the maintenance-time tab, the one whose table the import
        // redraws.
        panelManTime.add(jPanel4, BorderLayout.SOUTH);

        jTabbedPane1.addTab("<5.2>", panelManTime);

        panelDetType.setLayout(new BorderLayout());
        jTabbedPane1.addTab("<5.4>", panelDetType);

        panelSysDet.setLayout(new BorderLayout());
        jTabbedPane1.addTab("<5.6>", panelSysDet);

        panelPareto.setLayout(new BorderLayout());

        panelTreeTable.setLayout(new BoxLayout(panelTreeTable, BoxLayout.LINE_AXIS));
        panelPareto.add(panelTreeTable, BorderLayout.WEST);

        panelReport.setLayout(new BorderLayout());

        correctiveMaintenanceScrollPanel.setBorder(null);
        correctiveMaintenanceScrollPanel.setPreferredSize(new Dimension(400, 300));

        // Placeholder model; initValues replaces it with paretoModel.
        paretoTable.setModel(new DefaultTableModel(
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
        paretoTable.setPreferredSize(null);
        correctiveMaintenanceScrollPanel.setViewportView(paretoTable);

        panelReport.add(correctiveMaintenanceScrollPanel, BorderLayout.CENTER);

        panelPareto.add(panelReport, BorderLayout.CENTER);

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonRefresh.setText("<Actualizar>");
        buttonRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonRefreshActionPerformed(evt);
            }
        });
        jPanel6.add(buttonRefresh);

        panelPareto.add(jPanel6, BorderLayout.SOUTH);

        jTabbedPane1.addTab("<5.5>", panelPareto);

        jPanel2.add(jTabbedPane1, BorderLayout.PAGE_START);

        jPanel5.add(jPanel2, BorderLayout.CENTER);

        getContentPane().add(jPanel5, BorderLayout.CENTER);

        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

        // Left empty here; initValues adds the calendar panel.
        panelFechas.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Fechas")));
        panelFechas.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel3.add(panelFechas);

        panelControl.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Panel_de_Control")));
        panelControl.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonCalcular.setText("<Calcular>");
        buttonCalcular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCalcularActionPerformed(evt);
            }
        });
        panelControl.add(buttonCalcular);

        buttonExportar.setText("<Exportar>");
        buttonExportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportarActionPerformed(evt);
            }
        });
        panelControl.add(buttonExportar);

        jPanel3.add(panelControl);

        panelCerrar.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonCerrar.setText("<Cerrar>");
        buttonCerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCerrarActionPerformed(evt);
            }
        });
        panelCerrar.add(buttonCerrar);

        jPanel3.add(panelCerrar);

        getContentPane().add(jPanel3, BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCalcularActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCalcularActionPerformed
        try {
            // nos aseguramos de tener una tabla con fechas correctas
            if (checkearFechas()) {
                // hay que calcular
                calcularIndicadores(null);
                // y de rellenar la tabla
                for (int j = 0; j < 4; j++) {
                    // The maintenance-time table is skipped; only the database import redraws it.
                    if (j == 1) {
                        continue;
                    }
                    // Redraw after calcularIndicadores has written the values, then fit column
                    // widths to the new contents.
                    treeModel[j].fireTableDataChanged();
                    treePanel[j].updateColumnWidths();
                }
                // Pareto rows are rebuilt too, from the metrics just computed for the checked
                // subsystems.
                updateForSelected();
            }
        } catch (CalendarException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_buttonCalcularActionPerformed

    private void buttonCerrarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCerrarActionPerformed
        closeDialog();
    }//GEN-LAST:event_buttonCerrarActionPerformed

    private void buttonExportarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportarActionPerformed
        // Lo que es para el reporte
        ExporterReportData reportData = new ExporterReportData();
        reportData.setReportHeader(Utilities.getString("Reportes_RMES_DATA"));
        reportData.setReportTitle(Utilities.getString("Reportes_RMES_DATA"));
        reportData.setReportSubtitle("");
        reportData.setReportFrom(from);
        reportData.setReportTo(to);
        // ajustar modelo (despues de Calcular)
        TTExportContainer[] ttECArray = new TTExportContainer[4];
        // Pairs each tree model with its tab title, indices 0 to 3.
        for (int i = 0; i < 4; i++) {
            TTExportContainer expCont = new TTExportContainer();
            expCont.setName(tableTitles[i]);
            expCont.setModel(treeModel[i]);
            ttECArray[i] = expCont;
        }
        // el o los modelos para cada tabla
        TableExportContainer[] tableECArray = new TableExportContainer[1];
        // One table export: the Pareto model with the same layer that drives the Pareto table's
        // renderer.
        for (int i = 0; i < 1; i++) {
            TableExportContainer expCont = new TableExportContainer();
            expCont.setName(tableTitles[4]);
            expCont.setModel(paretoModel);
            expCont.setLayer(paretoLayer);
            tableECArray[i] = expCont;
        }
        HRMDExporterDialog expDialog = new HRMDExporterDialog(this, reportData, ttECArray, tableECArray);
        expDialog.showMe();
    }//GEN-LAST:event_buttonExportarActionPerformed

    private void buttonConnectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonConnectActionPerformed
        try {
            PluginCentral pluginCentral = PluginCentral.getInstance();
            Plugin rmdPlugin = pluginCentral.getPlugin("mes.rmesdata");
            IPluginService pluginService = rmdPlugin.getInstance().getPluginService();
            IInterval interval = calendarPanel.getSimpleInterval();
            Date fromDate = interval.getFromAsDate();
            Date toDate = interval.getToAsDate();
            
            // Params
            Map<String, Object> params = new HashMap<>();
            params.put("from", fromDate);
            params.put("to", toDate);
            HRMDDataManager dataManager = HRMDDataManager.getInstance();
            String host = dataManager.getData().getHost();
            String port = dataManager.getData().getPort();
            String user = dataManager.getData().getUser();
            String pass = dataManager.getData().getPass();
            params.put("host", host);
            params.put("port", port);
            params.put("user", user);
            params.put("pass", pass);
            Map<String, Object> result = pluginService.serve("srv_rmes_data", params);
            // A null result leaves the tables and the saved connection unchanged.
            if (result != null) {
            	// Data
                Map<String, List<Long[]>> mantData;
                // Missing data becomes an empty map, so HRMDTask receives a non-null map whenever
                // the service answers.
                if (result.get("data") != null) {
                	mantData = (Map<String, List<Long[]>>)result.get("data");
                }else {
                	mantData = new HashMap<>();
                }
                calcularIndicadores(mantData);
                // Only the maintenance-time table is redrawn here, although calcularIndicadores
                // recomputed the shared metrics and all columns.
                treeModel[1].fireTableDataChanged();
                treePanel[1].updateColumnWidths();
                // Guardar cambios
                host = (String)result.get("host");
                port = (String)result.get("port");
                user = (String)result.get("user");
                pass = (String)result.get("pass");
                savePluginData(host, port, user, pass);
            }
        } catch (CalendarException | PluginException ex) {
            // Interval and plugin failures are both shown and logged; nothing is recalculated or
            // saved.
            Utilities.showWarn(this, ex.getMessage());
            Logger.getLogger(HRMDMainDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_buttonConnectActionPerformed

    private void buttonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonRefreshActionPerformed
        // Rebuilds the Pareto rows from the current checks and the last computed metrics, without
        // recalculating the interval.
        updateForSelected();
    }//GEN-LAST:event_buttonRefreshActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonCalcular;
    private JButton buttonCerrar;
    private JButton buttonConnect;
    private JButton buttonExportar;
    private JButton buttonRefresh;
    /**
     * Scroll pane that wraps paretoTable in the Pareto tab.
     */
    private JScrollPane correctiveMaintenanceScrollPanel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JTabbedPane jTabbedPane1;
    private JLabel labelInstrucciones;
    private JPanel panelCerrar;
    private JPanel panelControl;
    private JPanel panelDetType;
    private JPanel panelFechas;
    private JPanel panelManTime;
    private JPanel panelOT;
    private JPanel panelPareto;
    private JPanel panelReport;
    private JPanel panelSysDet;
    private JPanel panelTreeTable;
    private JTable paretoTable;
    // End of variables declaration//GEN-END:variables
}
