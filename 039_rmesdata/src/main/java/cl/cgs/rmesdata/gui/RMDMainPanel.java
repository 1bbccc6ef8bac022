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

/**
 * Root Swing panel for one Chain. It holds the stop, novelty, performance and production data
 * keyed by string, the extractors and sources, and every menu and toolbar control of the screen.
 */
public class RMDMainPanel extends javax.swing.JPanel {
    
    /**
     * Constant String value used to signal exit.
     */
    public static final String EXIT = "EXIT";
    /**
     * The logger is obtained under IStopExtractor.class, not this class, so messages from this
     * panel appear under that logger's name.
     */
    private static final PluginLogger log = PluginServices.getLogger(IStopExtractor.class);
    private Chain chain;
    private RMDTree tree;
    private RMDStopTable stopTable;
    private RMDPerformanceTable performanceTable;
    private RMDNoveltyTable noveltyTable;
    // Stops
    private Map<String, List<IRMDStop>> mapStops;
    /**
     * The DB maps and the sources map below are kept apart from mapStops, so data from each origin
     * stays under its own key until it is combined.
     */
    private Map<String, List<IRMDStop>> mapStopsDB;
    private Map<String, List<IRMDStop>> mapStopsSources;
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
     * Keys are strings, the same kind of key used by the data maps above.
     */
    private Map<String, IStopExtractor> mapStopExtractor;
    private Map<String, ISource> mapSource;
    /**
     * These three index lists belong to the stop, performance and novelty tables in turn.
     */
    private List<Integer> stopImportedIndexes;
    private List<Integer> performanceImportedIndexes;
    private List<Integer> noveltyImportedIndexes;
    private Map<String, RMDConfiguration> configurations;
    private RMDSourcesDialog sourcesDialog;
    private RMDPreferencesDialog preferencesDialog;
    private RMDIFrameEditStopDialog editStopDialog;
    /**
     * Starts as null, meaning no date has been recorded yet.
     */
    private Date lastDate = null;
    private int[] nServer;
    /**
     * Both counters start at zero for a new panel.
     */
    private int nSourceDets = 0;
    private int nDetsToExport = 0;
    private RMDProcessorManager processorManager;
    private CheckConnectionsTask checkConnectionTask;
    private RMDIFrameComplementStopsTask rMDComplementStopsTaskIFrame;
    private RMDIFrameImportStopsFromSourcesTask rMDIFrameImportStopsFromSourcesTask;
    private UpdateForSelectedTask updateForSelectedTask;
    /**
     * This java.util.Timer is created when the panel is created. Unless it is constructed as a
     * daemon, its thread is not one, and it keeps running until cancel() is called.
     */
    private java.util.Timer timer = new java.util.Timer();
    private Date autoStartDate;
    /**
     * Read once from RMDPropertiesManager when the panel is created. A later change to the
     * property has no effect on this instance.
     */
    private final String IMPORT = RMDPropertiesManager.getValue(0, "IMPORT");
    /**
     * Boolean.parseBoolean returns true only for "true", compared without regard to case. A
     * missing property, null or any other text gives false.
     */
    private final boolean isSAPSimulated = Boolean.parseBoolean(RMDPropertiesManager.getValue(0,"SIMULATED"));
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
        // The chain is stored before any init method runs, so those overridable calls can already
        // read it.
        this.chain = chain;
        // Builds the Swing components first. Every later step in the constructor uses the button,
        // menu and panel fields this call assigns, so it has to come before them.
        initComponents();
        initMenubar();
        // Credentials are initialized before initValues and initAuthAction, the steps that follow
        // and may depend on them.
        RMDCredentialManager.init();
        // The localized texts are applied after initComponents and initMenubar, because both the
        // components and the menu items must exist before their labels can be set.
        initI18NResources();
        initValues();
        // Authorization setup runs after initValues and after RMDCredentialManager.init, so the
        // credential state and the loaded values both exist when access to actions is decided.
        initAuthAction();
        // Runs after initAuthAction so that any restriction it places on the controls is applied
        // last, on top of what the authorization step set.
        flavorRestrictions();
        // These five include and exclude buttons are hidden only after the earlier init steps have
        // run, so whatever visibility those steps give them is overridden here. They always start
        // hidden.
        buttonIncludeStops.setVisible(false);
        buttonExcludeStops.setVisible(false);
        buttonInclude.setVisible(false);
        buttonExclude.setVisible(false);
        buttonInherit.setVisible(false);
    }


}
