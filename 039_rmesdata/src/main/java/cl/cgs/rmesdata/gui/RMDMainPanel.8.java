package cl.cgs.rmesdata.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.extract.stops.CheckConnectionsTask;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.gui.dialog.form.VisualizeNoticeAux;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfReportSelector;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.exception.StopExtractorException;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTable;
import cl.cgs.rmesdata.transform.table.performance.action.RMDPastePerformanceAction;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTable;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.tree.RMDTree;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Swing panel that drives the stop, performance and novelty workflow: importing from configured
 * sources, complementing, validating, exporting and clipboard editing of performance rows.
 */
public class RMDMainPanel extends JPanel {

	/**
	 * The logger is obtained under the IStopExtractor class, so panel messages go to the same
	 * logger as the extractor.
	 */
	private static final PluginLogger log = PluginServices.getLogger(IStopExtractor.class);
	
	private Chain chain;
	private RMDTree tree;
	private RMDStopTable stopTable;
	private RMDPerformanceTable performanceTable;
	private RMDNoveltyTable noveltyTable;
	private Map<String,ISource> mapSource;
	
	private RMDSourcesDialog sourcesDialog;
	private RMDPreferencesDialog preferencesDialog;
	private int nSourceDets = 0;
	private int nDetsToExport = 0;
	private RMDProcessorManager processorManager;
	private CheckConnectionsTask checkConnectionTask;
	/**
	 * The timer is replaced, never reused, after the grid is cleared, because a cancelled
	 * java.util.Timer cannot schedule new tasks.
	 */
	private Timer timer = new Timer();
	 
	public void showMe(){
		Dimension dimension = Utilities.getRelativeSizeFromScreen(.90, .90);
		setSize(dimension);
		setVisible(true);
	}

	/**
	 * Asks for confirmation first; on YES the complement runs inside an indeterminate task and any
	 * exception is shown as an error dialog instead of propagating.
	 */
	public void complementStops(){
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
    	if ((sourcesDialog.isEnabledImport()) || (preferencesDialog.isEnabledImport())){
	    	savePluginData();
			saveChanges();
    	}
    }                                               

    private void menuItemImportarDetencionesActionPerformed(ActionEvent evt) {                                                            
        importData(true);
    }                                                           

    /**
     * The connection check runs first so that isSuccessfullyConnected reflects the current state
     * when the confirmation dialog filters sources.
     */
    private void menuItemImpDetFuentesDatosActionPerformed(ActionEvent evt) {                                                           
    	Utilities.runIndeterminateTask(null, checkConnectionTask);    	
    	if (preferencesDialog.isDetCodeMapLoaded()){
	    	Set<String> mapSet = mapSource.keySet();
	    	// Type 1 offers only the external sources that are connected, leaving out both
	    	// warehouse labels.
	    	int confirm = showImportConfirmationDialog(mapSet.toArray(new String[mapSet.size()]), 1);
	    	if (confirm == JOptionPane.OK_OPTION){
		    	IndeterminateMesTask importTask = new IndeterminateMesTask(){
					public void run() {
						// The task writes its result into a field because an anonymous class
						// cannot assign a local variable; the check below relies on
						// runIndeterminateTask having finished the task before it returns.
						nSourceDets = importStopsFromSources(false);
					}
		    	};
		    	Utilities.runIndeterminateTask(null, importTask);
		    	// Complementing only runs when at least one stop was imported; with zero the user
		    	// gets a warning instead.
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
    	Utilities.runIndeterminateTask(null, checkConnectionTask);
    	updateImportStatusBar();    	    	
    	importDataFromDB();
    }

    private void menuItemExpDetPDFActionPerformed(ActionEvent evt) {     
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
        clearDataFromGrid(true);
        // Cancelling drops any scheduled work tied to the cleared data.
        timer.cancel();
        timer = new Timer();
    }                                                     

    private void menuItemPreferenciasActionPerformed(ActionEvent evt) {                                                     
    	preferencesDialog.showMe();
    	
    	System.out.println("confirm: " + preferencesDialog.getConfirm());
   	    	
    	// 0: accept and close, 1: accept and keep the panel open
    	if (preferencesDialog.getConfirm() == 0){
	    	savePluginData();
	    	
			saveChanges();
			close();
    	} else if ((preferencesDialog.getConfirm() == 1)) {
    		savePluginData();
			saveChanges();
    	}
    }                                                    

    private void menuItemLeerAvisoActionPerformed(ActionEvent evt) { 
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

    /**
     * EXPORT_REPOSITORY selects the path: LOCAL exports the table rows directly and saves them to
     * the database only for analyst or administrator roles; WAREHOUSE pulls validated data from
     * the warehouse first. Any other value does nothing.
     */
    private void updateRMESRepository() {
    	String exportRepository = RMDPropertiesManager.getValue(0, "EXPORT_REPOSITORY");
    	if (exportRepository.equals("LOCAL")){
    		List<Tuple> tuples = exportStopsFromTableToRMESRepository();
    		// A null result means nothing was exported, so nothing is written to the database.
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
    
    /**
     * Requires the equipment code map and a connected warehouse; either missing ends with a
     * message and no import.
     */
    private void importDataFromDBToExport(){
    	if (preferencesDialog.isDetCodeMapLoaded()){
    		final String labelWarehouse = sourcesDialog.getDbmsWarehouse();
    		// The cast assumes the label configured as the warehouse maps to a WarehouseSource in
    		// mapSource.
    		final WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
        	if (warehouse.isSuccessfullyConnected()){
        		String[] mapSources = new String[]{labelWarehouse};
        		int confirm = showImportConfirmationDialogToExport(mapSources, 2);
        		if (confirm == JOptionPane.OK_OPTION){
        			
    		    	IndeterminateMesTask task = new IndeterminateMesTask(){
    					public void run() {
    						try {					
		    					setProgressMessage(Keys.get("RMD_MSG_IMPORT_STOPS_DB_TO_EXPORT_1"));
		    					// The counter is reset here and then summed over stops,
		    					// performances and novelties, so a nonzero total means at least
		    					// one kind has data. If the stop extraction throws, the counter
		    					// keeps its previous value.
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
    		    	
    		    	// This runs after the task has finished, so it sees the count the task stored.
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
    	Map<String, ISource> mapDataSource = sourcesDialog.getMapDataSource();    	
    	boolean hasSource = false;
    	String sourcesName = "";
    	ISource source;
    	for (String key:mapSources){
    		// Every key must be present in the dialog's source map, or the isSuccessfullyConnected
    		// call fails on null.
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
        				// Both warehouse kinds are shown under one common RMESdata label, not
        				// their own key.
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
    		// Removes the trailing ", " added after the last name; this is reached only when
    		// hasSource is set, so the string holds at least one entry.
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
    		return 1;
    	}
	}         

	public void addPerformanceData(){
    	performanceTable.addRMDData();
    	// The tree is refreshed after every add, paste or remove because its content depends on
    	// the performance rows.
    	tree.fireTableStructureChanged();
    }
	
	public void copyPerformanceData(){
		String copy = "";
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String lineSeparator = Utilities.getLineSeparator();
		
		int[] filas;
		IRMDPerformance performance;
		RMDPerformanceTableModel model = (RMDPerformanceTableModel) performanceTable.getModel();
		filas = performanceTable.getSelectedRows();
		for (int i=0;i<filas.length;i++){
			performance = model.getRow(filas[i]);
			// Each selected row is written in its toClipboard form followed by the platform line
			// separator, which is the format pastePerformanceData splits on.
			copy = copy + performance.toClipboard() + lineSeparator;
		}
		StringSelection ss = new StringSelection(copy);
		cb.setContents(ss, ss);
	}
	
	public void pastePerformanceData(){
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		try {
			String lineSeparator = Utilities.getLineSeparator();
	        String data = (String) cb.getData(DataFlavor.stringFlavor);
	        // Only text split on the platform separator becomes separate rows, so text copied from
	        // a system using other line endings arrives as a single line.
	        String[] parse = data.split(lineSeparator);
	        int numReplaces = parse.length;
	        // With no selected row this is -1, so pasted rows start at index 0.
	        int row = performanceTable.getSelectedRow();
	        
	        RMDSubsystem ss = new RMDSubsystem();
	        // The subsystem of the selected node decides which modes and causes are accepted while
	        // pasting.
	        ss.setSubsystem(performanceTable.getSelectedSubsystem());
	        // each line holds "key##value" pairs separated by " - "
	        for (int i=0;i<numReplaces;i++){
	        	String[] replace = parse[i].split(" - ");
	        	// Every pasted row belongs to the selected tree node and starts unvalidated,
	        	// whatever the source row held.
	        	IRMDPerformance perf = new RMDPerformance(getSelectedNode().getNickname());
	        	perf.setValidada(false);
	        	for (int j=0;j<replace.length;j++){
	        		// A pair without "##" has no second element, so reading its value throws
	        		// ArrayIndexOutOfBoundsException; badly formed numbers throw
	        		// NumberFormatException. Neither is caught here.
	        		String[] perfData = replace[j].split("##");
	        		if (perfData[0].equals(Keys.Fecha_Inicio_Parada)){
	        			// Dates are carried as epoch milliseconds, for example 0 becomes
	        			// 1970-01-01T00:00:00Z.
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
	        			// Modes the subsystem does not know are stored as NO_CONFIGURADO instead
	        			// of being rejected.
	        			if (ss.hasFailmode(perfData[1])){
	        				perf.setModo(perfData[1]);
	        			} else {
	        				perf.setModo(Keys.NO_CONFIGURADO);
	        			}        			
	        		} else if (perfData[0].equals(Keys.Causa)){
	        			// The cause is checked against the mode already set on this row, so it is
	        			// only accepted when the Modo pair comes before the Causa pair in the
	        			// line.
	        			if (ss.hasCause(perf.getModo(), perfData[1])){
	        				perf.setCausa(perfData[1]);
	        			} else {
	        				perf.setCausa(Keys.NO_CONFIGURADO);
	        			}        			
	        		} else if (perfData[0].equals(Keys.Perdida)){
	        			double perdida = Double.parseDouble(perfData[1]);
	        			// The Perdida value is stored as the row's performance value.
	        			perf.setRendimiento(perdida);
	        		} else if (perfData[0].equals(Keys.Impacto)){
	        			double impacto = Double.parseDouble(perfData[1]);
	        			perf.setImpacto(impacto);
	        		} else if (perfData[0].equals(Keys.Comentario)){
	        			perf.setComentario(perfData[1]);
	        		}
	        	}
	        	perf.getStatus();
	        	// Rows are inserted one after another below the selection: with row 4 and three
	        	// lines they go to 5, 6 and 7.
	        	int newRowId = row + 1 + i;
	        	((RMDPerformanceTableModel) performanceTable.getModel()).addPerformance(newRowId, perf);
	        	((RMDPerformanceTableModel) performanceTable.getModel()).fireTableDataChanged();
	        }
	        
	        tree.fireTableStructureChanged();
	        updateEquipmentStatusBar();
	        
		} catch (UnsupportedFlavorException | IOException ex) {
			// Clipboard read failures are only logged, so the table and tree stay as they were.
			Logger.getLogger(RMDPastePerformanceAction.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public void removePerformanceData(){
		performanceTable.removeRMDData();
		tree.fireTableStructureChanged();
	}

}
