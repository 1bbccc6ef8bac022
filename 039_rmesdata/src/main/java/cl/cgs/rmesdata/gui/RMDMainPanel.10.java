package cl.cgs.rmesdata.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.extract.stops.CheckConnectionsTask;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.gui.dialog.InformeTurno.RMDInformeTurnoMainDialog;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.gui.dialog.form.VisualizeNoticeAux;
import cl.cgs.rmesdata.gui.dialog.historicDialog.RMDHistoricNoveltyView;
import cl.cgs.rmesdata.gui.dialog.historicDialog.RMDHistoricPerformanceView;
import cl.cgs.rmesdata.gui.dialog.historicDialog.RMDHistoricStopView;
import cl.cgs.rmesdata.gui.dialog.ict.RMDInformeConsolidadoMainDialog;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTable;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.tree.RMDTree;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RMDMainPanel extends JPanel {

	private Chain chain;
	private RMDTree tree;
	private RMDStopTable stopTable;
	private RMDPerformanceTable performanceTable;
	private RMDNoveltyTable noveltyTable;
	
	private Map<String, List<IRMDStop>> mapStopsSources;
	private Map<String, List<RMDProduction>> mapProduction;
	private Map<String, ISource> mapSource;
	private RMDSourcesDialog sourcesDialog;
	private RMDPreferencesDialog preferencesDialog;
	
	private RMDProcessorManager processorManager;
	private CheckConnectionsTask checkConnectionTask;
	private Timer timer = new Timer();
	
	private JCheckBox checkFilterDeletedStops;
	private JCheckBox checkboxSelectAll;
	private JCheckBox checkboxSelectAllNovelty;
	private JCheckBox checkboxSelectAllPerformance;
	

	/**
	 * Ticking selects every stop row; unticking clears the whole selection.
	 */
	private void checkboxSelectAllActionPerformed(ActionEvent evt) {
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
		addStopData();
		// The export controls are enabled after adding a stop, since a new row gives them
		// something to export.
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
		
		sourcesDialog.showMe();
		updateImportStatusBar();
	}

	private void buttonSaveConfigurationActionPerformed(ActionEvent evt) {
		// Saves only when either dialog reports that importing is enabled; otherwise the click
		// does nothing.
		if (sourcesDialog.isEnabledImport()||preferencesDialog.isEnabledImport()) {
			savePluginData();
			saveChanges();
		}
	}

	private void buttonImportDataActionPerformed(ActionEvent evt) {
		importData(true);
	
	}

	private void buttonImportFromDBActionPerformed(ActionEvent evt) {
		// Runs the connection check first so the status bar and the import see up-to-date
		// connection states.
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

	/**
	 * Clears the grids, then cancels the shared Timer so no tasks scheduled before the clear still
	 * run against the emptied tables.
	 */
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
		// A null SAP source is passed on to the notice viewer unchanged.
		ISource sapSource = mapSource.get("SAP");
		// An empty notice number is kept when no row is selected or the selected stop's notice is
		// the "not configured" key.
		String numeroAviso = "";
		int row = stopTable.getSelectedRow();
		if(row!=-1){
			// The selected view row is used directly as a model index, so it only points at the
			// right stop while the table is neither sorted nor filtered away from model order.
			IRMDStop selectedStop = stopTable.getRDataTableModel().getRow(row);
			if(!selectedStop.getAviso().equals(Keys.NO_CONFIGURADO)){
				numeroAviso = selectedStop.getAviso();
			}
		}
		VisualizeNoticeAux visiualizeNotice = new VisualizeNoticeAux(null,checkConnectionTask,sapSource, numeroAviso);
		visiualizeNotice.showMe();

	}

	private void buttonComplementActionPerformed(ActionEvent evt) {
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		complementStops();
	}

	private void buttonSaveDataActionPerformed(ActionEvent evt) {
		stopTable.autoSort();
		performanceTable.autoSort();
		noveltyTable.autoSort();
		// Sorts all three tables before saving so rows reach the database in the tables' sorted
		// order.
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		saveDataToDB();  
	}

	private void buttonSyncronizeActionPerformed(ActionEvent evt) {
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		syncronize();
	}

	/**
	 * All three tables are sorted before their models are handed to the shift report dialog, which
	 * reads them in that order.
	 */
	private void buttonExportPDFActionPerformed(ActionEvent evt) {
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
	
	/**
	 * Sorts all tables so the exported file follows the displayed sort order.
	 */
	private void buttonExportCSVActionPerformed(ActionEvent evt) {
		stopTable.autoSort();
		performanceTable.autoSort();
		noveltyTable.autoSort();
		exportDataFromTableToFile();
	}
	
	/**
	 * Sorts all tables before the repository update, as the other exports do.
	 */
	private void buttonExportRMESActionPerformed(ActionEvent evt) {
		stopTable.autoSort();
		performanceTable.autoSort();
		noveltyTable.autoSort();
		updateRMESRepository();
	}

	/**
	 * Ticking selects every performance row; unticking clears the selection rather than
	 * deselecting row by row.
	 */
	private void checkboxSelectAllPerformanceActionPerformed(ActionEvent evt) {
		if (checkboxSelectAllPerformance.isSelected()) {
			performanceTable.selectAllRData(true);
		} else {
			performanceTable.clearSelection();
		}
	}

	private void buttonAddPerformanceActionPerformed(ActionEvent evt) {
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
	
	/**
	 * Ticking selects every novelty row; unticking clears the selection.
	 */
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
		
		// The tree is rebuilt after the novelty table changes so its nodes stay in step with the
		// rows.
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
		// Same refresh order as adding: table first, then tree structure, then status bar.
		noveltyTable.removeRMDData();
		tree.fireTableStructureChanged();
		updateEquipmentStatusBar();
	}

	private void buttonStopHistoryActionPerformed(ActionEvent evt) {
		// Does nothing when no stop is selected; the connection check runs only when there is a
		// row to look up.
		if(stopTable.getSelectedRow() >=0){
			Utilities.runIndeterminateTask(null, checkConnectionTask);
			IRMDStop selectedStop = stopTable.getSelectedStop();
			String labelWarehouse = sourcesDialog.getDbmsWarehouse(); 
			// The label chosen in the sources dialog must map to a WarehouseSource; any other
			// ISource type fails the cast, and an unknown label gives null.
			WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
			if(warehouse.isSuccessfullyConnected()){
				// Find the stop as read from the sources, matched by its stop code
				List<IRMDStop> stops = mapStopsSources.get(getSelectedNode().getNickname());
				IRMDStop sourcesStop = null;
				// The loop does not break, so if several source stops share the code the last
				// match wins; if none match, sourcesStop stays null and the view gets null.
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
			// Refreshes the table, tree and status bar after the dialog closes, whether or not the
			// history view was shown.
			stopTable.getRDataTableModel().fireTableDataChanged();
			tree.fireTableStructureChanged();
			updateEquipmentStatusBar();
			stopTable.updateUI();
		}
	}

	private void buttonPerformanceHistoryActionPerformed(ActionEvent evt) {
		// Does nothing without a selected performance row; otherwise it checks connections and
		// opens the history view only if the warehouse is connected.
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
		// Does nothing without a selected novelty row; otherwise it opens the history view or
		// shows a warning.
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
		// Passes the checkbox state to the stop table's filter, so the table re-filters on every
		// toggle.
		stopTable.filter(checkFilterDeletedStops.isSelected());
	}
}
