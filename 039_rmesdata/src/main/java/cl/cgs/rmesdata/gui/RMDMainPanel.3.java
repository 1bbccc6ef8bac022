package cl.cgs.rmesdata.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.rfc.SapException;
import cl.cgs.rmesdata.extract.stops.IStopExtraExtractor;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.StopExtractorFactory;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.gui.dialog.form.InformationMessageDialog;
import cl.cgs.rmesdata.load.pdf.catalogues.RMDCatalogues;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTable;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTable;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import cl.cgs.rmesdata.transform.tree.RMDTree;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class RMDMainPanel extends JPanel {
    
    // LOGGER: manejador de registro de actividades
    private static final PluginLogger log = PluginServices.getLogger(IStopExtractor.class);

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
    private Map<String, List<IRMDPerformance>> mapPerformance;
    private Map<String, IStopExtractor> mapStopExtractor;
    private Map<String, ISource> mapSource;
    private Map<String, RMDConfiguration> configurations;
    
    // Diálogo para indicación de la configuración de las fuentes de datos
    private RMDSourcesDialog sourcesDialog;
    
    // Vista de las preferencias del sistema
    private RMDPreferencesDialog preferencesDialog;
    
    // Principal barra de menú de la aplicación
    private final JMenuBar menubar = new JMenuBar();
    
    // Menú de edición
    private final JMenu menuEditar = new JMenu();
    
    // Menú de generación de informes
    private final JMenu menuGenerar = new JMenu();

    private final JMenuItem menuItemActualizarAlmacen = new JMenuItem();
    private final JMenuItem menuItemComplementar = new JMenuItem();
    private final JMenuItem menuItemEnviarAvisos = new JMenuItem();
    private final JMenuItem menuItemExcluir = new JMenuItem();
    private final JMenuItem menuItemExpDetRMES = new JMenuItem();
    private final JMenuItem menuItemIncluir = new JMenuItem();
    private final JMenuItem menuItemLeerAviso = new JMenuItem();
    private final JMenuItem menuItemSincronizar = new JMenuItem();
    private final JMenuItem menuItemValidar = new JMenuItem();
    private final JMenuItem menuItemInformeTurno = new JMenuItem();
    private final JMenuItem menuItemInformeConsolidado = new JMenuItem();
    private JButton buttonComplement;
    private JButton buttonExcludeStops;
    private JButton buttonExportPDF;
    private JButton buttonExportRMES;
    private JButton buttonICT;
    private JButton buttonImportFromDB;
    private JButton buttonIncludeStops;
    private JButton buttonInherit;
    private JButton buttonNoveltyHistory;
    private JButton buttonPerformanceHistory;
    private JButton buttonReadAdvertisements;
    private JButton buttonSaveConfiguration;
    private JButton buttonSaveData;
    private JButton buttonSendAdvertisements;
    private JButton buttonStopHistory;
    private JButton buttonSyncronize;
    private JButton buttonValidate;
    private JButton buttonValidateStops;
    private JPanel noveltyControlPanel;
    private JPanel panelTree;
    private JPanel performanceControlPanel;
    private JScrollPane scrollPaneTable;
    private JScrollPane scrollPanelTableNovelty;
    private JScrollPane scrollPanelTableProd;
    private JPanel stopControlPanel;
    
    /**
     * Hides the ICT button and removes the consolidated report item from the Generate menu when
     * the running flavor is not Andina; the item is removed outright, so hiding it later has no
     * effect.
     */
    private void flavorRestrictions() {
        if (!Utilities.runningAndina()){
            buttonICT.setVisible(false);
            menuGenerar.remove(menuItemInformeConsolidado);
        } 
    }

    /**
     * The order of these calls matters, because each later setVisible or setEnabled overrides an
     * earlier one on the same control. Role checks come first and spectator checks after, so
     * spectator mode always has the last word.
     */
    private void initAuthAction() {
        buttonSaveConfiguration.setVisible(true);
        
        // Hidden first and then reassigned at once, so the shift-chief check alone decides
        // visibility here, until the spectator block below may change it.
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
        // This overrides the shift-chief visibility set above: in the end, the send and read
        // advertisement buttons follow only the analyst check.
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
        
        // Only when the shift-chief role already showed these controls does spectator mode get to
        // hide them again; otherwise they stay as the role check left them.
        if (RMDCredentialManager.enabledJefeTurno()){
            buttonICT.setVisible(!RMDCredentialManager.runningEspectador());
            menuItemInformeConsolidado.setVisible(!RMDCredentialManager.runningEspectador());
        }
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
        buttonExportPDF.setVisible(!RMDCredentialManager.runningEspectador());
        menuItemInformeTurno.setVisible(!RMDCredentialManager.runningEspectador());
        
        // In spectator mode the three control panels and the history buttons are hidden, whatever
        // the analyst check decided above.
        stopControlPanel.setVisible(!RMDCredentialManager.runningEspectador());
        performanceControlPanel.setVisible(!RMDCredentialManager.runningEspectador());
        noveltyControlPanel.setVisible(!RMDCredentialManager.runningEspectador());
        buttonStopHistory.setVisible(!RMDCredentialManager.runningEspectador());
        buttonPerformanceHistory.setVisible(!RMDCredentialManager.runningEspectador());
        buttonNoveltyHistory.setVisible(!RMDCredentialManager.runningEspectador());
        // Save data always starts disabled, even for a non-spectator, overriding the
        // spectator-based enable a few lines above.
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

    public JMenuBar getMenubar() {
        return this.menubar;
    }
    
    public List<Subsystem> getEquiposList(Subsystem ssRoot) {
        List<Subsystem> equipos = new ArrayList<>();
        equipos = recorrerArbol(equipos, ssRoot);
        
        return equipos;
    }

    /**
     * Depth-first preorder walk: each node is added before its children, so the root is always the
     * first element. The same list is filled and returned.
     */
    public List<Subsystem> recorrerArbol(List<Subsystem> lista, Subsystem root) {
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
        SimocaManagerNew simocaManager = chain.getSimocaManager();
        Subsystem root = chain.getRootSubsystem();
        RMDDataManager rmdDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rmdDataManager.getData();
        Map<String, Boolean> mapTupleTypes = preferences.getMapTupleType();
        
        // Valores posibles para las Stops
        RMDCatalogues.setChain(chain);
        // The catalogue is cleared after the chain is set, so types and SIMOCA names from any
        // earlier chain do not remain.
        RMDCatalogues.clean();
        
        // Tomar los nombres de las STOPs configuradas en las preferencias para agregarlas al catálogo del RMDdata
        TupleType[] ttValues = TupleType.values();
        for (TupleType tt : ttValues) {
            // Every TupleType name must have an entry in the preferences map; the Boolean is
            // unboxed, so only types marked true are added.
            if (mapTupleTypes.get(tt.getName())){
                RMDCatalogues.addTipo(tt.getName(), tt);
            }
        }
        
        List<Subsystem> subsystems = getEquiposList(root);
        for (int i=0;i<subsystems.size();i++) {
            
            String catalogName = simocaManager.getCatalogNameForSs(subsystems.get(i));
            // Subsystems whose catalog name is empty get no SIMOCA name; the nickname is used as
            // the catalogue key.
            if (!catalogName.isEmpty()) RMDCatalogues.addSimocaName(subsystems.get(i).getNickname(), catalogName);
        }
    }

    /**
     * Inicializa el arbol de componentes para los datos.
     */
    private void initDataTreePanel() {
        TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
        tree = new RMDTree(treeModel);
        // The table views are refreshed on mouse release, after the tree selection has changed.
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                updateForSelected(false);
            }
        });
        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Only up and down arrow keys refresh the selection views; other keys leave them
                // unchanged.
                if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    updateForSelected(false);
                }
            }
        });
        tree.setRmesColumnName(Keys.get("Diagramacion_RMES"));

        tree.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        tree.setRowSelectionAllowed(true);
        tree.getTableHeader().setEnabled(false);
        
        TTPanel treePanel = new TTPanel(this, tree);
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
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        List<Boolean> minFields = preferences.getStopMinFields();
        
        //1- Inicializar todos las claves de configurations y los IStopExtractor que aportarán con detenciones complementarias
        int totalDets = 0;
        // Extractors are built only on the first call, while the map is empty; later calls reuse
        // them, even if sources have connected or disconnected since then.
        if (mapStopExtractor.isEmpty()){
            Set<Map.Entry<String, ISource>> entrySetSource = mapSource.entrySet();
            Iterator<Map.Entry<String, ISource>> iteratorSource = entrySetSource.iterator();
            while (iteratorSource.hasNext()) {
                ISource source = iteratorSource.next().getValue();
                if (source.isSuccessfullyConnected()) {
                    for (String conf : configurations.keySet()) {
                        RMDConfiguration configuration = configurations.get(conf);
                        IStopExtractor extractor = StopExtractorFactory.create(source, configuration);
                        String loaderLabel = source.getDescriptorName();
                        // The key is the source descriptor name, so each source keeps only one
                        // extractor: the one created for the last configuration in the loop.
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
            String label = extractor.getSource().getDescriptorName();

            // Each extractor runs once per configuration that accepts its source code; extractors
            // that are not IStopExtraExtractor are skipped.
            for (String conf : configurations.keySet()) {
                RMDConfiguration configuration = configurations.get(conf);
                int sourceCode = extractor.getSourceCode();
                if (extractor instanceof IStopExtraExtractor && configuration.hasValidSource(sourceCode)) {
                    try {
                        IStopExtraExtractor extraExtractor = (IStopExtraExtractor) extractor;
                        ISource source = extraExtractor.getSource();
                        if (source.isSuccessfullyConnected()) {
                            String errorMsg = null;
                            try {
                                // A failure to open the connection is not fatal: extraction still
                                // runs, and the message is shown only if no stops were
                                // complemented.
                                source.initConnection(); // Activar la conexión.
                            } catch (Exception ex) {
                                errorMsg = ex.getMessage();
                            }

                            String msgDetalle = extraExtractor.extractData(mapStops);
                            Object[] response = extraExtractor.updateData(minFields);
                            // Element 0 of the response is the count and element 1 is the detail
                            // text. The count is overwritten on each pass, so the check in step 3
                            // sees only the last extractor and configuration processed.
                            totalDets = (int)response[0];
                            String msgDetalleComplementar = (String)response[1];

                            // With direct set, a summary dialog opens for each extractor and
                            // configuration pair that ran, not once per call.
                            if (direct){
                                String msgLabel;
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
                                // The complementary detail is appended only when it is neither
                                // null nor empty.
                                if (msgDetalleComplementar!=null && !msgDetalleComplementar.equals("")){
                                    detalle = msgDetalle + "\n" + msgDetalleComplementar;
                                }
                                noticeDialog.setMessageDetails(detalle);
                                noticeDialog.showMe();
                            }
                        }
                    } catch (SapException ex) {
                        // SAP, SQL and parse errors are always shown to the user, even when direct
                        // is false.
                        JOptionPane.showMessageDialog(this, Keys.get("Error_al_complementar_los_datos_desde_la_fuente") + " " + label + ": " + ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
                        log.debug(ex.getMessage());
                    } catch (SQLException ex) {
                        JOptionPane.showMessageDialog(this, Keys.get("Error_al_complementar_los_datos_desde_la_fuente") + " " + label + ": " + ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
                        log.debug(ex.getMessage());
                    } catch (ParseException ex) {
                        JOptionPane.showMessageDialog(this, Keys.get("Error_al_complementar_los_datos_desde_la_fuente") + " " + label + ": " + ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
                        log.debug(ex.getMessage());
                    } catch (NoMappingException ex) {
                        // A missing mapping is reported to the user only in direct mode; otherwise
                        // it is just logged.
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
            // The stop table is rebuilt only when the last pass complemented stops, so that new
            // data appears in the tree and the table.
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
        // Requires sourcesDialog and preferencesDialog to be initialized; a fresh model and table
        // replace the previous ones on each call.
        stopTableModel.setEndDate(sourcesDialog.getEndDate());
        stopTableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // Any edit to the model refreshes the equipment status bar.
                updateEquipmentStatusBar();
            }
        });
        stopTable = new RMDStopTable(stopTableModel, configurations, preferencesDialog.getStopVisibleColumns(RMDCredentialManager.PROFILE));
        stopTable.addFocusListener(new FocusListener(){

            @Override
            public void focusGained(FocusEvent e) {
                // The tree is refreshed when focus moves into or out of the table, so its columns
                // reflect edits made in the table.
                tree.fireTableStructureChanged();
            }

            @Override
            public void focusLost(FocusEvent e) {
                tree.fireTableStructureChanged();
            }
        });
        scrollPaneTable.setViewportView(stopTable);
    }
    
    private void initPerformanceTablePanel() {
        //Colocar datos en la tabla de productividad
        RMDPerformanceTableModel prodTableModel = new RMDPerformanceTableModel(mapPerformance, chain.getRootSubsystem());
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
}
