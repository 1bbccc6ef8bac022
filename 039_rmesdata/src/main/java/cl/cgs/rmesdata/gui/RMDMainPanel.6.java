package cl.cgs.rmesdata.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.SingleCsvExporter;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.server.URLSuite;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.stops.CheckConnectionsTask;
import cl.cgs.rmesdata.extract.stops.RMDIFrameComplementStopsTask;
import cl.cgs.rmesdata.extract.stops.RMDIFrameImportStopsFromSourcesTask;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.load.csv.RMDCSVDataExporter;
import cl.cgs.rmesdata.load.csv.RMDCSVSortedDataExporter;
import cl.cgs.rmesdata.load.repository.RMDRepositoryLoader;
import cl.cgs.rmesdata.load.repository.RMDRepositoryPreparerTask;
import cl.cgs.rmesdata.load.repository.RMDRepositoryRestoreTask;
import cl.cgs.rmesdata.load.rmesServer.RMDRMESServerLoader;
import cl.cgs.rmesdata.transform.core.data.ISortingCase;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import cl.cgs.rmesdata.transform.tree.RMDTree;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class RMDMainPanel extends JPanel {


	private Chain chain;
	

	private RMDTree tree;

	private RMDStopTable stopTable;
	
	private Map<String, ISource> mapSource;

	private RMDSourcesDialog sourcesDialog;

	private RMDPreferencesDialog preferencesDialog;
	
	private RMDProcessorManager processorManager;
	
	private CheckConnectionsTask checkConnectionTask;

	private RMDIFrameComplementStopsTask rMDComplementStopsTaskIFrame;
	
	private RMDIFrameImportStopsFromSourcesTask rMDIFrameImportStopsFromSourcesTask;
	
	private Timer timer = new Timer();
	

	
	private final JMenuItem menuItemActualizarAlmacen = new JMenuItem();
	private final JMenuItem menuItemExpDetCSV = new JMenuItem();
	private final JMenuItem menuItemExpDetPDF = new JMenuItem();
	private final JMenuItem menuItemExpDetRMES = new JMenuItem();
	private final JMenuItem menuItemImpDetBaseDatos = new JMenuItem();
	private final JMenuItem menuItemImpDetFuentesDatos = new JMenuItem();
	private final JMenuItem menuItemImportarDetenciones = new JMenuItem();

	private JButton buttonExportCSV;
	private JButton buttonExportRMES;
	private JButton buttonImportData;
	private JButton buttonImportFromDB;
	private JButton buttonSaveData;
	private JScrollPane scrollPaneTable;
	
	private int nSourceDets = 0;
	
	/**
	 * Exporta un archivo CSV de la lista de Tuplas que se le pasan.
	 */
	
	public File exportStopsToFile(String fileName, List<Tuple> tuples, String nickName, boolean hasComment) throws CsvExporterException {
		// The file is created before the export. If the exporter throws, the created file stays on
		// disk and the exception goes to the caller.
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
		try {
			RMDCSVDataExporter singleCsvEporter = new RMDCSVDataExporter(fileName, stops, perfs, noveltys);
			singleCsvEporter.export();
			
		} catch (CsvExporterException e) {
			throw e;
		}
		
	}

	
	public void exportSortedDataToFile(String fileName, List<ISortingCase> sortedCases) throws CsvExporterException {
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
        String msg = Keys.get("Se_validaran_los_datos_incluidos_de_la_planta")+".\n\n"+
        			 Keys.get("MSG_NOTA_VALIDAR_DATOS1")+"\n"+
                     Keys.get("MSG_NOTA_VALIDAR_DATOS2")+".\n\n"+
                     Keys.get("Desea_continuar")+"\n";
        
        String titulo = Keys.get("Validar_datos_de_la_planta");
        int confirm = JOptionPane.showConfirmDialog(null, msg, titulo, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // YES_NO_OPTION dialogs return YES_OPTION, which equals OK_OPTION (both are 0), so this
        // comparison accepts "yes".
        if (confirm == JOptionPane.OK_OPTION) {
        	
        	IndeterminateMesTask task = new IndeterminateMesTask() {
				public void run() {
		        	processorManager.validateAllRMDStops();
		        	processorManager.validateAllRMDPerformance();
		        }
			};
			// The task is run before the panel is rebuilt, so the table and tree reflect the
			// validated data.
			Utilities.runIndeterminateTask(null, task);
			
			// Es necesario borrar todo el contenido del panel y activar el arbol para que se actualice
			initStopTablePanel();
			activateRDataTree();
			tree.fireTableStructureChanged();
			
			String msgTermino = Keys.get("Se_validaron_satisfactoriamente_los_datos_de_la_planta");
			JOptionPane.showMessageDialog(null, msgTermino);
        }
    }	
	
	/**
	 * Incluye o excluye todos los RMDStop que estan en la planta
	 */
	public void includeOrExludeAllStops(final boolean registrado) {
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

	
	/**
	 * The only action here is to ask for confirmation; the actual upload, including the local
	 * repository update, is delegated to saveStopsToRMESServer.
	 */
	public void exportStopsFromTableToRMESServer() {
		
		
            int confirm = JOptionPane.showConfirmDialog(null, Keys.get("Al_exportar_los_datos_a_RMESserver_se_actualizara_primero_el_repositorio_RMES_local"), 
            											  Keys.get("Exportar_a_RMESserver"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (confirm == JOptionPane.OK_OPTION){

            	saveStopsToRMESServer();
            }

	}		
	
	
	public List<Tuple> exportStopsFromTableToRMESRepository() {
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
			
			// The preparer signals failure by leaving tuples or the temporary file null. In that
			// case its stored exception is thrown and turned into a user message below.
			if (newTuples!=null && newfile!=null) {
				
				files.add(newfile);
				
				File oldfile = null;
				IRepository importedRepository = null;
				int confirm;
				
				/*  TOACT: Esta es la forma que esta actualmente con "uno solo" importedRepository y
				*   ademas se actualiza todo el repositorio sin importar si hubo o no hubo cambios  */
					
				IRepositoryManager repositoryManager = chain.getRepositoryManager();
				List<IRepository> repositories = repositoryManager.getRepositories();
				
				// With no repositories at all, importedRepository stays null and only the new file
				// is passed to the loader; declining the dialog discards the temporary file.
				if (repositories.isEmpty()) {  			// No hay repositorios
					
					confirm = JOptionPane.showConfirmDialog(null, RMDRepositoryLoader.MSG_REPOSITORIO_VACIO,
							Keys.get("Guardar_en_el_repositorio"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					
					if (confirm == JOptionPane.NO_OPTION) {
						deleteTempFiles(oldfile, newfile);
						return null;
					}
					
				} else { 	// sin importar cuantos repositorios haya
					
					// If several repositories report isUsed, the last one in the list wins,
					// because the loop keeps overwriting the reference and never breaks.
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
					
					if (confirm == JOptionPane.NO_OPTION) {
						deleteTempFiles(oldfile, newfile);
						return null;
					}
					
					// Only reached when at least one repository is marked used. The current
					// repository contents are restored into a temporary file so they can be loaded
					// together with the new tuples; without this the load would replace the
					// repository with only the new data.
					RMDRepositoryRestoreTask task = new RMDRepositoryRestoreTask(importedRepository,"temp\\oldfile");
					Utilities.runIndeterminateTask(null, task);
					
					oldfile = task.getRestoreFile();	
					// A null restore file means the restore task failed; its stored exception is
					// rethrown and reported by the catch blocks at the end of the method.
					if (oldfile == null){
						throw task.getException();
					}
					
					files.add(oldfile);
					
				}
				
				// The list holds the new file first and, when a repository was restored, the old
				// file second. A false result aborts the export, and both temporary files are
				// removed.
				if (!RMDRepositoryLoader.loadTuplesIntoRepository(null, importedRepository, files)) {
					deleteTempFiles(oldfile, newfile);
					return null;
				}
				
				// The dates and import controls are updated only after a successful load, so a
				// cancelled or failed save leaves them as they were.
				saveFechas();
				setEnabledImportStopsComponents(true);
								
				// Pushing to RMESserver is optional and happens after the local repository is
				// updated. A PluginException here is swallowed, so the local save still counts as
				// successful and the new tuples are still returned.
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
			mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes") + " " + e.getMessage();;
		} catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
			mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion") + " ";
		} catch (Exception e) {
			mensajeError = Keys.get("Error_al_guardar_los_datos_en_el_repositorio") + " " + e.getMessage();
		}

		// Every failure path ends here with a message, and the method returns null, the same value
		// used when the user cancels.
		JOptionPane.showMessageDialog(null, mensajeError, Keys.get("Error"), JOptionPane.INFORMATION_MESSAGE);
		return null;
		
	}
	
	/**
	 * This follows the same save flow as exportStopsFromTableToRMESRepository, but takes data from
	 * the database and does not restore the existing repository contents. The loader receives only
	 * the new file, and RMESserver is not offered.
	 */
	public List<Tuple> exportDataFromDBToRMESRepository(List<IRMDStop> stops, List<IRMDPerformance> performances, List<IRMDNovelty> noveltys) {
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
					
					if (confirm == JOptionPane.NO_OPTION) {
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
					
					if (confirm == JOptionPane.NO_OPTION) {
						deleteTempFiles(oldfile, newfile);
						return null;
					}
				}
				
				// The files list here only ever contains the new temporary file; oldfile is always
				// null in this method.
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
	
	/**
	 * The server address is read from the server configuration properties. Only the provider URL
	 * is passed to the plant exporter, while host and port are set on the URLSuite only.
	 */
	private void uploadPlanta() {

		Properties serverProp = ConfigServer.getServerProperties();
		URLSuite url = new URLSuite();
		url.setHost(serverProp.getProperty("host"));
		url.setPort(serverProp.getProperty("port"));
		url.setProviderURL(serverProp.getProperty("providerURL"));
		

		
		int save = ModalSuite.showYesNoDialog(null, Keys.get("Esta_seguro_que_desea_exportar_la_planta"), "Guardar Cambios");
		
		if(save == JOptionPane.YES_OPTION) {
			
			Workspace ws = chain.getWorkspace();

			PlantExporterUtilities p = new PlantExporterUtilities(ws, getClass().getClassLoader(), url.getProviderURL());
			
			boolean export = p.uploadPlanta();
			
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

	/**
	 * Either file may be null; each one is deleted only when present, and the result of delete is
	 * ignored.
	 */
	private void deleteTempFiles(File oldfile, File newfile) {
		
		if (newfile != null) newfile.delete();
		if (oldfile != null) oldfile.delete();
		
	}

	
	/**
	 * When either dialog has pending import settings, the user may save, discard or cancel.
	 * Cancelling, or closing the dialog, leaves the panel open. Every exit path cancels the timer
	 * before firing EXIT, so no scheduled task runs after close.
	 */
	private void close() {
		
		if (sourcesDialog.isEnabledImport() || preferencesDialog.isEnabledImport()) {
			
			int confirm = showSaveConfigurationConfirmationDialog();
					
			if (confirm == JOptionPane.OK_OPTION) {
				savePluginData();
				saveChanges();
				timer.cancel();
				firePropertyChange("EXIT", null, null);
			} else if (confirm == JOptionPane.NO_OPTION) {
				timer.cancel();
				firePropertyChange("EXIT", null, null);
			}
		
		} else {
			timer.cancel();
			firePropertyChange("EXIT", null, null);
		}
	}
	
	
	
	/**
	 * Once data has been imported, further imports are disabled until a save re-enables them, and
	 * export is enabled.
	 */
	private void setStopsComponentsAfterImport() {
		setEnabledImportStopsComponents(false);
		
		setEnabledExportStopsComponents(true);
		
	}
	
	private void setStopsComponentsAfterExport() {
				
		setEnabledExportStopsComponents(false);
	}
	
	public void setEnabledImportStopsComponents(boolean enabled) {
		
		buttonImportData.setEnabled(enabled);
		buttonImportFromDB.setEnabled(enabled);
		buttonSaveData.setEnabled(enabled);
		menuItemImportarDetenciones.setEnabled(enabled);
		menuItemImpDetFuentesDatos.setEnabled(enabled);
		menuItemImpDetBaseDatos.setEnabled(enabled);
		
	}
	
	/**
	 * In spectator mode the store-update item and the save button are left untouched, so a
	 * spectator cannot gain write actions from an export state change.
	 */
	private void setEnabledExportStopsComponents(boolean enabled) {
		
	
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
		// The connection check runs first so that isEnabledImport reflects the current source
		// state.
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		
		if (sourcesDialog.isEnabledImport()) {
			updateImportStatusBar();
			
			Set<String> mapSet = mapSource.keySet();
			// When message is false, confirm stays 0 and the import runs without asking. Otherwise
			// 0 is the first option of the confirmation dialog.
			int confirm = 0;
			if (message)
				confirm = showImportConfirmationDialog(mapSet.toArray(new String[mapSet.size()]), 3);
			
			if (confirm == 0) {
				IndeterminateMesTask task2 = new IndeterminateMesTask() {
					public void run() {
						setProgressMessage(Keys.get("RMD_MSG_IMPORT_DATA_DATASOURCE"));
						try {
							importDataFromDBandDataSources(message);
						} catch (Exception ex) {
							ex.printStackTrace();
							JOptionPane.showMessageDialog(null, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
						}
					}
				};
				Utilities.runIndeterminateTask(null, task2);
			}
		}
	}
	
	
	
	/**
	 * Returns true only when connections check out, the code map is loaded, and at least one stop
	 * was imported and then complemented. Otherwise it returns false without complementing
	 * anything.
	 */
	public boolean automaticImportStopsFromSources(){
		Utilities.runIndeterminateTask(null, checkConnectionTask);
		if (!checkConnectionTask.isCheckConnections()){
			return false;
		}
		
		// Solo se importan detenciones si se cargo el mapa de codigos; luego se complementan
		if (preferencesDialog.isDetCodeMapLoaded()){
		
			Utilities.runIndeterminateTask(null, rMDIFrameImportStopsFromSourcesTask);
			// nSourceDets keeps the count from the last automatic import; 0 or less skips the
			// complement step.
			nSourceDets = rMDIFrameImportStopsFromSourcesTask.getTotalDets();
			if (nSourceDets > 0){
				Utilities.runIndeterminateTask(null, rMDComplementStopsTaskIFrame);
				return true;
			}
		}
		
		return false;
	}
	

}
