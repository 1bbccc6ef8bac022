package cl.cgs.rmesdata.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.stops.CheckConnectionsTask;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.RMDIFrameComplementStopsTask;
import cl.cgs.rmesdata.extract.stops.RMDIFrameImportStopsFromSourcesTask;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.extract.stops.UpdateForSelectedTask;
import cl.cgs.rmesdata.gui.dialog.InformeTurno.RMDInformeTurnoMainDialog;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.gui.dialog.form.RMDIFrameEditStopDialog;
import cl.cgs.rmesdata.gui.dialog.ict.RMDInformeConsolidadoMainDialog;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTable;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.tree.RMDTree;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.ToolTipManager;

/**
 * Main panel of the RMES data tool. It holds the subsystem tree, the stop, performance and novelty
 * tables, and the menu bar that drives importing, exporting, report generation and the processing
 * tasks. For each kind of record it keeps separate maps, keyed by string, for the working copy,
 * the database copy and the source copy.
 */
public class RMDMainPanel extends javax.swing.JPanel {

    private Chain chain;
    private RMDTree tree;
    private RMDStopTable stopTable;
    private RMDPerformanceTable performanceTable;
    private RMDNoveltyTable noveltyTable;
    private Map<String, List<IRMDStop>> mapStops;
    private Map<String, List<IRMDStop>> mapStopsDB;
    private Map<String, List<IRMDStop>> mapStopsSources;
    private Map<String, List<IRMDStop>> mapStopsHidden;
    private Map<String, List<IRMDStop>> mapStopsHiddenDB;
    private Map<String, List<IRMDNovelty>> mapNovelty;
    private Map<String, List<IRMDNovelty>> mapNoveltyDB;
    private Map<String, List<IRMDPerformance>> mapPerformance;
    private Map<String, List<IRMDPerformance>> mapPerformanceSource;
    private Map<String, List<IRMDPerformance>> mapPerformanceDB;
    private Map<String, List<RMDProduction>> mapProduction;
    private Map<String, IStopExtractor> mapStopExtractor;
    private Map<String, ISource> mapSource;
    private List<Integer> stopImportedIndexes;
    private List<Integer> performanceImportedIndexes;
    private List<Integer> noveltyImportedIndexes;
    private Map<String, RMDConfiguration> configurations;
    private RMDSourcesDialog sourcesDialog;
    private RMDPreferencesDialog preferencesDialog;
    private RMDIFrameEditStopDialog editStopDialog;
    private RMDProcessorManager processorManager;
    private CheckConnectionsTask checkConnectionTask;
    private RMDIFrameComplementStopsTask rMDComplementStopsTaskIFrame;
    private RMDIFrameImportStopsFromSourcesTask rMDIFrameImportStopsFromSourcesTask;
    private UpdateForSelectedTask updateForSelectedTask;
    private final JMenuBar menubar = new JMenuBar();
    private final JMenu menuAccion = new JMenu();
    private final JMenu menuArchivo = new JMenu();
    private final JMenu menuEditar = new JMenu();
    private final JMenu menuExportar = new JMenu();
    private final JMenu menuGrilla = new JMenu();
    private final JMenu menuImportar = new JMenu();
    private final JMenu menuGenerar = new JMenu();
    private final JMenuItem menuItemActualizarAlmacen = new JMenuItem();
    private final JMenuItem menuItemClose = new JMenuItem();
    private final JMenuItem menuItemComplementar = new JMenuItem();
    private final JMenuItem menuItemConfigurar = new JMenuItem();
    private final JMenuItem menuItemEnviarAvisos = new JMenuItem();
    private final JMenuItem menuItemExcluir = new JMenuItem();
    private final JMenuItem menuItemExpDetCSV = new JMenuItem();
    private final JMenuItem menuItemExpDetPDF = new JMenuItem();
    private final JMenuItem menuItemExpDetRMES = new JMenuItem();
    private final JMenuItem menuItemGuardar = new JMenuItem();
    private final JMenuItem menuItemImpDetBaseDatos = new JMenuItem();
    private final JMenuItem menuItemImpDetFuentesDatos = new JMenuItem();
    private final JMenuItem menuItemImportarDetenciones = new JMenuItem();
    private final JMenuItem menuItemIncluir = new JMenuItem();
    private final JMenuItem menuItemLeerAviso = new JMenuItem();
    private final JMenuItem menuItemLimpiarGrilla = new JMenuItem();
    private final JMenuItem menuItemPreferencias = new JMenuItem();
    private final JMenuItem menuItemSincronizar = new JMenuItem();
    private final JMenuItem menuItemValidar = new JMenuItem();
    private final JMenuItem menuItemInformeTurno = new JMenuItem();
    private final JMenuItem menuItemInformeConsolidado = new JMenuItem();
    private javax.swing.JToggleButton btnTreeToggle;
    private javax.swing.JCheckBox checkFilterDeletedStops;
    private javax.swing.JLabel labelImport;
    private javax.swing.JPanel panelMantenimiento;
    private javax.swing.JPanel panelNovelty;
    private javax.swing.JPanel panelRendimiento;
    private javax.swing.JSplitPane panelSuperior;
    private javax.swing.JTabbedPane panelTable;

    //************************* INICIALIZACIONES **********************************
    private void initMenubar() {
        // The very large maximum size lets layouts stretch the menu bar instead of capping it at
        // its preferred size.
        menubar.setMaximumSize(new java.awt.Dimension(32769, 32769));

        menuArchivo.setText("<Archivo>");

        // Ctrl+S saves the configuration.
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
        // The "Generar" text is set directly and is not replaced by the translated texts below.
        // Its two items take their texts from Utilities.getString rather than Keys.get.
        menuGenerar.setText("Generar");// NOI18N

        menuItemInformeTurno.setText(Utilities.getString("Informe_de_turno"));
        menuItemInformeTurno.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                //antes de generar el informe, ordena las tablas para mostrar ordenado
                stopTable.autoSort();
                performanceTable.autoSort();
                noveltyTable.autoSort();

                // A null owner leaves the dialog without a parent frame.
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
                // The consolidated report reads neither the tables nor the production map. It only
                // receives the chain, the sources dialog and the processor manager.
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

        menuArchivo.add(menuExportar);

        // Alt+F4 is bound to the panel's close item, which also exits in standalone mode.
        menuItemClose.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.event.InputEvent.ALT_MASK));
        menuItemClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/close2.png"))); // NOI18N
        menuItemClose.setText("<Cerrar>");
        menuItemClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemCloseActionPerformed(evt);
                // Exits the JVM only when running as a standalone application. When hosted inside
                // the larger application, closing just runs the close handler so the host keeps
                // running.
                if (MainConfig.getInstance().isOnlyRmesdata()) { // Si es app separado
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

        // Starting state of the actions: RMES export is hidden, and sending notices, complementing
        // and synchronizing stay disabled until something enables them.
        menuItemExpDetRMES.setVisible(false);
        menuItemEnviarAvisos.setEnabled(false);
        menuItemComplementar.setEnabled(false);
        menuItemSincronizar.setEnabled(false);
    }

    /**
     * The import label starts out empty. The status bar is refreshed once the translated texts are
     * set.
     */
    private void initI18NResources() {
        labelImport.setText("");
        checkFilterDeletedStops.setText(Utilities.getString("Mostrar_Eliminadas"));
        updateUserStatusBar();
    }

    /**
     * Builds the panel's state in dependency order. The empty maps come first because the
     * processor manager gets these map instances and fills them, so the panel and the manager
     * share the same maps. The tree comes next, then the dialogs and the processor manager, and
     * last the tables and tasks that rely on them. If you reorder these steps, some collaborators
     * may end up holding null or stale references.
     */
    private void initValues() {
        // This changes the shared ToolTipManager, so every tooltip in the application shows with
        // no delay, not just the ones in this panel.
        ToolTipManager.sharedInstance().setInitialDelay(0);

        //Catalogos
        setCatalogues(chain);

        //Maps
        mapStops = new HashMap<>();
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

        // This has to run before the processor manager is built, because the manager is handed the
        // tree field and stores whatever value it has at this point.
        initDataTreePanel();

        // The data sources and configurations come from the RMDDataManager singleton, so every
        // panel sees and changes the same shared instances.
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        mapSource = rDataManager.getData().getMapDataSource();
        configurations = rDataManager.getData().getConfigurations();

        //Otros
        sourcesDialog = new RMDSourcesDialog((Frame) super.getParent(), true, mapSource);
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
        activateRDataTree();
        tree.fireTableStructureChanged();

        //Tasks
        checkConnectionTask = new CheckConnectionsTask(sourcesDialog);
        rMDComplementStopsTaskIFrame = new RMDIFrameComplementStopsTask(this, false);
        rMDIFrameImportStopsFromSourcesTask = new RMDIFrameImportStopsFromSourcesTask(this);
        updateForSelectedTask = new UpdateForSelectedTask(this);

        //Arbol de subsistema
        btnTreeToggle.setSelected(true);
        btnTreeToggle.setMargin(new java.awt.Insets(1, 1, 1, 1));
        btnTreeToggle.setAction(new RmesToggleTreeVisibleAction(panelSuperior));

        //Pestaña de mantenimiento
        panelTable.remove(panelMantenimiento);

        //Botón de mostrar eliminadas
        checkFilterDeletedStops.setSelected(rDataManager.getData().getFilterDeletedStops());

        //Pestaña de rendimientos, se muestra solo si hay rendimientos configurados
        if (!PerformancePropertiesManager.hasPerformance()) {
            panelTable.remove(panelRendimiento);
        }

        //Pestaña de novedades, se muestra solo si hay novedades configuradas
        if (!NoveltyPropertiesManager.hasNovelty()) {
            panelTable.remove(panelNovelty);
        }
    }

}
