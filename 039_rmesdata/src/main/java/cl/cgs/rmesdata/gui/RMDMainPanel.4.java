package cl.cgs.rmesdata.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTNotAllCheckable;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.PeriodicImportStopsTask;
import cl.cgs.rmesdata.extract.stops.RMDIFramePeriodicImportStopsTask;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopModeManager;
import cl.cgs.rmesdata.transform.exception.StopExtractorException;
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
import cl.cgs.rmesdata.transform.tree.RMDTreeCellEditor;
import java.awt.Cursor;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RMDMainPanel extends JPanel {
	
	private static final PluginLogger log = PluginServices.getLogger(IStopExtractor.class);
	private Chain chain;
	private RMDTree tree;
	private RMDStopTable stopTable;
	private RMDPerformanceTable performanceTable;
	private RMDNoveltyTable noveltyTable;
	private Map<String, ISource> mapSource;
	private List<Integer> stopImportedIndexes;
	private List<Integer> performanceImportedIndexes;
	private List<Integer> noveltyImportedIndexes;
	private RMDSourcesDialog sourcesDialog;
	private RMDPreferencesDialog preferencesDialog;
	private Date lastDate = null;
	private int[] nServer;
	private RMDProcessorManager processorManager;
	private Timer timer = new Timer();
	private Date autoStartDate;
	private final String IMPORT = RMDPropertiesManager.getValue(0, "IMPORT");
	private JCheckBox checkFilterDeletedStops;
	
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
		// The index maps must be synchronized before setData below, because these same map objects
		// are the ones that get persisted. The visibility map for the current profile must exist,
		// or the synchronize step fails on a null map.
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
		// The saved date range is carried over unchanged from the stored data, so saving
		// preferences never alters the import window.
		RMDPersistent preferences = rDataManager.getData();
		Date fromDate = preferences.getFromDateSave();
		Date toDate = preferences.getToDateSave();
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
		rDataManager.savePluginData();
	}
	
	private void sinchronizePerformanceTableIndex(Map<String, Boolean> visibleMap,
			Map<Integer, Integer> indexMap) {
		int displacedOffset = 0;
		// Remaps every column the active profile marks hidden to a slot counted down from the end,
		// so hidden columns end up last in reverse order of key iteration. With four columns where
		// two are hidden, the first hidden one gets 3 and the second gets 2. Visible columns keep
		// their positions. Every column name must have an entry in visibleMap, because unboxing a
		// missing entry throws.
		for (int colIndex : indexMap.keySet()) {
			String colName = PerformanceModeManager.getKeyFromIndex(colIndex);
			if (!visibleMap.get(colName)) {
				indexMap.put(colIndex, indexMap.size() - 1 - displacedOffset);
				displacedOffset++;
			}
		}
	}
	
	private void sinchronizeStopTableIndex(Map<String, Boolean> visibleMap,
			Map<Integer, Integer> indexMap) {
		int displacedOffset = 0;
		// Same remapping for stop columns: each hidden column is sent to size - 1 - offset, and
		// the offset grows with each one, so no two hidden columns share a slot. The map's values
		// are replaced during iteration but no keys are added, so iterating over the key set stays
		// valid.
		for (int colIndex : indexMap.keySet()) {
			String colName = StopModeManager.getKeyFromIndex(colIndex);
			if (!visibleMap.get(colName)) {
				indexMap.put(colIndex, indexMap.size() - 1 - displacedOffset);
				displacedOffset++;
			}
		}
	}
	
	private void sinchronizeNoveltyTableIndex(Map<String, Boolean> visibleMap,
			Map<Integer, Integer> indexMap) {
		int displacedOffset = 0;
		// Same remapping for novelty columns, with names resolved through NoveltyModeManager. A
		// column name missing from visibleMap throws when it is unboxed.
		for (int colIndex : indexMap.keySet()) {
			String colName = NoveltyModeManager.getKeyFromIndex(colIndex);
			if (!visibleMap.get(colName)) {
				indexMap.put(colIndex, indexMap.size() - 1 - displacedOffset);
				displacedOffset++;
			}
		}
	}
	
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
	
	private void saveChanges() {
		System.out.println("Save Changes");
		try {
			final PluginContext pcontext;
			pcontext = RMDDataManager.getInstance().getContext();
			final Workspace ws = pcontext.getSelectedWorkspace();
			IndeterminateMesTask task = new IndeterminateMesTask() {
				@Override
				public void run() {
					try {
						setProgressMessage(Keys.get("RMD_MSG_SAVE_CHANGES"));
						System.out.println("Save Task");
						MainForm mform = (MainForm) pcontext.getMainForm();
						ModuleContext mcontext = mform.getContext();
						StorageManager sm = mcontext.getStorageManager();
						sm.saveProject(ws.getProject());
					} catch (Exception ex) {
						Logger.getLogger(RMDMainPanel.class.getName()).log(
								Level.SEVERE, null, ex);
					}
				}
			};
			Utilities.runIndeterminateTask(null, task);
		} catch (Exception ex) {
			Utilities.showWarn(null, Keys.get("Error_al_guardar_el_archivo"));
		}
	}
	
	public int importStopsFromSources(boolean automatic) {
		Date startDate;
		Date endDate;
		if (automatic) {
			startDate = autoStartDate;
			endDate = new Date();
			// An automatic run with no start date, or with a start later than now, does nothing
			// and reports zero rows. The start date is only set by a completed DB import or by a
			// previous automatic run.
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
				System.out.println("Importando desde ["
						+ IRMDStop.dateFormatter
								.format(startDate)
						+ "] hasta ["
						+ IRMDStop.dateFormatter.format(endDate) + "]");
			}
			totalDets = processorManager
					.extractDataFromSources(startDate, endDate);
			processorManager.refreshData();
			// The window only moves forward when extraction and refresh both succeed. After a
			// failure the next automatic run covers the same range again.
			autoStartDate = endDate;
		} catch (StopExtractorException ex) {
			// Errors during automatic runs are swallowed without a dialog or a log entry, so
			// background imports never block the UI.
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
		// Cross-checking and rebuilding the tables only happen when the extraction returned stops.
		// totalPerfs is computed here but never returned.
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
		if (preferencesDialog.isDetCodeMapLoaded()) {
			final String labelWarehouse = sourcesDialog.getDbmsWarehouse();
			WarehouseSource warehouse = (WarehouseSource) mapSource
					.get(labelWarehouse);
			if (warehouse.isSuccessfullyConnected()) {
				final Date startDate = sourcesDialog.getStartDate();
				final Date endDate = sourcesDialog.getEndDate();
				String[] mapSources = { labelWarehouse };
				int confirm = showImportConfirmationDialog(mapSources, 2);
				if (confirm == JOptionPane.YES_OPTION) {
					IndeterminateMesTask task = new IndeterminateMesTask() {
						@Override
						public void run() {
							try {
								setProgressMessage(Keys
										.get("RMD_MSG_IMPORT_STOPS_DB"));
								// nServer is only assigned if the extraction succeeds. If it fails
								// and nServer was never set, reading nServer[0] after the task
								// throws a NullPointerException.
								nServer = processorManager.extractDataFromDB(
										labelWarehouse, startDate, endDate);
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
					// The cross-checks below run after runIndeterminateTask and depend on the task
					// having already filled the processor manager's data.
					Utilities.runIndeterminateTask(null, task);
					int totalDets = processorManager.crossCheckedMapStops(
							startDate, endDate);
					int totalPerfs = processorManager
							.crossCheckedMapPerformance(startDate, endDate);
					int totalNovs = processorManager.crossCheckedMapNovelty(startDate, endDate);
					processorManager.refreshData();
					// Nothing is reported as imported only when all three counts from the server
					// (stops, performance and novelties) are zero or less.
					if (nServer[0] <= 0 && nServer[1] <= 0 && nServer[2] <= 0) {
						JOptionPane.showMessageDialog(null,
								Keys.get("No_se_importo_ningun_dato"),
								Keys.get("Precaucion"),
								JOptionPane.WARNING_MESSAGE);
					} else {
						setStopsComponentsAfterImport();
						String msgString;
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
						// "this" is the anonymous-free enclosing panel here, so the dialog is
						// centered on the panel.
						JOptionPane.showMessageDialog(this, msgString);
					}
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
		String labelWarehouse = sourcesDialog.getDbmsWarehouse();
		Date startDate = sourcesDialog.getStartDate();
		Date endDate = sourcesDialog.getEndDate();
		// When any connection check fails, both extraction steps are skipped, but the cross-check
		// and refresh below still run over whatever data is already loaded.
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
			// A DB failure also blocks the source extraction that follows.
			allConnectionsCheck = false;
		}
		// When lastDate is set it replaces the dialog's start date, both for source extraction and
		// for every cross-check below. If the start is not before the end, source extraction is
		// skipped.
		startDate = lastDate != null ? lastDate : startDate;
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
		if (totalDets <= 0 && totalPerfs <= 0 && totalNovs <= 0) {
			if (message) {
				JOptionPane.showMessageDialog(null,
						Keys.get("No_se_importo_ningun_dato"),
						Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
				// The components are only reset when a message is shown, so a silent run with no
				// data leaves the current component state as it was.
				setComponentsBeforeImport();
			}
		} else {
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
			setStopsComponentsAfterImport();
		}
		// The next automatic window starts at the dialog's end date, whether or not this import
		// succeeded.
		autoStartDate = sourcesDialog.getEndDate();
		String sourceMode = sourcesDialog.getMode();
		// A periodic import is scheduled only when the IMPORT property is AUTOMATIC and the dialog
		// mode is anything other than MANUAL. Each call schedules another task on the same Timer.
		if (IMPORT.equals("AUTOMATIC") && !sourceMode.equals("MANUAL")) {
			System.out.println("delay[" + PeriodicImportStopsTask.DELAY + "]");
			if (sourceMode.equals("TURNO")) {
				Date now = new Date();
				// In TURNO mode the end of the shift can lie in the future. The start is clamped
				// to now so that the first automatic run does not see startDate after endDate and
				// skip.
				if (autoStartDate.after(now)) {
					autoStartDate = now;
				}
			}
			timer.schedule(new RMDIFramePeriodicImportStopsTask(timer, this),
					PeriodicImportStopsTask.DELAY);
		}
		initStopTablePanel();
		// The deleted-stop filter is reapplied after the stop table is rebuilt, because rebuilding
		// drops it.
		stopTable.filter(checkFilterDeletedStops.isSelected());
		initPerformanceTablePanel();
		initNoveltyTablePanel();
		activateRDataTree();
		tree.fireTableStructureChanged();
	}
	
	private void activateRDataTree() {
		// A table that has not been built yet passes a null model, so the tree editor must accept
		// absent models.
		RMDStopTableModel stopTableModel = stopTable != null ? stopTable
				.getRDataTableModel() : null;
		RMDPerformanceTableModel productionTableModel = performanceTable != null ? performanceTable
				.getRDataTableModel() : null;
		RMDNoveltyTableModel noveltyTableModel = noveltyTable != null ? noveltyTable
				.getRDataTableModel() : null;
		RMDTreeCellEditor cellComp = new RMDTreeCellEditor(stopTableModel,
				productionTableModel, noveltyTableModel, new TTNotAllCheckable(), null);
		tree.setDefaultRenderer(IMesNode.class, cellComp);
		// Selects the first row across every column so the tables show data for the root node.
		// This fails if the tree has no rows.
		tree.setRowSelectionInterval(0, 0);
		tree.setColumnSelectionInterval(0, tree.getColumnCount() - 1);
		updateForSelected(true);
	}
	
	public void updateForSelected(boolean start) {
		IMesNode selectedNode = tree.getSelectedNodeView();
		// The wait cursor is not reset if an update throws.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Both branches currently do the same work, so the start flag has no effect on the result.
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
		// Called before the stop table exists, this does nothing.
		if (stopTable != null) {
			stopTable.update(selectedNode, chain.getSimocaManager());
		}
	}
	
}
