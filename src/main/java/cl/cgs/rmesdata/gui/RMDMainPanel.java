/*
 * Drives the main panel for reviewing plant stops, performance losses and novelties per subsystem:
 * a subsystem tree on the left filters three tables on the right, while menus and toolbar buttons
 * import, edit, validate and export the records. The record maps are keyed by subsystem nickname
 * and created once in initValues. They are shared by reference with an RMDProcessorManager, which
 * fills and cross-checks them, and with each table model, which is rebuilt over them after bulk
 * changes. The constructor's init steps depend on widgets and credentials set up by earlier steps,
 * so their order matters. Long work runs in IndeterminateMesTask instances whose results come back
 * through fields.
 */
package cl.cgs.rmesdata.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.stops.CheckConnectionsTask;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.RMDIFrameComplementStopsTask;
import cl.cgs.rmesdata.extract.stops.RMDIFrameImportStopsFromSourcesTask;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.extract.stops.UpdateForSelectedTask;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.gui.dialog.form.RMDIFrameEditStopDialog;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTable;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.tree.RMDTree;
import java.util.Date;
import java.util.List;
import java.util.Map;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmesdata.gui.dialog.InformeTurno.RMDInformeTurnoMainDialog;
import cl.cgs.rmesdata.gui.dialog.ict.RMDInformeConsolidadoMainDialog;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.ToolTipManager;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmesdata.datasource.sap.rfc.SapException;
import cl.cgs.rmesdata.extract.stops.IStopExtraExtractor;
import cl.cgs.rmesdata.extract.stops.StopExtractorFactory;
import cl.cgs.rmesdata.gui.dialog.form.InformationMessageDialog;
import cl.cgs.rmesdata.load.pdf.catalogues.RMDCatalogues;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTNotAllCheckable;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.extract.stops.PeriodicImportStopsTask;
import cl.cgs.rmesdata.extract.stops.RMDIFramePeriodicImportStopsTask;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.exception.StopExtractorException;
import cl.cgs.rmesdata.transform.tree.RMDTreeCellEditor;
import java.awt.Cursor;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesSaveCSVFileChooser;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmesdata.gui.dialog.form.AutoEditToleranceDialog;
import cl.cgs.rmesdata.gui.dialog.form.BreakdownDialog;
import cl.cgs.rmesdata.gui.dialog.form.RMDAddStopDialog;
import cl.cgs.rmesdata.load.warehouse.novelty.INoveltyLoader;
import cl.cgs.rmesdata.load.warehouse.novelty.NoveltyBasicLoaderFactory;
import cl.cgs.rmesdata.load.warehouse.performance.IPerformanceLoader;
import cl.cgs.rmesdata.load.warehouse.performance.PerformanceBasicLoaderFactory;
import cl.cgs.rmesdata.load.warehouse.IStopLoader;
import cl.cgs.rmesdata.load.warehouse.StopBasicLoaderFactory;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.NoCatalogueException;
import cl.cgs.rmesdata.transform.exception.OverlapException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.utilities.MapUtilities;
import java.text.DecimalFormat;
import javax.swing.JLabel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.SingleCsvExporter;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.server.URLSuite;
import cl.cgs.rmesdata.load.csv.RMDCSVDataExporter;
import cl.cgs.rmesdata.load.csv.RMDCSVSortedDataExporter;
import cl.cgs.rmesdata.load.repository.RMDRepositoryLoader;
import cl.cgs.rmesdata.load.repository.RMDRepositoryPreparerTask;
import cl.cgs.rmesdata.load.repository.RMDRepositoryRestoreTask;
import cl.cgs.rmesdata.load.rmesServer.RMDRMESServerLoader;
import cl.cgs.rmesdata.transform.core.data.ISortingCase;
import java.io.File;
import java.util.Properties;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;
import cl.cgs.rmesdata.gui.dialog.form.AutoEditDoubleToleranceDialog;
import cl.cgs.rmesdata.load.notice.INoticeLoader;
import cl.cgs.rmesdata.load.notice.NoticeBasicLoaderFactory;
import cl.cgs.rmesdata.load.sap.ISAPLoader;
import cl.cgs.rmesdata.load.sap.SAPBasicLoaderFactory;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import cl.cgs.rmesdata.gui.dialog.form.VisualizeNoticeAux;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfReportSelector;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.table.performance.action.RMDPastePerformanceAction;
import java.awt.Dimension;
import cl.cgs.rmesdata.gui.dialog.historicDialog.RMDHistoricNoveltyView;
import cl.cgs.rmesdata.gui.dialog.historicDialog.RMDHistoricPerformanceView;
import cl.cgs.rmesdata.gui.dialog.historicDialog.RMDHistoricStopView;

/**
 * Extends JPanel rather than a window: the menubar built in initMenubar is handed out through
 * getMenubar for the enclosing frame to install, and closing is announced to property listeners
 * instead of disposing anything here.
 */
public class RMDMainPanel extends javax.swing.JPanel {
    
    /**
     * Property name of the event that close fires to announce closing; close passes the literal
     * "EXIT" directly, so this constant and that literal must stay identical for listeners that
     * rely on the constant.
     */
    public static final String EXIT = "EXIT";
    /**
     * Registered under the IStopExtractor class, so this panel's messages land in that logger's
     * category; only debug-level messages about failed extractions are written through it.
     */
    private static final PluginLogger log = PluginServices.getLogger(IStopExtractor.class);
    /**
     * Plant chain given to the constructor; it supplies the root subsystem for the tree and table
     * models, the catalogue manager used by setCatalogues, the repository manager and the
     * workspace.
     */
    private Chain chain;
    /**
     * Subsystem tree-table; its single selected node decides which subsystem's records the three
     * tables display, and the status bar falls back to the chain root when nothing is selected.
     */
    private RMDTree tree;
    /**
     * The three tables are replaced by new instances whenever their init...TablePanel method runs,
     * so a reference kept from before a reload points at a table no longer on screen.
     */
    private RMDStopTable stopTable;
    private RMDPerformanceTable performanceTable;
    private RMDNoveltyTable noveltyTable;
    // Stops
    private Map<String, List<IRMDStop>> mapStops;
    /**
     * Further stop maps with the same nickname keys, passed together with mapStops to the
     * processor manager and to every stop table model.
     */
    private Map<String, List<IRMDStop>> mapStopsDB;
    /**
     * Searched by stop code when opening a stop's history, to pair the selected grid stop with its
     * counterpart from this map.
     */
    private Map<String, List<IRMDStop>> mapStopsSources;
    /**
     * Refreshed by MapUtilities.updateHiddenTable, filtered and merged with mapStops when the grid
     * is written to the warehouse.
     */
    private Map<String, List<IRMDStop>> mapStopsHidden;
    private Map<String, List<IRMDStop>> mapStopsHiddenDB;
    // Novelty
    private Map<String, List<IRMDNovelty>> mapNovelty;
    private Map<String, List<IRMDNovelty>> mapNoveltyDB;
    // Performance
    private Map<String, List<IRMDPerformance>> mapPerformance;
    private Map<String, List<IRMDPerformance>> mapPerformanceSource;
    private Map<String, List<IRMDPerformance>> mapPerformanceDB;
    // Production
    private Map<String, List<RMDProduction>> mapProduction;
    /**
     * Extractors keyed by source descriptor name. complementStopsFromSources fills it only while
     * it is empty, so the extractors built on the first call are reused afterwards; the processor
     * manager receives the same map.
     */
    private Map<String, IStopExtractor> mapStopExtractor;
    /**
     * Data sources by label, taken from persisted plugin data. Lookups use the warehouse label
     * from the sources dialog, "SAP" and "SAP_SIM", and each source's isSuccessfullyConnected
     * reflects the last connection test.
     */
    private Map<String, ISource> mapSource;
    /**
     * Index lists reported by the processor manager after a warehouse import and forwarded to the
     * warehouse and notice loaders; they remain null until such an import has run.
     */
    private List<Integer> stopImportedIndexes;
    private List<Integer> performanceImportedIndexes;
    private List<Integer> noveltyImportedIndexes;
    /**
     * Extraction configurations by name, from persisted plugin data; complementing and the source
     * synchronisation loop over every entry.
     */
    private Map<String, RMDConfiguration> configurations;
    /**
     * Source settings dialog; provides the import date range, the import mode, the warehouse label
     * and the enabled-import flag used to decide whether settings need saving.
     */
    private RMDSourcesDialog sourcesDialog;
    /**
     * Preferences dialog; provides visible columns per profile, minimum fields, editability flags,
     * the code-map-loaded flag and its own confirmation result.
     */
    private RMDPreferencesDialog preferencesDialog;
    private RMDIFrameEditStopDialog editStopDialog;
    /**
     * When non-null it replaces the dialog's start date for the source extraction and cross-checks
     * in importDataFromDBandDataSources.
     */
    private Date lastDate = null;
    /**
     * Per-kind counts from the last warehouse extraction, assigned inside background tasks and
     * inspected once the task call returns.
     */
    private int[] nServer;
    /**
     * Stop count from the last source import. It is a field because anonymous task classes cannot
     * assign the caller's local variables, and the caller reads the value after the task runs.
     */
    private int nSourceDets = 0;
    /**
     * Total of stops, performance entries and novelties pulled from the warehouse for a repository
     * export, accumulated inside a task for the same reason as nSourceDets.
     */
    private int nDetsToExport = 0;
    /**
     * Central data processor; extraction, cross-checking, validation, notice generation and
     * clearing all go through it and act on the maps shared with this panel.
     */
    private RMDProcessorManager processorManager;
    /**
     * Connection test reused before nearly every source or warehouse action, so each following
     * isSuccessfullyConnected check reads a fresh result.
     */
    private CheckConnectionsTask checkConnectionTask;
    /**
     * Task instances created once in initValues and rerun by automaticImportStopsFromSources.
     */
    private RMDIFrameComplementStopsTask rMDComplementStopsTaskIFrame;
    private RMDIFrameImportStopsFromSourcesTask rMDIFrameImportStopsFromSourcesTask;
    private UpdateForSelectedTask updateForSelectedTask;
    /**
     * Timer for the delayed automatic import; close and both grid-cleaning actions cancel it.
     */
    private java.util.Timer timer = new java.util.Timer();
    /**
     * Set true at the start of close and back to false only when the save prompt is cancelled; the
     * Close menu listener reads it right after close returns.
     */
    private boolean closeConfirmed = false;
    /**
     * Start of the next automatic import window. A combined import sets it to the dialog's end
     * date, and each successful automatic import moves it to that run's end, so consecutive
     * windows join without gaps.
     */
    private Date autoStartDate;
    /**
     * Import mode from property set 0; only the exact value "AUTOMATIC" lets a combined import
     * schedule the periodic task.
     */
    private final String IMPORT = RMDPropertiesManager.getValue(0, "IMPORT");
    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or
     * different value selects the "SAP" source rather than "SAP_SIM".
     */
    private final boolean isSAPSimulated = Boolean.parseBoolean(RMDPropertiesManager.getValue(0,"SIMULATED"));
    /**
     * Menu components exist from field initialisation, before the constructor body runs, so
     * initMenubar only configures and assembles them.
     */
    private final javax.swing.JMenuBar menubar = new javax.swing.JMenuBar();
    private final javax.swing.JMenu menuAccion = new javax.swing.JMenu();
    private final javax.swing.JMenu menuArchivo = new javax.swing.JMenu();
    private final javax.swing.JMenu menuEditar = new javax.swing.JMenu();
    private final javax.swing.JMenu menuExportar = new javax.swing.JMenu();
    private final javax.swing.JMenu menuGrilla = new javax.swing.JMenu();
    private final javax.swing.JMenu menuImportar = new javax.swing.JMenu();
    private final javax.swing.JMenu menuGenerar = new javax.swing.JMenu();
    private final javax.swing.JMenuItem menuItemActualizarAlmacen = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemClose = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemComplementar = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemConfigurar = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemEnviarAvisos = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemExcluir = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemExpDetCSV = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemExpDetPDF = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemExpDetRMES = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemGuardar = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemImpDetBaseDatos = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemImpDetFuentesDatos = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemImportarDetenciones = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemIncluir = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemLeerAviso = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemLimpiarGrilla = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemPreferencias = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemSincronizar = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemValidar = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemInformeTurno = new javax.swing.JMenuItem();
    private final javax.swing.JMenuItem menuItemInformeConsolidado = new javax.swing.JMenuItem();
    private javax.swing.JToggleButton btnTreeToggle;
    private javax.swing.JButton buttonAddNovelty;
    private javax.swing.JButton buttonAddPerformance;
    private javax.swing.JButton buttonAddStop;
    private javax.swing.JButton buttonAutocomplete;
    private javax.swing.JButton buttonBreakDown;
    private javax.swing.JButton buttonCleanData;
    private javax.swing.JButton buttonComplement;
    private javax.swing.JButton buttonCopyNovelty;
    private javax.swing.JButton buttonCopyPerformance;
    private javax.swing.JButton buttonCopyStop;
    private javax.swing.JButton buttonEditStop;
    private javax.swing.JButton buttonExclude;
    private javax.swing.JButton buttonExcludeStops;
    private javax.swing.JButton buttonExportCSV;
    private javax.swing.JButton buttonExportPDF;
    private javax.swing.JButton buttonExportRMES;
    private javax.swing.JButton buttonGroupStops;
    private javax.swing.JButton buttonICT;
    private javax.swing.JButton buttonImportData;
    private javax.swing.JButton buttonImportFromDB;
    private javax.swing.JButton buttonInclude;
    private javax.swing.JButton buttonIncludeStops;
    private javax.swing.JButton buttonInherit;
    private javax.swing.JButton buttonNoveltyHistory;
    private javax.swing.JButton buttonPasteNovelty;
    private javax.swing.JButton buttonPastePerformance;
    private javax.swing.JButton buttonPasteStop;
    private javax.swing.JButton buttonPerformanceHistory;
    private javax.swing.JButton buttonReadAdvertisements;
    private javax.swing.JButton buttonRemoveNovelty;
    private javax.swing.JButton buttonRemovePerformance;
    private javax.swing.JButton buttonRemoveStop;
    private javax.swing.JButton buttonSaveConfiguration;
    private javax.swing.JButton buttonSaveData;
    private javax.swing.JButton buttonSendAdvertisements;
    private javax.swing.JButton buttonSourcesConfiguration;
    private javax.swing.JButton buttonStopHistory;
    private javax.swing.JButton buttonSyncronize;
    private javax.swing.JButton buttonValidate;
    private javax.swing.JButton buttonValidateNovelty;
    private javax.swing.JButton buttonValidatePerformance;
    private javax.swing.JButton buttonValidateStops;
    /**
     * Its state is passed to stopTable.filter, restored from and saved to the persisted
     * hide-deleted preference, and re-applied after every combined import.
     */
    private javax.swing.JCheckBox checkFilterDeletedStops;
    private javax.swing.JCheckBox checkboxSelectAll;
    private javax.swing.JCheckBox checkboxSelectAllNovelty;
    private javax.swing.JCheckBox checkboxSelectAllPerformance;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar11;
    private javax.swing.JToolBar jToolBar12;
    private javax.swing.JToolBar jToolBar13;
    private javax.swing.JToolBar jToolBar14;
    private javax.swing.JToolBar jToolBar15;
    private javax.swing.JToolBar jToolBar16;
    private javax.swing.JToolBar jToolBar18;
    private javax.swing.JToolBar jToolBar19;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JLabel labelEquipment;
    private javax.swing.JLabel labelImport;
    private javax.swing.JLabel labelNoveltyStatus;
    private javax.swing.JLabel labelProdStatus;
    private javax.swing.JLabel labelStopStatus;
    private javax.swing.JLabel labelTableMant;
    private javax.swing.JLabel labelUser;
    private javax.swing.JPanel noveltyControlPanel;
    private javax.swing.JPanel panelBarraHerramientas;
    private javax.swing.JPanel panelDetenciones;
    private javax.swing.JPanel panelInferior;
    private javax.swing.JPanel panelMantenimiento;
    private javax.swing.JPanel panelNovelty;
    private javax.swing.JPanel panelRendimiento;
    private javax.swing.JSplitPane panelSuperior;
    private javax.swing.JTabbedPane panelTable;
    private javax.swing.JPanel panelTree;
    private javax.swing.JPanel performanceControlPanel;
    private javax.swing.JScrollPane scrollPaneTable;
    private javax.swing.JScrollPane scrollPanelTableMant;
    private javax.swing.JScrollPane scrollPanelTableNovelty;
    private javax.swing.JScrollPane scrollPanelTableProd;
    private javax.swing.JPanel statusBarEquipment;
    private javax.swing.JPanel statusBarImport;
    private javax.swing.JPanel statusBarUser;
    private javax.swing.JPanel stopControlPanel;

    /**
     * Creates the main panel for the given chain.
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public RMDMainPanel(Chain chain) {
        // Stored first because initValues and the tree and table models built there read it.
        this.chain = chain;
        // Creates every Swing field used below; all later init steps assume they exist.
        initComponents();
        // Only configures the pre-created menu fields, but must come before initAuthAction, which
        // changes their visibility and enabled state.
        initMenubar();
        // Credentials must be ready before initI18NResources shows the profile in the status bar
        // and before initValues reads the profile's visible table columns.
        RMDCredentialManager.init();
        initI18NResources();
        // Builds the shared maps, dialogs, processor manager, tables and tasks; needs the chain
        // and the credentials loaded above.
        initValues();
        // Applies profile permissions; it must follow initValues and initMenubar because it
        // touches widgets from both.
        initAuthAction();
        // Runs after the permission pass so the flavor check can still hide the consolidated
        // report for profiles that would otherwise see it.
        flavorRestrictions();
        // These five buttons are hidden last, overriding whatever initAuthAction set; for example
        // buttonInherit stays hidden even when the shift-manager check made it visible.
        buttonIncludeStops.setVisible(false);
        buttonExcludeStops.setVisible(false);
        buttonInclude.setVisible(false);
        buttonExclude.setVisible(false);
        buttonInherit.setVisible(false);
    }

    //************************* INICIALIZACIONES **********************************
    private void initMenubar() {
        // Builds the File, Action and Edit menus with bracketed placeholder texts that the
        // translated texts near the end of this method overwrite. The very large maximum size lets
        // layouts stretch the bar to any width.
        menubar.setMaximumSize(new java.awt.Dimension(32769, 32769));

        menuArchivo.setText("<Archivo>");

        // Ctrl+S runs the same save as the menu click, which only saves when one of the dialogs
        // reports changes.
        menuItemGuardar.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        menuItemGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/save.png"))); // NOI18N
        menuItemGuardar.setText("<Guardar configuracion>");
        menuItemGuardar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemGuardarActionPerformed(evt);
            }
        });
        menuArchivo.add(menuItemGuardar);

        menuImportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/import_data.png"))); // NOI18N
        menuImportar.setText("<Importar>");

        // This entry imports from the external sources only; the database entry below imports from
        // the warehouse.
        menuItemImpDetFuentesDatos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/import_data.png"))); // NOI18N
        menuItemImpDetFuentesDatos.setText("<Fuentes de datos>");
        menuItemImpDetFuentesDatos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImpDetFuentesDatosActionPerformed(evt);
            }
        });
        menuImportar.add(menuItemImpDetFuentesDatos);

        menuItemImpDetBaseDatos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/importDB.png"))); // NOI18N
        menuItemImpDetBaseDatos.setText("<Servidor de base de datos>");
        menuItemImpDetBaseDatos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImpDetBaseDatosActionPerformed(evt);
            }
        });
        menuImportar.add(menuItemImpDetBaseDatos);

        menuArchivo.add(menuImportar);

        menuGenerar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/pdf.png"))); // NOI18N
        menuGenerar.setText("Generar");// NOI18N

        // Shift-report entry; unlike the bracketed placeholders, its text is translated here
        // directly with Utilities.getString.
        menuItemInformeTurno.setText(Utilities.getString("Informe_de_turno"));
        menuItemInformeTurno.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                //antes de generar el informe, ordena las tablas para mostrar ordenado
                stopTable.autoSort();
                performanceTable.autoSort();
                noveltyTable.autoSort();

                // The live table models, production map, sources dialog and processor manager are
                // passed by reference, so the report reads the grid as it stands after the sorting
                // above.
                RMDInformeTurnoMainDialog it = new RMDInformeTurnoMainDialog(null, chain, stopTable.getRDataTableModel(),
                        performanceTable.getRDataTableModel(), noveltyTable.getRDataTableModel(), mapProduction, sourcesDialog, processorManager);
                it.showMe();
            }
        });
        menuGenerar.add(menuItemInformeTurno);

        menuItemInformeConsolidado.setText(Utilities.getString("Informe_Consolidado"));
        menuItemInformeConsolidado.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The consolidated report needs no table models, only the chain, sources dialog
                // and processor manager; flavorRestrictions and initAuthAction may remove or hide
                // this entry.
                RMDInformeConsolidadoMainDialog ict = new RMDInformeConsolidadoMainDialog(null, chain, sourcesDialog, processorManager);
                ict.showMe();
            }
        });
        menuGenerar.add(menuItemInformeConsolidado);

        menuArchivo.add(menuGenerar);

        menuExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/export_data.png"))); // NOI18N
        menuExportar.setText("<Exportar>");

        menuItemExpDetRMES.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/mes.png"))); // NOI18N
        menuItemExpDetRMES.setText("<a repositorio RMES>");
        menuItemExpDetRMES.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExpDetRMESActionPerformed(evt);
            }
        });
        menuExportar.add(menuItemExpDetRMES);

        menuItemExpDetCSV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/csv.png"))); // NOI18N
        menuItemExpDetCSV.setText("<como archivo CSV>");
        menuItemExpDetCSV.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExpDetCSVActionPerformed(evt);
            }
        });
        menuExportar.add(menuItemExpDetCSV);

        // The report of the imported data, as a PDF or Excel file.
        menuItemExpDetPDF.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExpDetPDFActionPerformed(evt);
            }
        });
        menuExportar.add(menuItemExpDetPDF);

        menuArchivo.add(menuExportar);

        // Alt+F4 triggers the same close flow as clicking the item.
        menuItemClose.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.event.InputEvent.ALT_MASK));
        menuItemClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/close2.png"))); // NOI18N
        menuItemClose.setText("<Cerrar>");
        menuItemClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemCloseActionPerformed(evt);
                // Only exits when close() went ahead, so a cancelled save prompt keeps the
                // application open.
                // Exits the JVM only when running as a standalone application. When hosted inside
                // the larger application, closing just runs the close handler so the host keeps
                // running.
                if (MainConfig.getInstance().isOnlyRmesdata() && closeConfirmed) { // Si es app separado
                    System.exit(0);
                }

            }
        });
        menuArchivo.add(menuItemClose);

        menubar.add(menuArchivo);

        menuAccion.setText("<Accion>");

        menuItemEnviarAvisos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/Caution20.png"))); // NOI18N
        menuItemEnviarAvisos.setText("<Generar Avisos>");
        menuItemEnviarAvisos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemEnviarAvisosActionPerformed(evt);
            }
        });
        menuAccion.add(menuItemEnviarAvisos);

        menuItemLeerAviso.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/proof_reading_visiualize-24.png"))); // NOI18N
        menuItemLeerAviso.setText("<Visualizar Aviso>");
        menuItemLeerAviso.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemLeerAvisoActionPerformed(evt);
            }
        });
        menuAccion.add(menuItemLeerAviso);

        menuItemComplementar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/complementar.png"))); // NOI18N
        menuItemComplementar.setText("<Complementar>");
        menuItemComplementar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemComplementarActionPerformed(evt);
            }
        });
        menuAccion.add(menuItemComplementar);

        menuItemActualizarAlmacen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/update_1.png"))); // NOI18N
        menuItemActualizarAlmacen.setText("<Actualizar Almacen>");
        // No action listener is attached to this item; only its enabled state is managed, by
        // initAuthAction and setEnabledExportStopsComponents.
        menuAccion.add(menuItemActualizarAlmacen);

        menuItemSincronizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/sync.png"))); // NOI18N
        menuItemSincronizar.setText("<Sincronizar>");
        menuItemSincronizar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemSincronizarActionPerformed(evt);
            }
        });
        menuAccion.add(menuItemSincronizar);

        menuGrilla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/grid.png"))); // NOI18N
        menuGrilla.setText("<Grilla>");

        menuItemValidar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/validar.png"))); // NOI18N
        menuItemValidar.setText("<Validar>");
        menuItemValidar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemValidarActionPerformed(evt);
            }
        });
        menuGrilla.add(menuItemValidar);

        menuItemLimpiarGrilla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/clean1.png"))); // NOI18N
        menuItemLimpiarGrilla.setText("<Limpiar>");
        menuItemLimpiarGrilla.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemLimpiarGrillaActionPerformed(evt);
            }
        });
        menuGrilla.add(menuItemLimpiarGrilla);

        menuAccion.add(menuGrilla);

        menubar.add(menuAccion);

        menuEditar.setText("<Editar>");

        menuItemPreferencias.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/complementar.png"))); // NOI18N
        menuItemPreferencias.setText("<Preferencias>");
        menuItemPreferencias.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemPreferenciasActionPerformed(evt);
            }
        });
        menuEditar.add(menuItemPreferencias);

        menubar.add(menuEditar);

        //Textos traducidos del menu
        menuItemConfigurar.setText(Keys.get("Configurar_origen_de_datos") + "...");
        // Every placeholder text set above is replaced here through Keys, so the bracketed strings
        // are fallbacks only.
        menuItemGuardar.setText(Keys.get("Guardar_configuracion"));
        menuImportar.setText(Keys.get("Importar"));
        menuExportar.setText(Keys.get("Exportar"));
        menuItemImportarDetenciones.setText(Keys.get("Detenciones"));
        menuItemImpDetFuentesDatos.setText(Keys.get("fuentes_de_datos"));
        menuItemImpDetBaseDatos.setText(Keys.get("base_de_datos") + "...");
        menuItemEnviarAvisos.setText(Keys.get("Enviar_avisos"));
        menuItemLeerAviso.setText(Keys.get("Visualizar_avisos"));
        menuItemComplementar.setText(Keys.get("Complementar"));
        menuItemIncluir.setText(Keys.get("Incluir"));
        menuItemExcluir.setText(Keys.get("Excluir"));
        menuItemValidar.setText(Keys.get("Validar"));
        menuItemSincronizar.setText(Keys.get("Sincronizar"));
        menuItemLimpiarGrilla.setText(Keys.get("Limpiar_Grilla"));
        menuItemActualizarAlmacen.setText(Keys.get("Actualizar_Almacen"));
        menuGrilla.setText(Keys.get("Grilla"));
        menuItemExpDetCSV.setText(Keys.get("como_archivo_CSV") + "...");
        menuItemExpDetRMES.setText(Keys.get("a_repositorio_RMES") + "...");
        menuItemExpDetPDF.setText(Keys.get("como_archivo_PDF") + "...");
        menuItemClose.setText(Keys.get("Cerrar"));
        menuArchivo.setText(Keys.get("Archivo"));
        menuEditar.setText(Keys.get("Editar"));
        menuAccion.setText(Keys.get("Accion"));
        menuItemPreferencias.setText(Keys.get("Preferencias"));

        // Defaults only: initAuthAction runs afterwards and sets the visibility and enabled state
        // of these same items from the user's profile.
        menuItemExpDetRMES.setVisible(false);
        menuItemEnviarAvisos.setEnabled(false);
        menuItemComplementar.setEnabled(false);
        menuItemSincronizar.setEnabled(false);
    }

    private void initI18NResources() {
        // Left empty until updateImportStatusBar writes the import mode and date range.
        labelImport.setText("");
        checkFilterDeletedStops.setText(Utilities.getString("Mostrar_Eliminadas"));
        // Reads the credential manager, so RMDCredentialManager.init must have run first.
        updateUserStatusBar();
    }

    private void initValues() {
        // The zero delay is set on the shared ToolTipManager and therefore applies to every
        // tooltip in the application. setCatalogues then resets and refills RMDCatalogues for this
        // chain before anything else is built.
        ToolTipManager.sharedInstance().setInitialDelay(0);

        //Catalogos
        setCatalogues(chain);

        //Maps
        mapStops = new HashMap<>();
        // Each shared map in this block is assigned only here, so the processor manager, the table
        // models and this panel keep referring to the same instances for the panel's whole
        // lifetime.
        mapStopsDB = new HashMap<>();
        mapStopsSources = new HashMap<>();
        mapStopsHidden = new HashMap<>();
        mapStopsHiddenDB = new HashMap<>();
        mapNovelty = new HashMap<>();
        mapNoveltyDB = new HashMap<>();
        mapPerformance = new HashMap<>();
        mapPerformanceDB = new HashMap<>();
        mapPerformanceSource = new HashMap<>();
        mapProduction = new HashMap<>();
        mapStopExtractor = new HashMap<>();

        // The tree must exist before the processor manager, which receives it as a constructor
        // argument.
        initDataTreePanel();

        RMDDataManager rDataManager = RMDDataManager.getInstance();
        // mapSource and configurations come straight from the persisted plugin data and are shared
        // with the sources dialog and processor manager created below.
        mapSource = rDataManager.getData().getMapDataSource();
        configurations = rDataManager.getData().getConfigurations();

        //Otros
        sourcesDialog = new RMDSourcesDialog((Frame) super.getParent(), true, mapSource);
        // getParent is still null here because the panel has not yet been added to a container, so
        // these dialogs, and the sources dialog above, get a null owner frame.
        preferencesDialog = new RMDPreferencesDialog((Frame) super.getParent(), chain);
        editStopDialog = new RMDIFrameEditStopDialog((Frame) getParent(), true);

        //Processor
        processorManager = new RMDProcessorManager(mapSource, mapStopExtractor, configurations, mapStopsSources,
                mapStopsDB, mapStopsHidden, mapStopsHiddenDB, mapPerformance, mapPerformanceDB, mapPerformanceSource,
                mapNovelty, mapNoveltyDB, mapProduction, stopImportedIndexes, performanceImportedIndexes,
                noveltyImportedIndexes, mapStops, tree, chain.getRootSubsystem());

        //Arbol, Tabla de detenciones y sus acciones
        initStopTablePanel();
        initPerformanceTablePanel();
        initNoveltyTablePanel();
        // Needs all three tables so the tree renderer is built with their models; it also selects
        // the first tree row and loads the tables for it.
        activateRDataTree();
        tree.fireTableStructureChanged();

        //Tasks
        checkConnectionTask = new CheckConnectionsTask(sourcesDialog);
        // Each task is created once and rerun; checkConnectionTask tests the connections
        // configured in the sources dialog.
        rMDComplementStopsTaskIFrame = new RMDIFrameComplementStopsTask(this, false);
        rMDIFrameImportStopsFromSourcesTask = new RMDIFrameImportStopsFromSourcesTask(this);
        updateForSelectedTask = new UpdateForSelectedTask(this);

        //Arbol de subsistema
        btnTreeToggle.setSelected(true);
        // The tree starts visible; the toggle action receives the split pane that holds the tree
        // on its left side.
        btnTreeToggle.setMargin(new java.awt.Insets(1, 1, 1, 1));
        btnTreeToggle.setAction(new RmesToggleTreeVisibleAction(panelSuperior));

        //Pestaña de mantenimiento
        panelTable.remove(panelMantenimiento);

        //Botón de mostrar eliminadas
        checkFilterDeletedStops.setSelected(rDataManager.getData().getFilterDeletedStops());

        //Pestaña de rendimientos, se muestra solo si hay rendimientos configurados
        if (!PerformancePropertiesManager.hasPerformance()) {
            // Unlike the maintenance tab, which is always removed above, these two tabs depend on
            // configuration. Their tables are still built, so code using performanceTable or
            // noveltyTable runs whether or not the tab is shown.
            panelTable.remove(panelRendimiento);
        }

        //Pestaña de novedades, se muestra solo si hay novedades configuradas
        if (!NoveltyPropertiesManager.hasNovelty()) {
            panelTable.remove(panelNovelty);
        }
    }
    
    /**
     * When Utilities reports that flavor is not running, the consolidated-report button is hidden
     * and its menu item removed from the Generate menu; removal, unlike hiding, cannot be undone
     * by a later setVisible call.
     */
    private void flavorRestrictions() {
        if (!Utilities.runningAndina()){
            buttonICT.setVisible(false);
            menuGenerar.remove(menuItemInformeConsolidado);
        } 
    }

    private void initAuthAction() {
        // Profile rules are applied in passes and later calls override earlier ones on the same
        // widget: shift-manager visibility, then analyst visibility, administrator for the Edit
        // menu, then spectator restrictions. For instance buttonSendAdvertisements ends up visible
        // exactly when the analyst check passes, whatever the shift-manager check returned.
        buttonSaveConfiguration.setVisible(true);
        
        buttonICT.setVisible(false);
        buttonICT.setVisible(RMDCredentialManager.enabledJefeTurno());
        menuItemInformeConsolidado.setVisible(RMDCredentialManager.enabledJefeTurno());
        buttonImportFromDB.setVisible(RMDCredentialManager.enabledJefeTurno());
        buttonInherit.setVisible(RMDCredentialManager.enabledJefeTurno());
        buttonValidate.setVisible(RMDCredentialManager.enabledJefeTurno());
        menuItemValidar.setVisible(RMDCredentialManager.enabledJefeTurno());
        buttonValidateStops.setVisible(RMDCredentialManager.enabledJefeTurno());
        buttonSendAdvertisements.setVisible(RMDCredentialManager.enabledJefeTurno());
        buttonReadAdvertisements.setVisible(RMDCredentialManager.enabledJefeTurno());
        // These analyst checks overwrite the shift-manager visibility just set for the two notice
        // buttons.
        buttonSendAdvertisements.setVisible(RMDCredentialManager.enabledAnalista());
        menuItemEnviarAvisos.setVisible(RMDCredentialManager.enabledAnalista());
        buttonReadAdvertisements.setVisible(RMDCredentialManager.enabledAnalista());
        menuItemLeerAviso.setVisible(RMDCredentialManager.enabledAnalista());
        buttonComplement.setVisible(RMDCredentialManager.enabledAnalista());
        menuItemComplementar.setVisible(RMDCredentialManager.enabledAnalista());
        buttonSyncronize.setVisible(RMDCredentialManager.enabledAnalista());
        menuItemSincronizar.setVisible(RMDCredentialManager.enabledAnalista());
        menuItemExpDetRMES.setVisible(RMDCredentialManager.enabledAnalista());
        buttonExportRMES.setVisible(RMDCredentialManager.enabledAnalista());
        buttonStopHistory.setVisible(RMDCredentialManager.enabledAnalista());
        buttonPerformanceHistory.setVisible(RMDCredentialManager.enabledAnalista());
        buttonNoveltyHistory.setVisible(RMDCredentialManager.enabledAnalista());
        menuEditar.setVisible(RMDCredentialManager.enabledAdministrador());
        
        // A spectator who also passes the shift-manager check still loses the consolidated report.
        if (RMDCredentialManager.enabledJefeTurno()){
            buttonICT.setVisible(!RMDCredentialManager.runningEspectador());
            menuItemInformeConsolidado.setVisible(!RMDCredentialManager.runningEspectador());
        }
        // Spectators keep many actions visible but cannot trigger them: every enabled flag below
        // uses the negated spectator check.
        buttonIncludeStops.setEnabled(!RMDCredentialManager.runningEspectador());
        menuItemIncluir.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonExcludeStops.setEnabled(!RMDCredentialManager.runningEspectador());
        menuItemExcluir.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonValidateStops.setEnabled(!RMDCredentialManager.runningEspectador());
        menuItemValidar.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonSaveData.setEnabled(!RMDCredentialManager.runningEspectador());
        menuItemActualizarAlmacen.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonInherit.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonValidate.setEnabled(!RMDCredentialManager.runningEspectador());
        menuItemValidar.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonValidateStops.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonSendAdvertisements.setEnabled(!RMDCredentialManager.runningEspectador());
        menuItemEnviarAvisos.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonReadAdvertisements.setEnabled(!RMDCredentialManager.runningEspectador());
        menuItemLeerAviso.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonComplement.setEnabled(!RMDCredentialManager.runningEspectador());
        menuItemComplementar.setEnabled(!RMDCredentialManager.runningEspectador());
        buttonSyncronize.setEnabled(!RMDCredentialManager.runningEspectador());
        menuItemSincronizar.setEnabled(!RMDCredentialManager.runningEspectador());
        // For spectators the shift report is hidden outright, both as toolbar button and as menu
        // item.
        buttonExportPDF.setVisible(!RMDCredentialManager.runningEspectador());
        menuItemInformeTurno.setVisible(!RMDCredentialManager.runningEspectador());
        
        // Spectators also lose the three per-table control bars and the history buttons,
        // overriding the analyst visibility set above.
        stopControlPanel.setVisible(!RMDCredentialManager.runningEspectador());
        performanceControlPanel.setVisible(!RMDCredentialManager.runningEspectador());
        noveltyControlPanel.setVisible(!RMDCredentialManager.runningEspectador());
        buttonStopHistory.setVisible(!RMDCredentialManager.runningEspectador());
        buttonPerformanceHistory.setVisible(!RMDCredentialManager.runningEspectador());
        buttonNoveltyHistory.setVisible(!RMDCredentialManager.runningEspectador());
        // Save starts disabled for every profile; setEnabledExportStopsComponents or
        // setEnabledImportStopsComponents enable it later.
        buttonSaveData.setEnabled(false);
    }

    /**
     * Retorna el título de la ventana de la aplicación
     * 
     * @return   Título de la aplicación
     */
    public String getTitle() {
        String rmesdataVersion = Utilities.getActualFlavorShortName() + " " + Utilities.getAppUpperVersion() + "." +  Utilities.getAppLowerVersion() + "." +  Utilities.getAppMinorVersion() + "." + Utilities.getAppInnerVersion();
        
        return Keys.get("RMESdata") + " " + rmesdataVersion;
    }

    /**
     * The panel never installs this bar itself; the enclosing window must fetch and attach it.
     */
    public JMenuBar getMenubar() {
        return this.menubar;
    }
    
    public List<Subsystem> getEquiposList(Subsystem ssRoot) {
        // Collects every subsystem under ssRoot, root included, in pre-order through
        // recorrerArbol.
        List<Subsystem> equipos = new ArrayList<>();
        equipos = recorrerArbol(equipos, ssRoot);
        
        return equipos;
    }

    public List<Subsystem> recorrerArbol(List<Subsystem> lista, Subsystem root) {
        // Pre-order walk: each node is added before its children, left to right. A root A with
        // children B (which has child C) and D gives A, B, C, D. The passed list is mutated and
        // returned, so the result is the same object.
        lista.add(root);
        for(int i = 0; i < root.getChildCount(); i++) {
            lista = recorrerArbol(lista, root.getChildAt(i)); 
        }
        
        return lista;
    }
    
    /**
     * Selecciona los nombres SIMOCA de los equipos que usará esta interfaz de usuario.
     * 
     * @param chain Cadena de equipos con el que operará la aplicación
     */
    private void setCatalogues(Chain chain) {
        // Fills RMDCatalogues with the stop types enabled in preferences and, for each subsystem
        // that has one, its catalogue name from the chain's catalogue manager.
        SimocaManagerNew simocaManager = chain.getSimocaManager();
        Subsystem root = chain.getRootSubsystem();
        RMDDataManager rmdDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rmdDataManager.getData();
        Map<String, Boolean> mapTupleTypes = preferences.getMapTupleType();
        
        // Valores posibles para las Stops
        RMDCatalogues.setChain(chain);
        // Clears earlier entries so a new chain does not inherit stale types or names.
        RMDCatalogues.clean();
        
        // Tomar los nombres de las STOPs configuradas en las preferencias para agregarlas al catálogo del RMDdata
        TupleType[] ttValues = TupleType.values();
        // A type is added only when its preference flag is true; the flag is unboxed, so the
        // preference map needs an entry for every TupleType name.
        for (TupleType tt : ttValues) {
            if (mapTupleTypes.get(tt.getName())){
                RMDCatalogues.addTipo(tt.getName(), tt);
            }
        }
        
        // Every subsystem, root included, is checked; those with an empty catalogue name get no
        // entry.
        List<Subsystem> subsystems = getEquiposList(root);
        for (int i=0;i<subsystems.size();i++) {
            
            String catalogName = simocaManager.getCatalogNameForSs(subsystems.get(i));
            if (!catalogName.isEmpty()) RMDCatalogues.addSimocaName(subsystems.get(i).getNickname(), catalogName);
        }
    }

    /**
     * Inicializa el arbol de componentes para los datos.
     */
    private void initDataTreePanel() {
        // Builds the tree-table over the chain's subsystems and wires the events that refresh the
        // tables for the selected node.
        TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
        tree = new RMDTree(treeModel);
        // Mouse release, not press, is used so the tree has already moved its selection when the
        // tables refresh.
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                updateForSelected(false);
            }
        });
        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Only arrow up and down refresh; keyReleased fires after the selection has moved,
                // so getSelectedNode already returns the new row.
                if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    updateForSelected(false);
                }
            }
        });
        tree.setRmesColumnName(Keys.get("Diagramacion_RMES"));

        // Single selection keeps exactly one subsystem as the filter for all three tables.
        tree.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        tree.setRowSelectionAllowed(true);
        tree.getTableHeader().setEnabled(false);
        
        TTPanel treePanel = new TTPanel(this, tree);
        // The adjust-mode controls and lists of the generic tree panel are hidden, leaving only
        // the tree itself.
        treePanel.setAdjustModeVisible(false);
        treePanel.setListsVisible(false);
        panelTree.add(treePanel);
    }
    
    /**
     * Complementa los datos contenidos en el panel árbol y de tabla
     * de detenciones con la información obtenida para todas las fuentes
     * de detenciones.
     * 
     * @param direct Determina si el usuario debe o no ser informado del resultado de la operación
     */
    public void complementStopsFromSources(boolean direct) {
        // Works in three steps: build extractors once, let every complementing extractor fill in
        // details of mapStops for each configuration that accepts its source code, and rebuild the
        // stop table when the last pass changed stops. With direct false only SAP, SQL and parse
        // errors reach the user.
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        List<Boolean> minFields = preferences.getStopMinFields();
        
        //1- Inicializar todos las claves de configurations y los IStopExtractor que aportarán con detenciones complementarias
        int totalDets = 0;
        // Extractors are built only when the map is empty. Keys are source descriptor names, so a
        // source with several configurations keeps only the extractor made for the last
        // configuration iterated.
        if (mapStopExtractor.isEmpty()){
            Set<Map.Entry<String, ISource>> entrySetSource = mapSource.entrySet();
            Iterator<Map.Entry<String, ISource>> iteratorSource = entrySetSource.iterator();
            while (iteratorSource.hasNext()) {
                ISource source = iteratorSource.next().getValue();
                // Only sources that passed the last connection test get an extractor.
                if (source.isSuccessfullyConnected()) {
                    for (String conf : configurations.keySet()) {
                        RMDConfiguration configuration = configurations.get(conf);
                        IStopExtractor extractor = StopExtractorFactory.create(source, configuration);
                        String loaderLabel = source.getDescriptorName();
                        mapStopExtractor.put(loaderLabel, extractor);
                    }
                }
            }
        }
        
        //2- Complementar los datos de mapStops por cada IStopExtractor que tenga una fuente y configuración válida.
        Set<Map.Entry<String, IStopExtractor>> entrySet = mapStopExtractor.entrySet();
        Iterator<Map.Entry<String, IStopExtractor>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            IStopExtractor extractor = iterator.next().getValue();
            // Descriptor name used only to label error messages for this source.
            String label = extractor.getSource().getDescriptorName();

            for (String conf : configurations.keySet()) {
                RMDConfiguration configuration = configurations.get(conf);
                int sourceCode = extractor.getSourceCode();
                // Plain extractors are skipped; only an IStopExtraExtractor can complement, and
                // only for configurations that list its source code as valid.
                if (extractor instanceof IStopExtraExtractor && configuration.hasValidSource(sourceCode)) {
                    try {
                        IStopExtraExtractor extraExtractor = (IStopExtraExtractor) extractor;
                        ISource source = extraExtractor.getSource();
                        // Checked again on every call because the extractors are reused, while the
                        // connection state comes from the latest test.
                        if (source.isSuccessfullyConnected()) {
                            String errorMsg = null;
                            try {
                                // A failed activation is kept, not thrown: extraction still runs,
                                // and the error text is added to the not-found message when no
                                // stop changes.
                                source.initConnection(); // Activar la conexión.
                            } catch (Exception ex) {
                                errorMsg = ex.getMessage();
                            }

                            // extractData works against the current grid stops; updateData then
                            // returns an array whose first element is the number of stops changed
                            // and whose second is optional extra detail text.
                            String msgDetalle = extraExtractor.extractData(mapStops);
                            Object[] response = extraExtractor.updateData(minFields);
                            // Overwritten, not summed, on each pass, so after the loops it holds
                            // the count from the last pass that reached updateData, and that value
                            // alone decides whether step 3 rebuilds the table.
                            totalDets = (int)response[0];
                            String msgDetalleComplementar = (String)response[1];

                            if (direct){
                                String msgLabel;
                                // Message choice: 5 changed stops give the success text with 5;
                                // zero with an activation error gives the not-found text, a colon,
                                // a line break and the error; zero without an error gives the
                                // not-found text alone.
                                if (totalDets > 0) {
                                    msgLabel = Keys.get("Se_complementaron_exitosamente") + " " + totalDets + " " + Keys.get("detenciones");
                                } else {
                                    if (errorMsg != null) {
                                        msgLabel = Keys.get("No_se_encontraron_detenciones_para_complementar") + ":\n" + errorMsg;
                                    } else {
                                        msgLabel = Keys.get("No_se_encontraron_detenciones_para_complementar");
                                    }
                                }
                                InformationMessageDialog noticeDialog = new InformationMessageDialog(null, true, Utilities.getString("Resumen_Lectura_Avisos_OT"), 0);
                                noticeDialog.setLabel(msgLabel);
                                String detalle = msgDetalle;
                                // The extra detail is appended on a new line only when it is
                                // non-null and non-empty.
                                if (msgDetalleComplementar!=null && !msgDetalleComplementar.equals("")){
                                    detalle = msgDetalle + "\n" + msgDetalleComplementar;
                                }
                                noticeDialog.setMessageDetails(detalle);
                                noticeDialog.showMe();
                            }
                        }
                    } catch (SapException ex) {
                        // SAP, SQL and parse failures are always shown, naming the source; the
                        // loops then continue with the next configuration.
                        JOptionPane.showMessageDialog(this, Keys.get("Error_al_complementar_los_datos_desde_la_fuente") + " " + label + ": " + ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
                        log.debug(ex.getMessage());
                    } catch (SQLException ex) {
                        JOptionPane.showMessageDialog(this, Keys.get("Error_al_complementar_los_datos_desde_la_fuente") + " " + label + ": " + ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
                        log.debug(ex.getMessage());
                    } catch (ParseException ex) {
                        JOptionPane.showMessageDialog(this, Keys.get("Error_al_complementar_los_datos_desde_la_fuente") + " " + label + ": " + ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
                        log.debug(ex.getMessage());
                    } catch (NoMappingException ex) {
                        // A missing mapping is shown only when direct is true, so silent callers
                        // such as synchronisation merely log it.
                        if (direct){
                            JOptionPane.showMessageDialog(this, ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
                        }
                        log.debug(ex.getMessage());
                    }
                }
            }
        }
        
        //3- Si se encontraron detenciones, mostrarlas en la ventana
        if (totalDets > 0) {
            // A new stop table gives a fresh model over the updated maps, and the tree is redrawn
            // to match.
            initStopTablePanel();
            tree.fireTableStructureChanged();
        }
    }
    
    /**
     * Toma los datos previamente obtenidos desde las fuentes de datos para poder
     * mostrarlos en la tabla de detenciones.
     */
    private void initStopTablePanel() {
        //Colocar datos en la tabla de detenciones
        RMDStopTableModel stopTableModel = new RMDStopTableModel(mapStops, mapStopsSources, mapStopsDB, mapStopsHidden, mapStopsHiddenDB, chain);
        // The model is new on every call, over the shared stop maps; callers that reload data
        // follow with activateRDataTree so the tree renderer uses this new model. The end date
        // comes from the sources dialog.
        stopTableModel.setEndDate(sourcesDialog.getEndDate());
        // Any model change, such as an edit, addition or removal, recomputes the completion
        // percentage in the status bar.
        stopTableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateEquipmentStatusBar();
            }
        });
        // Visible columns follow the current profile's settings in the preferences dialog.
        stopTable = new RMDStopTable(stopTableModel, configurations, preferencesDialog.getStopVisibleColumns(RMDCredentialManager.PROFILE));
        // Focus gained or lost redraws the tree, whose renderer reads the table models.
        stopTable.addFocusListener(new FocusListener(){

            @Override
            public void focusGained(FocusEvent e) {
                tree.fireTableStructureChanged();
            }

            @Override
            public void focusLost(FocusEvent e) {
                tree.fireTableStructureChanged();
            }
        });
        // Putting the new table into the scroll pane is what shows it; the previous table is
        // dropped.
        scrollPaneTable.setViewportView(stopTable);
    }
    
    private void initPerformanceTablePanel() {
        //Colocar datos en la tabla de productividad
        RMDPerformanceTableModel prodTableModel = new RMDPerformanceTableModel(mapPerformance, chain.getRootSubsystem());
        // Same pattern as the stop table, over mapPerformance alone, with no configurations passed
        // to the table.
        prodTableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateEquipmentStatusBar();
            }
        });
        performanceTable = new RMDPerformanceTable(prodTableModel, preferencesDialog.getPerformanceVisibleColumns(RMDCredentialManager.PROFILE));
        performanceTable.addFocusListener(new FocusListener(){
            @Override
            public void focusGained(FocusEvent e) {
                tree.fireTableStructureChanged();
            }
            @Override
            public void focusLost(FocusEvent e) {
                tree.fireTableStructureChanged();
            }
        });
        scrollPanelTableProd.setViewportView(performanceTable);
    }
    
    private void initNoveltyTablePanel() {
        //Colocar datos en la tabla de novedades
        RMDNoveltyTableModel novTableModel = new RMDNoveltyTableModel(mapNovelty, chain.getRootSubsystem());
        // Same pattern again, over mapNovelty, this time with the configurations passed to the
        // table.
        novTableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateEquipmentStatusBar();
            }
        });
        noveltyTable = new RMDNoveltyTable(novTableModel, configurations, preferencesDialog.getNoveltyVisibleColumns(RMDCredentialManager.PROFILE));
        noveltyTable.addFocusListener(new FocusListener(){

            @Override
            public void focusGained(FocusEvent e) {
                tree.fireTableStructureChanged();
            }

            @Override
            public void focusLost(FocusEvent e) {
                tree.fireTableStructureChanged();
            }
        });
        scrollPanelTableNovelty.setViewportView(noveltyTable);
    }
	
	/**
	 * Collects every persisted setting from both dialogs and the three tables, moves hidden
	 * columns to the end of each index map, and stores everything with a single setData call
	 * before writing it out.
	 */
	private void savePluginData() {
		JCheckBox checkBoxWarehouse = sourcesDialog.getCheckBoxWarehouse();
		JCheckBox checkBoxPI = sourcesDialog.getCheckBoxPI();
		JCheckBox checkBoxMySQL = sourcesDialog.getCheckBoxMySQL();
		JCheckBox checkBoxSQLServer = sourcesDialog.getCheckBoxSQLServer();
		JCheckBox checkBoxDispatch = sourcesDialog.getCheckBoxDispatch();
		JCheckBox checkBoxEllipse = sourcesDialog.getCheckBoxEllipse();
		JCheckBox checkBoxSAP = sourcesDialog.getCheckBoxSAP();
		JCheckBox checkBoxCSV = sourcesDialog.getCheckBoxCSV();
		JCheckBox checkBoxSIMPISystem = sourcesDialog.getCheckBoxSimPISystem();
		JCheckBox checkBoxSIMSAP = sourcesDialog.getCheckBoxSimSAP();
		String dbmsWarehouse = sourcesDialog.getDbmsWarehouse();
		Map<String, RMDConfiguration> confs = preferencesDialog
				.getConfigurations();
		List<Boolean> stopMinFields = preferencesDialog.getStopMinFields();
		List<Boolean> perfMinFields = preferencesDialog.getPerfMinFields();
		Map<String, Boolean> mapTupleType = preferencesDialog
				.getMapTupleType();
		List<Boolean> stopEditables = preferencesDialog.getStopEditables();
		List<Boolean> perfEditables = preferencesDialog.getPerfEditables();
		// Each index getter recalculates from the table's current column layout before returning
		// the map.
		Map<Integer, Integer> stopIndex = getStopIndex();
		Map<Integer, Integer> performanceIndex = getPerformanceIndex();
		Map<Integer, Integer> noveltyIndex = getNoveltyIndex();
		RMDDataManager rDataManager = RMDDataManager.getInstance();
		Map<String, Map<String, Boolean>> stopVisibleColumns = preferencesDialog
				.getStopTableConfiguration();
		Map<String, Map<String, Boolean>> perfVisibleColumns = preferencesDialog
				.getPerformanceTableConfiguration();
		Map<String, Map<String, Boolean>> novelVisibleColumns = preferencesDialog
				.getNoveltyTableConfiguration();
		// Only the current profile's visibility map reorders the indices, while the visibility
		// maps of all profiles are saved.
		sinchronizeStopTableIndex(
				stopVisibleColumns.get(RMDCredentialManager
						.getProfileName(RMDCredentialManager.PROFILE)),
				stopIndex);
		sinchronizePerformanceTableIndex(
				perfVisibleColumns.get(RMDCredentialManager
						.getProfileName(RMDCredentialManager.PROFILE)),
				performanceIndex);
		sinchronizeNoveltyTableIndex(
				novelVisibleColumns.get(RMDCredentialManager
						.getProfileName(RMDCredentialManager.PROFILE)), 
				noveltyIndex);
		RMDPersistent preferences = rDataManager.getData();
		// The saved from and to dates are copied back unchanged; only saveFechas changes them.
		Date fromDate = preferences.getFromDateSave();
		Date toDate = preferences.getToDateSave();
		// Stored as the hide-deleted preference that initValues restores into the checkbox on the
		// next start.
		boolean hideDeletedStops = checkFilterDeletedStops.isSelected();
		rDataManager.setData(mapSource, checkBoxWarehouse.isSelected(),
				checkBoxPI.isSelected(), checkBoxMySQL.isSelected(),
				checkBoxSQLServer.isSelected(), checkBoxDispatch.isSelected(),
				checkBoxEllipse.isSelected(), checkBoxSAP.isSelected(),
				checkBoxCSV.isSelected(), checkBoxSIMPISystem.isSelected(),
				checkBoxSIMSAP.isSelected(), dbmsWarehouse, confs,
				stopMinFields, perfMinFields, mapTupleType, stopEditables,
				perfEditables, stopIndex, stopVisibleColumns, performanceIndex,
				perfVisibleColumns, noveltyIndex, novelVisibleColumns, fromDate,
				toDate, hideDeletedStops);
		// Writes the updated data set; the save actions call saveChanges separately afterwards to
		// save the project.
		rDataManager.savePluginData();
	}
	
	/**
	 * Sends every hidden column to the end of the order, the first hidden one met taking the last
	 * slot. With 5 columns where 1 and 3 are hidden and met in that order, 1 maps to 4 and 3 to 3;
	 * visible columns keep their values. Order follows the map's key iteration, and replacing
	 * values of existing keys leaves the key set intact, so updating inside the loop is allowed.
	 * visibleMap needs an entry for every column name.
	 */
	private void sinchronizePerformanceTableIndex(Map<String, Boolean> visibleMap,
			Map<Integer, Integer> indexMap) {
		int displacedOffset = 0;
		for (int colIndex : indexMap.keySet()) {
			String colName = PerformanceModeManager.getKeyFromIndex(colIndex);
			if (!visibleMap.get(colName)) {
				indexMap.put(colIndex, indexMap.size() - 1 - displacedOffset);
				displacedOffset++;
			}
		}
	}
	
	/**
	 * Same displacement rule as the performance version, with column names from StopModeManager.
	 */
	private void sinchronizeStopTableIndex(Map<String, Boolean> visibleMap,
			Map<Integer, Integer> indexMap) {
		int displacedOffset = 0;
		for (int colIndex : indexMap.keySet()) {
			String colName = StopModeManager.getKeyFromIndex(colIndex);
			if (!visibleMap.get(colName)) {
				indexMap.put(colIndex, indexMap.size() - 1 - displacedOffset);
				displacedOffset++;
			}
		}
	}
	
	/**
	 * Same displacement rule, with column names from NoveltyModeManager.
	 */
	private void sinchronizeNoveltyTableIndex(Map<String, Boolean> visibleMap,
			Map<Integer, Integer> indexMap) {
		int displacedOffset = 0;
		for (int colIndex : indexMap.keySet()) {
			String colName = NoveltyModeManager.getKeyFromIndex(colIndex);
			if (!visibleMap.get(colName)) {
				indexMap.put(colIndex, indexMap.size() - 1 - displacedOffset);
				displacedOffset++;
			}
		}
	}
	
	/**
	 * The visible-index map is recomputed from the table before it is read.
	 */
	private Map<Integer, Integer> getStopIndex() {
		stopTable.calculateIndexInvisible();
		return stopTable.getIndexVisible();
	}
	
	private Map<Integer, Integer> getPerformanceIndex() {
		performanceTable.calculatePerformanceIndex();
		return performanceTable.getPerformanceIndex();
	}
	
	private Map<Integer, Integer> getNoveltyIndex() {
		noveltyTable.calculateNoveltyIndex();
		return noveltyTable.getNoveltyIndex();
	}
	
	/**
	 * Saves the project through the host's storage manager inside a background task.
	 */
	private void saveChanges() {
		System.out.println("Save Changes");
		try {
			final PluginContext pcontext;
			// The workspace is captured before the task, so the save targets the workspace
			// selected when this method was called.
			pcontext = RMDDataManager.getInstance().getContext();
			final Workspace ws = pcontext.getSelectedWorkspace();
			IndeterminateMesTask task = new IndeterminateMesTask() {
				@Override
				public void run() {
					try {
						setProgressMessage(Keys.get("RMD_MSG_SAVE_CHANGES"));
						System.out.println("Save Task");
						// Expects the plugin's main form to be the host MainForm; any failure
						// inside the task, a wrong cast included, is logged and shown as a
						// warning.
						MainForm mform = (MainForm) pcontext.getMainForm();
						ModuleContext mcontext = mform.getContext();
						StorageManager sm = mcontext.getStorageManager();
						sm.saveProject(ws.getProject());
					} catch (Exception ex) {
						Logger.getLogger(RMDMainPanel.class.getName()).log(
								Level.SEVERE, null, ex);
						Utilities.showWarn(null, Keys.get("Error_al_guardar_el_archivo"));
					}
				}
			};
			Utilities.runIndeterminateTask(null, task);
		} catch (Exception ex) {
			// Reached when the context or workspace cannot be obtained; shows the same warning as
			// a failed save.
			Utilities.showWarn(null, Keys.get("Error_al_guardar_el_archivo"));
		}
	}
	
	public int importStopsFromSources(boolean automatic) {
		// Extracts stops from the external sources for the dialog's range, or for automatic runs
		// from autoStartDate to now, and returns the cross-checked stop count.
		Date startDate;
		Date endDate;
		if (automatic) {
			startDate = autoStartDate;
			endDate = new Date();
			// A missing start or one after now means nothing to import; returning 0 leaves
			// autoStartDate as it was.
			if (autoStartDate == null || startDate == null
					|| startDate.after(endDate)) {
				return 0;
			}
		} else {
			startDate = sourcesDialog.getStartDate();
			endDate = sourcesDialog.getEndDate();
		}
		int totalDets = 0;
		int totalPerfs = 0;
		try {
			if (automatic) {
				// Automatic runs print their window to standard output.
				System.out.println("Importando desde ["
						+ IRMDStop.dateFormatter
								.format(startDate)
						+ "] hasta ["
						+ IRMDStop.dateFormatter.format(endDate) + "]");
			}
			totalDets = processorManager
					.extractDataFromSources(startDate, endDate);
			processorManager.refreshData();
			// Reached only when extraction did not throw, so a failed automatic run keeps the old
			// start and the next run retries the same window.
			autoStartDate = endDate;
		} catch (StopExtractorException ex) {
			// Automatic runs neither show nor log the error.
			if (!automatic) {
				JOptionPane.showMessageDialog(
						null,
						Keys.get("Error_al_importar_los_datos_desde_la_fuente")
								+ " "
								+ ex.getLabelSource()
								+ ":\n"
								+ ex.getMessage(), Keys.get("Error"),
						JOptionPane.ERROR_MESSAGE);
				log.debug(ex.getMessage());
			}
		}
		// When stops came back they are cross-checked and the table rebuilt, and the cross-checked
		// count is returned; otherwise the extraction count is returned as is, 0 after a failure.
		if (totalDets > 0) {
			totalDets = processorManager
					.crossCheckedMapStops(startDate, endDate);
			totalPerfs = processorManager.crossCheckedMapPerformance(startDate,
					endDate);
			initStopTablePanel();
			activateRDataTree();
			tree.fireTableStructureChanged();
		}
		return totalDets;
	}
	
	private void importDataFromDB() {
		// Requires the equipment code map; without it an error is shown and nothing is read.
		if (preferencesDialog.isDetCodeMapLoaded()) {
			final String labelWarehouse = sourcesDialog.getDbmsWarehouse();
			WarehouseSource warehouse = (WarehouseSource) mapSource
					.get(labelWarehouse);
			if (warehouse.isSuccessfullyConnected()) {
				final Date startDate = sourcesDialog.getStartDate();
				final Date endDate = sourcesDialog.getEndDate();
				String[] mapSources = { labelWarehouse };
				// Type 2 lists only the warehouse, shown under its display label.
				int confirm = showImportConfirmationDialog(mapSources, 2);
				if (confirm == JOptionPane.YES_OPTION) {
					IndeterminateMesTask task = new IndeterminateMesTask() {
						@Override
						public void run() {
							try {
								setProgressMessage(Keys
										.get("RMD_MSG_IMPORT_STOPS_DB"));
								// nServer is only assigned if the extraction succeeds. It is
								// cleared before the task, so a failure is reported as no data
								// imported.
								nServer = processorManager.extractDataFromDB(
										labelWarehouse, startDate, endDate);
								// The index lists are kept for the warehouse and notice loaders
								// used when saving.
								stopImportedIndexes = processorManager
										.getStopImportedIndexes();
								performanceImportedIndexes = processorManager
										.getPerformanceImportedIndexes();
								noveltyImportedIndexes = processorManager
										.getNoveltyImportedIndexes();
							} catch (StopExtractorException ex) {
								JOptionPane
										.showMessageDialog(
												null,
												Keys.get("Error_al_importar_los_datos_desde_la_fuente")
														+ " "
														+ "BD"
														+ ": "
														+ ex.getMessage(),
												Keys.get("Error"),
												JOptionPane.ERROR_MESSAGE);
								log.debug(ex.getMessage());
							}
						}
					};
					nServer = null;
					Utilities.runIndeterminateTask(null, task);
					// Cross-checking and refreshData run even after a failed extraction, over
					// whatever the maps already hold.
					int totalDets = processorManager.crossCheckedMapStops(
							startDate, endDate);
					int totalPerfs = processorManager
							.crossCheckedMapPerformance(startDate, endDate);
					int totalNovs = processorManager.crossCheckedMapNovelty(startDate, endDate);
					processorManager.refreshData();
					// Nothing is reported as imported when the extraction failed or when all three
					// counts from the server (stops, performance and novelties) are zero or less.
					if (nServer == null || (nServer[0] <= 0 && nServer[1] <= 0 && nServer[2] <= 0)) {
						JOptionPane.showMessageDialog(null,
								Keys.get("No_se_importo_ningun_dato"),
								Keys.get("Precaucion"),
								JOptionPane.WARNING_MESSAGE);
					} else {
						// On success the import controls are disabled and the export controls
						// enabled; clearDataFromGrid re-enables import.
						setStopsComponentsAfterImport();
						String msgString;
						// With performance configured the message lists three counts on separate
						// lines, for example 10 stops, 4 performance losses and 2 novelties;
						// otherwise it gives a single stop count.
						if (PerformancePropertiesManager.hasPerformance()) {
							msgString = Keys.get("Se_importaron_exitosamente")
									+ ":\n" + "-" + totalDets + " "
									+ Keys.get("Detenciones") + "\n" + "-"
									+ totalPerfs + " "
									+ Keys.get("Perdidas_Rendimiento")
									+ "\n" 
									+ "-"  + totalNovs + " "
									+ Keys.get("Novedades");
						} else {
							msgString = Keys.get("Se_importaron_exitosamente")
									+ " " + totalDets + " "
									+ Keys.get("datos");
						}
						JOptionPane.showMessageDialog(this, msgString);
					}
					// The stop table and tree renderer are rebuilt in both the success and the
					// empty case.
					initStopTablePanel();
					activateRDataTree();
					tree.fireTableStructureChanged();
				}
			} else {
				JOptionPane
						.showMessageDialog(
								null,
								Keys.get("No_se_ha_podido_establecer_conexion_con_el_servidor_RMESdata"),
								Keys.get("Mensaje"),
								JOptionPane.WARNING_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(null,
					Keys.get("Falta_cargar_los_codigos_de_los_equipos"),
					Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void importDataFromDBandDataSources(boolean message) {
		// Combined import: warehouse first, then external sources, then cross-checking,
		// complementing, optional periodic scheduling and a full rebuild of the tables.
		String labelWarehouse = sourcesDialog.getDbmsWarehouse();
		Date startDate = sourcesDialog.getStartDate();
		Date endDate = sourcesDialog.getEndDate();
		// If any connection test fails, neither the warehouse nor the sources are read, yet
		// cross-checking and the rebuild below still run.
		boolean allConnectionsCheck = sourcesDialog.checkConnections();
		try {
			if (allConnectionsCheck) {
				nServer = processorManager.extractDataFromDB(labelWarehouse,
						startDate, endDate);
				stopImportedIndexes = processorManager
						.getStopImportedIndexes();
				performanceImportedIndexes = processorManager
						.getPerformanceImportedIndexes();
				noveltyImportedIndexes = processorManager
						.getNoveltyImportedIndexes();
			}
		} catch (StopExtractorException ex) {
			JOptionPane.showMessageDialog(null,
					Keys.get("Error_al_importar_los_datos_desde_la_fuente")
							+ " " + "BD" + ": " + ex.getMessage(),
					Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
			log.debug(ex.getMessage());
			// A warehouse failure also blocks the source extraction below.
			allConnectionsCheck = false;
		}
		// A non-null lastDate replaces the start date for the source extraction and for the
		// cross-checks that follow.
		startDate = lastDate != null ? lastDate : startDate;
		// An empty or inverted range skips the source extraction.
		if (startDate.before(endDate)) {
			try {
				if (allConnectionsCheck) {
					processorManager.extractDataFromSources(startDate, endDate);
				}
			} catch (StopExtractorException ex) {
				JOptionPane.showMessageDialog(
						null,
						Keys.get("Error_al_importar_los_datos_desde_la_fuente")
								+ " "
								+ ex.getLabelSource()
								+ ":\n"
								+ ex.getMessage(), Keys.get("Error"),
						JOptionPane.ERROR_MESSAGE);
				log.debug(ex.getMessage());
			}
		}
		int totalDets = processorManager
				.crossCheckedMapStops(startDate, endDate);
		int totalPerfs = processorManager.crossCheckedMapPerformance(startDate,
				endDate);
		int totalNovs = processorManager.crossCheckedMapNovelty(startDate, endDate);
		processorManager.refreshData();
		// When nothing was imported, the warning and the reset to pre-import buttons happen only
		// with messages on; silent runs leave the buttons unchanged.
		if (totalDets <= 0 && totalPerfs <= 0 && totalNovs <= 0) {
			if (message) {
				JOptionPane.showMessageDialog(null,
						Keys.get("No_se_importo_ningun_dato"),
						Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
				setComponentsBeforeImport();
			}
		} else {
			// Complements silently, without per-source summary dialogs.
			complementStopsFromSources(false);
			if (message) {
				String msgString = Keys.get("Se_importaron_exitosamente") + " "
						+ totalDets + " " + Keys.get("detenciones");
				if (PerformancePropertiesManager.hasPerformance()) {
					msgString = Keys.get("Se_importaron_exitosamente") + ":\n"
							+ "-" + totalDets + " " + Keys.get("Detenciones")
							+ "\n" + "-" + totalPerfs + " "
							+ Keys.get("Perdidas_Rendimiento") + "\n" 
							+ "-" + totalNovs + " "
							+ Keys.get("Novedades");
				}
				JOptionPane.showMessageDialog(getParent(), msgString);
			}
			// Runs with or without messages: import controls off, export controls on.
			setStopsComponentsAfterImport();
		}
		// The next automatic import starts at the end of this range.
		autoStartDate = sourcesDialog.getEndDate();
		String sourceMode = sourcesDialog.getMode();
		// Periodic import is scheduled only when the property allows it and the dialog's mode is
		// not manual. In shift mode the range may end in the future, so the start is clamped to
		// now; otherwise the first automatic run would find a start after its end and return 0.
		if (IMPORT.equals("AUTOMATIC") && !sourceMode.equals("MANUAL")) {
			System.out.println("delay[" + PeriodicImportStopsTask.DELAY + "]");
			if (sourceMode.equals("TURNO")) {
				Date now = new Date();
				if (autoStartDate.after(now)) {
					autoStartDate = now;
				}
			}
			// Schedules one run after DELAY, handing the task the timer and this panel; scheduling
			// needs a timer that has not been cancelled, which the grid-cleaning actions ensure by
			// replacing it.
			timer.schedule(new RMDIFramePeriodicImportStopsTask(timer, this),
					PeriodicImportStopsTask.DELAY);
		}
		// All three tables are rebuilt and the deleted-stop filter is applied to the new stop
		// table before the tree is reactivated.
		initStopTablePanel();
		stopTable.filter(checkFilterDeletedStops.isSelected());
		initPerformanceTablePanel();
		initNoveltyTablePanel();
		activateRDataTree();
		tree.fireTableStructureChanged();
	}
	
	private void activateRDataTree() {
		// Points the tree renderer at the current table models, selects the first row across all
		// columns and loads the tables for it. A table not built yet contributes a null model.
		RMDStopTableModel stopTableModel = stopTable != null ? stopTable
				.getRDataTableModel() : null;
		RMDPerformanceTableModel productionTableModel = performanceTable != null ? performanceTable
				.getRDataTableModel() : null;
		RMDNoveltyTableModel noveltyTableModel = noveltyTable != null ? noveltyTable
				.getRDataTableModel() : null;
		RMDTreeCellEditor cellComp = new RMDTreeCellEditor(stopTableModel,
				productionTableModel, noveltyTableModel, new TTNotAllCheckable(), null);
		tree.setDefaultRenderer(IMesNode.class, cellComp);
		// Row 0 is selected, so every reload returns the view to the first tree row.
		tree.setRowSelectionInterval(0, 0);
		tree.setColumnSelectionInterval(0, tree.getColumnCount() - 1);
		updateForSelected(true);
	}
	
	public void updateForSelected(boolean start) {
		// Shows a wait cursor, refreshes the stop table and, when configured, the novelty and
		// performance tables for the selected node, then the status bar. Both branches do the same
		// work, so start does not change the result.
		IMesNode selectedNode = tree.getSelectedNode();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (start) {
			updateStopTable(selectedNode);
			if (NoveltyPropertiesManager.hasNovelty()) {
				updateNoveltyTable(selectedNode);
			}
			if (PerformancePropertiesManager.hasPerformance()) {
				updateProductionTable(selectedNode);
			}
		} else {
			updateStopTable(selectedNode);
			if (NoveltyPropertiesManager.hasNovelty()) {
				updateNoveltyTable(selectedNode);
			}
			if (PerformancePropertiesManager.hasPerformance()) {
				updateProductionTable(selectedNode);
			}
		}
		updateEquipmentStatusBar();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	public void updateStopTable(IMesNode selectedNode) {
		// The null check allows calls before the table exists.
		if (stopTable != null) {
			stopTable.update(selectedNode, chain.getSimocaManager());
		}
	}
    
    public void updateProductionTable(IMesNode selectedNode){
        if (performanceTable != null) {
            performanceTable.update(selectedNode);
        }
    }
    
    public void updateNoveltyTable(IMesNode selectedNode){
        if (noveltyTable != null) {
            noveltyTable.update(selectedNode, chain.getSimocaManager());
        }
    }
    
    public void updateEquipmentStatusBar(){
        // Falls back to the root subsystem when nothing is selected, then writes the node label
        // and a completion line per table. Stops are counted against the stop table's active rows,
        // performance and novelties against plain row counts.
        IMesNode selectedNode = tree.getSelectedNode();
        if (selectedNode == null){
            tree.setSelectedNode(chain.getRootSubsystem());
            selectedNode = tree.getSelectedNode();
        }
        String nodeName = selectedNode.getName();
        String nodeNickName = selectedNode.getNickname();
        if (stopTable != null) {
            int rowCount = stopTable.getActiveRows();
            // Counts look the node up by nickname, the key of every record map.
            int included = getIncludeStops(nodeNickName);
            labelEquipment.setText(nodeName + " (" + nodeNickName + ")");
            labelStopStatus.setText(getStatusLabel(included,rowCount));
        } 
        if (PerformancePropertiesManager.hasPerformance() && performanceTable != null) {
            int rowCount = performanceTable.getRowCount();
            int included = getIncludePerformance(nodeNickName);
            labelProdStatus.setText(getStatusLabel(included,rowCount));
        }
        if (NoveltyPropertiesManager.hasNovelty() && noveltyTable != null) {
            int rowCount = noveltyTable.getRowCount();
            int included = getIncludeNovelty(nodeNickName);
            labelNoveltyStatus.setText(getStatusLabel(included,rowCount));
        }
    }
    
    private String getStatusLabel(int count, int total){
        // Percentage with at most two decimals, then the raw fraction: 3 of 8 gives "37.5% [3/8]"
        // and 2 of 3 gives "66.67% [2/3]", each followed by the Completo text; a zero total gives
        // "0% [0/0]" instead of dividing by zero.
        double percent = 0.0;
        DecimalFormat df = new DecimalFormat("#.##");
        percent =  total > 0 ? (count * 100.0) / total : 0.0;
        String msg = df.format(percent) + "% [" + count + "/" + total + "] " + Keys.Completo;
        return msg;
    }
    
    public void updateImportStatusBar(){
        // For mode "MANUAL" this shows the Modo text, "manual", and the two dates formatted with
        // IRMDStop.dateFormatter inside brackets.
        Date startDate = sourcesDialog.getStartDate();
        Date endDate = sourcesDialog.getEndDate();
        String mode = sourcesDialog.getMode();
        labelImport.setText(Keys.get("Modo") + " " + mode.toLowerCase() + " [" + IRMDStop.dateFormatter.format(startDate) + ", " + IRMDStop.dateFormatter.format(endDate) + "]");
    }
    
    public void updateUserStatusBar(){
        // Profiles are tested in a fixed order and the first match labels the user; when none
        // matches the label stays analyst.
        String username = RMDCredentialManager.USERNAME;
        String perfilStr = Keys.get("Analista");
        if(RMDCredentialManager.runningOperator()) {
            perfilStr = Keys.get("Operador");
        }else if(RMDCredentialManager.runningJefeTurno()) {
            perfilStr = Keys.get("Jefe_de_Turno");
        }else if(RMDCredentialManager.runningAnalista()) {
            perfilStr = Keys.get("Analista");
        }else if(RMDCredentialManager.runningEspectador()) {
            perfilStr = Keys.get("Espectador");
        }else if(RMDCredentialManager.runningAdministrador()) {
            perfilStr = Keys.get("Administrador");
        }        
        labelUser.setText(username + " (" + perfilStr + ")");
    }
    
    private int getIncludeStops(String selectedNode) {
        // Counts the node's stops that have a last-modifying user and are active; the map needs an
        // entry for the nickname.
        int count = 0;
        List<IRMDStop> stops = mapStops.get(selectedNode);
        for (Iterator<IRMDStop> iterator = stops.listIterator(); iterator.hasNext();) {
            IRMDStop stop = iterator.next();
            if (stop.getUsuarioUltimaMod() != null && stop.isActiva()) {
                count++;
            }
        }     
        return count;
    }
    
    private int getIncludePerformance(String selectedNode) {
        // Counts the node's performance entries that carry a last-modification date.
        int count = 0;
        List<IRMDPerformance> perfs = mapPerformance.get(selectedNode);
        for (Iterator<IRMDPerformance> iterator = perfs.listIterator(); iterator.hasNext();) {
            IRMDPerformance perf = iterator.next();
            if (perf.getFechaUltimaMod()!=null) {
                count++;
            }
        }     
        return count;
    } 
    
    private int getIncludeNovelty(String selectedNode) {
        // Counts the node's novelties by status, as the inline note describes.
        int count = 0;
        List<IRMDNovelty> novels = mapNovelty.get(selectedNode);
        for (Iterator<IRMDNovelty> iterator = novels.listIterator(); iterator.hasNext();) {
            IRMDNovelty novel = iterator.next();
            if (novel.getStatus() == 4) { //incluida
                count++;
            }
        }     
        return count;
    }

    public void editStopData() {
        // Opens the edit dialog only with a stop selected, then redraws the tree and status bar.
        // An ArrayIndexOutOfBoundsException from the selection is printed and otherwise ignored,
        // so nothing changes.
        try{
           IRMDStop selectedStop = stopTable.getSelectedStop();
            if (selectedStop != null) {
                IMesNode node = getSelectedNode();
                editStopDialog.setValues(stopTable, tree, node, this);
                editStopDialog.showMe();
                tree.fireTableStructureChanged();
                updateEquipmentStatusBar();
            } 
       }catch(ArrayIndexOutOfBoundsException ex){
           System.out.println(ex);
       }        
    }
        
    public void categorizeStopData(String tipoCode, String modoCode, String causaCode) {
            // Applies type, mode and cause codes to the selected stops, then refreshes the tree
            // and the counts.
            stopTable.categorizeRMDData(tipoCode, modoCode, causaCode);
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();
    }
    
    public void addStopData() {
        // The new stop goes to the subsystem selected in the stop table; the last argument is
        // passed as null.
        RMDAddStopDialog dialog = new RMDAddStopDialog(null, true);
        dialog.setValues(stopTable,tree,stopTable.getSelectedSubsystem(),null);
        dialog.showMe();
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    public void removeStopData() {
        // Each of these delegates to the stop table, then redraws the tree and the status bar so
        // the counts follow the change.
        stopTable.removeRMDData();
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    public void includeRMDData() {
        stopTable.includeRMDData();
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    public void excludeRMDData() {
        stopTable.excludeRMDData();
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    public void validateRMDData() {
        // Nothing is validated unless the user answers YES.
        String msg = Keys.get("Se_validaran_las_detenciones_incluidas_del_equipo")+"\n" + 
        "\n" +
        Keys.get("MSG_NOTA_VALIDAR_DETENCIONES1") + "\n" + 
        Keys.get("MSG_NOTA_VALIDAR_DETENCIONES2") + "\n" +
        "\n" +
        Keys.get("Desea_continuar") + "\n";
        int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.get("Validar_detenciones_del_equipo"), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        if(confirm == JOptionPane.YES_OPTION){
            stopTable.validateRMDData();
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();            
        }
    }
    
    public void validatePData() {
         // Same confirmation pattern, validating the selected subsystem's performance losses.
         String msg = Keys.get("Se_validaran_las_perdidas_de_rendimiento_incluidas_del_equipo")+"\n" + 
        "\n" +
        Keys.get("MSG_NOTA_VALIDAR_RENDIMIENTO1") + "\n" + 
        Keys.get("MSG_NOTA_VALIDAR_RENDIMIENTO2") + "\n" +
        "\n" +
        Keys.get("Desea_continuar") + "\n";
        int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.get("Validar_perdidas_de_rendimiento_del_equipo"), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        if(confirm == JOptionPane.YES_OPTION){
            performanceTable.validatePData();
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();            
        }
    }
    
    public void validateNData() {
         // Same confirmation pattern, validating novelties.
         String msg = Keys.get("Se_validaran_las_perdidas_de_rendimiento_incluidas_del_equipo")+"\n" + 
        "\n" +
        Keys.get("MSG_NOTA_VALIDAR_NOVEDADES1") + "\n" + 
        Keys.get("MSG_NOTA_VALIDAR_NOVEDADES2") + "\n" +
        "\n" +
        Keys.get("Desea_continuar") + "\n";
        int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.get("Validar_perdidas_de_rendimiento_del_equipo"), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        if(confirm == JOptionPane.YES_OPTION){
            noveltyTable.validateNData();
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();            
        }
    }
    
    public void autoCompleteData() {
        // Works on the first selected row. The stop needs a catalogued type and both start and end
        // dates; otherwise a message says which condition failed.
        if(stopTable.getSelectedRow() >= 0) {
            int selectedRow = stopTable.getSelectedRow();
            RMDStopTableModel model = (RMDStopTableModel) stopTable.getModel();
            IRMDStop stop = model.getRow(selectedRow);
            //checkings before showing dialog
            TupleType tt = RMDCatalogues.getTupleType(stop.getTipoDetencion());
            if(tt == null) {
                JOptionPane.showMessageDialog(null, Keys.get("La_detencion_causante_debe_poseer_un_tipo_seleccionado"));
            }else if (stop.getFechaInicioDetencion()!=null && stop.getFechaTerminoDetencion()!=null) {
                try {
                    AutoEditToleranceDialog aonpToleranceDialog = new AutoEditToleranceDialog(null, true, tt, stop);
                    aonpToleranceDialog.showMe();
                    // Return status 1 means the dialog was accepted; its tolerance, type, mode,
                    // cause and symptom drive autoCompleteRData, whose count of changed stops is
                    // shown.
                    if(aonpToleranceDialog.getReturnStatus() == 1) {
                        Long tolerance = aonpToleranceDialog.getTolerance();
                        TupleType type = aonpToleranceDialog.getTupleType();
                        String modo = aonpToleranceDialog.getModoSelected();
                        String causa = aonpToleranceDialog.getCausaSelected();
                        String sintoma = aonpToleranceDialog.getSintomaSelected();
                        int affected = stopTable.autoCompleteRData(tolerance, type, modo, causa, sintoma);
                        //show affected stops
                        tree.fireTableDataChanged();
                        JOptionPane.showMessageDialog(null, affected + " " + Keys.get("Detenciones_Modificadas"));
                    } 
                }catch(NoCatalogueException ex){
                    // Raised when the chosen type has no associated catalogue.
                    JOptionPane.showMessageDialog(null, Keys.get("Falta_Catalogo_Asociado"));
                }  
            }else {
                JOptionPane.showMessageDialog(null, Keys.get("Intervalo_incorrecto"));
            }
        }
    }
    
    public void disjoinData() {
        // Refuses several selected rows and validated stops. With no row selected these checks are
        // skipped and the dialog still opens.
        int[] selectedRows = stopTable.getSelectedRows();
        if(selectedRows.length > 1) {
              JOptionPane.showMessageDialog(null, Keys.get("Debe_seleccionar_solo_una_detencion"));
              return;      
        }
        int selectedRow = stopTable.getSelectedRow();
        if (selectedRow != -1) {
            RMDStopTableModel model = stopTable.getRDataTableModel();
            IRMDStop stop = model.getRow(selectedRow);
            if(stop.isValidada()){
                 JOptionPane.showMessageDialog(null, Keys.get("La_detencion_seleccionada_no_se_puede_desglosar_debido_a_que_esta_validada_por_el_analista"));
                  return;     
            }
        }
        //select number of components of breakdown
        BreakdownDialog bdDialog = new BreakdownDialog(null, true);
        bdDialog.showMe();
        // The dialog returns the total pieces wanted while the table takes the number of extra
        // pieces, so choosing 3 splits the stop into the original plus 2.
        int newComponents = bdDialog.getNumberOfComponents() - 1;
        stopTable.splitRData(newComponents);
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    
    public void groupData() {
        // Any exception from grouping is shown with its own message, and the tree and counts are
        // then not refreshed.
        try {
            stopTable.groupRData();
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }    
       
    private void exportDataFromTableToFile(){
        // The chooser is created on the calling thread; reading the choice, collecting the data
        // and writing happen inside the task. The three lists are collected before the chooser is
        // read, so model validation errors appear even when no file is chosen.
        MesSaveCSVFileChooser fc = new MesSaveCSVFileChooser(this);
        IndeterminateMesTask exportFileTask = new IndeterminateMesTask(){
            @Override
            public void run() {
                try {
                    java.util.List<IRMDStop> rDStops = getRMDStopsToExport();    
                    java.util.List<IRMDPerformance> rDPerfs = getRMDPerformancesToExport(); 
                    java.util.List<IRMDNovelty> rDNoveltys = getRMDNoveltyToExport();                      
                    MesDataFileChooser fcData = fc.getData();
                    // A null choice writes nothing and shows no message.
                    if(fcData != null) {
                        String filename = fcData.getExportableFileName();
                        exportDataToFile(filename, rDStops, rDPerfs, rDNoveltys);
                        Utilities.showInfo(null, Keys.Archivo_exportado_correctamente);
                    }               
                }catch(CsvExporterException e){
                    // Each exception type maps to its own error text; overlap errors show only the
                    // exception's message.
                    JOptionPane.showMessageDialog(null, Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes") + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }catch(RMESMinFieldsException e){
                    JOptionPane.showMessageDialog(null, Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion") + " " + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }catch(CustomMinFieldsException e){
                    JOptionPane.showMessageDialog(null, Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion") + " " + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }catch(ArrayIndexOutOfBoundsException e){
                    JOptionPane.showMessageDialog(null, Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion"), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }catch(OverlapException ex){
                    JOptionPane.showMessageDialog(null, ex.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }      
            }                
        };
        Utilities.runIndeterminateTask(null, exportFileTask);
    }
    
    private void exportDataFromTableToDB(){
        //ask source dialog to get dbms namesource
        String labelWarehouse = sourcesDialog.getDbmsWarehouse();
        // Writes the grid to the warehouse, then empties the grid and re-imports.
        WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
        if(warehouse.isSuccessfullyConnected()){
            try {
                // Refreshes the hidden-stop map before it is filtered and merged.
                MapUtilities.updateHiddenTable(mapStopsHidden);
                //filter deleted rows out of stop table
                stopTable.filter(true);
                // Hidden stops kept by FilterHiddenMap are merged with the grid stops so the
                // loader writes both.
                Map<String, java.util.List<IRMDStop>> fullMap = MapUtilities.MergeStopMaps(
                              MapUtilities.FilterHiddenMap(mapStopsHidden),
                              mapStops);
                // The index lists from the last warehouse import travel with the data.
                IStopLoader stopWriter = StopBasicLoaderFactory.create(warehouse, fullMap, stopImportedIndexes);
                stopWriter.prepareData();
                stopWriter.loadData();
                //do filtering again if neccesary
                stopTable.filter(checkFilterDeletedStops.isSelected());
                //proceed with performance
                if (PerformancePropertiesManager.hasPerformance()) {
                    IPerformanceLoader performanceWriter = PerformanceBasicLoaderFactory.create(warehouse, mapPerformance, performanceImportedIndexes);
                    performanceWriter.prepareData();
                    performanceWriter.loadData();
                }
                //proceed with novelty
                if (NoveltyPropertiesManager.hasNovelty()) {
                    INoveltyLoader noveltyWriter = NoveltyBasicLoaderFactory.create(warehouse, mapNovelty, noveltyImportedIndexes);
                    noveltyWriter.prepareData();
                    noveltyWriter.loadData();
                }
                // After this message the grid is cleared without confirmation (message false
                // leaves confirm at 0, which equals YES_OPTION), the combined import reruns
                // without dialogs, and the shift-report button is enabled.
                JOptionPane.showMessageDialog(null, Keys.get("El_almacen_RMESdata_se_actualizo_exitosamente"));                   
                //clear data from grid
                clearDataFromGrid(false);
                //import new data
                importData(false);
                //Enable send to pdf
                buttonExportPDF.setEnabled(true);
            }catch(SQLException | RMESMinFieldsException ex){
                // SQL and minimum-field failures from any loader end the sequence here with a
                // warning and a log entry.
                JOptionPane.showMessageDialog(null, Keys.get("Error_al_exportar_datos_al_servidor_de_base_de_datos") + ":\n"+ ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            }
        }else {
            JOptionPane.showMessageDialog(null, Keys.get("No_se_ha_podido_establecer_conexion_con_el_servidor_RMESdata"), Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
        }        
    }
       
    private List<IRMDStop> getRMDStopsToExport() throws RMESMinFieldsException, CustomMinFieldsException, NullPointerException, ArrayIndexOutOfBoundsException, OverlapException {
          // The declared exceptions come from the model's getRMDStops; catching and rethrowing
          // passes them on unchanged.
          try{
              RMDStopTableModel model = stopTable.getRDataTableModel();
              return model.getRMDStops();
          }catch(ArrayIndexOutOfBoundsException | NullPointerException | RMESMinFieldsException | CustomMinFieldsException e){
              throw e;
          }
    } 

    private List<IRMDPerformance> getRMDPerformancesToExport() throws RMESMinFieldsException, CustomMinFieldsException, NullPointerException, ArrayIndexOutOfBoundsException, OverlapException {
          // Same pass-through for the performance model.
          try{
              RMDPerformanceTableModel model = performanceTable.getRDataTableModel();
              return model.getRMDPerformances();
          }catch(ArrayIndexOutOfBoundsException | NullPointerException | RMESMinFieldsException | CustomMinFieldsException e){
              throw e;
          }
    }
    
    private List<IRMDNovelty> getRMDNoveltyToExport() throws RMESMinFieldsException, CustomMinFieldsException, NullPointerException, ArrayIndexOutOfBoundsException, OverlapException {
          // Same pass-through for the novelty model.
          try{
              RMDNoveltyTableModel model = noveltyTable.getRDataTableModel();
              return model.getRMDNoveltys();
          }catch(ArrayIndexOutOfBoundsException | NullPointerException | RMESMinFieldsException | CustomMinFieldsException e){
              throw e;
          }
    }
    
    private List<IRMDStop> getRMDStopsToExportFull() {
          // Full stop list from the model, which, unlike getRMDStops, declares no checked
          // exceptions.
          RMDStopTableModel model = stopTable.getRDataTableModel();
          return model.getRMDStopsFull();
    }
	
	/**
	 * Exporta un archivo CSV de la lista de Tuplas que se le pasan.
	 */
	
	public File exportStopsToFile(String fileName, List<Tuple> tuples, String nickName, boolean hasComment) throws CsvExporterException {
		// Creates the file through RMDRepositoryLoader, then SingleCsvExporter writes the tuples
		// under the same name for the given nickname, optionally with a comment; the File created
		// first is returned.
		File file = RMDRepositoryLoader.createFile(fileName);
			
		try {
			SingleCsvExporter singleCsvEporter = new SingleCsvExporter(fileName, tuples, nickName);
			singleCsvEporter.setHasComment(hasComment);
			singleCsvEporter.export();
			
			return file;
		} catch (CsvExporterException e) {
			throw e;
		}
		
	}
	
	
	public void exportDataToFile(String fileName, List<IRMDStop> stops, List<IRMDPerformance> perfs, List<IRMDNovelty> noveltys) throws CsvExporterException {
		// Writes stops, performance losses and novelties into one CSV; exporter exceptions pass
		// through unchanged.
		try {
			RMDCSVDataExporter singleCsvEporter = new RMDCSVDataExporter(fileName, stops, perfs, noveltys);
			singleCsvEporter.export();
			
		} catch (CsvExporterException e) {
			throw e;
		}
		
	}

	
	public void exportSortedDataToFile(String fileName, List<ISortingCase> sortedCases) throws CsvExporterException {
		// Writes the sorted cases to a CSV with RMDCSVSortedDataExporter; exceptions pass through
		// unchanged.
		try {
			RMDCSVSortedDataExporter csvExporter = new RMDCSVSortedDataExporter(fileName, sortedCases);
			csvExporter.export();
			
		} catch (CsvExporterException e) {
			throw e;
		}
		
	}
	/**
	 * Valida todos los RMDStop que estan en la planta
	 */
	public void validateAllRMDStops() {
        // After YES, validates all stops and performance entries in a background task; novelties
        // are not part of this pass. OK_OPTION and YES_OPTION are both 0, so the check accepts
        // YES.
        String msg = Keys.get("Se_validaran_los_datos_incluidos_de_la_planta")+".\n\n"+
        			 Keys.get("MSG_NOTA_VALIDAR_DATOS1")+"\n"+
                     Keys.get("MSG_NOTA_VALIDAR_DATOS2")+".\n\n"+
                     Keys.get("Desea_continuar")+"\n";
        
        String titulo = Keys.get("Validar_datos_de_la_planta");
        int confirm = JOptionPane.showConfirmDialog(null, msg, titulo, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (confirm == JOptionPane.OK_OPTION) {
        	
        	IndeterminateMesTask task = new IndeterminateMesTask() {
				public void run() {
		        	processorManager.validateAllRMDStops();
		        	processorManager.validateAllRMDPerformance();
		        }
			};
			Utilities.runIndeterminateTask(null, task);
			
			// Es necesario borrar todo el contenido del panel y activar el arbol para que se actualice
			initStopTablePanel();
			activateRDataTree();
			tree.fireTableStructureChanged();
			
			// The success message follows whenever the user confirmed, since the task returns no
			// result to check.
			String msgTermino = Keys.get("Se_validaron_satisfactoriamente_los_datos_de_la_planta");
			JOptionPane.showMessageDialog(null, msgTermino);
        }
    }	
	
	/**
	 * Incluye o excluye todos los RMDStop que estan en la planta
	 */
	public void includeOrExludeAllStops(final boolean registrado) {
        // true includes and false excludes every stop; only the message texts differ, and the
        // dialog title is the include one either way.
        String msg = Keys.get("Se_incluiran_todas_las_detenciones_en_el_almacen_RMESdata");
        if (!registrado)
        	msg = Keys.get("Se_excluiran_todas_las_detenciones_en_el_almacen_RMESdata");
        
        String titulo = Keys.get("Incluir_detenciones");
        int confirm = JOptionPane.showConfirmDialog(null, msg, titulo, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (confirm == JOptionPane.OK_OPTION) {
        	
        	IndeterminateMesTask task = new IndeterminateMesTask() {
				public void run() {
					processorManager.includeOrExludeAllStops(registrado);
		        }
			};
			Utilities.runIndeterminateTask(null, task);
			
			// Es necesario borrar todo el contenido del panel y activar el arbol para que se actualice
			initStopTablePanel();
			activateRDataTree();
			tree.fireTableStructureChanged();
			
			String msgTermino = Keys.get("Se_incluyeron_satisfactoriamente_todas_las_detenciones");
			if (!registrado)
				msgTermino = Keys.get("Se_excluyeron_satisfactoriamente_todas_las_detenciones");
			JOptionPane.showMessageDialog(null, msgTermino);

        }
    }	

	
	public void exportStopsFromTableToRMESServer() {
		
		
            // A YES, equal to OK_OPTION, passes control to saveStopsToRMESServer, which checks the
            // warehouse connection and asks a second time.
            int confirm = JOptionPane.showConfirmDialog(null, Keys.get("Al_exportar_los_datos_a_RMESserver_se_actualizara_primero_el_repositorio_RMES_local"), 
            											  Keys.get("Exportar_a_RMESserver"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (confirm == JOptionPane.OK_OPTION){

            	saveStopsToRMESServer();
            }

	}		
	
	
	public List<Tuple> exportStopsFromTableToRMESRepository() {
		// Turns the stop table into tuples and a temporary file, picks the used repository,
		// restores its current content to a second temporary file and loads both. It then saves
		// dates, re-enables import and offers a server push. Returns the new tuples, or null after
		// any refusal or error.
		List<File> files;
		String mensajeError;
		
		try {
			files = new ArrayList<File>();
			
			RMDStopTableModel model = stopTable.getRDataTableModel();
			
			RMDRepositoryPreparerTask preparer = new RMDRepositoryPreparerTask();
			preparer.setTuplesFromStopTableModel(model);
			
			
			Utilities.runIndeterminateTask(null, preparer);
						
			List<Tuple> newTuples = preparer.getTuples();
			File newfile = preparer.getTmpFile();
			
			// Both tuples and file must exist; otherwise the preparer's stored exception is thrown
			// and handled by the catch blocks below.
			if (newTuples!=null && newfile!=null) {
				
				files.add(newfile);
				
				File oldfile = null;
				IRepository importedRepository = null;
				int confirm;
				
				/*  TOACT: Esta es la forma que esta actualmente con "uno solo" importedRepository y
				*   ademas se actualiza todo el repositorio sin importar si hubo o no hubo cambios  */
					
				IRepositoryManager repositoryManager = chain.getRepositoryManager();
				List<IRepository> repositories = repositoryManager.getRepositories();
				
				// With no repositories the user may still go ahead; importedRepository then stays
				// null for the load step.
				if (repositories.isEmpty()) {  			// No hay repositorios
					
					confirm = JOptionPane.showConfirmDialog(null, RMDRepositoryLoader.MSG_REPOSITORIO_VACIO,
							Keys.get("Guardar_en_el_repositorio"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					
					if (confirm != JOptionPane.YES_OPTION) {
						deleteTempFiles(oldfile, newfile);
						return null;
					}
					
				} else { 	// sin importar cuantos repositorios haya
					
					// If several repositories are flagged as used, the last one in the list is
					// chosen.
					for (IRepository rep : repositories) {
						if (rep.isUsed()) {
							importedRepository = rep;
						} 
					}
					
					if (importedRepository == null) { // Caso en que no hay repositorio activo
						JOptionPane.showMessageDialog(null, RMDRepositoryLoader.MSG_REPOSITORIO_INACTIVO, Keys.get("Guardar_en_el_repositorio"), JOptionPane.INFORMATION_MESSAGE);
						deleteTempFiles(oldfile, newfile);
						return null;
					}
					
					// Hay un repositorio seleccionado
					String MSG_REPOSITORIO_ACTIVO = RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_1 + "\""+ importedRepository.getAlias() +"\". "+ RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_2; 
					confirm = JOptionPane.showConfirmDialog(null, MSG_REPOSITORIO_ACTIVO, Keys.get("Guardar_en_el_repositorio"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					
					if (confirm != JOptionPane.YES_OPTION) {
						deleteTempFiles(oldfile, newfile);
						return null;
					}
					
					// Restores the repository's current content into a temporary file, so both the
					// old and the new file go to the load step.
					RMDRepositoryRestoreTask task = new RMDRepositoryRestoreTask(importedRepository,"temp\\oldfile");
					Utilities.runIndeterminateTask(null, task);
					
					oldfile = task.getRestoreFile();	
					// A missing restore file aborts with the task's own exception, handled below.
					if (oldfile == null){
						throw task.getException();
					}
					
					files.add(oldfile);
					
				}
				
				// A failed load deletes the temporary files and returns null without a message
				// here.
				if (!RMDRepositoryLoader.loadTuplesIntoRepository(null, importedRepository, files)) {
					deleteTempFiles(oldfile, newfile);
					return null;
				}
				
				// Dates of the exported range are persisted and the project saved before the
				// optional server push.
				saveFechas();
				setEnabledImportStopsComponents(true);
								
				try {
					RMDRMESServerLoader rmesServerLoader = new RMDRMESServerLoader();
					confirm = JOptionPane.showConfirmDialog(null, RMDRepositoryLoader.MSG_CONFIRMACION_ACTUALIZAR_RMESSERVER, Keys.get("Exportar_a_RMESserver"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (confirm == JOptionPane.OK_OPTION){
						rmesServerLoader.exportRMESFileToRMESServer();
					}
				} catch (PluginException ex) {
				}
				
				deleteTempFiles(oldfile, newfile);
				return newTuples;
			} else {
				throw preparer.getEx();
			}
			
		} catch (CsvExporterException e) {
			// Conversion failures, missing fields and all other errors each get their own text;
			// every failure ends with the dialog after the catches and a null result.
			mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes") + " " + e.getMessage();;
		} catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
			mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion") + " ";
		} catch (Exception e) {
			mensajeError = Keys.get("Error_al_guardar_los_datos_en_el_repositorio") + " " + e.getMessage();
		}

		JOptionPane.showMessageDialog(null, mensajeError, Keys.get("Error"), JOptionPane.INFORMATION_MESSAGE);
		return null;
		
	}
	
	public List<Tuple> exportDataFromDBToRMESRepository(List<IRMDStop> stops, List<IRMDPerformance> performances, List<IRMDNovelty> noveltys) {
		// Same flow as exporting the stop table, except the tuples come from the given lists, the
		// repository's previous content is not restored, so only the new file is loaded, and no
		// server push is offered.
		List<File> files;
		String mensajeError;
		
		try {
			files = new ArrayList<File>();
			
			RMDRepositoryPreparerTask preparer = new RMDRepositoryPreparerTask();
			preparer.setTuplesFromData(stops, performances, noveltys);
			
			
			Utilities.runIndeterminateTask(null, preparer);
						
			List<Tuple> newTuples = preparer.getTuples();
			File newfile = preparer.getTmpFile();
			
			if (newTuples!=null && newfile!=null) {
				
				files.add(newfile);
				
				File oldfile = null;
				IRepository importedRepository = null;
				int confirm;
				
				/*  TOACT: Esta es la forma que esta actualmente con "uno solo" importedRepository y
				*   ademas se actualiza todo el repositorio sin importar si hubo o no hubo cambios  */
					
				IRepositoryManager repositoryManager = chain.getRepositoryManager();
				List<IRepository> repositories = repositoryManager.getRepositories();
				
				if (repositories.isEmpty()) {  			// No hay repositorios
					
					confirm = JOptionPane.showConfirmDialog(null, RMDRepositoryLoader.MSG_REPOSITORIO_VACIO,
							Keys.get("Guardar_en_el_repositorio"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					
					if (confirm != JOptionPane.YES_OPTION) {
						deleteTempFiles(oldfile, newfile);
						return null;
					}
					
				} else { 	// sin importar cuantos repositorios haya
					
					for (IRepository rep : repositories) {
						if (rep.isUsed()) {
							importedRepository = rep;
						} 
					}
					
					if (importedRepository == null) { // Caso en que no hay repositorio activo
						JOptionPane.showMessageDialog(null, RMDRepositoryLoader.MSG_REPOSITORIO_INACTIVO, Keys.get("Guardar_en_el_repositorio"), JOptionPane.INFORMATION_MESSAGE);
						deleteTempFiles(oldfile, newfile);
						return null;
					}
					
					// Hay un repositorio seleccionado
					String MSG_REPOSITORIO_ACTIVO = RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_1 + "\""+ importedRepository.getAlias() +"\". "+ RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_2; 
					confirm = JOptionPane.showConfirmDialog(null, MSG_REPOSITORIO_ACTIVO, Keys.get("Guardar_en_el_repositorio"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					
					if (confirm != JOptionPane.YES_OPTION) {
						deleteTempFiles(oldfile, newfile);
						return null;
					}
				}
				
				if (!RMDRepositoryLoader.loadTuplesIntoRepository(null, importedRepository, files)) {
					deleteTempFiles(oldfile, newfile);
					return null;
				}
				
				saveFechas();
				setEnabledImportStopsComponents(true);
				
				deleteTempFiles(oldfile, newfile);
				return newTuples;
			} else {
				throw preparer.getEx();
			}
			
		} catch (CsvExporterException e) {
			mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes") + " " + e.getMessage();;
		} catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
			mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion") + " ";
		} catch (Exception e) {
			mensajeError = Keys.get("Error_al_guardar_los_datos_en_el_repositorio") + " " + e.getMessage();
		}

		JOptionPane.showMessageDialog(null, mensajeError, Keys.get("Error"), JOptionPane.INFORMATION_MESSAGE);
		return null;
		
	}
	
	private void uploadPlanta() {

		// Builds the server URL from the server properties and, after YES, uploads the workspace
		// project, reporting success or failure.
		Properties serverProp = ConfigServer.getServerProperties();
		URLSuite url = new URLSuite();
		url.setHost(serverProp.getProperty("host"));
		url.setPort(serverProp.getProperty("port"));
		url.setProviderURL(serverProp.getProperty("providerURL"));
		

		
		int save = ModalSuite.showYesNoDialog(null, Keys.get("Esta_seguro_que_desea_exportar_la_planta"), "Guardar Cambios");
		
		if(save == JOptionPane.YES_OPTION) {
			
			Workspace ws = chain.getWorkspace();

			PlantExporterUtilities p = new PlantExporterUtilities(ws, getClass().getClassLoader(), url.getProviderURL());
			
			boolean export = p.uploadPlanta(ws.getProject());
			
			if(export)
				ModalSuite.showInfo(null, Keys.get("Planta_exportada_correctamente"));
			else
				ModalSuite.showInfo(null, Keys.get("Error_subiendo_la_planta"));
		
		}

	}
	
	/**
	 * Obtiene el panel de desplazamiento de la tabla
	 */	
	public JScrollPane getScrollPaneTable() {
		return scrollPaneTable;
	}

	public RMDTree getTreeTable() {
		return tree;
	}

	private void deleteTempFiles(File oldfile, File newfile) {
		
		// Either file may be null, for example oldfile when no repository content was restored.
		if (newfile != null) newfile.delete();
		if (oldfile != null) oldfile.delete();
		
	}

	
	private void close() {
		// Pending changes are signalled by either dialog's enabled-import flag. Yes saves settings
		// and project, No skips saving, and either way the timer stops and EXIT is fired; Cancel,
		// or closing the prompt, which returns CLOSED_OPTION, keeps the panel open.
		closeConfirmed = true;
		
		if (sourcesDialog.isEnabledImport() || preferencesDialog.isEnabledImport()) {
			
			int confirm = showSaveConfigurationConfirmationDialog();
					
			if (confirm == JOptionPane.OK_OPTION) {
				savePluginData();
				saveChanges();
				timer.cancel();
				// Both values are null, and property-change support only suppresses events whose
				// old and new values are equal and non-null, so listeners do receive this one.
				firePropertyChange("EXIT", null, null);
			} else if (confirm == JOptionPane.NO_OPTION) {
				timer.cancel();
				firePropertyChange("EXIT", null, null);
			} else {
				// Resetting the flag stops the Close menu listener from ending the JVM.
				closeConfirmed = false;
			}
		
		} else {
			timer.cancel();
			firePropertyChange("EXIT", null, null);
		}
	}
	
	
	
	private void setStopsComponentsAfterImport() {
		// After an import: import entry points off, export and save on.
		setEnabledImportStopsComponents(false);
		
		setEnabledExportStopsComponents(true);
		
	}
	
	private void setStopsComponentsAfterExport() {
				
		// Only export controls are turned off; import stays as it was.
		setEnabledExportStopsComponents(false);
	}
	
	public void setEnabledImportStopsComponents(boolean enabled) {
		
		// All import entry points and the warehouse save button switch together.
		buttonImportData.setEnabled(enabled);
		buttonImportFromDB.setEnabled(enabled);
		buttonSaveData.setEnabled(enabled);
		menuItemImportarDetenciones.setEnabled(enabled);
		menuItemImpDetFuentesDatos.setEnabled(enabled);
		menuItemImpDetBaseDatos.setEnabled(enabled);
		
	}
	
	private void setEnabledExportStopsComponents(boolean enabled) {
		
	
		// Export menu items and buttons switch together; the warehouse save controls are left
		// untouched for spectators, for whom initAuthAction disabled them.
		menuItemExpDetPDF.setEnabled(enabled);
		menuItemExpDetCSV.setEnabled(enabled);
		menuItemExpDetRMES.setEnabled(enabled);
		
		if (!RMDCredentialManager.runningEspectador()){
			menuItemActualizarAlmacen.setEnabled(enabled);
			
			buttonSaveData.setEnabled(enabled);
		}
		
		buttonExportCSV.setEnabled(enabled);
		buttonExportRMES.setEnabled(enabled);
	}

	/**
	 * Importa los datos desde las fuentes de datos, pidiendo confirmacion si se indica.
	 */
	private void importData(final boolean message) {
		// Tests connections, then, if the sources dialog allows import, shows the range and runs
		// the combined import in a task. With message false no confirmation is shown: confirm
		// stays 0, which equals YES_OPTION.
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		
		if (sourcesDialog.isEnabledImport()) {
			updateImportStatusBar();
			
			Set<String> mapSet = mapSource.keySet();
			int confirm = 0;
			if (message)
				confirm = showImportConfirmationDialog(mapSet.toArray(new String[mapSet.size()]), 3);
			
			if (confirm == JOptionPane.YES_OPTION) {
				IndeterminateMesTask task2 = new IndeterminateMesTask() {
					public void run() {
						setProgressMessage(Keys.get("RMD_MSG_IMPORT_DATA_DATASOURCE"));
						try {
							importDataFromDBandDataSources(message);
						} catch (Exception ex) {
							// Any unexpected exception is printed and shown instead of escaping
							// the task.
							ex.printStackTrace();
							JOptionPane.showMessageDialog(null, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
						}
					}
				};
				Utilities.runIndeterminateTask(null, task2);
			}
		}
	}
	
	
	
	public boolean automaticImportStopsFromSources(){
		// Returns true only when connections pass, the code map is loaded and the import found
		// stops, in which case complementing has also run.
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		if (!checkConnectionTask.isCheckConnections()){
			return false;
		}
		
		// Solo se importan detenciones si se cargo el mapa de codigos; luego se complementan
		if (preferencesDialog.isDetCodeMapLoaded()){
		
			Utilities.runIndeterminateTask(null, rMDIFrameImportStopsFromSourcesTask);
			nSourceDets = rMDIFrameImportStopsFromSourcesTask.getTotalDets();
			if (nSourceDets > 0){
				Utilities.runIndeterminateTask(null, rMDComplementStopsTaskIFrame);
				return true;
			}
		}
		
		return false;
	}



	private void sendNotices() {

		// Chooses the simulated or real source label; messages name it "SAP" in both modes.
		String sourceLabel = isSAPSimulated ? "SAP_SIM" : "SAP";
		String labelVisible = isSAPSimulated ? "SAP" : "SAP";

		Utilities.runIndeterminateTask(null, checkConnectionTask);

		ISource sapSource = this.mapSource.get(sourceLabel);
		if (sapSource.isSuccessfullyConnected()) {

			IndeterminateMesTask task2 = new IndeterminateMesTask() {

				@Override
				public void run() {
					this.setProgressMessage(Keys.get("RMD_MSG_GENERATE_NOTICES"));
					processorManager.generateNotices();
				}
			};
			Utilities.runIndeterminateTask(null, task2);
			// The notice count is read after generation; zero shows a warning instead of the
			// confirmation.
			int notices = processorManager.getNumberOfNotices();
			if (notices > 0) {

				String msg = Keys.get("Se_generaran") + " " + notices + " " + Keys.get("avisos_en") + " " + labelVisible + ".\n\n" + Keys.get("Desea_continuar") + "\n";
				int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.get("Generacion_de_Avisos"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (confirm == JOptionPane.YES_OPTION) {
					IndeterminateMesTask task3 = new IndeterminateMesTask() {

						@Override
						public void run() {
							this.setProgressMessage(Keys.get("RMD_MSG_SEND_STOPS_AS_NOTICES"));
							sendStopsAsNotices();
						}
					};
					Utilities.runIndeterminateTask(null, task3);
				}
			} else {
				JOptionPane.showMessageDialog(null, Keys.get("No_se_encontraron_detenciones_para_enviar_como_aviso"), Keys.get("Advertencia"), JOptionPane.WARNING_MESSAGE);
			}

		} else {
			JOptionPane.showMessageDialog(null, Keys.get("No_se_ha_podido_establecer_conexion_con") + " " + labelVisible, Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
		}

	}
        
	/**
	 * Metodo que envia las detenciones de la grilla como avisos
	 */
	private void sendStopsAsNotices() {
		// Sends the generated notices through a loader whose result holds the created count first
		// and a detail text second, shows a summary, then complements the grid again silently.
		String sourceLabel = isSAPSimulated ? "SAP_SIM" : "SAP";
		String labelVisible = isSAPSimulated ? "SAP" : "SAP";
		try {
			ISource sapSource = this.mapSource.get(sourceLabel);
			Map<String, List<IRMDNotice>> noticeMap = this.processorManager.getMapNotice();
			INoticeLoader writer = NoticeBasicLoaderFactory.create(sapSource, noticeMap, this.stopImportedIndexes);
			writer.prepareData();
			Object[] response = writer.loadData();
			int agregadas = (Integer) response[0];
			String msgDetalle = (String) response[1];

			// With 3 created notices the label is the Se_generaron text followed directly by 3,
			// the avisos_en text and the visible label; zero keeps the no-notice text.
			String msgLabel = Keys.get("No_se_genero_ningun_aviso_en") + labelVisible;
			if (agregadas > 0) {
				msgLabel = Keys.get("Se_generaron") + agregadas + " " + Keys.get("avisos_en") + labelVisible;
			}

			InformationMessageDialog noticeDialog = new InformationMessageDialog(null, true, Utilities.getString("Resumen_Creacion_de_Avisos"), 0);
			noticeDialog.setLabel(msgLabel);
			noticeDialog.setMessageDetails(msgDetalle);
			noticeDialog.showMe();

			this.complementStopsFromSources(false);

		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, Keys.get("Error_al_procesar_los_avisos") + ":\n" + ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
			Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Metodo usado para sincronizar (descargar y subir) informacion (detenciones) con las fuentes de datos
	 */
	private void syncronize() {
		// After YES, one task complements the grid from the sources and then writes the grid stops
		// back through the ISAPLoader writers.
		String msg = Keys.get("Se_sincronizara_la_informacion_de_detenciones_con_las_fuentes_de_datos") + "\n\n"
				+ Keys.get("Desea_continuar") + "\n";
		int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.get("Sincronizacion"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (confirm == JOptionPane.YES_OPTION) {
                    IndeterminateMesTask task = new IndeterminateMesTask() {
                        @Override
                        public void run() {
				this.setProgressMessage(Keys.get("RMD_MSG_SYNCRONIZE_STOPS"));

				complementStopsFromSources(false);
				exportStopsToSources();

                        }
                    };
                    Utilities.runIndeterminateTask(null, task);
		}
	}

	/**
	 * Metodo que exporta las detenciones de la grilla a las fuentes de datos respectivas
	 */
	private void exportStopsToSources() {
		// One ISAPLoader per configuration over the whole grid, each with its own summary; when
		// the source is not connected the warning repeats once per configuration.
		String sourceLabel = isSAPSimulated ? "SAP_SIM" : "SAP";
		String labelVisible = isSAPSimulated ? "SAP" : "SAP";
		for (String conf : this.configurations.keySet()) {
			RMDConfiguration configuration = this.configurations.get(conf);

			ISource simSapSource = this.mapSource.get(sourceLabel);
			if (simSapSource.isSuccessfullyConnected()) {
				try {
					ISAPLoader writer = SAPBasicLoaderFactory.create(simSapSource, this.mapStops, configuration);
					writer.prepareData();
					Object[] response = writer.loadData();
					int actualizadas = (Integer) response[0];
					String msgDetalle = (String) response[1];

					String msgLabel = Keys.get("No_se_modifico_ningun_aviso_en") + labelVisible;
					if (actualizadas > 0) {
						msgLabel = Keys.get("Se_modificaron") + actualizadas + " " + Keys.get("avisos_en") + labelVisible;
					}

					InformationMessageDialog noticeDialog = new InformationMessageDialog(null, true, Utilities.getString("Resumen_Modificacion_de_Avisos"), 0);
					noticeDialog.setLabel(msgLabel);
					noticeDialog.setMessageDetails(msgDetalle);
					noticeDialog.showMe();

				} catch (Exception ex) {
					JOptionPane.showMessageDialog(null, Keys.get("Error_al_sincronizar_detenciones") + ":\n" + ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
					Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
				}
			} else {
				JOptionPane.showMessageDialog(null, Keys.get("No_se_ha_podido_establecer_conexion_con") + " " + labelVisible, Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Metodo que ejecuta el dialogo de rdata para heredar los datos marcados a detenciones
	 */
	public void inheritData() {
		// Requires a selected stop; return status 1 means accepted, and the start and end
		// tolerances go to inheritRData.
		if (this.stopTable.getSelectedRow() >= 0) {
			AutoEditDoubleToleranceDialog aonpToleranceDialog = new AutoEditDoubleToleranceDialog(null, true);
			aonpToleranceDialog.showMe();

			if (aonpToleranceDialog.getReturnStatus() == 1) {
                                Long toleranceStart = aonpToleranceDialog.getToleranceStart();
                                Long toleranceEnd = aonpToleranceDialog.getToleranceEnd();
				this.stopTable.inheritRData(toleranceStart, toleranceEnd);
				this.tree.fireTableDataChanged();
			}
		}
	}

	/**
	 * Metodo que guarda datos actualizados al DBMS (Warehouse) por el usuario
	 */
	private void saveDataToDB() {
		// The connection test and the save confirmation run on the calling thread; only the write
		// itself runs in the task.
		String labelWarehouse = this.sourcesDialog.getDbmsWarehouse();

		WarehouseSource warehouse = (WarehouseSource) this.mapSource.get(labelWarehouse);
		if (warehouse.isSuccessfullyConnected()) {
			int confirm = this.showSaveStopsConfirmationDialog();

			if (confirm == JOptionPane.YES_OPTION) {
                            IndeterminateMesTask task = new IndeterminateMesTask() {
                                @Override
                                public void run() {
                                     this.setProgressMessage(Keys.get("RMD_MSG_UPDATE_DB"));
                                     exportDataFromTableToDB();
                                 }
                               };

                            Utilities.runIndeterminateTask(null, task);
			}
		} else {
			JOptionPane.showMessageDialog(null, Keys.get("No_se_ha_podido_establecer_conexion_con_el_servidor_RMESdata"), Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
		}
	}

	private void saveStopsToRMESServer() {
		// Requires a connected warehouse and YES on the export confirmation before running its
		// task.
		String labelWarehouse = this.sourcesDialog.getDbmsWarehouse();

		WarehouseSource warehouse = (WarehouseSource) this.mapSource.get(labelWarehouse);
		if (warehouse.isSuccessfullyConnected()) {
			int confirm = this.showExportStopsConfirmationDialog();  

			if (confirm == JOptionPane.YES_OPTION) {
                            IndeterminateMesTask task = new IndeterminateMesTask() {
                                @Override
                                public void run() {
                                        }
                                    };
					Utilities.runIndeterminateTask(null, task);

			}
		} else {
			JOptionPane.showMessageDialog(null, Keys.get("No_se_ha_podido_establecer_conexion_con_RMESServer"), Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Metodo que limpia la grilla de todo dato asociado
	 */
	private void clearDataFromGrid(boolean message) {
		// With message false confirm stays 0, equal to YES_OPTION, so the grid is cleared without
		// asking.
		int confirm = 0;
		if (message) {
			confirm = this.showCleanConfirmationDialog();
		}

		if (confirm == JOptionPane.YES_OPTION) {
                    IndeterminateMesTask task = new IndeterminateMesTask() {
                        @Override
                        public void run() {
				processorManager.clearMapData();
                        }
                    };
                    Utilities.runIndeterminateTask(null, task);
                    // Rebuilding all tables and the tree renderer shows the emptied maps; the
                    // buttons then return to the pre-import state.
                    this.initStopTablePanel();
                    this.initPerformanceTablePanel();
                    this.initNoveltyTablePanel();
                    this.activateRDataTree();
                    this.setComponentsBeforeImport();
                    this.tree.fireTableStructureChanged();
		}
	}

	private void setComponentsBeforeImport() {
		// Import on, export off: the state before any data is loaded.
		setEnabledImportStopsComponents(true);
		setEnabledExportStopsComponents(false);
	}

	public void pasteNoveltyData()
    {
        // Pastes clipboard lines as novelties of the novelty table's selected subsystem; a
        // validated line anywhere in the text cancels the whole paste without a message.
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        try
        {
            String ln = Utilities.getLineSeparator();
            if (cb != null)
            {
                String data = (String) cb.getData(DataFlavor.stringFlavor);
                String[] parse = data.split(ln);
                int numReplaces = parse.length;
                this.noveltyTable.getSelectedRow();

                boolean validated = false;
                for (int i = 0; i < numReplaces; i++)
                {
                    
                    String clipboard = parse[i];
                    String[] params = clipboard.split(" - ");
                    // Only lines split into exactly NUMBER_OF_FIELDS_VISIBLE - 4 parts are
                    // checked; part 9 holds the validated flag, and one true value stops the scan.
                    if (params.length == NoveltyModeManager.NUMBER_OF_FIELDS_VISIBLE - 4)
                    {
                        validated = Boolean.parseBoolean(params[9]);
                        if (validated)
                        {
                            break;
                        }
                    }
                }

                if (!validated)
                {
                    for (int i = 0; i < numReplaces; i++)
                    {
                        String novelln = parse[i];
                        // Empty lines are skipped; every other line is parsed into a new novelty
                        // by the RMDNovelty constructor.
                        if(!novelln.equals(""))
                        {
                            RMDNovelty novelty = new RMDNovelty(novelln, this.noveltyTable.getSelectedSubsystem());
                            RMDNoveltyTableModel noveltyModel = (RMDNoveltyTableModel) this.noveltyTable.getModel();
                            noveltyModel.pasteNovelty(novelty);
                        }

                    }
                    this.tree.fireTableStructureChanged();
                    this.updateEquipmentStatusBar();
                }
            }
        } catch (UnsupportedFlavorException | IOException ex)
        {
            Logger.getLogger(RMDMainDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

	public void pasteStopData()
	{
		// Same scheme as the novelty paste, with the validated flag in part 13; here empty lines
		// are not skipped.
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
                try {
                    String ln = Utilities.getLineSeparator();

                    if (cb != null) {
                        String data = (String) cb.getData(DataFlavor.stringFlavor);

			String[] parse = data.split(ln);
                        int numReplaces = parse.length;
			this.stopTable.getSelectedRow();

			boolean validated = false;
			for (int i = 0; i < numReplaces; i++) {
				String clipboard = parse[i];
				String[] params = clipboard.split(" - ");
				if (params.length == RMDStop.NUMBER_OF_FIELDS_VISIBLE - 4) {
					validated = Boolean.parseBoolean(params[13]);
					if (validated) {
						break;
					}
				}
			}

			if (!validated)
			{
				for (int i = 0; i < numReplaces; i++)
				{
					String stopln = parse[i];
					// Each line becomes a stop of the stop table's selected subsystem through the
					// RMDStop constructor.
					RMDStop stop = new RMDStop(stopln, this.stopTable.getSelectedSubsystem());
					RMDStopTableModel stopModel = (RMDStopTableModel) this.stopTable.getModel();
					stopModel.pasteStop(stop);
				}
				// The model announces the data change before the tree and status bar refresh.
				this.stopTable.getRDataTableModel().fireTableDataChanged();
                this.tree.fireTableStructureChanged();
                this.updateEquipmentStatusBar();
			}
		}
		} catch (UnsupportedFlavorException | IOException ex) {
			Logger.getLogger(RMDMainDialog.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Metodo que copia las detenciones seleccionadas al clipboard
	 */
	public void copyStopData() {
		// Each selected row's clipboard text is followed by the line separator, the last one
		// included; String.split drops trailing empty strings, so pasting the text back yields no
		// extra empty row.
		String copy = "";
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String ln = Utilities.getLineSeparator();

		RMDStopTableModel model = (RMDStopTableModel) this.stopTable.getModel();
		int[] filas = this.stopTable.getSelectedRows();
		for (int i = 0; i < filas.length; i++) {
			IRMDStop stop = model.getRow(filas[i]);
			copy += stop.toClipboard() + ln;
		}

		StringSelection ss = new StringSelection(copy);
		// The StringSelection is also passed as its own clipboard owner.
		cb.setContents(ss, ss);
	}

	/**
	 * Metodo que copia las novedades seleccionadas al clipboard
	 */
	public void copyNoveltyData() {
		// Same format as the stop copy, one novelty per line.
		String copy = "";
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String ln = Utilities.getLineSeparator();

		RMDNoveltyTableModel model = (RMDNoveltyTableModel) this.noveltyTable.getModel();
		int[] filas = this.noveltyTable.getSelectedRows();
		for (int i = 0; i < filas.length; i++) {
			IRMDNovelty novelty = model.getRow(filas[i]);
			copy += novelty.toClipboard() + ln;

		}

		StringSelection ss = new StringSelection(copy);
		cb.setContents(ss, ss);
	}

	public void saveFechas() {
		// Persists the dialog's range as the saved range and its end as the end of the last
		// export, writes plugin data, then saves the project.
		Date fromDate = this.sourcesDialog.getStartDate();
		Date toDate = this.sourcesDialog.getEndDate();

		RMDDataManager manager = RMDDataManager.getInstance();
		RMDPersistent preferences = manager.getData();
		preferences.setFromDateSave(fromDate);
		preferences.setToDateSave(toDate);
		preferences.setEndLastExport(toDate);
		manager.savePluginData();
		saveChanges();
	}

	/**
	 * Metodo que muestra el mensaje de confirmacion para applicar las diferentes operaciones/variantes de importacion
	 */
	private int showImportConfirmationDialog(String[] mapSources, int importType) {
		// Builds the list of connected sources for the chosen import type and asks for
		// confirmation. Warehouse keys appear under the display label. Returns NO_OPTION without
		// asking when no source qualifies.
		Map<String, ISource> mapDataSource = this.sourcesDialog.getMapDataSource();
		Date startDate = this.sourcesDialog.getStartDate();
		Date endDate = this.sourcesDialog.getEndDate();
		boolean hasSource = false;
		ISource source;
		String sourcesName = "";

		for (String key : mapSources) {
			source = mapDataSource.get(key);
			switch (importType) {
			case 1:
				// Fuentes sin el almacen
				if (!key.equals(ISource.LABEL_WAREHOUSE_MYSQL) && !key.equals(ISource.LABEL_WAREHOUSE_SQLSERVER)) {
					if (source.isSuccessfullyConnected()) {
						sourcesName += key + ", ";
						hasSource = true;
					}
				}
				break;
			case 2:
				// Solo el almacen
				if (key.equals(ISource.LABEL_WAREHOUSE_MYSQL) || key.equals(ISource.LABEL_WAREHOUSE_SQLSERVER)) {
					if (source.isSuccessfullyConnected()) {
						sourcesName += ISource.LABEL_ALMACEN_RMESDATA + ", ";
						hasSource = true;
					}
				}
				break;
			case 3:
				// Todas las fuentes
				if (source.isSuccessfullyConnected()) {
					if (key.equals(ISource.LABEL_WAREHOUSE_MYSQL) || key.equals(ISource.LABEL_WAREHOUSE_SQLSERVER)) {
						sourcesName += ISource.LABEL_ALMACEN_RMESDATA + ", ";
					} else {
						sourcesName += key + ", ";
					}
					hasSource = true;
				}
				break;
			default:
				break;
			}
		}

		int confirm;
		String instrucciones;
		if (hasSource) {
			// Removes the trailing comma and space, so "PI, SAP, " becomes "PI, SAP".
			instrucciones = Keys.get("Se_importara_informacion_desde_las_fuentes_de_datos") + "\n" + "\t [" + sourcesName.substring(0, sourcesName.length() - 2) + "]\n"
					+ Keys.get("Entre_las_siguientes_fechas") + "\n" + "\t ["
					+ IRMDStop.dateFormatter.format(startDate) + ", " + IRMDStop.dateFormatter.format(endDate)
					+ "]\n\n" + Keys.get("Desea_continuar");

			confirm = JOptionPane.showConfirmDialog(null, instrucciones, Keys.get("Importacion_de_detenciones"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		} else {
			instrucciones = Keys.get("No_existe_ningun_origen_de_datos_para_la_importacion");
			JOptionPane.showMessageDialog(null, instrucciones, Keys.get("Importacion_de_detenciones"), JOptionPane.INFORMATION_MESSAGE);
			confirm = JOptionPane.NO_OPTION;
		}

		return confirm;
	}

	/**
	 * Metodo que muestra el mensaje de confirmacion para exportar los datos de la planta a RMESServer
	 */
	private int showExportStopsConfirmationDialog() {
		String instrucciones =  Keys.get("Se_exportaran_todos_los_datos_de_la_planta_a_RMESServer") + " \n"
				+ Keys.get("Desea_continuar");

		return JOptionPane.showConfirmDialog(null, instrucciones, Keys.get("Guardar_detenciones"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	}

        private int showSaveStopsConfirmationDialog() {
		// Warning-style confirmation naming the dialog's date range.
		Date startDate = this.sourcesDialog.getStartDate();
		Date endDate = this.sourcesDialog.getEndDate();
		
		String instrucciones = Keys.get("Se_exportaran_todos_los_datos_de_la_planta_al_almacen_RmesData") + ",\n"
				+ Keys.get("para_el_periodo") + " ["
				+ IRMDStop.dateFormatter.format(startDate) + ", " + IRMDStop.dateFormatter.format(endDate)
				+ "].\n \n " + Keys.get("MSG_PRECAUCION_GUARDAR_ALMACEN_RMESDATA1") + "\n"
				+ Keys.get("MSG_PRECAUCION_GUARDAR_ALMACEN_RMESDATA2") + ".\n\n" + Keys.get("Desea_continuar")
				+ "\n";

		return JOptionPane.showConfirmDialog(null, instrucciones, Keys.get("Guardar_detenciones"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Metodo que muestra el mensaje de confirmacion para guardar los cambios realizados
	 */
	private int showSaveConfigurationConfirmationDialog() {
		// Returns YES, NO or CANCEL, or CLOSED_OPTION when the window is closed, which close
		// treats like cancel.
		return JOptionPane.showOptionDialog(this, Keys.get("Desea_guardar_los_cambios_realizados"), Keys.get("Guardar_Cambios"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
	}

	public IMesNode getSelectedNode() {
		return this.tree.getSelectedNode();
	}

	/**
	 * Metodo que muesta el mensaje de confirmacion para limpiar la grilla
	 */
	private int showCleanConfirmationDialog() {
		return JOptionPane.showConfirmDialog(null, Keys.get("Desea_vaciar_la_grilla_de_datos"), Keys.get("Limpiar_Grilla"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	}
	 
	public void showMe(){
		// Sizes the panel to 90% of the screen in each direction before showing it.
		Dimension dimension = Utilities.getRelativeSizeFromScreen(.90, .90);
		setSize(dimension);
		setVisible(true);
	}

	public void complementStops(){
		// Unlike the Complement menu item, which calls complementStopsFromSources at once, this
		// asks first and runs in a task with summaries on.
		String msg = Keys.get("Se_complementara_la_informacion_de_detenciones_con_las_fuentes_de_datos") + 
    			"\n\n" + Keys.get("Desea_continuar") + "\n";
		int confirm = JOptionPane.showConfirmDialog(null, msg, 
				Keys.get("Complementar"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (confirm == JOptionPane.YES_OPTION){
			IndeterminateMesTask task = new IndeterminateMesTask(){
				public void run() {
					setProgressMessage(Keys.get("RMD_MSG_COMPLEMENTS_STOPS"));
					try {
						complementStopsFromSources(true);
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(null, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
					}
				}
			};
			Utilities.runIndeterminateTask(null, task);
		}		
	}
	    
    private void menuItemConfigurarActionPerformed(ActionEvent evt) {                                                   
        sourcesDialog.showMe();
    }                                                  

    private void menuItemGuardarActionPerformed(ActionEvent evt) {                                                
    	// Saves only when either dialog reports changes; otherwise nothing happens.
    	if ((sourcesDialog.isEnabledImport()) || (preferencesDialog.isEnabledImport())){
	    	savePluginData();
			saveChanges();
    	}
    }                                               

    private void menuItemImportarDetencionesActionPerformed(ActionEvent evt) {                                                            
        importData(true);
    }                                                           

    private void menuItemImpDetFuentesDatosActionPerformed(ActionEvent evt) {                                                           
    	// Imports from external sources only (type 1), then complements when stops arrived and
    	// reports the count.
    	Utilities.runIndeterminateTask(null, checkConnectionTask);    	
    	if (preferencesDialog.isDetCodeMapLoaded()){
	    	Set<String> mapSet = mapSource.keySet();
	    	int confirm = showImportConfirmationDialog(mapSet.toArray(new String[mapSet.size()]), 1);
	    	if (confirm == JOptionPane.OK_OPTION){
		    	IndeterminateMesTask importTask = new IndeterminateMesTask(){
					public void run() {
						// Assigned inside the task and read right after it returns.
						nSourceDets = importStopsFromSources(false);
					}
		    	};
		    	Utilities.runIndeterminateTask(null, importTask);
		    	if (nSourceDets > 0){
			    	IndeterminateMesTask complementTask = new IndeterminateMesTask(){
						public void run() {
							complementStopsFromSources(false);
						}
			    	};
			    	Utilities.runIndeterminateTask(null, complementTask);
			    	JOptionPane.showMessageDialog(this, Keys.get("Se_importaron_exitosamente") + " " + nSourceDets + " " + Keys.get("detenciones"));
		    	} else {
			    	JOptionPane.showMessageDialog(null, Keys.get("No_se_importo_ninguna_detencion"), 
						Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
		    	}
	    	}
		} else {
			JOptionPane.showMessageDialog(null, Keys.get("Falta_cargar_los_codigos_de_los_equipos"), 
					Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
		}
    }

    private void menuItemImpDetBaseDatosActionPerformed(ActionEvent evt) {                                                            
    	// Connection test and status bar first, so the confirmation lists current sources and the
    	// current range.
    	Utilities.runIndeterminateTask(null, checkConnectionTask);
    	updateImportStatusBar();    	    	
    	importDataFromDB();
    }

    private void menuItemExpDetPDFActionPerformed(ActionEvent evt) {     
    	// The report selector receives the three live table models and the sources dialog.
    	RMDPdfReportSelector selector = new RMDPdfReportSelector(null, 
    			chain.getRootSubsystem(),
    			stopTable.getRDataTableModel(),
    			performanceTable.getRDataTableModel(),
    			noveltyTable.getRDataTableModel(),
    			sourcesDialog);
    	selector.showMe();
    }                                                        

    private void menuItemExpDetCSVActionPerformed(ActionEvent evt) {                                                           
        exportDataFromTableToFile();
    }  

    private void menuItemExpDetRMESActionPerformed(ActionEvent evt) {                                                           
        exportStopsFromTableToRMESRepository();
    }                                                                
    
    private void menuItemCloseActionPerformed(ActionEvent evt) {                                              
    	close();    	
    }                                             

    private void menuItemEnviarAvisosActionPerformed(ActionEvent evt) {                                                     
       sendNotices();       
    }                                                    

    private void menuItemComplementarActionPerformed(ActionEvent evt) {                                                               
    	// Complements with summaries on and without the confirmation that the toolbar button asks
    	// for.
    	Utilities.runIndeterminateTask(null, checkConnectionTask);    	
        complementStopsFromSources(true);
    }                                                  

    private void menuItemSincronizarActionPerformed(ActionEvent evt) {                                               
    	Utilities.runIndeterminateTask(null, checkConnectionTask);
        syncronize();
    }                                              

    private void menuItemValidarActionPerformed(ActionEvent evt) {                                                
        validateAllRMDStops();        
    }                                               

    private void menuItemLimpiarGrillaActionPerformed(ActionEvent evt) {                                                      
        // Same cleanup as the toolbar button: the grid is cleared after confirmation, and a fresh
        // Timer replaces the cancelled one so later imports can schedule again.
        clearDataFromGrid(true);
        timer.cancel();
        timer = new Timer();
    }                                                     

    private void menuItemPreferenciasActionPerformed(ActionEvent evt) {                                                     
    	// Preferences result YES saves settings and project and then closes; NO saves without
    	// closing; any other result changes nothing.
    	preferencesDialog.showMe();
    	
    	System.out.println("confirm: " + preferencesDialog.getConfirm());
   	    	
    	// 0: accept and close, 1: accept and keep the panel open
    	if (preferencesDialog.getConfirm() == JOptionPane.YES_OPTION){
	    	savePluginData();
	    	
			saveChanges();
			close();
    	} else if ((preferencesDialog.getConfirm() == JOptionPane.NO_OPTION)) {
    		savePluginData();
			saveChanges();
    	}
    }                                                    

    private void menuItemLeerAvisoActionPerformed(ActionEvent evt) { 
    	// Always uses the "SAP" source. The selected stop's notice number is passed unless it
    	// equals Keys.NO_CONFIGURADO; otherwise, or with no selection, the initial value is
    	// passed.
    	ISource sapSource = mapSource.get("SAP");
    	String numeroAviso = "";
    	int row = stopTable.getSelectedRow();
    	if (row != -1){
    		IRMDStop selectedStop = stopTable.getRDataTableModel().getRow(row);
    		if (!selectedStop.getAviso().equals(Keys.NO_CONFIGURADO)){
    			numeroAviso = selectedStop.getAviso();
    		}
    	}
    	VisualizeNoticeAux visiualizeNotice = new VisualizeNoticeAux(null, checkConnectionTask, sapSource, numeroAviso);
    	visiualizeNotice.showMe();
    }                                                    

    private void updateRMESRepository() {
    	// Property EXPORT_REPOSITORY selects the path: LOCAL exports the grid to the repository
    	// and, for analysts and administrators, also saves it to the warehouse; WAREHOUSE exports
    	// data read from the warehouse. Any other value does nothing.
    	String exportRepository = RMDPropertiesManager.getValue(0, "EXPORT_REPOSITORY");
    	if (exportRepository.equals("LOCAL")){
    		List<Tuple> tuples = exportStopsFromTableToRMESRepository();
    		if ((tuples != null)){
    			if ((RMDCredentialManager.runningAnalista()) || (RMDCredentialManager.runningAdministrador())){
    				saveDataToDB();
    			}
    		}
    	} else if (exportRepository.equals("WAREHOUSE")){
    		Utilities.runIndeterminateTask(null, checkConnectionTask);
        	importDataFromDBToExport();
    	}
    }
    
    private void importDataFromDBToExport(){
    	// Reads stops, and when configured performance losses and novelties, from the warehouse
    	// into export lists, then writes them to the repository.
    	if (preferencesDialog.isDetCodeMapLoaded()){
    		final String labelWarehouse = sourcesDialog.getDbmsWarehouse();
    		final WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
        	if (warehouse.isSuccessfullyConnected()){
        		String[] mapSources = new String[]{labelWarehouse};
        		int confirm = showImportConfirmationDialogToExport(mapSources, 2);
        		if (confirm == JOptionPane.OK_OPTION){
        			
    		    	IndeterminateMesTask task = new IndeterminateMesTask(){
    					public void run() {
    						try {					
		    					setProgressMessage(Keys.get("RMD_MSG_IMPORT_STOPS_DB_TO_EXPORT_1"));
		    					nDetsToExport = processorManager.extractStopsFromDBToExport(labelWarehouse);					
		    					if (PerformancePropertiesManager.hasPerformance()){
			    					setProgressMessage(Keys.get("RMD_MSG_IMPORT_PERFORMANCES_DB_TO_EXPORT_1"));
		    						nDetsToExport += processorManager.extractPerformancesFromDBToExport(labelWarehouse);					
		    					}
    							if (NoveltyPropertiesManager.hasNovelty()){
    								setProgressMessage(Keys.get("RMD_MSG_IMPORT_NOVELTYS_DB_TO_EXPORT_1"));
    								nDetsToExport += processorManager.extractNoveltysFromDBToExport(labelWarehouse);
    							}	    					
    						} catch (StopExtractorException ex){
    							log.debug(ex.getMessage());
    							Utilities.showError(null, Keys.get("Error_al_importar_los_datos_desde_la_fuente") + " " + "BD" + ": " + ex.getMessage());
    						}
    					}
    		    	};
    		    	Utilities.runIndeterminateTask(null, task);
    		    	
    		    	// The summed count decides whether anything is exported; zero shows the
    		    	// no-validated-data warning.
    		    	if (nDetsToExport > 0){
				    	List<IRMDStop> stopsToExport = processorManager.getStopsToExport();
				    	List<IRMDPerformance> performancesToExport = processorManager.getPerformancesToExport();
				    	List<IRMDNovelty> noveltysToExport = processorManager.getNoveltysToExport();
				    	exportDataFromDBToRMESRepository(stopsToExport, performancesToExport, noveltysToExport);
		    		} else {
		    			JOptionPane.showMessageDialog(null, Keys.get("No_se_encontro_ningun_dato_validado"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
			    	}
    			}
        	} else {
				JOptionPane.showMessageDialog(null, 
					Keys.get("No_se_ha_podido_establecer_conexion_con_el_servidor_RMESdata"), 
					Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
        	}
		} else {
			JOptionPane.showMessageDialog(null, Keys.get("Falta_cargar_los_codigos_de_los_equipos"), 
					Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
		}
    }
    
	// importType 1: external sources only, 2: warehouse only, 3: any connected source
	private int showImportConfirmationDialogToExport(String[] mapSources, int importType){
    	// Same source-listing logic as showImportConfirmationDialog, with export wording and
    	// without the date range.
    	Map<String, ISource> mapDataSource = sourcesDialog.getMapDataSource();    	
    	boolean hasSource = false;
    	String sourcesName = "";
    	ISource source;
    	for (String key:mapSources){
    		source = mapDataSource.get(key);
    		switch (importType){
    		case 1:
    			if ((!key.equals(ISource.LABEL_WAREHOUSE_MYSQL)) && (!key.equals(ISource.LABEL_WAREHOUSE_SQLSERVER))){
    	    		if (source.isSuccessfullyConnected()){    				
        				sourcesName = sourcesName + key + ", ";
        				hasSource = true;
    				}    				
    			}
    			break;
    		case 2:
    			if ((key.equals(ISource.LABEL_WAREHOUSE_MYSQL)) || (key.equals(ISource.LABEL_WAREHOUSE_SQLSERVER))){
    	    		if (source.isSuccessfullyConnected()){    				
        				sourcesName = sourcesName + ISource.LABEL_ALMACEN_RMESDATA + ", ";
        				hasSource = true;
    				}    				
    			}
    			break;
    		case 3:
    			if (source.isSuccessfullyConnected()){
    				if ((key.equals(ISource.LABEL_WAREHOUSE_MYSQL)) || (key.equals(ISource.LABEL_WAREHOUSE_SQLSERVER))){
    					sourcesName = sourcesName + ISource.LABEL_ALMACEN_RMESDATA + ", ";    					
    				} else {
    					sourcesName = sourcesName + key + ", ";
    				}
    				hasSource = true;
    			}
    			break;
    		}
    	}
    	if (hasSource){
    		String instrucciones = Keys.get("Se_importaran_datos_desde") + " " + sourcesName.substring(0, sourcesName.length()-2) + " "
    				+ Keys.get("para_actualizar_el_repositorio_RMES") + "\n"    				
    				+ Keys.get("RMD_MSG_IMPORT_DATA_DB_TO_EXPORT_2")
    				+ Keys.get("RMD_MSG_IMPORT_DATA_DB_TO_EXPORT_3") + "\n\n" + Keys.get("Desea_continuar");
    		int confirm = JOptionPane.showConfirmDialog(null, instrucciones, 
    				Keys.get("Importacion_de_datos"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    		return confirm;
    	} else {
    		String instrucciones = Keys.get("No_existe_ningun_origen_de_datos_para_la_importacion");
    		JOptionPane.showMessageDialog(null, instrucciones, 
    				Keys.get("Importacion_de_datos"), JOptionPane.INFORMATION_MESSAGE);
    		return JOptionPane.NO_OPTION;
    	}
	}         

	public void addPerformanceData(){
    	// Adds a performance row through the table and redraws the tree; the calling handler
    	// refreshes the status bar.
    	performanceTable.addRMDData();
    	tree.fireTableStructureChanged();
    }
	
	public void copyPerformanceData(){
		// Same clipboard format as the stop copy, one performance entry per line.
		String copy = "";
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String lineSeparator = Utilities.getLineSeparator();
		
		int[] filas;
		IRMDPerformance performance;
		RMDPerformanceTableModel model = (RMDPerformanceTableModel) performanceTable.getModel();
		filas = performanceTable.getSelectedRows();
		for (int i=0;i<filas.length;i++){
			performance = model.getRow(filas[i]);
			copy = copy + performance.toClipboard() + lineSeparator;
		}
		StringSelection ss = new StringSelection(copy);
		cb.setContents(ss, ss);
	}
	
	public void pastePerformanceData(){
		// Parses each clipboard line into a new unvalidated performance entry for the tree's
		// selected node and inserts it after the selected performance row.
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		try {
			String lineSeparator = Utilities.getLineSeparator();
	        String data = (String) cb.getData(DataFlavor.stringFlavor);
	        String[] parse = data.split(lineSeparator);
	        int numReplaces = parse.length;
	        int row = performanceTable.getSelectedRow();
	        
	        RMDSubsystem ss = new RMDSubsystem();
	        ss.setSubsystem(performanceTable.getSelectedSubsystem());
	        // each line holds "key##value" pairs separated by " - "
	        for (int i=0;i<numReplaces;i++){
	        	// Keys are compared against Keys constants; pairs with any other key are ignored.
	        	String[] replace = parse[i].split(" - ");
	        	// The entry is owned by the tree's selected node, while modes and causes are
	        	// checked against the performance table's selected subsystem.
	        	IRMDPerformance perf = new RMDPerformance(getSelectedNode().getNickname());
	        	perf.setValidada(false);
	        	for (int j=0;j<replace.length;j++){
	        		String[] perfData = replace[j].split("##");
	        		if (perfData[0].equals(Keys.Fecha_Inicio_Parada)){
	        			// Dates are stored as millisecond timestamps parsed with Long.parseLong.
	        			long dateLong = Long.parseLong(perfData[1]);
	        			Date start = new Date(dateLong);
	        			perf.setFechaInicio(start);
	        		} else if (perfData[0].equals(Keys.Fecha_Termino_Parada)){
	        			long dateLong = Long.parseLong(perfData[1]);
	        			Date end = new Date(dateLong);
	        			perf.setFechaTermino(end);
	        		} else if (perfData[0].equals(Keys.Duracion)){
	        			long duracion = Long.parseLong(perfData[1]);
	        			perf.setDuracion(duracion);
	        		} else if (perfData[0].equals(Keys.Modo)){
	        			// A mode unknown to the subsystem becomes NO_CONFIGURADO.
	        			if (ss.hasFailmode(perfData[1])){
	        				perf.setModo(perfData[1]);
	        			} else {
	        				perf.setModo(Keys.NO_CONFIGURADO);
	        			}        			
	        		} else if (perfData[0].equals(Keys.Causa)){
	        			// The cause is checked against the mode already set on the entry, so the
	        			// mode pair must come before the cause pair in the line.
	        			if (ss.hasCause(perf.getModo(), perfData[1])){
	        				perf.setCausa(perfData[1]);
	        			} else {
	        				perf.setCausa(Keys.NO_CONFIGURADO);
	        			}        			
	        		} else if (perfData[0].equals(Keys.Perdida)){
	        			double perdida = Double.parseDouble(perfData[1]);
	        			perf.setRendimiento(perdida);
	        		} else if (perfData[0].equals(Keys.Impacto)){
	        			double impacto = Double.parseDouble(perfData[1]);
	        			perf.setImpacto(impacto);
	        		} else if (perfData[0].equals(Keys.Comentario)){
	        			perf.setComentario(perfData[1]);
	        		}
	        	}
	        	perf.getStatus();
	        	// Rows go in after the selection: with row 4 selected, three lines land at 5, 6
	        	// and 7; with none selected (-1) at 0, 1 and 2.
	        	int newRowId = row + 1 + i;
	        	((RMDPerformanceTableModel) performanceTable.getModel()).addPerformance(newRowId, perf);
	        	((RMDPerformanceTableModel) performanceTable.getModel()).fireTableDataChanged();
	        }
	        
	        tree.fireTableStructureChanged();
	        updateEquipmentStatusBar();
	        
		} catch (UnsupportedFlavorException | IOException ex) {
			Logger.getLogger(RMDPastePerformanceAction.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public void removePerformanceData(){
		// Removes the selected rows and redraws the tree; the calling handler refreshes the status
		// bar.
		performanceTable.removeRMDData();
		tree.fireTableStructureChanged();
	}

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // GUI-builder layout: a toolbar row, a vertical box holding the split pane (tree left,
        // tabs right) and the tree toggle, then a three-cell status bar. Each control calls one of
        // the private ActionPerformed handlers below.
        panelBarraHerramientas = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        buttonSourcesConfiguration = new javax.swing.JButton();
        buttonSaveConfiguration = new javax.swing.JButton();
        jToolBar2 = new javax.swing.JToolBar();
        buttonImportData = new javax.swing.JButton();
        buttonImportFromDB = new javax.swing.JButton();
        jToolBar3 = new javax.swing.JToolBar();
        buttonIncludeStops = new javax.swing.JButton();
        buttonExcludeStops = new javax.swing.JButton();
        buttonValidateStops = new javax.swing.JButton();
        buttonCleanData = new javax.swing.JButton();
        jToolBar4 = new javax.swing.JToolBar();
        buttonSendAdvertisements = new javax.swing.JButton();
        buttonReadAdvertisements = new javax.swing.JButton();
        buttonComplement = new javax.swing.JButton();
        buttonSyncronize = new javax.swing.JButton();
        jToolBar5 = new javax.swing.JToolBar();
        buttonSaveData = new javax.swing.JButton();
        buttonExportRMES = new javax.swing.JButton();
        jToolBar14 = new javax.swing.JToolBar();
        buttonExportPDF = new javax.swing.JButton();
        buttonICT = new javax.swing.JButton();
        buttonExportCSV = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        panelSuperior = new javax.swing.JSplitPane();
        panelTree = new javax.swing.JPanel();
        panelTable = new javax.swing.JTabbedPane();
        panelDetenciones = new javax.swing.JPanel();
        stopControlPanel = new javax.swing.JPanel();
        jToolBar6 = new javax.swing.JToolBar();
        checkboxSelectAll = new javax.swing.JCheckBox();
        jToolBar11 = new javax.swing.JToolBar();
        buttonValidate = new javax.swing.JButton();
        jToolBar7 = new javax.swing.JToolBar();
        buttonEditStop = new javax.swing.JButton();
        jToolBar8 = new javax.swing.JToolBar();
        buttonAddStop = new javax.swing.JButton();
        buttonCopyStop = new javax.swing.JButton();
        buttonPasteStop = new javax.swing.JButton();
        buttonRemoveStop = new javax.swing.JButton();
        jToolBar9 = new javax.swing.JToolBar();
        buttonGroupStops = new javax.swing.JButton();
        buttonBreakDown = new javax.swing.JButton();
        buttonAutocomplete = new javax.swing.JButton();
        buttonInherit = new javax.swing.JButton();
        jToolBar10 = new javax.swing.JToolBar();
        buttonInclude = new javax.swing.JButton();
        buttonExclude = new javax.swing.JButton();
        buttonStopHistory = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        checkFilterDeletedStops = new javax.swing.JCheckBox();
        labelStopStatus = new javax.swing.JLabel();
        scrollPaneTable = new javax.swing.JScrollPane();
        panelRendimiento = new javax.swing.JPanel();
        performanceControlPanel = new javax.swing.JPanel();
        jToolBar15 = new javax.swing.JToolBar();
        checkboxSelectAllPerformance = new javax.swing.JCheckBox();
        jToolBar12 = new javax.swing.JToolBar();
        buttonValidatePerformance = new javax.swing.JButton();
        jToolBar18 = new javax.swing.JToolBar();
        buttonAddPerformance = new javax.swing.JButton();
        buttonCopyPerformance = new javax.swing.JButton();
        buttonPastePerformance = new javax.swing.JButton();
        buttonRemovePerformance = new javax.swing.JButton();
        buttonPerformanceHistory = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        labelProdStatus = new javax.swing.JLabel();
        scrollPanelTableProd = new javax.swing.JScrollPane();
        panelNovelty = new javax.swing.JPanel();
        noveltyControlPanel = new javax.swing.JPanel();
        jToolBar16 = new javax.swing.JToolBar();
        checkboxSelectAllNovelty = new javax.swing.JCheckBox();
        jToolBar13 = new javax.swing.JToolBar();
        buttonValidateNovelty = new javax.swing.JButton();
        jToolBar19 = new javax.swing.JToolBar();
        buttonAddNovelty = new javax.swing.JButton();
        buttonCopyNovelty = new javax.swing.JButton();
        buttonPasteNovelty = new javax.swing.JButton();
        buttonRemoveNovelty = new javax.swing.JButton();
        buttonNoveltyHistory = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        labelNoveltyStatus = new javax.swing.JLabel();
        scrollPanelTableNovelty = new javax.swing.JScrollPane();
        panelMantenimiento = new javax.swing.JPanel();
        labelTableMant = new javax.swing.JLabel();
        scrollPanelTableMant = new javax.swing.JScrollPane();
        jPanel7 = new javax.swing.JPanel();
        btnTreeToggle = new javax.swing.JToggleButton();
        panelInferior = new javax.swing.JPanel();
        statusBarEquipment = new javax.swing.JPanel();
        labelEquipment = new javax.swing.JLabel();
        statusBarImport = new javax.swing.JPanel();
        labelImport = new javax.swing.JLabel();
        statusBarUser = new javax.swing.JPanel();
        labelUser = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(879, 400));
        setPreferredSize(new java.awt.Dimension(897, 768));
        // Stacks the toolbar, the main area and the status bar vertically.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        panelBarraHerramientas.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        panelBarraHerramientas.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        buttonSourcesConfiguration.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/datasources.png"))); // NOI18N
        buttonSourcesConfiguration.setToolTipText(Utilities.getString("Configuracion_origen_de_datos"));
        buttonSourcesConfiguration.setFocusable(false);
        buttonSourcesConfiguration.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonSourcesConfiguration.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSourcesConfiguration.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonSourcesConfiguration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSourcesConfigurationActionPerformed(evt);
            }
        });
        jToolBar1.add(buttonSourcesConfiguration);

        buttonSaveConfiguration.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/save.png"))); // NOI18N
        buttonSaveConfiguration.setToolTipText(Utilities.getString("Guardar_configuracion"));
        buttonSaveConfiguration.setFocusable(false);
        buttonSaveConfiguration.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonSaveConfiguration.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSaveConfiguration.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonSaveConfiguration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveConfigurationActionPerformed(evt);
            }
        });
        jToolBar1.add(buttonSaveConfiguration);

        panelBarraHerramientas.add(jToolBar1);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        buttonImportData.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/import_data.png"))); // NOI18N
        buttonImportData.setToolTipText(Utilities.getString("Importar_desde_fuentes_de_datos"));
        buttonImportData.setFocusable(false);
        buttonImportData.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonImportData.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonImportData.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonImportData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonImportDataActionPerformed(evt);
            }
        });
        jToolBar2.add(buttonImportData);

        buttonImportFromDB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/importDB.png"))); // NOI18N
        buttonImportFromDB.setToolTipText(Utilities.getString("Importar_desde_almacen_RMESdata"));
        buttonImportFromDB.setFocusable(false);
        buttonImportFromDB.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonImportFromDB.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonImportFromDB.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonImportFromDB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonImportFromDBActionPerformed(evt);
            }
        });
        jToolBar2.add(buttonImportFromDB);

        panelBarraHerramientas.add(jToolBar2);

        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);

        buttonIncludeStops.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/incluir_todo.png"))); // NOI18N
        buttonIncludeStops.setToolTipText(Keys.get("descripcion_accion_incluir_todo"));
        buttonIncludeStops.setFocusable(false);
        buttonIncludeStops.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonIncludeStops.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonIncludeStops.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonIncludeStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonIncludeStopsActionPerformed(evt);
            }
        });
        jToolBar3.add(buttonIncludeStops);

        buttonExcludeStops.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/excluir_todo.png"))); // NOI18N
        buttonExcludeStops.setToolTipText(Keys.get("descripcion_accion_excluir_todo"));
        buttonExcludeStops.setFocusable(false);
        buttonExcludeStops.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExcludeStops.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonExcludeStops.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExcludeStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExcludeStopsActionPerformed(evt);
            }
        });
        jToolBar3.add(buttonExcludeStops);

        buttonValidateStops.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/validar.png"))); // NOI18N
        buttonValidateStops.setToolTipText(Utilities.getString("Validar_datos_de_la_planta"));
        buttonValidateStops.setFocusable(false);
        buttonValidateStops.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonValidateStops.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonValidateStops.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonValidateStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValidateStopsActionPerformed(evt);
            }
        });
        jToolBar3.add(buttonValidateStops);

        buttonCleanData.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/clean1.png"))); // NOI18N
        buttonCleanData.setToolTipText(Utilities.getString("Limpiar_Grilla")); // NOI18N
        buttonCleanData.setFocusable(false);
        buttonCleanData.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonCleanData.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonCleanData.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonCleanData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCleanDataActionPerformed(evt);
            }
        });
        jToolBar3.add(buttonCleanData);

        panelBarraHerramientas.add(jToolBar3);

        jToolBar4.setFloatable(false);
        jToolBar4.setRollover(true);

        buttonSendAdvertisements.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/1438648710_icon-ios7-bell.png"))); // NOI18N
        buttonSendAdvertisements.setToolTipText(Utilities.getString("Enviar_detenciones_como_avisos"));
        buttonSendAdvertisements.setFocusable(false);
        buttonSendAdvertisements.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonSendAdvertisements.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSendAdvertisements.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonSendAdvertisements.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSendAdvertisementsActionPerformed(evt);
            }
        });
        jToolBar4.add(buttonSendAdvertisements);

        buttonReadAdvertisements.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/proof_reading_visiualize-24.png"))); // NOI18N
        buttonReadAdvertisements.setToolTipText(Utilities.getString("ToolTip_Ver_Aviso"));
        buttonReadAdvertisements.setFocusable(false);
        buttonReadAdvertisements.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonReadAdvertisements.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonReadAdvertisements.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonReadAdvertisements.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonReadAdvertisementsActionPerformed(evt);
            }
        });
        jToolBar4.add(buttonReadAdvertisements);

        buttonComplement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/puzzle-512_1.png"))); // NOI18N
        buttonComplement.setToolTipText(Utilities.getString("Complementar_informacion_de_detenciones"));
        buttonComplement.setFocusable(false);
        buttonComplement.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonComplement.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonComplement.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonComplement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonComplementActionPerformed(evt);
            }
        });
        jToolBar4.add(buttonComplement);

        buttonSyncronize.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/sync.png"))); // NOI18N
        buttonSyncronize.setToolTipText(Utilities.getString("Sincronizar_informacion_con_otras_fuentes_de_datos"));
        buttonSyncronize.setFocusable(false);
        buttonSyncronize.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonSyncronize.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSyncronize.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonSyncronize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSyncronizeActionPerformed(evt);
            }
        });
        jToolBar4.add(buttonSyncronize);

        panelBarraHerramientas.add(jToolBar4);

        jToolBar5.setFloatable(false);
        jToolBar5.setRollover(true);

        buttonSaveData.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/update_1.png"))); // NOI18N
        buttonSaveData.setToolTipText(Utilities.getString("Guardar_detenciones"));
        // Starts disabled; initAuthAction keeps it off and later state changes enable it.
        buttonSaveData.setEnabled(false);
        buttonSaveData.setFocusable(false);
        buttonSaveData.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonSaveData.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSaveData.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonSaveData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveDataActionPerformed(evt);
            }
        });
        jToolBar5.add(buttonSaveData);

        buttonExportRMES.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/mes.png"))); // NOI18N
        buttonExportRMES.setToolTipText(Utilities.getString("Exportar_como_repositorio_RMES"));
        // Export buttons start disabled until setEnabledExportStopsComponents turns them on after
        // an import or an addition.
        buttonExportRMES.setEnabled(false);
        buttonExportRMES.setFocusable(false);
        buttonExportRMES.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExportRMES.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonExportRMES.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExportRMES.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportRMESActionPerformed(evt);
            }
        });
        jToolBar5.add(buttonExportRMES);

        panelBarraHerramientas.add(jToolBar5);

        jToolBar14.setRollover(true);
        jToolBar14.setBorderPainted(false);

        buttonExportPDF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/pdf.png"))); // NOI18N
        buttonExportPDF.setToolTipText(Utilities.getString("Informe_de_turno"));
        buttonExportPDF.setEnabled(false);
        buttonExportPDF.setFocusable(false);
        buttonExportPDF.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExportPDF.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonExportPDF.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExportPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportPDFActionPerformed(evt);
            }
        });
        jToolBar14.add(buttonExportPDF);

        buttonICT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/ict4.png"))); // NOI18N
        buttonICT.setToolTipText(Utilities.getString("tooltip_rmd_ict"));
        buttonICT.setFocusable(false);
        buttonICT.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonICT.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonICT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonICTActionPerformed(evt);
            }
        });
        jToolBar14.add(buttonICT);

        buttonExportCSV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/csv.png"))); // NOI18N
        buttonExportCSV.setToolTipText(Utilities.getString("Exportar_como_CSV"));
        buttonExportCSV.setEnabled(false);
        buttonExportCSV.setFocusable(false);
        buttonExportCSV.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExportCSV.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonExportCSV.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExportCSV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportCSVActionPerformed(evt);
            }
        });
        jToolBar14.add(buttonExportCSV);

        panelBarraHerramientas.add(jToolBar14);

        panelBarraHerramientas.add(jPanel2);

        add(panelBarraHerramientas);

        jPanel3.setMinimumSize(new java.awt.Dimension(879, 10));
        jPanel3.setPreferredSize(new java.awt.Dimension(897,700));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.PAGE_AXIS));

        panelSuperior.setBorder(null);

        // The tree side is fixed at 350 pixels wide.
        panelTree.setMaximumSize(new java.awt.Dimension(350, 700));
        panelTree.setMinimumSize(new java.awt.Dimension(350, 10));
        panelTree.setPreferredSize(new java.awt.Dimension(350,700));
        panelTree.setLayout(new javax.swing.BoxLayout(panelTree, javax.swing.BoxLayout.LINE_AXIS));
        panelSuperior.setLeftComponent(panelTree);

        panelTable.setBackground(new java.awt.Color(255, 255, 255));

        panelDetenciones.setToolTipText("");
        panelDetenciones.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        panelDetenciones.setMinimumSize(new java.awt.Dimension(495, 30));
        panelDetenciones.setName(""); // NOI18N
        panelDetenciones.setLayout(new javax.swing.BoxLayout(panelDetenciones, javax.swing.BoxLayout.PAGE_AXIS));

        stopControlPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // A huge maximum width with height 50 lets the bar stretch sideways without growing
        // taller.
        stopControlPanel.setMaximumSize(new java.awt.Dimension(33183, 50));
        stopControlPanel.setLayout(new javax.swing.BoxLayout(stopControlPanel, javax.swing.BoxLayout.LINE_AXIS));

        jToolBar6.setFloatable(false);
        jToolBar6.setRollover(true);

        checkboxSelectAll.setFocusable(false);
        checkboxSelectAll.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        checkboxSelectAll.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        checkboxSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkboxSelectAllActionPerformed(evt);
            }
        });
        jToolBar6.add(checkboxSelectAll);

        stopControlPanel.add(jToolBar6);

        jToolBar11.setBorder(null);
        jToolBar11.setFloatable(false);
        jToolBar11.setRollover(true);

        buttonValidate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/checkicon.png"))); // NOI18N
        buttonValidate.setToolTipText(Utilities.getString("Validar_detenciones_del_equipo"));
        buttonValidate.setFocusable(false);
        buttonValidate.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonValidate.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonValidate.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValidateActionPerformed(evt);
            }
        });
        jToolBar11.add(buttonValidate);

        stopControlPanel.add(jToolBar11);

        jToolBar7.setFloatable(false);
        jToolBar7.setRollover(true);

        buttonEditStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/edit_stop20.png"))); // NOI18N
        buttonEditStop.setToolTipText(Keys.get("descripcion_accion_editar"));
        buttonEditStop.setFocusable(false);
        buttonEditStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonEditStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonEditStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonEditStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonEditStopActionPerformed(evt);
            }
        });
        jToolBar7.add(buttonEditStop);

        stopControlPanel.add(jToolBar7);

        jToolBar8.setFloatable(false);
        jToolBar8.setRollover(true);

        buttonAddStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/add.png"))); // NOI18N
        buttonAddStop.setToolTipText(Keys.get("descripcion_accion_agregar"));
        buttonAddStop.setFocusable(false);
        buttonAddStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonAddStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonAddStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonAddStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddStopActionPerformed(evt);
            }
        });
        jToolBar8.add(buttonAddStop);

        buttonCopyStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/copy.png"))); // NOI18N
        buttonCopyStop.setToolTipText(Keys.get("Copiar"));
        buttonCopyStop.setFocusable(false);
        buttonCopyStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonCopyStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonCopyStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonCopyStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCopyStopActionPerformed(evt);
            }
        });
        jToolBar8.add(buttonCopyStop);

        buttonPasteStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/paste.png"))); // NOI18N
        buttonPasteStop.setToolTipText(Keys.get("Pegar"));
        buttonPasteStop.setFocusable(false);
        buttonPasteStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonPasteStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonPasteStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonPasteStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPasteStopActionPerformed(evt);
            }
        });
        jToolBar8.add(buttonPasteStop);

        buttonRemoveStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/delete.png"))); // NOI18N
        buttonRemoveStop.setToolTipText(Keys.get("descripcion_accion_eliminar"));
        buttonRemoveStop.setFocusable(false);
        buttonRemoveStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonRemoveStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonRemoveStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonRemoveStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemoveStopActionPerformed(evt);
            }
        });
        jToolBar8.add(buttonRemoveStop);

        stopControlPanel.add(jToolBar8);

        jToolBar9.setFloatable(false);
        jToolBar9.setRollover(true);

        buttonGroupStops.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/join.png"))); // NOI18N
        buttonGroupStops.setToolTipText(Keys.get("descripcion_accion_agrupar"));
        buttonGroupStops.setFocusable(false);
        buttonGroupStops.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonGroupStops.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonGroupStops.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonGroupStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonGroupStopsActionPerformed(evt);
            }
        });
        jToolBar9.add(buttonGroupStops);

        buttonBreakDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/split.png"))); // NOI18N
        buttonBreakDown.setToolTipText(Keys.get("descripcion_accion_desglosar"));
        buttonBreakDown.setFocusable(false);
        buttonBreakDown.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonBreakDown.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonBreakDown.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonBreakDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonBreakDownActionPerformed(evt);
            }
        });
        jToolBar9.add(buttonBreakDown);

        buttonAutocomplete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/autoedit.png"))); // NOI18N
        buttonAutocomplete.setToolTipText(Keys.get("descripcion_accion_autocompletar_DDL"));
        buttonAutocomplete.setFocusable(false);
        buttonAutocomplete.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonAutocomplete.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonAutocomplete.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonAutocomplete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAutocompleteActionPerformed(evt);
            }
        });
        jToolBar9.add(buttonAutocomplete);

        buttonInherit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/heredar.png"))); // NOI18N
        buttonInherit.setToolTipText(Keys.get("descripcion_accion_heredar_detencion"));
        buttonInherit.setFocusable(false);
        buttonInherit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonInherit.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonInherit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonInherit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonInheritActionPerformed(evt);
            }
        });
        jToolBar9.add(buttonInherit);

        stopControlPanel.add(jToolBar9);

        jToolBar10.setFloatable(false);
        jToolBar10.setRollover(true);

        buttonInclude.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/incluir1.png"))); // NOI18N
        buttonInclude.setToolTipText(Keys.get("descripcion_accion_incluir"));
        buttonInclude.setFocusable(false);
        buttonInclude.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonInclude.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonInclude.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonInclude.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonIncludeActionPerformed(evt);
            }
        });
        jToolBar10.add(buttonInclude);

        buttonExclude.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/excluir.png"))); // NOI18N
        buttonExclude.setToolTipText(Keys.get("descripcion_accion_excluir"));
        buttonExclude.setFocusable(false);
        buttonExclude.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExclude.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonExclude.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExclude.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExcludeActionPerformed(evt);
            }
        });
        jToolBar10.add(buttonExclude);

        buttonStopHistory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/revert32x32.png"))); // NOI18N
        buttonStopHistory.setToolTipText(Utilities.getString("tooltip_rmd_hisotrial"));
        buttonStopHistory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonStopHistoryActionPerformed(evt);
            }
        });
        jToolBar10.add(buttonStopHistory);

        stopControlPanel.add(jToolBar10);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Placeholder text, replaced in initI18NResources.
        checkFilterDeletedStops.setText("jCheckBox1");
        checkFilterDeletedStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkFilterDeletedStopsActionPerformed(evt);
            }
        });
        jPanel4.add(checkFilterDeletedStops);

        labelStopStatus.setText("<StopStatus>");
        jPanel4.add(labelStopStatus);

        stopControlPanel.add(jPanel4);

        panelDetenciones.add(stopControlPanel);

        // Both scrollbars are always shown.
        scrollPaneTable.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPaneTable.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPaneTable.setAutoscrolls(true);
        scrollPaneTable.setMinimumSize(new java.awt.Dimension(210, 210));
        scrollPaneTable.setPreferredSize(new java.awt.Dimension(210, 210));
        panelDetenciones.add(scrollPaneTable);

        // Tab order is stops, performance, novelties, maintenance; initValues always removes
        // maintenance and removes the others when they are not configured.
        panelTable.addTab(Utilities.getString("Detenciones"), panelDetenciones); // NOI18N

        panelRendimiento.setMinimumSize(new java.awt.Dimension(321, 30));
        panelRendimiento.setLayout(new javax.swing.BoxLayout(panelRendimiento, javax.swing.BoxLayout.PAGE_AXIS));

        performanceControlPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        performanceControlPanel.setMaximumSize(new java.awt.Dimension(32970, 50));
        performanceControlPanel.setMinimumSize(new java.awt.Dimension(321, 45));
        performanceControlPanel.setPreferredSize(new java.awt.Dimension(338, 45));
        performanceControlPanel.setLayout(new javax.swing.BoxLayout(performanceControlPanel, javax.swing.BoxLayout.LINE_AXIS));

        jToolBar15.setFloatable(false);
        jToolBar15.setRollover(true);

        checkboxSelectAllPerformance.setFocusable(false);
        checkboxSelectAllPerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        checkboxSelectAllPerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        checkboxSelectAllPerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkboxSelectAllPerformanceActionPerformed(evt);
            }
        });
        jToolBar15.add(checkboxSelectAllPerformance);

        performanceControlPanel.add(jToolBar15);

        jToolBar12.setBorder(null);
        jToolBar12.setRollover(true);

        buttonValidatePerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/checkicon.png"))); // NOI18N
        buttonValidatePerformance.setToolTipText(Utilities.getString("Validar_perdidas_de_rendimiento_del_equipo"));
        buttonValidatePerformance.setFocusable(false);
        buttonValidatePerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonValidatePerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonValidatePerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonValidatePerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValidatePerformanceActionPerformed(evt);
            }
        });
        jToolBar12.add(buttonValidatePerformance);

        performanceControlPanel.add(jToolBar12);

        jToolBar18.setFloatable(false);
        jToolBar18.setRollover(true);

        buttonAddPerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/add.png"))); // NOI18N
        buttonAddPerformance.setToolTipText(Keys.get("descripcion_accion_agregar"));
        buttonAddPerformance.setFocusable(false);
        buttonAddPerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonAddPerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonAddPerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonAddPerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddPerformanceActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonAddPerformance);

        buttonCopyPerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/copy.png"))); // NOI18N
        buttonCopyPerformance.setToolTipText(Keys.get("Copiar"));
        buttonCopyPerformance.setFocusable(false);
        buttonCopyPerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonCopyPerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonCopyPerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonCopyPerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCopyPerformanceActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonCopyPerformance);

        buttonPastePerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/paste.png"))); // NOI18N
        buttonPastePerformance.setToolTipText(Keys.get("Pegar"));
        buttonPastePerformance.setFocusable(false);
        buttonPastePerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonPastePerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonPastePerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonPastePerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPastePerformanceActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonPastePerformance);

        buttonRemovePerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/delete.png"))); // NOI18N
        buttonRemovePerformance.setToolTipText(Keys.get("descripcion_accion_eliminar"));
        buttonRemovePerformance.setFocusable(false);
        buttonRemovePerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonRemovePerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonRemovePerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonRemovePerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemovePerformanceActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonRemovePerformance);

        buttonPerformanceHistory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/revert32x32.png"))); // NOI18N
        buttonPerformanceHistory.setFocusable(false);
        buttonPerformanceHistory.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonPerformanceHistory.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonPerformanceHistory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPerformanceHistoryActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonPerformanceHistory);

        performanceControlPanel.add(jToolBar18);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        labelProdStatus.setText("<PerformanceStatus>");
        jPanel6.add(labelProdStatus);

        performanceControlPanel.add(jPanel6);

        panelRendimiento.add(performanceControlPanel);

        scrollPanelTableProd.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPanelTableProd.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        panelRendimiento.add(scrollPanelTableProd);

        panelTable.addTab(Utilities.getString("Perdidas_por_Rendimiento"), panelRendimiento); // NOI18N

        panelNovelty.setMinimumSize(new java.awt.Dimension(303, 30));
        panelNovelty.setLayout(new javax.swing.BoxLayout(panelNovelty, javax.swing.BoxLayout.PAGE_AXIS));

        noveltyControlPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        noveltyControlPanel.setMaximumSize(new java.awt.Dimension(32970, 50));
        noveltyControlPanel.setMinimumSize(new java.awt.Dimension(303, 45));
        noveltyControlPanel.setPreferredSize(new java.awt.Dimension(320, 45));
        noveltyControlPanel.setLayout(new javax.swing.BoxLayout(noveltyControlPanel, javax.swing.BoxLayout.LINE_AXIS));

        jToolBar16.setFloatable(false);
        jToolBar16.setRollover(true);

        checkboxSelectAllNovelty.setFocusable(false);
        checkboxSelectAllNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        checkboxSelectAllNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        checkboxSelectAllNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkboxSelectAllNoveltyActionPerformed(evt);
            }
        });
        jToolBar16.add(checkboxSelectAllNovelty);

        noveltyControlPanel.add(jToolBar16);

        jToolBar13.setBorder(null);
        jToolBar13.setRollover(true);

        buttonValidateNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/checkicon.png"))); // NOI18N
        buttonValidateNovelty.setToolTipText(Utilities.getString("Validar_perdidas_de_rendimiento_del_equipo"));
        buttonValidateNovelty.setFocusable(false);
        buttonValidateNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonValidateNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonValidateNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonValidateNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValidateNoveltyActionPerformed(evt);
            }
        });
        jToolBar13.add(buttonValidateNovelty);

        noveltyControlPanel.add(jToolBar13);

        jToolBar19.setFloatable(false);
        jToolBar19.setRollover(true);

        buttonAddNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/add.png"))); // NOI18N
        buttonAddNovelty.setToolTipText(Keys.get("descripcion_accion_agregar"));
        buttonAddNovelty.setFocusable(false);
        buttonAddNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonAddNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonAddNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonAddNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddNoveltyActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonAddNovelty);

        buttonCopyNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/copy.png"))); // NOI18N
        buttonCopyNovelty.setToolTipText(Keys.get("Copiar"));
        buttonCopyNovelty.setFocusable(false);
        buttonCopyNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonCopyNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonCopyNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonCopyNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCopyNoveltyActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonCopyNovelty);

        buttonPasteNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/paste.png"))); // NOI18N
        buttonPasteNovelty.setToolTipText(Keys.get("Pegar"));
        buttonPasteNovelty.setFocusable(false);
        buttonPasteNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonPasteNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonPasteNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonPasteNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPasteNoveltyActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonPasteNovelty);

        buttonRemoveNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/delete.png"))); // NOI18N
        buttonRemoveNovelty.setToolTipText(Keys.get("descripcion_accion_eliminar"));
        buttonRemoveNovelty.setFocusable(false);
        buttonRemoveNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonRemoveNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonRemoveNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonRemoveNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemoveNoveltyActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonRemoveNovelty);

        buttonNoveltyHistory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/revert32x32.png"))); // NOI18N
        buttonNoveltyHistory.setFocusable(false);
        buttonNoveltyHistory.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonNoveltyHistory.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonNoveltyHistory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonNoveltyHistoryActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonNoveltyHistory);

        noveltyControlPanel.add(jToolBar19);

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        labelNoveltyStatus.setText("<NovedadStatus>");
        jPanel8.add(labelNoveltyStatus);

        noveltyControlPanel.add(jPanel8);

        panelNovelty.add(noveltyControlPanel);

        scrollPanelTableNovelty.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPanelTableNovelty.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        panelNovelty.add(scrollPanelTableNovelty);

        panelTable.addTab(Utilities.getString("Novedades"), panelNovelty); // NOI18N

        panelMantenimiento.setMinimumSize(new java.awt.Dimension(26, 30));
        panelMantenimiento.setLayout(new javax.swing.BoxLayout(panelMantenimiento, javax.swing.BoxLayout.LINE_AXIS));

        labelTableMant.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        labelTableMant.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelTableMant.setText(" ");
        labelTableMant.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        panelMantenimiento.add(labelTableMant);

        scrollPanelTableMant.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPanelTableMant.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        panelMantenimiento.add(scrollPanelTableMant);

        panelTable.addTab(Utilities.getString("Mantenimiento"), panelMantenimiento); // NOI18N

        panelSuperior.setRightComponent(panelTable);

        jPanel3.add(panelSuperior);

        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));

        btnTreeToggle.setText("<>"); // NOI18N
        jPanel7.add(btnTreeToggle);

        jPanel3.add(jPanel7);

        add(jPanel3);

        panelInferior.setPreferredSize(new java.awt.Dimension(577, 25));
        // Three equal cells: equipment, import and user status.
        panelInferior.setLayout(new java.awt.GridLayout(1, 3));

        statusBarEquipment.setBackground(new java.awt.Color(204, 204, 204));
        statusBarEquipment.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        statusBarEquipment.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelEquipment.setText("<EquipmentStatusBar>");
        statusBarEquipment.add(labelEquipment);

        panelInferior.add(statusBarEquipment);

        statusBarImport.setBackground(new java.awt.Color(204, 204, 204));
        statusBarImport.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        labelImport.setText("<ImportSatusBar>");
        statusBarImport.add(labelImport);

        panelInferior.add(statusBarImport);

        statusBarUser.setBackground(new java.awt.Color(204, 204, 204));
        statusBarUser.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        statusBarUser.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        labelUser.setText("<UserStatusBar>");
        statusBarUser.add(labelUser);

        panelInferior.add(statusBarUser);

        add(panelInferior);
    }
	

	private void checkboxSelectAllActionPerformed(ActionEvent evt) {
		// Selecting the box selects all stop rows; clearing it clears the table selection.
		if (checkboxSelectAll.isSelected()) {
			stopTable.selectAllRData(true);
		} else {
			stopTable.clearSelection();
		}
	}

	private void buttonValidateActionPerformed(ActionEvent evt) {
		validateRMDData();
	}

	private void buttonEditStopActionPerformed(ActionEvent evt) {
		editStopData();
	}

	private void buttonAddStopActionPerformed(ActionEvent evt) {
		// Adding a stop makes the export controls available even without an import.
		addStopData();
		setEnabledExportStopsComponents(true);
	}

	private void buttonCopyStopActionPerformed(ActionEvent evt) {
		copyStopData();
	}

	private void buttonPasteStopActionPerformed(ActionEvent evt) {
		pasteStopData();
	}

	private void buttonRemoveStopActionPerformed(ActionEvent evt) {
		removeStopData();
	}

	private void buttonGroupStopsActionPerformed(ActionEvent evt) {
		groupData();
	}

	private void buttonBreakDownActionPerformed(ActionEvent evt) {
		disjoinData();
	}

	private void buttonAutocompleteActionPerformed(ActionEvent evt) {
		autoCompleteData();
	}

	private void buttonInheritActionPerformed(ActionEvent evt) {
		inheritData();
	}

	private void buttonIncludeActionPerformed(ActionEvent evt) {
		includeRMDData();
	}

	private void buttonExcludeActionPerformed(ActionEvent evt) {
		excludeRMDData();
	}

	private void buttonSourcesConfigurationActionPerformed(ActionEvent evt) {
		
		// The status bar is updated after the dialog's showMe returns, picking up any new range or
		// mode.
		sourcesDialog.showMe();
		updateImportStatusBar();
	}

	private void buttonSaveConfigurationActionPerformed(ActionEvent evt) {
		// Same save rule as the menu item.
		if (sourcesDialog.isEnabledImport()||preferencesDialog.isEnabledImport()) {
			savePluginData();
			saveChanges();
		}
	}

	private void buttonImportDataActionPerformed(ActionEvent evt) {
		importData(true);
	
	}

	private void buttonImportFromDBActionPerformed(ActionEvent evt) {
		// Same flow as the database menu item.
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		updateImportStatusBar();
		importDataFromDB();
	}

	private void buttonIncludeStopsActionPerformed(ActionEvent evt) {
		includeOrExludeAllStops(true);
	}

	private void buttonExcludeStopsActionPerformed(ActionEvent evt) {
		includeOrExludeAllStops(false);
	}

	private void buttonValidateStopsActionPerformed(ActionEvent evt) {
		validateAllRMDStops();
	}

	private void buttonCleanDataActionPerformed(ActionEvent evt) {
		clearDataFromGrid(true);
		// A cancelled Timer cannot be reused, so a new one replaces it
		timer.cancel();
		timer = new Timer();
	}

	private void buttonSendAdvertisementsActionPerformed(ActionEvent evt) {
		sendNotices();  
	}

	private void buttonReadAdvertisementsActionPerformed(ActionEvent evt) {
		// Same behaviour as the Visualize notice menu item.
		ISource sapSource = mapSource.get("SAP");
		String numeroAviso = "";
		int row = stopTable.getSelectedRow();
		if(row!=-1){
			IRMDStop selectedStop = stopTable.getRDataTableModel().getRow(row);
			if(!selectedStop.getAviso().equals(Keys.NO_CONFIGURADO)){
				numeroAviso = selectedStop.getAviso();
			}
		}
		VisualizeNoticeAux visiualizeNotice = new VisualizeNoticeAux(null,checkConnectionTask,sapSource, numeroAviso);
		visiualizeNotice.showMe();

	}

	private void buttonComplementActionPerformed(ActionEvent evt) {
		// Tests connections, then asks before complementing.
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		complementStops();
	}

	private void buttonSaveDataActionPerformed(ActionEvent evt) {
		// Sorts all three tables and tests connections before the save confirmation and the
		// warehouse write.
		stopTable.autoSort();
		performanceTable.autoSort();
		noveltyTable.autoSort();
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		saveDataToDB();  
	}

	private void buttonSyncronizeActionPerformed(ActionEvent evt) {
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		syncronize();
	}

	private void buttonExportPDFActionPerformed(ActionEvent evt) {
		// Same shift report as the Generate menu entry, after sorting the tables.
		stopTable.autoSort();
		performanceTable.autoSort();
		noveltyTable.autoSort();
		RMDInformeTurnoMainDialog it =  new RMDInformeTurnoMainDialog(
				null, 
				chain, 
				stopTable.getRDataTableModel(), 
				performanceTable.getRDataTableModel(),
				noveltyTable.getRDataTableModel(),
				mapProduction,
				sourcesDialog,
				processorManager);
		it.showMe();
	}
	
	private void buttonExportCSVActionPerformed(ActionEvent evt) {
		// Sorts the tables, then exports them as CSV.
		stopTable.autoSort();
		performanceTable.autoSort();
		noveltyTable.autoSort();
		exportDataFromTableToFile();
	}
	
	private void buttonExportRMESActionPerformed(ActionEvent evt) {
		// Sorts the tables, then follows the repository path chosen by EXPORT_REPOSITORY.
		stopTable.autoSort();
		performanceTable.autoSort();
		noveltyTable.autoSort();
		updateRMESRepository();
	}

	private void checkboxSelectAllPerformanceActionPerformed(ActionEvent evt) {
		// Same select-all pattern as the stop table.
		if (checkboxSelectAllPerformance.isSelected()) {
			performanceTable.selectAllRData(true);
		} else {
			performanceTable.clearSelection();
		}
	}

	private void buttonAddPerformanceActionPerformed(ActionEvent evt) {
		// Adding a performance row also enables the export controls.
		addPerformanceData();
		updateEquipmentStatusBar();
		setEnabledExportStopsComponents(true);
	}

	private void buttonCopyPerformanceActionPerformed(ActionEvent evt) {
		copyPerformanceData();
		updateEquipmentStatusBar();
	}

	private void buttonPastePerformanceActionPerformed(ActionEvent evt) {
		pastePerformanceData();
		
	}

	private void buttonRemovePerformanceActionPerformed(ActionEvent evt) {
		removePerformanceData();
		updateEquipmentStatusBar();
	}

	private void buttonValidatePerformanceActionPerformed(ActionEvent evt) {
		validatePData();
	}
	
	private void checkboxSelectAllNoveltyActionPerformed(ActionEvent evt) {
		if (checkboxSelectAllNovelty.isSelected()) {
			noveltyTable.selectAllRData(true);
		} else {
			noveltyTable.clearSelection();
		}
	}

	private void buttonValidateNoveltyActionPerformed(ActionEvent evt) {
		validateNData();
	}

	private void buttonAddNoveltyActionPerformed(ActionEvent evt) {
		
		// Adds a novelty, refreshes the tree and counts, and enables the export controls.
		noveltyTable.addRMDData();
		tree.fireTableStructureChanged();
		updateEquipmentStatusBar();
		setEnabledExportStopsComponents(true);
	}

	private void buttonCopyNoveltyActionPerformed(ActionEvent evt) {
		copyNoveltyData();
		updateEquipmentStatusBar();
	}

	private void buttonPasteNoveltyActionPerformed(ActionEvent evt) {
		pasteNoveltyData();	
	}

	private void buttonRemoveNoveltyActionPerformed(ActionEvent evt) {
		noveltyTable.removeRMDData();
		tree.fireTableStructureChanged();
		updateEquipmentStatusBar();
	}

	private void buttonStopHistoryActionPerformed(ActionEvent evt) {
		// Requires a selected stop and a connected warehouse. After showMe returns, or after the
		// connection warning, the stop model, tree, counts and table are refreshed.
		if(stopTable.getSelectedRow() >=0){
			Utilities.runIndeterminateTask(null, checkConnectionTask);
			IRMDStop selectedStop = stopTable.getSelectedStop();
			String labelWarehouse = sourcesDialog.getDbmsWarehouse(); 
			WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
			if(warehouse.isSuccessfullyConnected()){
				// Find the stop as read from the sources, matched by its stop code
				List<IRMDStop> stops = mapStopsSources.get(getSelectedNode().getNickname());
				// Stays null when the source map has no stop with the same code; with several
				// matches the last one is kept.
				IRMDStop sourcesStop = null;
				for (IRMDStop sstop : stops) {
					if(sstop.getCodigoDetencion().equals(selectedStop.getCodigoDetencion())){
						sourcesStop = sstop;
					}
				}
				RMDHistoricStopView hStopView = new RMDHistoricStopView(null,warehouse,selectedStop,sourcesStop,sourcesDialog.getEndDate());
				hStopView.showMe();
			}else{
				JOptionPane.showMessageDialog(this, 
						Keys.get("No_se_pudo_establecer_la_conexion_con_la_fuente_de_datos"), 
						Keys.Error, 
						JOptionPane.WARNING_MESSAGE);
			}
			stopTable.getRDataTableModel().fireTableDataChanged();
			tree.fireTableStructureChanged();
			updateEquipmentStatusBar();
			stopTable.updateUI();
		}
	}

	private void buttonPerformanceHistoryActionPerformed(ActionEvent evt) {
		// Same pattern for performance entries, without a source counterpart; only the table is
		// repainted afterwards.
		if(performanceTable.getSelectedRow() >=0){
			Utilities.runIndeterminateTask(null, checkConnectionTask);
			String labelWarehouse = sourcesDialog.getDbmsWarehouse(); 
			WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
			if(warehouse.isSuccessfullyConnected()){
				RMDHistoricPerformanceView hPerfView = new RMDHistoricPerformanceView(null,warehouse,performanceTable.getSelectedPerformance());
				hPerfView.showMe();
			}else{
				JOptionPane.showMessageDialog(this, 
						Keys.get("No_se_pudo_establecer_la_conexion_con_la_fuente_de_datos"), 
						Keys.Error, 
						JOptionPane.WARNING_MESSAGE);
			}
			performanceTable.updateUI();
		}
	}

	private void buttonNoveltyHistoryActionPerformed(ActionEvent evt) {
		// Same pattern for novelties.
		if(noveltyTable.getSelectedRow() >=0){
			Utilities.runIndeterminateTask(null, checkConnectionTask);
			String labelWarehouse = sourcesDialog.getDbmsWarehouse(); 
			WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
			if(warehouse.isSuccessfullyConnected()){
				RMDHistoricNoveltyView hNovelView = new RMDHistoricNoveltyView(null,warehouse,noveltyTable.getSelectedNovelty());
				hNovelView.showMe();
			}else{
				JOptionPane.showMessageDialog(this, 
						Keys.get("No_se_pudo_establecer_la_conexion_con_la_fuente_de_datos"), 
						Keys.Error, 
						JOptionPane.WARNING_MESSAGE);
			}
			noveltyTable.updateUI();
		}
	}

	private void buttonICTActionPerformed(ActionEvent evt) {
		RMDInformeConsolidadoMainDialog ict = new RMDInformeConsolidadoMainDialog(null, chain,sourcesDialog,processorManager);
		ict.showMe();
	}

	private void checkFilterDeletedStopsActionPerformed(ActionEvent evt) {
		// Passes the checkbox state straight to the stop table filter; the same state is saved as
		// the preference.
		stopTable.filter(checkFilterDeletedStops.isSelected());
	}



}
