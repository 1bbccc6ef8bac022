/*
 * Swing dialog that imports equipment stops and replacements from the configured data sources and
 * from a warehouse database, shows them per node of the active chain's subsystem hierarchy, lets
 * the user edit them and exports them to CSV files, the warehouse or the workspace repository.
 * Each extraction merges its rows, keyed by machine nickname, into mapStopData or mapReplaceData.
 * The table models are built over these maps, and the tree shows only the rows of the selected
 * node. Selecting a node with the mouse or the up/down keys runs updateForSelected, which
 * refreshes both tables and both status bars. Menu and button handlers run the import, complement,
 * export and save flows. The setEnabled helpers switch the controls between a before-import and an
 * after-import state. Plugin settings are persisted through the RMDDataManager singleton, and the
 * workspace is saved as an indeterminate background task.
 */
package cl.cgs.rmesdata.gui.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesSaveCSVFileChooser;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTNotAllCheckable;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.SingleCsvExporter;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.storage.RMESSaveFileException;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.main.storage.StorageUtilities;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.TableCopyAction;
import cl.cgs.rmes.utilities.table.TableSelectAllAction;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.rfc.SapException;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.stops.WarehouseStopBasicExtractor;
import cl.cgs.rmesdata.extract.replacements.AReplaceBasicExtractor;
import cl.cgs.rmesdata.extract.replacements.IReplaceExtractor;
import cl.cgs.rmesdata.extract.replacements.ReplaceExtractorFactory;
import cl.cgs.rmesdata.extract.stops.IStopBasicExtractor;
import cl.cgs.rmesdata.extract.stops.IStopExtraExtractor;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.StopExtractorFactory;
import cl.cgs.rmesdata.gui.dialog.form.EditPreferences;
import cl.cgs.rmesdata.load.csv.RMDCSVReplaceExporter;
import cl.cgs.rmesdata.load.csv.RMDCSVStopsExporter;
import cl.cgs.rmesdata.load.repository.RMDRepositoryLoader;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableConfigurationModel;
import cl.cgs.rmesdata.load.warehouse.IStopLoader;
import cl.cgs.rmesdata.load.warehouse.StopBasicLoaderFactory;
import cl.cgs.rmesdata.transform.core.data.replace.IRMDReplace;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.exception.OverlapException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.table.replacements.action.RMDAddReplaceAction;
import cl.cgs.rmesdata.transform.table.replacements.action.RMDDeleteReplaceAction;
import cl.cgs.rmesdata.transform.table.replacements.action.RMDPasteReplaceAction;
import cl.cgs.rmesdata.transform.table.replacements.base.RMDReplaceTable;
import cl.cgs.rmesdata.transform.table.replacements.base.RMDReplaceTableModel;
import cl.cgs.rmesdata.transform.table.stops.action.RMDAddStopAction;
import cl.cgs.rmesdata.transform.table.stops.action.RMDBreakDownAction;
import cl.cgs.rmesdata.transform.table.stops.action.RMDDeleteStopAction;
import cl.cgs.rmesdata.transform.table.stops.action.RMDEditDDLStopAction;
import cl.cgs.rmesdata.transform.table.stops.action.RMDEditOperationTimesAction;
import cl.cgs.rmesdata.transform.table.stops.action.RMDEditStandByAction;
import cl.cgs.rmesdata.transform.table.stops.action.RMDGroupStopsAction;
import cl.cgs.rmesdata.transform.table.stops.action.RMDPasteStopAction;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import cl.cgs.rmesdata.transform.tree.RMDTree;
import cl.cgs.rmesdata.transform.tree.RMDTreeCellEditor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Modal dialog that owns the hierarchy tree, the stop table and the replacement table, together
 * with the shared data maps behind them. The stop table is built lazily on the first stop import,
 * while the tree and the replacement table exist from construction on, so every method that
 * touches stopTable either checks it for null or is reachable only through the stop table's own
 * popup.
 */
public class RMDMainDialog extends javax.swing.JDialog {

    /**
     * The logger is obtained for IStopExtractor.class and is used only for debug lines when an
     * extraction or a complement fails. The user already sees each of these errors in a message
     * dialog.
     */
    private static final PluginLogger log = PluginServices.getLogger(IStopExtractor.class);
    /**
     * Taken from the active workspace in initValues. It supplies the root subsystem for the tree,
     * the manager passed to stopTable.update, and the repository manager used by the repository
     * export.
     */
    private Chain chain;
    private RMDTree tree;
    private RMDStopTable stopTable;
    private RMDReplaceTable replaceTable;
    /**
     * Stops per machine nickname, merged from every extraction. initStopTablePanel hands this same
     * map object to the stop table model. refreshData matches its keys against tree node
     * nicknames, and clearStops empties its lists but keeps the keys.
     */
    private Map<String, List<IRMDStop>> mapStopData;
    /**
     * Replacements per machine nickname. Rows are merged by extractReplaceFromSources, and
     * initReplaceTablePanel gives this map to the replacement table model.
     */
    private Map<String, List<IRMDReplace>> mapReplaceData;
    /**
     * Extractors keyed by source descriptor name. Each configuration visited for a source
     * overwrites the entry, so the extractor created for the last configuration is the one that
     * complementStopsFromSources later walks.
     */
    private Map<String, IStopExtractor> mapStopExtractor;
    /**
     * Replacement extractors keyed by source descriptor name. Only AReplaceBasicExtractor
     * instances are stored here.
     */
    private Map<String, IReplaceExtractor> mapReplaceExtractor;
    /**
     * Sources keyed by label, loaded from the persisted plugin data and also handed to the sources
     * dialog. The warehouse is looked up in it by the label returned from
     * sourcesDialog.getDbmsWarehouse().
     */
    private Map<String, ISource> mapSource;
    
    /*
     * Indices de las detenciones importadas desde el servidor de base de datos RMESdata.
     */
    private List<Integer> importedIndexes; 
    /**
     * Persisted configurations. Every extraction loop iterates all of them and asks each one,
     * through hasValidSource, whether a source code may feed it.
     */
    private Map<String,RMDConfiguration> configurations;
    /**
     * The four sub-dialogs are created once in initValues and then reused. Their current state
     * (check boxes, configurations, minimum fields, tuple types) is what savePluginData writes
     * back.
     */
    private RMDSourcesDialog sourcesDialog;
    private RMDPreferencesDialog preferencesDialog;
    private ExportPreferences exportPreferencesDialog;
    private EditPreferences editPreferencesDialog;
    /**
     * Last import date reported by the warehouse. It is reset at the start of every database
     * extraction and stays null when the warehouse is not connected or the extraction fails before
     * the date is read.
     */
    private Date lastDate = null;

    /** 
     * Creates new form RMDMainDialog
     * parent : la ventana principal de sistema RMES
     * modal : si la ventana es modal
     */
    public RMDMainDialog(java.awt.Frame parent, boolean modal) throws SQLException {
        super(parent, modal);
        // The order matters. initComponents creates the widgets that i18N labels and toggles, and
        // initValues then adds the tree and the replacement table into panels that must already
        // exist.
        initComponents();
        i18N();
        initValues(); // luego de i18N
    }

    private void initValues() {
        
        // The chain must be read before initDataTreePanel, because the tree model is rooted at its
        // root subsystem.
        chain = MainSystem.getInstance().getActiveWorkspace().getChain();
        mapStopData = new HashMap<String, List<IRMDStop>>();
        mapReplaceData = new HashMap<String, List<IRMDReplace>>();
        mapStopExtractor = new HashMap<String, IStopExtractor>();
        mapReplaceExtractor = new HashMap<String, IReplaceExtractor>();
        // The tree has to exist before activateRDataTree, which installs its renderer and selects
        // its first row, and before any focus listener fires tree.fireTableStructureChanged.
        initDataTreePanel();
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        mapSource = rDataManager.getData().getMapDataSource();
        configurations = rDataManager.getData().getConfigurations();
        // The parent is cast to Frame so the sub-dialogs share the owner window of this dialog.
        // The source map given here is the same map this dialog later reads sources from.
        sourcesDialog = new RMDSourcesDialog((Frame)super.getParent(), true, mapSource);  
        preferencesDialog = new RMDPreferencesDialog((Frame)super.getParent());
        exportPreferencesDialog = new ExportPreferences((Frame)super.getParent(),true);
        editPreferencesDialog = new EditPreferences((Frame)super.getParent(),true);
        // Only the replacement table is built at start. stopTable stays null until a stop import,
        // so updateStopTable and updateStopStatusBar do nothing until then.
        initReplaceTablePanel();
        // Installs the tree renderer with the current table models and selects the root row. The
        // stop model is still null at this point.
        activateRDataTree();
        tree.fireTableStructureChanged();
    }

    /*
     * Metodo que inicia la jerarquia al centro del panel( panelTree )
     */
    private void initDataTreePanel() {
        // The tree table model starts at the chain's root subsystem. Row 0 is therefore the root
        // node that activateRDataTree selects by default.
        TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
        tree = new RMDTree(treeModel);
        tree.setRmesColumnName(Keys.get("Diagramacion"));
        // Single selection lets updateForSelected work with exactly one selected node when it
        // refreshes the two tables.
        tree.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tree.setRowSelectionAllowed(true);
        TTPanel treePanel = new TTPanel(this, tree);
        // The adjust mode and the side lists of the generic tree panel are hidden. Only the
        // hierarchy column is shown next to the tables.
        treePanel.setAdjustModeVisible(false);
        treePanel.setListsVisible(false);
        panelTree.add(treePanel);
    }
    
    /**
     * Extrae las detenciones desde las fuentes de datos conectadas
     * y retorna el total de detenciones extraidas.
     */
    private int extractStopsFromSources(Date start, Date end) {
        // For each connected source and each configuration, an extractor is created and
        // registered, but only basic, non-warehouse extractors whose source code the configuration
        // accepts actually extract between start and end. The rows of each machine are appended to
        // any list already in mapStopData, and the return value counts only the rows added in this
        // call. A failure of one source is reported and the loop moves on to the next source.
        Set<Map.Entry<String, ISource>> entrySet = mapSource.entrySet();
        Iterator<Map.Entry<String, ISource>> iterator = entrySet.iterator();
        int totalDets = 0;

        while (iterator.hasNext()) {
            ISource source = iterator.next().getValue();
            String label = source.getDescriptorName();
            // Sources that are not connected are skipped without any message, so they add no stops
            // and register no extractor.
            if (source.isSuccessfullyConnected()) {
                
                for (String conf : configurations.keySet()) {
                    RMDConfiguration configuration = configurations.get(conf);
                    IStopExtractor extractor = StopExtractorFactory.create(source, configuration);
                    
                    /*
                     * Se determina si la fuente es del tipo "importación básica". Ademas debe verificar 
                     * que la fuente para la configuracion activa haya sido marcada con "importará datos  de".
                     * Por ejemplo, si la configuracion activa es la de PI pero se marcan detenciones de "sapServer" 
                     * no se deben importar las detenciones de esa fuente, puesto que se asocian incorrectamente a la 
                     * configuracion activa y son PI.
                     */
                    int sourceCode = extractor.getSourceCode();                                        

                    String loaderLabel = source.getDescriptorName();
                    // Registration happens before the type check below. Extractors that do not
                    // extract here, such as the warehouse one or extra extractors, are still
                    // available to complementStopsFromSources.
                    mapStopExtractor.put(loaderLabel, extractor);

                    // Three conditions must all hold: the extractor is a basic one, it is not the
                    // warehouse extractor (extractStopsFromDB reads the warehouse), and the
                    // configuration declares the extractor's source code as valid for it.
                    if (extractor instanceof IStopBasicExtractor
                    		/* El warehouse solo se registra en mapStopExtractor, no se extrae aca */
                            && ! (extractor instanceof WarehouseStopBasicExtractor)
                            && configuration.hasValidSource(sourceCode)) {
                        try {

                            IStopBasicExtractor basicExtractor = (IStopBasicExtractor) extractor;
                              basicExtractor.extractData(start, end);

                            Map<String, List<IRMDStop>> data = basicExtractor.getData();
                            
                            for (String machine: data.keySet()){
                            
                            	List<IRMDStop> stopList	= data.get(machine);
                            
                            	if (mapStopData.containsKey(machine)) {
                            		// Merging builds a new list instead of appending to the stored
                            		// one. For example, "M1" holding 3 stops plus 2 new rows
                            		// becomes a fresh 5-element list stored under "M1", and
                            		// totalDets grows by 2.
                            		List<IRMDStop> tempList = new ArrayList<IRMDStop>(mapStopData.get(machine));
                            		tempList.addAll(stopList);
                            		mapStopData.put(machine, tempList);
                            	} else {
                            		// A machine seen for the first time keeps the list returned by
                            		// getData as its entry.
                            		mapStopData.put(machine, stopList);
                            	}
                            	
                            	// Only the rows of this source are added to the count. Stops that
                            	// were already in mapStopData from earlier imports are not counted
                            	// again.
                            	totalDets += stopList.size();
                            }

                        } catch (SQLException | NoMappingException | FieldSourceException ex ) {
                            // The message names the failing source and carries the exception text.
                            // Extraction continues with the remaining configurations and sources,
                            // so a partial import is still counted and shown.
                            JOptionPane.showMessageDialog(this, Keys.get("Error_al_importar_las_detenciones_desde_la_fuente") + " " + label + ":\n" + ex.getMessage(), Keys.get("Error"), DO_NOTHING_ON_CLOSE);
                            log.debug(ex.getMessage());
                        }

                    }
                }
            }
        }
        
        //Si detenciones vienen con DD sin configurar
        //obtiene el subsistema correspondiente
        refreshData();
        return totalDets;
    }
    
    
      /*
     * Toma todos los datos de mapStopData y setea el destino
     * con el correpondiente subsistema
     */
    private void refreshData() {
        // For every tree row whose node nickname is a key of mapStopData, the subtree of that node
        // is collected in pre-order. Each stop whose final destination is Keys.NO_CONFIGURADO and
        // whose destination text is not empty then gets the nickname of the first subtree node
        // whose name equals that text. Example: a stop of "M1" with text "Motor" receives the
        // nickname of the node named "Motor" under M1. Stops with no match keep their value.
        final List<IMesNode> subtree = new ArrayList<>();
        int nNodes = tree.getTreeTableModel().getRowCount();
        for (int row = 0; row < nNodes; row++) {
            IMesNode node = tree.getTreeTableModel().getNodeAt(row);
            String nickname = node.getNickname();
            if (mapStopData.containsKey(nickname)) {
                // The visitor adds every node it receives to subtree. The list is final so that
                // this anonymous class can capture it.
                IMesNodeVisitor visitor = new IMesNodeVisitor() {
                    @Override
                    public void visit(IMesNode node) {
                        subtree.add(node);
                    }
                };
                // Clearing before each traversal ensures subtree holds only the nodes reached from
                // the current node and none from an earlier row.
                subtree.clear();
                node.preOrden(visitor);
                Iterator<IRMDStop> itStops = mapStopData.get(nickname).listIterator();
                while (itStops.hasNext()) {
                    IRMDStop rData = itStops.next();
                    String destino = rData.getDestinoFinal();
                    String destinoStr = rData.getDestinoFinalStr();
                    // Only unassigned stops that carry a destination text are resolved. Already
                    // assigned stops and stops with empty text are left alone.
                    if (destino.equals(Keys.NO_CONFIGURADO) && !destinoStr.equals("")) {
                        Iterator<IMesNode> itSubnodes = subtree.listIterator();
                        while (itSubnodes.hasNext()) {
                            IMesNode subnode = itSubnodes.next();
                            String subnodeName = subnode.getName();
                            String subnodeNickname = subnode.getNickname();
                            if (destinoStr.equals(subnodeName)) {
                                rData.setDestinoFinal(subnodeNickname);
                                // The search stops at the first name match in pre-order. If two
                                // subtree nodes share a name, the one reached first wins.
                                break;
                            }
                        }        
                    }
                }
            }
        }
    }
    
     /*
     * Lee las detenciones desde la base de datos del servidor RMESdata
     */
    private int extractStopsFromDB(Date start, Date end) {
        // The warehouse labelled by the sources dialog is read with the extractor built for a
        // configuration. Its rows are merged per machine into mapStopData, and the last imported
        // date and the indices of imported stops are recorded. The break after the try block ends
        // the loop after the first configuration that finds the warehouse connected, so at most
        // one extraction runs. The result is the number of imported indices, which is not the sum
        // of the list sizes, and it is 0 when the warehouse is disconnected.
        int nDets = 0;
        // Resetting the date here means a skipped or failed run leaves it null.
        // importStopsFromDBandDataSources then falls back to the start date of the dialog.
        lastDate = null;
        for (String conf : configurations.keySet()) {
            RMDConfiguration configuration = configurations.get(conf);
            String labelWarehouse = sourcesDialog.getDbmsWarehouse();
            WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
            // The connection state is the same for every configuration, so a disconnected
            // warehouse makes the whole loop fall through and return 0.
            if (!warehouse.isSuccessfullyConnected()) {
                continue;
            }
            
            IStopExtractor extractor = StopExtractorFactory.create(warehouse, configuration);
            
            try {
                 
            	// The cast relies on the factory returning a WarehouseStopBasicExtractor for a
            	// WarehouseSource. A ClassCastException would not be caught by the handler below.
            	WarehouseStopBasicExtractor aExtractor = (WarehouseStopBasicExtractor) extractor;
                aExtractor.extractData(start, end);
                Map<String, List<IRMDStop>> data = aExtractor.getData();

                // The last date is queried for the same interval right after the data. It feeds
                // lastDate, which shifts the start of the later extraction from the sources.
                aExtractor.extractLastDate(start, end);	// Consulta para obtener la ultima fecha importada
                lastDate = aExtractor.getLastDate();
                // importedIndexes stays in the field after this method returns.
                // exportStopsFromTableToDB passes it to the loader factory together with
                // mapStopData.
                importedIndexes = aExtractor.getImportedIndexes();		// Indices de las detenciones importadas en la misma fecha
                nDets = importedIndexes.size();                 
                
                for (String machine: data.keySet()){

                	List<IRMDStop> stopList	= data.get(machine);
                
                	if (mapStopData.containsKey(machine)) {
                		List<IRMDStop> tempList = new ArrayList<IRMDStop>(mapStopData.get(machine));
                		tempList.addAll(stopList);
                		mapStopData.put(machine, tempList);
                	} else {
                		mapStopData.put(machine, stopList);
                	}
                }
                
            } catch (SQLException | NoMappingException | FieldSourceException ex) {
                JOptionPane.showMessageDialog(this, Keys.get("Error_al_importar_las_detenciones_desde_la_fuente") + " " + "BD" + ": " + ex.getMessage(), Keys.get("Error"), DO_NOTHING_ON_CLOSE);
                log.debug(ex.getMessage());
            } 
            // Leaving here, whether the extraction succeeded or failed, keeps the remaining
            // configurations from reading the same warehouse again.
            break;
        }
        
        return nDets;
    }
  

    /**
     * Extrae los reemplazos desde las fuentes de datos conectadas
     * y retorna el total de reemplazos extraidos.
     */
    private int extractReplaceFromSources(Date start, Date end) {
        // Works like the stop extraction, without the source-code filter and the warehouse
        // exclusion. Every connected source and configuration whose factory result is an
        // AReplaceBasicExtractor is registered and extracts between start and end. Rows are
        // appended per machine into mapReplaceData, and the total counts only the rows added in
        // this call.
        Set<Map.Entry<String, ISource>> entrySet = mapSource.entrySet();
        Iterator<Map.Entry<String, ISource>> iterator = entrySet.iterator();
        int totalReemp = 0;
    
        while (iterator.hasNext()) {
            ISource source = iterator.next().getValue();
            String sourceLabel = source.getDescriptorName();
            if (source.isSuccessfullyConnected()) {
                for (String conf : configurations.keySet()) {
                    RMDConfiguration configuration = configurations.get(conf);
                    IReplaceExtractor extractor = ReplaceExtractorFactory.create(source, configuration);
                    // Other extractor types are neither registered nor run, so such a source
                    // contributes no replacements.
                    if (extractor instanceof AReplaceBasicExtractor) {
                        String label = source.getDescriptorName();
                        mapReplaceExtractor.put(label, extractor);
                        try {

                            AReplaceBasicExtractor adataloader = (AReplaceBasicExtractor) extractor;
                            adataloader.extractData(start, end);               
                             Map<String, List<IRMDReplace>> data = adataloader.getData();
                             
                             for (String machine: data.keySet()){
                             
                            	 List<IRMDReplace> replaceList = data.get(machine);
                             
                            	 if (mapReplaceData.containsKey(machine)) {
                            		 // Same copy-then-append merge as for stops. For example, 4
                            		 // existing rows plus 1 new one become a new list of 5 for
                            		 // that machine.
                            		 List<IRMDReplace> tempList = new ArrayList<IRMDReplace>(mapReplaceData.get(machine));
                            		 tempList.addAll(replaceList);
                            		 mapReplaceData.put(machine, tempList);
                            	 } else {
                            		 mapReplaceData.put(machine, replaceList);
                            	 }
                            	 
                            	 totalReemp += replaceList.size();
                             }
                             
                        } catch (SQLException | NoMappingException ex) {
                            // Errors are shown per source, and the loop keeps going. The
                            // replacement total still includes the sources that succeeded.
                            JOptionPane.showMessageDialog(this, Keys.get("Error_al_importar_los_reemplazos_desde_la_fuente") + " " + sourceLabel + ":\n" + ex.getMessage(), Keys.get("Error"), DO_NOTHING_ON_CLOSE);
                            log.debug(ex.getMessage());
                        }
                    }
                }
            } 
        }
        return totalReemp;
    }
    
    /* directly indica si debe mostrar las ventanas de mensajes */ 
    private void complementStopsFromSources(boolean directly) {
        
        // For every registered stop extractor and every configuration that accepts its source
        // code, an IStopExtraExtractor whose source is connected reopens its connection and reads
        // extra data for the whole mapStopData. It then applies that data with the minimum stop
        // fields from the persisted preferences. If several configurations accept the same source
        // code, the extractor runs once per configuration. With directly false, results and
        // mapping errors stay silent, but other exceptions are still shown.
        Set<Map.Entry<String, IStopExtractor>> entrySet = mapStopExtractor.entrySet();
        Iterator<Map.Entry<String, IStopExtractor>> iterator = entrySet.iterator();
    
        while (iterator.hasNext()) {
            IStopExtractor extractor = iterator.next().getValue();
            String label = extractor.getSource().getDescriptorName();
            for (String conf : configurations.keySet()) {
                RMDConfiguration configuration = configurations.get(conf);
                // The source code depends only on the extractor, so it is the same on every pass
                // of this inner loop.
                int sourceCode = extractor.getSourceCode();
                
                if (extractor instanceof IStopExtraExtractor
                    && configuration.hasValidSource(sourceCode)) {
                    
                    try {
                        
                        IStopExtraExtractor extraExtractor = (IStopExtraExtractor) extractor;
                        ISource source  = extraExtractor.getSource();
                        if ( source.isSuccessfullyConnected() ) { 
                        	// The connection is reinitialised before extracting, because the
                        	// complement can run long after the import opened it.
                        	source.initConnection();
                        	extraExtractor.extractData(mapStopData);
                        	// updateData returns an array whose first element is the number of
                        	// complemented stops, boxed as an Integer.
                        	int totalDets = (Integer) extraExtractor.updateData(RMDDataManager.getInstance().getData().getStopMinFields())[0];
                            if(directly){
                                String msg;
                                if (totalDets > 0) {
                                    msg = Keys.get("Se_complementaron_exitosamente") + " " + totalDets + " " + Keys.get("detenciones");
                                }
                                else {
                                    msg = Keys.get("No_se_encontraron_detenciones_para_complementar");
                                }
                                JOptionPane.showMessageDialog(this, msg);
                            }
                        } 
                    } catch ( NoMappingException ex ) {
                        if(directly) {
                        	JOptionPane.showMessageDialog(this, ex.getMessage(), Keys.get("Error"), DO_NOTHING_ON_CLOSE);
                        }
                        log.debug(ex.getMessage());
                    } catch ( Exception ex) {
                        JOptionPane.showMessageDialog(this, Keys.get("Error_al_complementar_los_datos_desde_la_fuente") + " " + label + ": " + ex.getMessage(), Keys.get("Error"), DO_NOTHING_ON_CLOSE);
                        log.debug(ex.getMessage());
                    }
                }
            }
        }
    }
    
    /*
    * Metodo que inicia la tabla con los stops
    */
    private void initStopTablePanel() {
        // A new model is built over the live mapStopData plus four new empty maps. Every import
        // path therefore ends by calling this, so the table and its popup are rebuilt over the
        // current data and replace the previous ones in the scroll pane.
        RMDStopTableModel stopTableModel = new RMDStopTableModel(mapStopData, new HashMap<String, List<IRMDStop>>(),
                new HashMap<String, List<IRMDStop>>(), new HashMap<String, List<IRMDStop>>(),
                new HashMap<String, List<IRMDStop>>(), chain);
        // The model receives the end date currently set in the sources dialog. A later change of
        // dates only reaches the table when this method runs again.
        stopTableModel.setEndDate(sourcesDialog.getEndDate());
        // Every column is shown, as for the administrator profile.
        stopTable = new RMDStopTable(stopTableModel, configurations, RMDStopTableConfigurationModel.initMap()
                .get(RMDCredentialManager.getProfileName(RMDCredentialManager.ADMINISTRADOR_PERFIL_CODE)));
        
        // The tree cell renderer reads the stop model, so the tree is repainted whenever the table
        // gains or loses focus and picks up edits made in the table.
        stopTable.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                tree.fireTableStructureChanged();
            }

            @Override
            public void focusLost(FocusEvent e) {
                tree.fireTableStructureChanged();
            }
        });
               
        // Menu contextual
        JPopupMenu stopPopup = new JPopupMenu();
        stopPopup.add(new RMDAddStopAction(this));
        stopPopup.add(new RMDGroupStopsAction(this));
        stopPopup.add(new TableCopyAction(stopTable));
        stopPopup.add(new RMDPasteStopAction("Pegar", stopTable));
        stopPopup.add(new RMDBreakDownAction(this));
        stopPopup.add(new RMDDeleteStopAction(this));
        // Only the included (registered) stops are exported, as in the RMESdata panel.
        stopPopup.add(new javax.swing.AbstractAction(Keys.get("Incluir")) {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                stopTable.includeRMDData();
            }
        });
        stopPopup.add(new javax.swing.AbstractAction(Keys.get("Excluir")) {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                stopTable.excludeRMDData();
            }
        });
        stopPopup.add(new TableSelectAllAction(stopTable));
        stopPopup.addSeparator();
        // The edit submenu groups the actions that change stand-by, operation times and the fields
        // of the selected rows. All three act on this table instance.
        JMenu editMenu = new JMenu(Keys.get("Editar"));
        editMenu.add(new RMDEditStandByAction(stopTable));
        editMenu.add(new RMDEditOperationTimesAction(stopTable));
        editMenu.add(new RMDEditDDLStopAction(stopTable));
        stopPopup.add(editMenu);

        // Setting the popup on both the scroll pane and the table makes it open on right-click
        // whether the click lands on a row or on the empty viewport below the rows.
        scrollPaneTable.setComponentPopupMenu(stopPopup);
        stopTable.setComponentPopupMenu(stopPopup);
        scrollPaneTable.setViewportView(stopTable);
    }
    
    /*
    * Metodo que inicia la tabla con los replace
    */
    private void initReplaceTablePanel() {
        // The replacement model is built over the live mapReplaceData. This runs at construction
        // and again only after a replacement import that added rows.
        RMDReplaceTableModel replaceTableModel = new RMDReplaceTableModel(mapReplaceData);
        replaceTable = new RMDReplaceTable(replaceTableModel);
        
        // Same repaint on focus change as for the stop table, because the tree renderer also reads
        // the replacement model.
        replaceTable.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                tree.fireTableStructureChanged();
            }

            @Override
            public void focusLost(FocusEvent e) {
                tree.fireTableStructureChanged();
            }
        });
               
        // Menu contextual
        JPopupMenu replacePopup = new JPopupMenu();
        replacePopup.add(new RMDAddReplaceAction(this));
        replacePopup.add(new TableCopyAction(replaceTable));
        replacePopup.add(new RMDPasteReplaceAction("Pegar", replaceTable));
        replacePopup.add(new RMDDeleteReplaceAction(this));
        replacePopup.add(new TableSelectAllAction(replaceTable));

        // The popup is attached to both the scroll pane and the table, as for stops, so it also
        // opens over the empty area.
        scrollPanelTable1.setComponentPopupMenu(replacePopup);
        replaceTable.setComponentPopupMenu(replacePopup);
        scrollPanelTable1.setViewportView(replaceTable);
    }
    
    /*
    * Metodo que guarda las configuraciones de usuario
    */
    private void savePluginData() {
        // Reads the selection state of the source check boxes, the warehouse label, the
        // configurations, the export minimum fields, the edit tuple types and the column
        // visibility. Everything is passed in one call to RMDDataManager.setData, and the result
        // is persisted with savePluginData. The argument order must match setData's parameter
        // list.
        JCheckBox checkBoxWarehouse = sourcesDialog.getCheckBoxWarehouse();
        JCheckBox checkBoxPI = sourcesDialog.getCheckBoxPI();
        JCheckBox checkBoxMySQL = sourcesDialog.getCheckBoxMySQL();
        JCheckBox checkBoxSQLServer = sourcesDialog.getCheckBoxSQLServer();
        JCheckBox checkBoxDispatch = sourcesDialog.getCheckBoxDispatch();
        JCheckBox checkBoxEllipse = sourcesDialog.getCheckBoxEllipse();
        JCheckBox checkBoxSAP = sourcesDialog.getCheckBoxSAP();
        String dbmsWarehouse = sourcesDialog.getDbmsWarehouse();
        Map<String,RMDConfiguration> confs = preferencesDialog.getConfigurations();
        List<Boolean> fields = exportPreferencesDialog.getMinFields();
        List<Boolean> tupleTypes = editPreferencesDialog.getTupleTypes();
        // getIndexVisible falls back to the persisted column visibility while no stop table
        // exists, so saving before the first import keeps the stored layout.
        Map<Integer,Integer> indexVisible = getIndexVisible();
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        // The saved dates are re-passed unchanged. Only saveFechas, after a successful repository
        // export, replaces them with the dialog's dates.
        Date fromDate = preferences.getFromDateSave();
        Date toDate = preferences.getToDateSave();
        rDataManager.setData(mapSource, 
                             checkBoxWarehouse.isSelected(), 
                             checkBoxPI.isSelected(), 
                             checkBoxMySQL.isSelected(), 
                             checkBoxSQLServer.isSelected(), 
                             checkBoxDispatch.isSelected(), 
                             checkBoxEllipse.isSelected(), 
                             checkBoxSAP.isSelected(), 
                             dbmsWarehouse,
                             confs,
                             fields,
                             tupleTypes,
                             indexVisible,
                             fromDate,
                             toDate);
        rDataManager.savePluginData();
    }
    
    /**
     * Returns the visible-column mapping of the live stop table, or, before any stop import, the
     * mapping already stored in the persisted preferences.
     */
    private Map<Integer,Integer> getIndexVisible (){
    	
    	if( stopTable != null ){
    		return stopTable.getIndexVisible();
    	}
    	
    	RMDDataManager manager = RMDDataManager.getInstance();
    	RMDPersistent preferences = manager.getData();
    	return preferences.getIndexVisible();
    }
    
    
    /*
    * Metodo que guarda el estado del sistema RMES
    */
    private void saveChanges() {
        
        // The save file is resolved first. The task then flushes the form's display data, stores
        // the workspace through StorageOdb and lowers its modified flag. The task runs only when a
        // file was obtained. A failure to resolve the file shows a warning, and a failure while
        // storing is shown by the task itself.
        final MainForm mf = MainSystem.getInstance().getMainForm();
        try {
            final Workspace ws = MainSystem.getInstance().getActiveWorkspace();
            final File file = StorageUtilities.getSaveFile(ws, false);

            // The workspace, file and main form are final so that the anonymous task can use them
            // when it runs later.
            IndeterminateMesTask task = new IndeterminateMesTask() {
                @Override
                public void run() {
                    try {
                        ws.getForm().saveDisplayData();
                        StorageOdb.getInstance().save(file, ws);
                        // The flag is lowered only after save returns without exception. A
                        // RMESSaveFileException jumps to the handler and leaves the workspace
                        // marked as modified.
                        ws.lowerModifiedFlag();
                    } catch (RMESSaveFileException ex) {
                        Utilities.showException(mf, ex);
                    }
                }
            };
            
            // A null file leaves the task unused and nothing is written.
            if (file != null) {
                Utilities.runIndeterminateTask(mf, task);
            }
        } catch (Exception ex) {
            Utilities.showWarn(mf, Keys.get("Error_al_guardar_el_archivo"));
        }
    }
    
    /*
     * Método que extrae todas aquellas detenciones relacionados con
     * el subsistema a activar en el panel derecho. Ademas muestra la información
     * de los componentes activos.
     */
    private int importStopsFromSources() {
        // Stops are extracted from the sources for the interval currently set in the sources
        // dialog. The stop table is then rebuilt, even when nothing was extracted.
        Date startTimeStamp = sourcesDialog.getStartDate();
        Date endTimeStamp = sourcesDialog.getEndDate();
        
        int totalDets = extractStopsFromSources(startTimeStamp, endTimeStamp);
        
        // Una vez importadas las detenciones para todos los subsistemas, se activa el panel derecho con 
        // el subsistema raiz correspondiente
        initStopTablePanel();
        // This must follow initStopTablePanel so the tree renderer is rebuilt around the new stop
        // model rather than the old or null one.
        activateRDataTree();
        tree.fireTableStructureChanged();
    
        return totalDets;
    }
    
    private void importStopsFromDB() {
        
        // Import from the warehouse requires the equipment code mapping to be loaded in the
        // preferences dialog. Otherwise only an error message appears.
        if ( preferencesDialog.isMapCodeLoaded() ) {
            String labelWarehouse = sourcesDialog.getDbmsWarehouse();
            WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
            if ( warehouse.isSuccessfullyConnected() ) {
            
                Date startDate = sourcesDialog.getStartDate();
                Date endDate = sourcesDialog.getEndDate();                
                // The confirmation lists only the warehouse label. showImportConfirmationDialog
                // prints it because the warehouse was just checked as connected.
                String[] mapSources = {labelWarehouse};
                int confirm = showImportConfirmationDialog(mapSources);

                if (confirm == JOptionPane.YES_OPTION) {

                    int nServerDets = extractStopsFromDB(startDate, endDate);

                    // The export controls are switched on only when the warehouse returned
                    // imported indices. A zero count shows a warning but still rebuilds the table
                    // below.
                    if (nServerDets > 0) {
                        setStopsComponentsAfterImport();
                        JOptionPane.showMessageDialog(this, Keys.get("Se_importaron_exitosamente") + " " + nServerDets + " " + Keys.get("detenciones"));
                    }
                    else {
                        JOptionPane.showMessageDialog(this, Keys.get("No_se_importo_ninguna_detención"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
                    }

                    // The table and the tree are rebuilt after any confirmed import, so rows
                    // merged into mapStopData show up even when the count is 0.
                    initStopTablePanel();
                	activateRDataTree();
                	tree.fireTableStructureChanged();
            
                }
            }
            else {
              JOptionPane.showMessageDialog(this, Keys.get("No_se_ha_podido_establecer_conexion_con_el_servidor_RMESdata"), Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
            }
        }
        else {
          JOptionPane.showMessageDialog(this, Keys.get("Falta_cargar_los_codigos_de_los_equipos"), Keys.get("Error"),
                                                       JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Importa las detenciones desde la base de datos RMESdata y luego desde las fuentes
     * de datos, a partir de la ultima fecha importada desde la base de datos.
     */
    private void importStopsFromDBandDataSources() {
        
        // Reads the warehouse first, then the data sources. The sources start at the last date the
        // warehouse reports, so the two ranges meet at that date. Example: for a range from day 1
        // to day 31 with a warehouse last date of day 20, the sources are read from day 20 to day
        // 31. A last date of day 31 or later skips the sources.
        Date startDate = sourcesDialog.getStartDate();
        Date endDate = sourcesDialog.getEndDate();
        
        int nServerDets = extractStopsFromDB(startDate, endDate);
        // A null lastDate (disconnected warehouse or failed read) keeps the dialog's start date,
        // so the sources cover the full range.
        startDate = (lastDate != null) ? lastDate : startDate;
        
        int nSourceDets = 0;
        // Equal or reversed bounds skip the extraction from the sources, and nSourceDets stays 0.
        if (startDate.before(endDate)) {
            nSourceDets = extractStopsFromSources(startDate, endDate);
        }

        // The total mixes two kinds of count: imported indices from the warehouse and extracted
        // rows from the sources.
        int totalDets = nServerDets + nSourceDets;
        
        if (totalDets > 0) {
            
            // The complement runs silently before the success message. Only failures other than a
            // missing mapping interrupt the user with a dialog.
            complementStopsFromSources(false);
            JOptionPane.showMessageDialog(this, Keys.get("Se_importaron_exitosamente") + " " + totalDets + " " + Keys.get("detenciones"));
            setStopsComponentsAfterImport();
        
        }
        else {
            JOptionPane.showMessageDialog(this, Keys.get("No_se_importo_ninguna_detención"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
        }
        
        // The rebuild happens whatever the total, so the table always reflects mapStopData after
        // this import.
        initStopTablePanel();
        activateRDataTree();
        tree.fireTableStructureChanged();
    }

    private int importReplaceFromSources() {
        
        // Replacements are read for the dialog's interval. The table and the tree are refreshed
        // only when at least one row came back.
        Date startTimeStamp = sourcesDialog.getStartDate();
        Date endTimeStamp = sourcesDialog.getEndDate();

        int totalReemp = extractReplaceFromSources(startTimeStamp, endTimeStamp);
        
        // Si no hay reemplazos importados, no se hace nada
        if (totalReemp > 0) {
            
            initReplaceTablePanel();
            activateRDataTree();
            tree.fireTableStructureChanged();
        }
        
        return totalReemp;
    }
    
    /*
    * Método que válida que cambios puede realizar según el
    * nodo seleccionado
    */
    private void activateRDataTree() {    	
        // A single RMDTreeCellEditor, built over the current stop and replacement models (null
        // until they exist), serves as both renderer and editor of IMesNode cells. The method then
        // adds listeners that call updateForSelected after a mouse release or an up/down key. It
        // selects the first row across all columns and refreshes the tables for it.
        RMDStopTableModel stopTableModel = (stopTable != null) ? stopTable.getRDataTableModel() : null;
        RMDReplaceTableModel replaceTableModel = (replaceTable != null) ? replaceTable.getRDataTableModel() : null;
        
        RMDTreeCellEditor cellComp = new RMDTreeCellEditor(stopTableModel, replaceTableModel, new TTNotAllCheckable(), null);
        tree.setDefaultRenderer(IMesNode.class, cellComp);
        tree.setDefaultEditor(IMesNode.class, cellComp);
        
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                updateForSelected();
            }
        });
        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Only the up and down arrows trigger a refresh. Other keyboard navigation changes
                // the selection without updating the tables.
                if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    updateForSelected();
                }
            }
        });

        // Seleccionar por defecto la primera fila de la jerarquia 
        tree.setRowSelectionInterval(0, 0);
        // Selecting every column highlights the whole root row. The tree always has the root at
        // row 0, which makes this selection valid.
        tree.setColumnSelectionInterval(0, tree.getColumnCount() - 1);
        // The tables and status bars are refreshed at once for the root, without waiting for a
        // click.
        updateForSelected();
    }
    
    /*
    * Obtiene el nodo seleccionado y actualiza la tabla
    */
    private void updateForSelected() {
        // The selected node drives the stop and replacement tables and both status bars. Each step
        // skips its table while that table has not been built.
        IMesNode selectedNode = getTreeTable().getSelectedNode();
        updateStopTable(selectedNode);
        updateReplaceTable(selectedNode);
        updateStopStatusBar();
        updateReplaceStatusBar();
    }
    
    
    private void closeConnections() {
        for (Object key : mapSource.keySet()) {
            String dataSourceKey = key.toString();
            ISource dataSource = mapSource.get(dataSourceKey);
            dataSource.closeConnection();
        }
    }
    
    /*
     * Muestra las detenciones propias del subsistema seleccionado al centro de la parte derecha.
     */
    public void updateStopTable(IMesNode selectedNode) {
        if ( stopTable != null ) {
            // The label shows the equipment code caption followed by the selected node's nickname.
            // The table is then filtered to that node with the chain's manager.
            labelTable.setText(Keys.Codigo_Equipo_RMES + ": " + selectedNode.getNickname());
            stopTable.update(selectedNode, chain.getSimocaManager());
        }
    }
    
    public void updateReplaceTable(IMesNode selectedNode) {
        if ( replaceTable != null ) {
            // Same label-and-filter step for replacements, without the manager argument.
            labelTable1.setText(Keys.Codigo_Equipo_RMES + ": " + selectedNode.getNickname());
            replaceTable.update(selectedNode);
        }
    }
   
    public void updateStopStatusBar() {
        if (stopTable != null ) {
            // The count is the number of rows the table shows after its last update. It is
            // therefore the stops of the selected node, not the whole map.
            int rowCount = stopTable.getRowCount();
            String rowsString = Integer.toString(rowCount);     
            labelStatusBar.setText(rowsString + " " + Keys.Detenciones);
        }
    }
    
    public void updateReplaceStatusBar() {
        if (replaceTable != null ) {
            // Same count for the replacement table, shown in its own status label.
            int rowCount = replaceTable.getRowCount();
            String rowsString = Integer.toString(rowCount);     
            labelStatusBar1.setText(rowsString + " " + Keys.Reemplazos);
        }
    }

    public void addStopData() {
            
        // This is reached from the stop popup, which is built together with stopTable in
        // initStopTablePanel. The tree is refreshed because its renderer reads the stop model, and
        // the status bar because the row count changed.
        stopTable.addRMDData();
            
        tree.fireTableStructureChanged();
        updateStopStatusBar();
            
    }
    
    public void removeStopData() {
            
        // Same refresh sequence as adding a stop, applied after removing the selected rows.
        stopTable.removeRMDData();
            
        tree.fireTableStructureChanged();
        updateStopStatusBar();
        
    }
    
    public void breakDownData(int newComponents) {
            
        // newComponents is passed straight to the table, which splits the selected stop data into
        // that many parts.
        stopTable.splitRData(newComponents);

        tree.fireTableStructureChanged();
        updateStopStatusBar();

    }

    public void groupData() {
        try {
            // Grouping failures raise exceptions whose messages are shown as errors. In that case
            // the tree and the status bar are not refreshed.
            stopTable.groupRData();

            tree.fireTableStructureChanged();
            updateStopStatusBar();

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }
        
    /*
     * Exporta el contenido de la tabla principal a un archivo CSV
     */
    private void exportStopsFromTableToFile() {
    	
        // The stops are collected and validated before the file chooser opens. Missing minimum
        // fields or overlaps are therefore reported without asking for a file. A null chooser
        // result writes nothing and shows no message. Null-pointer and index errors raised while
        // converting are treated as missing data.
        try {
            List<IRMDStop> rDStops = getRMDStopsToExport();
            MesSaveCSVFileChooser fc = new MesSaveCSVFileChooser(this);
            MesDataFileChooser fcData = fc.getData();
            if (fcData != null) {
                String filename = fcData.getExportableFileName();
                // The List<IRMDStop> overload writes through RMDCSVStopsExporter, which keeps type
                // and comment per stop.
                exportStopsToFile(filename, rDStops);
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
            }

        } catch (CsvExporterException e) {
            JOptionPane.showMessageDialog(this, Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes") + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        } catch ( RMESMinFieldsException | CustomMinFieldsException | OverlapException e) {        
            JOptionPane.showMessageDialog(this, Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes_Faltan_datos_por_llenar") + " " + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);  
        } catch (NullPointerException e) {
            JOptionPane.showMessageDialog(this, Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes_Faltan_datos_por_llenar"), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (ArrayIndexOutOfBoundsException e){
            JOptionPane.showMessageDialog(this, Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes_Faltan_datos_por_llenar"), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /*
     * Exporta las detenciones de la tabla al servidor de base de datos RMESdata
     */
    private void exportStopsFromTableToDB() {      
        
    	// The warehouse is looked up again from the dialog's label and must be connected. The
    	// loader then receives all of mapStopData together with the indices recorded by the last
    	// warehouse import. prepareData must run before loadData. After a successful load, the
    	// export and complement controls are disabled until the next import enables them.
    	String labelWarehouse = sourcesDialog.getDbmsWarehouse();
        WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
        if ( warehouse.isSuccessfullyConnected() ) {
            
            try {
            
                IStopLoader writer = StopBasicLoaderFactory.create(warehouse, mapStopData, importedIndexes);
                writer.prepareData();
                writer.loadData();
                JOptionPane.showMessageDialog(this, Keys.get("Las_detenciones_se_guardaron_existosamente_servidor_RMESdata"));
                // Only the stop export controls change here. The import controls stay as the
                // import left them, so the clean button remains available.
                setStopsComponentsAfterExport();
                
            } catch (SQLException | RMESMinFieldsException ex ) {
                JOptionPane.showMessageDialog(this, Keys.get("Error_al_exportar_detenciones_al_servidor_de_base_de_datos") + ":\n" + ex.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                // The failure is logged with its stack trace under the ExportToDBDialog class
                // logger, besides being shown to the user.
                Logger.getLogger(ExportToDBDialog.class.getName()).log(Level.SEVERE, null, ex);

            } 
            
        }
        else {
          JOptionPane.showMessageDialog(this, Keys.get("No_se_ha_podido_establecer_conexion_con_el_servidor_RMESdata"), Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
        }
        
    }
    
    private void exportReplacesFromTableToFile() {
        
        try {
            
            // The replacements are read from the table model before the chooser opens. A null
            // chooser result writes nothing, and conversion errors are shown with the stop
            // messages.
            List<IRMDReplace> replaceList = getReplaceListToExport();
            MesSaveCSVFileChooser fc = new MesSaveCSVFileChooser(this);
            MesDataFileChooser fcData = fc.getData();
            if (fcData != null) {
                String filename = fcData.getExportableFileName();
                exportReplacesToFile(filename, replaceList);
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
            }

        } catch (CsvExporterException e) {
            JOptionPane.showMessageDialog(this, Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes") + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (NullPointerException e) {
            JOptionPane.showMessageDialog(this, Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes_Faltan_datos_por_llenar"), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (ArrayIndexOutOfBoundsException e){
            JOptionPane.showMessageDialog(this, Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes_Faltan_datos_por_llenar"), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /*
     * Obienen las tuplas que contiene la table de stops
     */
    private List<Tuple> getTuplesToExport() throws RMESMinFieldsException, CustomMinFieldsException, OverlapException, 
            NullPointerException, ArrayIndexOutOfBoundsException {
        
        // Converts the model's map data to tuples. Exceptions are caught and rethrown unchanged,
        // so callers see exactly what the model raised.
        try {
            RMDStopTableModel model = stopTable.getRDataTableModel();
            return model.getTuplesFromMapRData();

        } catch (ArrayIndexOutOfBoundsException | NullPointerException 
                | RMESMinFieldsException | CustomMinFieldsException | OverlapException e) {
            throw (e);
        }
    }
    
    /*
     * Obtiene la lista RMStops que contiene la table de stops
     */
    private List<IRMDStop> getRMDStopsToExport() throws RMESMinFieldsException, CustomMinFieldsException, OverlapException, NullPointerException, ArrayIndexOutOfBoundsException {
        
        try {
            // Returns the model's stops for CSV export. The catch only rethrows the listed
            // exceptions as they are.
            RMDStopTableModel model = stopTable.getRDataTableModel();
            return model.getRMDStops();

        } catch (ArrayIndexOutOfBoundsException | NullPointerException | RMESMinFieldsException | CustomMinFieldsException | OverlapException e) {
            throw (e);
        }
    }
        
    private List<IRMDReplace> getReplaceListToExport() {
        // Reads the replacement list from the live table model. Callers run this only after the
        // replacement table exists.
        RMDReplaceTableModel model = replaceTable.getRDataTableModel();
        return model.getReplaceList();
    }
    
    /*
    * Exporta un archivo CSV con los reemplazos de la table
    */
    public void exportReplacesToFile(String fileName, List<IRMDReplace> replace) throws CsvExporterException {

        // Writes the given replacements to fileName with RMDCSVReplaceExporter. The export
        // exception is passed on unchanged to the caller.
        try {
            RMDCSVReplaceExporter singleCsvEporter = new RMDCSVReplaceExporter(fileName,replace);
            singleCsvEporter.export();
    

        } catch (CsvExporterException e) {
            throw (e);
        }
    }
    
    
    /*
    * Exporta un archivo CSV con las detenciones, recibe por parametros
    * una lista de tuplas
    */
    public File exportStopsToFile(String fileName, List<Tuple> tuples,String nickName, boolean hasComment) throws CsvExporterException {
        
    	// The parent directory is created before writing. The returned File names the written
    	// path, so the repository export can delete it afterwards. nickName and hasComment are
    	// passed through to the exporter unchanged.
    	File file = createFile(fileName);

        try {
            SingleCsvExporter singleCsvEporter = new SingleCsvExporter(fileName, tuples, nickName, hasComment);
            singleCsvEporter.export();
                        
            return file;

        } catch (CsvExporterException e) {
            throw (e);
        }
    }
    
    // Para exportar detenciones con tipo  y comentario (RMStops)
    public void exportStopsToFile(String fileName, List<IRMDStop> stops) throws CsvExporterException {

        // Unlike the tuple overload, this one creates no directory and returns nothing. The
        // exporter writes the stops with their type and comment.
        try {
            RMDCSVStopsExporter singleCsvEporter = new RMDCSVStopsExporter(fileName,stops);
            singleCsvEporter.export();
            
        } catch (CsvExporterException e) {
            throw (e);
        }
    }
    
    /*
     * Crea un archivo vacio donde se guardaran los datos
     */
    private File createFile(String path) {
        
        // Only the File object is returned. The file itself is written later by the exporter.
        File file = new File(path);
        File fileDir = file.getParentFile();
        
        if (fileDir != null && !fileDir.exists()) // Si el directorio no Existe
        {
            // mkdir creates a single missing level. For "temp\newfile" it creates the temp
            // directory relative to the working directory, and the boolean result is ignored.
            fileDir.mkdir();
        } 
        
        return file;
    }
  
    public boolean exportStopsFromTableToRMESRepository() {
        
        // Writes the table's tuples to a temporary file and chooses the target repository: none
        // when the manager has none, after a confirmation, or the used one, after confirmation and
        // after dumping its old tuples to a second temporary file. Both files are then handed to
        // RMDRepositoryLoader. On success the dates and the workspace are saved. The temporary
        // files are deleted on every path that returns normally, and the result tells whether the
        // tuples were loaded.
        String mensajeError;
    	try {
    		List<File> files = new ArrayList<File>();
                // The tuples are built first, so missing fields or overlaps fail before any
                // repository prompt appears.
                List<Tuple> newTuples = getTuplesToExport();
                File newfile = exportStopsToFile("temp\\newfile", newTuples, null, false);
    		files.add(newfile);
    		File oldfile = null;
                IRepository importedRepository = null;
                IRepositoryManager repositoryManager = chain.getRepositoryManager();

                List<IRepository> repositories = repositoryManager.getRepositories(); 
                // With no repositories, importedRepository stays null and only the new file is
                // passed to the loader, once the user confirms.
                if( repositories.isEmpty() ) {
                    int confirm = JOptionPane.showConfirmDialog(this, RMDRepositoryLoader.MSG_REPOSITORIO_VACIO , Keys.get("Guardar_en_el_repositorio"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if ( confirm != JOptionPane.YES_OPTION) {
                        deleteTempFiles(oldfile, newfile);
                        return false;
                    }
                }
                else {
                    // The loop does not stop at the first match. If several repositories report
                    // isUsed, the last one in the list is chosen.
                    for(IRepository rep : repositories) {
                            if( rep.isUsed() ) {
                                importedRepository = rep;
                            }
                    }

                    // Repositories exist but none is in use, so the user is told and nothing is
                    // loaded.
                    if( importedRepository == null) {
                        JOptionPane.showMessageDialog(this, RMDRepositoryLoader.MSG_REPOSITORIO_INACTIVO, Keys.get("Guardar_en_el_repositorio"), JOptionPane.INFORMATION_MESSAGE);
                        deleteTempFiles(oldfile, newfile);
                        return false;
                    } 
                    else {

                            String MSG_REPOSITORIO_ACTIVO = RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_1 + "\"" + importedRepository.getAlias() + "\". " + RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_2;
                            int confirm = JOptionPane.showConfirmDialog(this, MSG_REPOSITORIO_ACTIVO, Keys.get("Guardar_en_el_repositorio"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                            if (confirm != JOptionPane.YES_OPTION) {
                                deleteTempFiles(oldfile, newfile);
                                return false;
                            }
                            else {
                                // The old contents are saved to a second temporary file so the
                                // loader can combine them with the new tuples.
                                List<Tuple> oldTuples = importedRepository.getAllTuples();
                                oldfile = exportStopsToFile("temp\\oldfile", oldTuples, null, false);
                                files.add(oldfile);
                                // se remueve el repositorio importado de la cadena actual
                                repositories.remove(importedRepository);

                            }
                    }
                }

                // The files are passed in the order new, then old. A false result from the loader
                // cleans up and reports failure without saving the dates.
                if ( ! RMDRepositoryLoader.loadTuplesIntoRepository(this, importedRepository, files) ){
                    deleteTempFiles(oldfile, newfile);
                    return false;
                }
                
                // guarda en odb
                saveFechas();

                deleteTempFiles(oldfile, newfile);

                return true;

    	}catch(CsvExporterException e){
                // Each error path builds its message here, and the single dialog below shows it
                // before returning false.
                mensajeError = Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes") + " " + e.getMessage();
    	}catch( NullPointerException | ArrayIndexOutOfBoundsException e){
                mensajeError = Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes_Faltan_datos_por_llenar") + " ";
    	}catch(Exception e){
                mensajeError = Keys.get("Error_al_guardar_las_detenciones_en_el_repositorio") + " " + e.getMessage();
    	}
        JOptionPane.showMessageDialog(this, mensajeError, Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        
    	return false;
    }

    public JScrollPane getScrollPaneTable() {
        return scrollPaneTable;
    }
    
    public RMDTree getTreeTable() {
        return tree;
    }

    /**
     * Either file may be null depending on how far the export got. The boolean result of delete is
     * ignored.
     */
    private void deleteTempFiles(File oldfile, File newfile) {
        if(newfile != null) {
            newfile.delete();
        }
        if(oldfile != null) {
            oldfile.delete();
        }
    }
    
    /*
     * Cierra el dialogo del plugin, preguntando antes si se guardan los cambios.
     */
    private void closeDialog() {
        
        // A save prompt appears only if the sources or the preferences dialog reports import as
        // enabled. Yes saves plugin data and workspace and closes, No closes without saving.
        // Cancel, or closing the prompt, returns CANCEL_OPTION or CLOSED_OPTION, and the dialog
        // stays open.
        if (sourcesDialog.isEnabledImport() || preferencesDialog.isEnabledImport() ) {

            int confirm = showSaveConfirmationDialog();
            if (confirm == JOptionPane.YES_OPTION) {
                savePluginData();
                saveChanges();
                dispose();
            } else if (confirm == JOptionPane.NO_OPTION) {
                dispose();
            }
        }
        else {
            dispose();
        }

    }

    /** Metodo que realiza internacionalizacion de textos.  */
    private void i18N (){
        // The labels come from Keys, replacing the placeholder texts set by initComponents. This
        // must run after initComponents and before initValues.
        setTitle(Keys.get("RMESdata"));
        menuItemConfigurar.setText(Keys.get("Configurar_origen_de_datos") + "...");
        menuItemGuardar.setText(Keys.get("Guardar_configuracion"));
        menuImportar.setText(Keys.get("Importar"));
        menuExportar.setText(Keys.get("Exportar"));
        menuItemImportarDetenciones.setText(Keys.get("Detenciones") );
        menuImportarDetencionesDesde.setText(Keys.get("Detenciones_desde"));
        menuItemImpDetFuentesDatos.setText(Keys.get("fuentes_de_datos"));
        menuItemImpDetBaseDatos.setText(Keys.get("base_de_datos") + "...");
        menuItemImportarReemplazos.setText(Keys.get("Reemplazos"));
        menuItemComplementar.setText(Keys.get("Complementar")); 
        menuExportarDetenciones.setText(Keys.get("Detenciones") );
        menuItemExpDetArchivo.setText(Keys.get("como_archivo") + "...");
        menuItemExpDetRepositorioRMES.setText(Keys.get("a_repositorio_RMES") + "...");
        menuItemExpDetServidorBD.setText(Keys.get("A_servidor_de_Base_de_Datos") + "...");
        menuExportarReemplazos.setText(Keys.get("Reemplazos"));
        menuItemExpReemplazosArchivo.setText(Keys.get("como_archivo") + "...");
        menuItemClose.setText(Keys.get("Cerrar"));
        menuArchivo.setText(Keys.get("Archivo"));
        menuEditar.setText(Keys.get("Editar"));
        Preferencias.setText(Keys.get("Preferencias"));
        menuItemPrefImportacionFiltrado.setText(Keys.get("Importacion_y_filtrado") + "...");
        menuItemPrefEdicion.setText(Keys.get("Edicion") + "...");
        menuItemPrefExportacion.setText(Keys.get("Exportacion") + "...");
        buttonImportStops.setText(Keys.get("Importar") + "..." );
        buttonValidateStops.setText(Keys.get("Validar") + "..." );
        buttonExportStops.setText(Keys.get("Guardar_detenciones") );
        buttonCleanStops.setText(Keys.get("Limpiar_Grilla") );
        labelStatusBar.setText("");
        labelStatusBar1.setText("");
        // The initial enablement is set here: stop and replacement import on, stop export and
        // complement off, clean off.
        setComponentsBeforeImport();
          
    	// Se usa el look&feel del sistema
        try {
            // UIManager is global. Components already built keep their current UI, while
            // everything created afterwards, such as the sub-dialogs in initValues, uses the
            // system look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }catch(ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e){}
    }
    
     /*
     * Deshabilita los componentes de importacion y habilita los de exportacion de detenciones
     */
    private void setStopsComponentsAfterImport() {     
        // After an import, further stop imports are blocked and the clean button comes on, while
        // saving, exporting and complementing become available.
        setEnabledImportStopsComponents(false);
        setEnabledExportStopsComponents(true);
    }
    
    /**
     * Deshabilita los componentes de exportacion de detenciones
     */
    private void setStopsComponentsAfterExport() {
        setEnabledExportStopsComponents(false);
    }
    
    /** Habilita los componentes de exportacion de reemplazos  */
    private void setReplaceComponentsAfterImport() {
        setEnabledExportReplaceComponents(true);
    }
    
    /** Se deshabilitan los componentes de exportar reemplazos frente al evento exportar reemplazos  */
    private void setReplaceComponentsAfterExport() {
        setEnabledExportReplaceComponents(false);
    }
    
    /** Metodo para deshabilitar/activar componentes:
     * 1) Habilitar componentes de import para preparar al usuario a realizar una importación desde las fuentes de datos.
     * 2) Deshabilitar componentes de exportación de detenciones hasta no importar nuevamente.
     */
    private void setComponentsBeforeImport() {
        // This is the state after construction and after cleaning the grid. Replacement export is
        // not touched here.
        setEnabledImportStopsComponents(true);
        setEnabledImportReplaceComponents(true);
        setEnabledExportStopsComponents(false); 
    }
    
    /** Habilita o deshabilita los componentes de importacion de detenciones;
     *  el boton de limpiar queda en el estado opuesto.
     */
    private void setEnabledImportStopsComponents(boolean enabled) {
        buttonImportStops.setEnabled(enabled);
        buttonValidateStops.setEnabled(enabled);
        menuItemImportarDetenciones.setEnabled(enabled);
        menuItemImpDetFuentesDatos.setEnabled(enabled);
        menuItemImpDetBaseDatos.setEnabled(enabled);
        // The clean button mirrors import. For example, passing false after an import disables
        // import and validate but enables cleaning.
        buttonCleanStops.setEnabled(! enabled);
    }
    
    private void setEnabledExportStopsComponents(boolean enabled) { 
        menuItemExpDetServidorBD.setEnabled(enabled);
        menuItemExpDetRepositorioRMES.setEnabled(enabled);
        buttonExportStops.setEnabled(enabled);
        // The complement item moves with export, so complementing is possible only between an
        // import and a successful export to the database.
        menuItemComplementar.setEnabled(enabled);
    }
    private void setEnabledImportReplaceComponents(boolean enabled) {
        menuItemImportarReemplazos.setEnabled(enabled);
    }
    
    private void setEnabledExportReplaceComponents(boolean enabled) {
        // Both the replacement export submenu and its item are toggled, so the submenu itself is
        // greyed when disabled.
        menuExportarReemplazos.setEnabled(enabled);
        menuItemExpReemplazosArchivo.setEnabled(enabled);
    }
       
    public void addReplaceData() {
            
        // Called from the replacement popup. The tree is repainted because its renderer reads the
        // replacement model, and the status bar count is refreshed.
        replaceTable.addRMDData();
            
        tree.fireTableStructureChanged();
        updateReplaceStatusBar();
            
    }
    
    public void removeReplaceData() {
            
        // Same refresh sequence after removing the selected replacement rows.
        replaceTable.removeRMDData();
            
        tree.fireTableStructureChanged();
        updateReplaceStatusBar();
        
    }
  
    /*
     * Importa las detenciones desde la base de datos y las fuentes de datos,
     * previa confirmacion del usuario.
     */
    private void importStops() {
        // The connection check refreshes the sources dialog state. Import then depends on
        // isEnabledImport rather than on the boolean the check returns.
        sourcesDialog.checkConnections();
        
        if (sourcesDialog.isEnabledImport()) {
            
            Set<String> mapSet = mapSource.keySet();
            // Every source label is offered to the confirmation, which prints only the connected
            // ones.
            int confirm = showImportConfirmationDialog(mapSet.toArray(new String[mapSet.size()]));
            if (confirm == JOptionPane.YES_OPTION) {
                importStopsFromDBandDataSources();
            }
        }
    }
 
    /*
     * Llama a toda la lista de cada tipo de stops y borra 
     * todo el contenido.
     */
    private void clearStops() {
        // The lists are emptied in place and the keys stay. refreshData still finds the nicknames,
        // and a later import appends to the empty lists.
        Set<Map.Entry<String,List<IRMDStop>>> entrySet = mapStopData.entrySet();
        Iterator<Map.Entry<String,List<IRMDStop>>> iterator = entrySet.iterator();

        while (iterator.hasNext()){
            Map.Entry<String,List<IRMDStop>> entry = iterator.next();
            List<IRMDStop> list  = entry.getValue();
            list.clear();
        }
        
    }
    
     /**
     * Guarda en la odb las fechas seleccionadas para que 
     * cada vez que se abra el plugin aparezcan
     * las mismas fechas
     */
    private void saveFechas() {
         
    	// The current dialog dates are stored so the plugin opens with them next time.
    	// savePluginData persists the plugin data, and saveChanges then writes the workspace file.
    	Date fromDate = sourcesDialog.getStartDate();
    	Date toDate = sourcesDialog.getEndDate();
    	RMDDataManager manager = RMDDataManager.getInstance();
    	RMDPersistent preferences = manager.getData();
   	        
    	preferences.setFromDateSave(fromDate);
    	preferences.setToDateSave(toDate);
           
    	manager.savePluginData();
    	saveChanges();
    } 
    
    /*
     * Manda un mensaje de dialogo para verificar que desea importar
     * las detenciones desde todas las fuentes de datos seleccionadas
     */
    private int showImportConfirmationDialog(String[] mapSources) {
        
        // The sources are looked up in the sources dialog's own map. Only connected ones are
        // listed, each followed by ", ".
        Map<String, ISource> mapDataSource = sourcesDialog.getMapDataSource();
        Date startDate = sourcesDialog.getStartDate();
        Date endDate = sourcesDialog.getEndDate();
        
        String sourcesName = "";
        for (String key : mapSources) {
            ISource source = mapDataSource.get(key);
            sourcesName += (source.isSuccessfullyConnected()) ? key + ", " : "";
        }
        
        // The trailing separator is cut with a floor at zero. "A, B, " becomes "A, B", and an
        // empty list stays "" instead of failing on a negative index.
        String instrucciones = 
              Keys.get("Se_importara_informacion_de_detenciones_desde_las_fuentes_de_datos") + "\n"
            + "\t [" + sourcesName.substring(0, Math.max(0, sourcesName.length() - 2)) + "]\n"
            + Keys.get("Entre_las_siguientes_fechas") +"\n"
            + "\t [" + IRMDStop.dateFormatter.format(startDate) +", " 
                     + IRMDStop.dateFormatter.format(endDate) + "]\n"
            + Keys.get("Desea_continuar");
        
        // The prompt is owned by the parent frame and returns YES_OPTION only when the user
        // accepts.
        return JOptionPane.showConfirmDialog((Frame)super.getParent(), instrucciones, Keys.get("Importacion_de_detenciones"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }
    
    /*
     * Manda un mensaje de dialogo para verificar que se desea guardar los cambios
     */
    private int showSaveConfirmationDialog() {
        // With null options, the default Yes, No and Cancel buttons appear. The result is
        // YES_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION.
        return JOptionPane.showOptionDialog((Frame)super.getParent(), Keys.get("Desea_guardar_los_cambios_realizados"), Keys.get("Guardar_Cambios"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
    }
    
    /*
     * Manda un mensaje de dialogo para verificar que desea vaciar la grilla de datos.
     */
    private int showCleanConfirmationDialog() {
        // Only YES_OPTION lets the clean handler empty the grid.
        return JOptionPane.showConfirmDialog((Frame)super.getParent(), Keys.get("Desea_vaciar_la_grilla_de_datos"), Keys.get("Limpiar_Grilla"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }
    
    /*
    * Muestra el dialogo
    */
    public void showMe() {
        // The size comes from the shared plugin dialog size and overrides what pack computed.
        // setLocationRelativeTo(null) centres the dialog on the screen.
        Dimension dimension = Utilities.getLargeSizeForPluginDialog();
        setSize(dimension);
        setLocationRelativeTo(null);
        
        // The dialog is modal, so this call blocks until closeDialog or a preferences handler
        // disposes of it.
        setVisible(true);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelInferior = new javax.swing.JPanel();
        labelStatusBar = new javax.swing.JLabel();
        panelSuperior = new javax.swing.JSplitPane();
        panelTree = new javax.swing.JPanel();
        panelTable = new javax.swing.JTabbedPane();
        panelDetenciones = new javax.swing.JPanel();
        labelTable = new javax.swing.JLabel();
        scrollPaneTable = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        barraBotones = new javax.swing.JPanel();
        buttonImportStops = new javax.swing.JButton();
        buttonValidateStops = new javax.swing.JButton();
        buttonExportStops = new javax.swing.JButton();
        buttonCleanStops = new javax.swing.JButton();
        buttonEnviarAvisos = new javax.swing.JButton();
        buttonActualizarOrdenes = new javax.swing.JButton();
        panelReemplazos = new javax.swing.JPanel();
        labelTable1 = new javax.swing.JLabel();
        scrollPanelTable1 = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        barraEstado1 = new javax.swing.JPanel();
        labelStatusBar1 = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        menuArchivo = new javax.swing.JMenu();
        menuItemConfigurar = new javax.swing.JMenuItem();
        menuItemGuardar = new javax.swing.JMenuItem();
        menuImportar = new javax.swing.JMenu();
        menuItemImportarDetenciones = new javax.swing.JMenuItem();
        menuImportarDetencionesDesde = new javax.swing.JMenu();
        menuItemImpDetFuentesDatos = new javax.swing.JMenuItem();
        menuItemImpDetBaseDatos = new javax.swing.JMenuItem();
        menuItemImportarReemplazos = new javax.swing.JMenuItem();
        menuExportar = new javax.swing.JMenu();
        menuExportarDetenciones = new javax.swing.JMenu();
        menuItemExpDetArchivo = new javax.swing.JMenuItem();
        menuItemExpDetServidorBD = new javax.swing.JMenuItem();
        menuItemExpDetRepositorioRMES = new javax.swing.JMenuItem();
        menuExportarReemplazos = new javax.swing.JMenu();
        menuItemExpReemplazosArchivo = new javax.swing.JMenuItem();
        menuItemClose = new javax.swing.JMenuItem();
        menuEditar = new javax.swing.JMenu();
        menuItemComplementar = new javax.swing.JMenuItem();
        Preferencias = new javax.swing.JMenu();
        menuItemPrefImportacionFiltrado = new javax.swing.JMenuItem();
        menuItemPrefEdicion = new javax.swing.JMenuItem();
        menuItemPrefExportacion = new javax.swing.JMenuItem();

        // Closing the window does nothing by itself. The window listener below routes it to
        // closeDialog, which may ask to save or keep the dialog open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(700, 309));
        // This sets modality to true whatever value was passed to the constructor.
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        panelInferior.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        panelInferior.setPreferredSize(new java.awt.Dimension(577, 30));

        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT);
        flowLayout1.setAlignOnBaseline(true);
        panelInferior.setLayout(flowLayout1);

        labelStatusBar.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        labelStatusBar.setText("<Barra Estado>");
        panelInferior.add(labelStatusBar);

        getContentPane().add(panelInferior, java.awt.BorderLayout.SOUTH);

        panelSuperior.setOneTouchExpandable(true);

        // Equal minimum, preferred and maximum sizes fix the hierarchy panel at 350 by 700 inside
        // the split pane.
        panelTree.setMaximumSize(new java.awt.Dimension(350, 700));
        panelTree.setMinimumSize(new java.awt.Dimension(350, 700));
        panelTree.setPreferredSize(new java.awt.Dimension(350, 700));
        panelTree.setLayout(new javax.swing.BoxLayout(panelTree, javax.swing.BoxLayout.Y_AXIS));
        panelSuperior.setLeftComponent(panelTree);

        panelDetenciones.setToolTipText("");
        panelDetenciones.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        panelDetenciones.setName(""); // NOI18N
        panelDetenciones.setLayout(new java.awt.BorderLayout());

        labelTable.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        labelTable.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelTable.setText(" ");
        labelTable.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        panelDetenciones.add(labelTable, java.awt.BorderLayout.NORTH);

        scrollPaneTable.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Both scroll bars are always shown, so the table area does not change size as rows are
        // added or removed.
        scrollPaneTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPaneTable.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPaneTable.setAutoscrolls(true);
        scrollPaneTable.setMinimumSize(new java.awt.Dimension(210, 210));
        scrollPaneTable.setPreferredSize(new java.awt.Dimension(210, 210));
        panelDetenciones.add(scrollPaneTable, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.X_AXIS));

        barraBotones.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonImportStops.setText("<Importar>");
        buttonImportStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonImportStopsActionPerformed(evt);
            }
        });
        barraBotones.add(buttonImportStops);

        buttonValidateStops.setText("<Validar>");
        buttonValidateStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValidateStopsActionPerformed(evt);
            }
        });
        barraBotones.add(buttonValidateStops);

        buttonExportStops.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        buttonExportStops.setText("<Guardar detenciones>");
        buttonExportStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportStopsActionPerformed(evt);
            }
        });
        barraBotones.add(buttonExportStops);

        buttonCleanStops.setText("<Limpiar Detenciones>");
        buttonCleanStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCleanStopsActionPerformed(evt);
            }
        });
        barraBotones.add(buttonCleanStops);

        buttonEnviarAvisos.setText("<Enviar Avisos>");
        buttonEnviarAvisos.setEnabled(false);
        buttonEnviarAvisos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonEnviarAvisosActionPerformed(evt);
            }
        });
        barraBotones.add(buttonEnviarAvisos);

        buttonActualizarOrdenes.setText("<Actualizar Ordenes>");
        buttonActualizarOrdenes.setEnabled(false);
        barraBotones.add(buttonActualizarOrdenes);

        jPanel1.add(barraBotones);

        panelDetenciones.add(jPanel1, java.awt.BorderLayout.SOUTH);

        // The tab titles come from Utilities.getString, while the other labels are set through
        // Keys in i18N.
        panelTable.addTab(Utilities.getString("Registro_de_Detenciones"), panelDetenciones);

        panelReemplazos.setLayout(new java.awt.BorderLayout());

        labelTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        labelTable1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelTable1.setText(" ");
        labelTable1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        panelReemplazos.add(labelTable1, java.awt.BorderLayout.NORTH);

        scrollPanelTable1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        scrollPanelTable1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPanelTable1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        panelReemplazos.add(scrollPanelTable1, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        barraEstado1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        labelStatusBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        labelStatusBar1.setText("<Barra Estado>");
        barraEstado1.add(labelStatusBar1);

        jPanel2.add(barraEstado1);

        panelReemplazos.add(jPanel2, java.awt.BorderLayout.PAGE_END);

        panelTable.addTab(Utilities.getString("Registro_de_Reemplazos"), panelReemplazos);

        panelSuperior.setRightComponent(panelTable);

        getContentPane().add(panelSuperior, java.awt.BorderLayout.CENTER);

        jMenuBar1.setMaximumSize(new java.awt.Dimension(32769, 32769));

        menuArchivo.setText("<Archivo>");

        // The shortcuts are Ctrl+F for the source configuration, Ctrl+S for saving the
        // configuration and Alt+F4 for closing. Alt+F4 reaches the same closeDialog as the window
        // close.
        menuItemConfigurar.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_MASK));
        menuItemConfigurar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/configuracion_typesconfigurator.png"))); // NOI18N
        menuItemConfigurar.setText("<Configurar origen de datos ...>");
        menuItemConfigurar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemConfigurarActionPerformed(evt);
            }
        });
        menuArchivo.add(menuItemConfigurar);

        menuItemGuardar.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        menuItemGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/guardar.png"))); // NOI18N
        menuItemGuardar.setText("<Guardar configuracion>");
        menuItemGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemGuardarActionPerformed(evt);
            }
        });
        menuArchivo.add(menuItemGuardar);

        menuImportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/dbimport.png"))); // NOI18N
        menuImportar.setText("<Importar>");

        menuItemImportarDetenciones.setText("<Detenciones>");
        menuItemImportarDetenciones.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImportarDetencionesActionPerformed(evt);
            }
        });
        menuImportar.add(menuItemImportarDetenciones);

        menuImportarDetencionesDesde.setText("<Detenciones desde...>");

        menuItemImpDetFuentesDatos.setText("<Fuentes de datos>");
        menuItemImpDetFuentesDatos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImpDetFuentesDatosActionPerformed(evt);
            }
        });
        menuImportarDetencionesDesde.add(menuItemImpDetFuentesDatos);

        menuItemImpDetBaseDatos.setText("<Servidor de base de datos>");
        menuItemImpDetBaseDatos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImpDetBaseDatosActionPerformed(evt);
            }
        });
        menuImportarDetencionesDesde.add(menuItemImpDetBaseDatos);

        menuImportar.add(menuImportarDetencionesDesde);

        menuItemImportarReemplazos.setText("<Reemplazos>");
        menuItemImportarReemplazos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImportarReemplazosActionPerformed(evt);
            }
        });
        menuImportar.add(menuItemImportarReemplazos);

        menuArchivo.add(menuImportar);

        menuExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/dbexport.png"))); // NOI18N
        menuExportar.setText("<Exportar>");

        menuExportarDetenciones.setText("<Detenciones>");

        menuItemExpDetArchivo.setText("<como archivo>");
        menuItemExpDetArchivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExpDetArchivoActionPerformed(evt);
            }
        });
        menuExportarDetenciones.add(menuItemExpDetArchivo);

        menuItemExpDetServidorBD.setText("<a servidor de base de datos>");
        menuItemExpDetServidorBD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExpDetServidorBDActionPerformed(evt);
            }
        });
        menuExportarDetenciones.add(menuItemExpDetServidorBD);

        menuItemExpDetRepositorioRMES.setText("<a repositorio RMES>");
        menuItemExpDetRepositorioRMES.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExpDetRepositorioRMESActionPerformed(evt);
            }
        });
        menuExportarDetenciones.add(menuItemExpDetRepositorioRMES);

        menuExportar.add(menuExportarDetenciones);

        menuExportarReemplazos.setText("<Reemplazos>");

        menuItemExpReemplazosArchivo.setText("<como archivo>");
        menuItemExpReemplazosArchivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExpReemplazosArchivoActionPerformed(evt);
            }
        });
        menuExportarReemplazos.add(menuItemExpReemplazosArchivo);

        menuExportar.add(menuExportarReemplazos);

        menuArchivo.add(menuExportar);

        menuItemClose.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.event.InputEvent.ALT_MASK));
        menuItemClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/menu_salir.png"))); // NOI18N
        menuItemClose.setText("<Cerrar>");
        menuItemClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemCloseActionPerformed(evt);
            }
        });
        menuArchivo.add(menuItemClose);

        jMenuBar1.add(menuArchivo);

        menuEditar.setText("<Editar>");

        menuItemComplementar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/plugin_rmesdata.png"))); // NOI18N
        menuItemComplementar.setText("<Complementar>");
        // The complement item starts disabled. setEnabledExportStopsComponents(true) turns it on
        // after a stop import.
        menuItemComplementar.setEnabled(false);
        menuItemComplementar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemComplementarActionPerformed(evt);
            }
        });
        menuEditar.add(menuItemComplementar);

        Preferencias.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/configuracion_metas.png"))); // NOI18N
        Preferencias.setText("<Preferencias>");

        menuItemPrefImportacionFiltrado.setText("<Importacion y filtrado>");
        menuItemPrefImportacionFiltrado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemPrefImportacionFiltradoActionPerformed(evt);
            }
        });
        Preferencias.add(menuItemPrefImportacionFiltrado);

        menuItemPrefEdicion.setText("<Edición>");
        menuItemPrefEdicion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemPrefEdicionActionPerformed(evt);
            }
        });
        Preferencias.add(menuItemPrefEdicion);

        menuItemPrefExportacion.setText("<Exportación>");
        menuItemPrefExportacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemPrefExportacionActionPerformed(evt);
            }
        });
        Preferencias.add(menuItemPrefExportacion);

        menuEditar.add(Preferencias);

        jMenuBar1.add(menuEditar);

        setJMenuBar(jMenuBar1);

        // pack computes an initial size, which showMe then replaces with the large plugin size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void menuItemCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemCloseActionPerformed
        // The Close menu item shares the save prompt with the window close button.
        closeDialog();
    }//GEN-LAST:event_menuItemCloseActionPerformed

    private void menuItemExpDetArchivoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemExpDetArchivoActionPerformed
        exportStopsFromTableToFile();
    }//GEN-LAST:event_menuItemExpDetArchivoActionPerformed

    private void menuItemConfigurarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemConfigurarActionPerformed
        // The sources dialog edits the same source map this dialog imports from.
        sourcesDialog.showMe();
    }//GEN-LAST:event_menuItemConfigurarActionPerformed

    private void menuItemGuardarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemGuardarActionPerformed
        // Saving happens only when one of the two dialogs reports import as enabled. Otherwise the
        // menu item does nothing.
        if (sourcesDialog.isEnabledImport() || preferencesDialog.isEnabledImport()) {
            savePluginData();
            saveChanges();
        }
    }//GEN-LAST:event_menuItemGuardarActionPerformed

    private void menuItemComplementarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemComplementarActionPerformed
        // With true, the complement reports its count or a missing mapping to the user. The import
        // paths call it with false.
        complementStopsFromSources(true);
    }//GEN-LAST:event_menuItemComplementarActionPerformed

    private void menuItemPrefExportacionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemPrefExportacionActionPerformed
        // After the export preferences dialog closes, YES saves plugin data and workspace and
        // closes this dialog, NO saves and keeps it open, and any other answer saves nothing.
        exportPreferencesDialog.showMe();
        
        if (exportPreferencesDialog.getConfirm() == JOptionPane.YES_OPTION) {
            savePluginData();
            saveChanges();
            dispose();
        } else if (exportPreferencesDialog.getConfirm() == JOptionPane.NO_OPTION) {
            savePluginData();
            saveChanges();
        }
    }//GEN-LAST:event_menuItemPrefExportacionActionPerformed

    private void menuItemPrefImportacionFiltradoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemPrefImportacionFiltradoActionPerformed
        // Same outcome mapping as for the export preferences: YES saves and closes, NO saves only,
        // and anything else leaves everything unsaved.
        preferencesDialog.showMe();
        
        if (preferencesDialog.getConfirm() == JOptionPane.YES_OPTION) {
            savePluginData();
            saveChanges();
            dispose();
        } else if (preferencesDialog.getConfirm() == JOptionPane.NO_OPTION) {
            savePluginData();
            saveChanges();
        }
    }//GEN-LAST:event_menuItemPrefImportacionFiltradoActionPerformed

    private void menuItemImportarReemplazosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemImportarReemplazosActionPerformed
        // The count comes from importReplaceFromSources, which has already rebuilt the table when
        // it is positive. Replacement export is enabled only in that case.
        int totalReemp = importReplaceFromSources();
        if (totalReemp > 0) {
            setReplaceComponentsAfterImport();
            JOptionPane.showMessageDialog(this, Keys.get("Se_importaron_exitosamente") + " " + totalReemp + " " + Keys.get("reemplazos"));
        }
        else {
            JOptionPane.showMessageDialog(this, Keys.get("No_se_importo_ningun_reemplazo"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_menuItemImportarReemplazosActionPerformed

    private void menuItemExpDetRepositorioRMESActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemExpDetRepositorioRMESActionPerformed
        // The boolean result is not used here, because the repository export shows its own
        // messages.
        exportStopsFromTableToRMESRepository();
    }//GEN-LAST:event_menuItemExpDetRepositorioRMESActionPerformed

    private void menuItemExpReemplazosArchivoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemExpReemplazosArchivoActionPerformed
        // Replacement export is disabled once the export call returns, since the call reports its
        // own errors and returns no status.
        exportReplacesFromTableToFile();
        setReplaceComponentsAfterExport();
    }//GEN-LAST:event_menuItemExpReemplazosArchivoActionPerformed

    private void menuItemExpDetServidorBDActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemExpDetServidorBDActionPerformed
        // The server of the warehouse is set (and connected) in its own dialog before the export.
        ExportToDBDialog exportDialog = new ExportToDBDialog((Frame) super.getParent(), true,
                (WarehouseSource) mapSource.get(sourcesDialog.getDbmsWarehouse()));
        // The export starts only if the user enabled it in the dialog, and
        // exportStopsFromTableToDB checks the connection again.
        exportDialog.showMe();
        if (exportDialog.isEnabledExport()) {
            exportStopsFromTableToDB();
        }
    }//GEN-LAST:event_menuItemExpDetServidorBDActionPerformed

    private void menuItemImpDetBaseDatosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemImpDetBaseDatosActionPerformed
        // The menu item and the Validate button both import only from the warehouse.
        importStopsFromDB();
    }//GEN-LAST:event_menuItemImpDetBaseDatosActionPerformed

    private void menuItemImpDetFuentesDatosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemImpDetFuentesDatosActionPerformed
        // A failed connection check ends the handler with no message of its own.
        if (!sourcesDialog.checkConnections()) {
            return;
        }
        if (preferencesDialog.isMapCodeLoaded()) {
          
            Set<String> mapSet = mapSource.keySet();
            int confirm = showImportConfirmationDialog(mapSet.toArray(new String[mapSet.size()]));

            if (confirm == JOptionPane.YES_OPTION) {
                // importStopsFromSources has already rebuilt the table and tree. The complement
                // then runs silently on the new rows before export is enabled and the count is
                // shown.
                int totalDets = importStopsFromSources();
                if (totalDets > 0) {
                    complementStopsFromSources(false);
                    setStopsComponentsAfterImport();
                    JOptionPane.showMessageDialog(this, Keys.get("Se_importaron_exitosamente") + " " + totalDets + " " + Keys.get("detenciones"));
                }
                else {
                    JOptionPane.showMessageDialog(this, Keys.get("No_se_importo_ninguna_detención"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
                }
            }
        }
        else {
          JOptionPane.showMessageDialog(this, Keys.get("Falta_cargar_los_codigos_de_los_equipos"), Keys.get("Error"),
                                                       JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_menuItemImpDetFuentesDatosActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // The window close button goes through the same save prompt as the Close menu item.
        closeDialog();
    }//GEN-LAST:event_formWindowClosing

    private void menuItemImportarDetencionesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemImportarDetencionesActionPerformed
        // The menu item and the Import button share one path: connection check, confirmation, then
        // warehouse plus sources.
        importStops();
    }//GEN-LAST:event_menuItemImportarDetencionesActionPerformed

    private void buttonImportStopsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonImportStopsActionPerformed
        // Same flow as the Import menu item.
        importStops();
    }//GEN-LAST:event_buttonImportStopsActionPerformed

    private void buttonExportStopsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportStopsActionPerformed
        // The connection is checked here, and exportStopsFromTableToDB checks it again before
        // loading.
        String labelWarehouse = sourcesDialog.getDbmsWarehouse();
        WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
        if ( warehouse.isSuccessfullyConnected() ) {
            exportStopsFromTableToDB();
        }
        else {
          JOptionPane.showMessageDialog(this, Keys.get("No_se_ha_podido_establecer_conexion_con_el_servidor_RMESdata"), Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_buttonExportStopsActionPerformed

    private void buttonValidateStopsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonValidateStopsActionPerformed
        // Validating reads the stops already stored in the warehouse for the dialog's interval,
        // through the same path as the database import menu item.
        importStopsFromDB();

    }//GEN-LAST:event_buttonValidateStopsActionPerformed

    private void menuItemPrefEdicionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemPrefEdicionActionPerformed
        // Same outcome mapping as the other preference dialogs: YES saves and closes, NO saves
        // only, and anything else saves nothing.
        editPreferencesDialog.showMe();
        
        if (editPreferencesDialog.getConfirm() == JOptionPane.YES_OPTION) {
            savePluginData();
            saveChanges();
            dispose();
        } else if (editPreferencesDialog.getConfirm() == JOptionPane.NO_OPTION) {
            savePluginData();
            saveChanges();
        }
    }//GEN-LAST:event_menuItemPrefEdicionActionPerformed

    private void buttonCleanStopsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCleanStopsActionPerformed
        // On confirmation, the stop lists are emptied, the table and tree are rebuilt over the now
        // empty map and the controls return to their before-import state, which also disables this
        // button.
        int confirm = showCleanConfirmationDialog();
        if ( confirm == JOptionPane.YES_OPTION){
            clearStops();
            initStopTablePanel();
            activateRDataTree();
            setComponentsBeforeImport();
            tree.fireTableStructureChanged();
        }
    }//GEN-LAST:event_buttonCleanStopsActionPerformed

    private void buttonEnviarAvisosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonEnviarAvisosActionPerformed
        List<String> listAvisos = new ArrayList<>();
        Set<Map.Entry<String,List<IRMDStop>>> entrySet = mapStopData.entrySet();
        Iterator<Map.Entry<String,List<IRMDStop>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            List<IRMDStop> stops = iterator.next().getValue();
            Iterator it = stops.listIterator();
            while  (it.hasNext()) {
                IRMDStop stop = (IRMDStop) it.next();
                if (stop.getEnviarAviso()) {
                    String aviso = stop.getAviso();
                    listAvisos.add(aviso);
                }
            }
        }
    }//GEN-LAST:event_buttonEnviarAvisosActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenu Preferencias;
    private javax.swing.JPanel barraBotones;
    private javax.swing.JPanel barraEstado1;
    private javax.swing.JButton buttonActualizarOrdenes;
    private javax.swing.JButton buttonCleanStops;
    private javax.swing.JButton buttonEnviarAvisos;
    private javax.swing.JButton buttonExportStops;
    private javax.swing.JButton buttonImportStops;
    private javax.swing.JButton buttonValidateStops;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel labelStatusBar;
    private javax.swing.JLabel labelStatusBar1;
    private javax.swing.JLabel labelTable;
    private javax.swing.JLabel labelTable1;
    private javax.swing.JMenu menuArchivo;
    private javax.swing.JMenu menuEditar;
    private javax.swing.JMenu menuExportar;
    private javax.swing.JMenu menuExportarDetenciones;
    private javax.swing.JMenu menuExportarReemplazos;
    private javax.swing.JMenu menuImportar;
    private javax.swing.JMenu menuImportarDetencionesDesde;
    private javax.swing.JMenuItem menuItemClose;
    private javax.swing.JMenuItem menuItemComplementar;
    private javax.swing.JMenuItem menuItemConfigurar;
    private javax.swing.JMenuItem menuItemExpDetArchivo;
    private javax.swing.JMenuItem menuItemExpDetRepositorioRMES;
    private javax.swing.JMenuItem menuItemExpDetServidorBD;
    private javax.swing.JMenuItem menuItemExpReemplazosArchivo;
    private javax.swing.JMenuItem menuItemGuardar;
    private javax.swing.JMenuItem menuItemImpDetBaseDatos;
    private javax.swing.JMenuItem menuItemImpDetFuentesDatos;
    private javax.swing.JMenuItem menuItemImportarDetenciones;
    private javax.swing.JMenuItem menuItemImportarReemplazos;
    private javax.swing.JMenuItem menuItemPrefEdicion;
    private javax.swing.JMenuItem menuItemPrefExportacion;
    private javax.swing.JMenuItem menuItemPrefImportacionFiltrado;
    private javax.swing.JPanel panelDetenciones;
    private javax.swing.JPanel panelInferior;
    private javax.swing.JPanel panelReemplazos;
    private javax.swing.JSplitPane panelSuperior;
    private javax.swing.JTabbedPane panelTable;
    private javax.swing.JPanel panelTree;
    private javax.swing.JScrollPane scrollPaneTable;
    private javax.swing.JScrollPane scrollPanelTable1;
    // End of variables declaration//GEN-END:variables

}
