package cl.cgs.rmesdata.gui;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.extract.stops.CheckConnectionsTask;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.gui.dialog.form.AutoEditDoubleToleranceDialog;
import cl.cgs.rmesdata.gui.dialog.form.InformationMessageDialog;
import cl.cgs.rmesdata.load.notice.INoticeLoader;
import cl.cgs.rmesdata.load.notice.NoticeBasicLoaderFactory;
import cl.cgs.rmesdata.load.sap.ISAPLoader;
import cl.cgs.rmesdata.load.sap.SAPBasicLoaderFactory;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTable;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import cl.cgs.rmesdata.transform.tree.RMDTree;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Main panel for stops and novelties. It imports stops from the data sources, edits them in the
 * grid and clipboard, and exports them to SAP notices and to the RMESdata warehouse.
 */
public class RMDMainPanel extends JPanel
{

	private RMDTree tree;


	private RMDStopTable stopTable;
	private RMDNoveltyTable noveltyTable;
	private Map<String, List<IRMDStop>> mapStops;

	private Map<String, ISource> mapSource;
	private List<Integer> stopImportedIndexes;

	private Map<String, RMDConfiguration> configurations;

	private RMDSourcesDialog sourcesDialog;

	private RMDProcessorManager processorManager;

	private CheckConnectionsTask checkConnectionTask;

	/**
	 * Read once when the panel is built. It picks the key under which the SAP source is looked up
	 * in mapSource: "SAP_SIM" when true, "SAP" otherwise. Changing the property needs a new panel
	 * to take effect.
	 */
	private final boolean isSAPSimulated = Boolean.parseBoolean(RMDPropertiesManager.getValue(0, "SIMULATED"));



	private void sendNotices() {

		String sourceLabel = isSAPSimulated ? "SAP_SIM" : "SAP";
		String labelVisible = isSAPSimulated ? "SAP" : "SAP";

		// The connection check runs first so that the isSuccessfullyConnected() read below
		// reflects a fresh check and not a stale state.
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
			// The count is read only after the generation task, because it must reflect the
			// notices that task produced. With zero notices the user gets a warning and nothing is
			// sent.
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
		String sourceLabel = isSAPSimulated ? "SAP_SIM" : "SAP";
		String labelVisible = isSAPSimulated ? "SAP" : "SAP";
		try {
			ISource sapSource = this.mapSource.get(sourceLabel);
			Map<String, List<IRMDNotice>> noticeMap = this.processorManager.getMapNotice();
			INoticeLoader writer = NoticeBasicLoaderFactory.create(sapSource, noticeMap, this.stopImportedIndexes);
			writer.prepareData();
			Object[] response = writer.loadData();
			// Element 0 of the loader response is taken as the Integer count of created notices
			// and element 1 as the detail text. A ClassCastException here is caught below and
			// shown as a processing error.
			int agregadas = (Integer) response[0];
			String msgDetalle = (String) response[1];

			String msgLabel = Keys.get("No_se_genero_ningun_aviso_en") + labelVisible;
			if (agregadas > 0) {
				msgLabel = Keys.get("Se_generaron") + agregadas + " " + Keys.get("avisos_en") + labelVisible;
			}

			InformationMessageDialog noticeDialog = new InformationMessageDialog(null, true, Utilities.getString("Resumen_Creacion_de_Avisos"), 0);
			noticeDialog.setLabel(msgLabel);
			noticeDialog.setMessageDetails(msgDetalle);
			noticeDialog.showMe();

			// The stops are complemented from the sources only after the loader has run and its
			// summary has been shown.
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
		String msg = Keys.get("Se_sincronizara_la_informacion_de_detenciones_con_las_fuentes_de_datos") + "\n\n"
				+ Keys.get("Desea_continuar") + "\n";
		int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.get("Sincronizacion"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (confirm == JOptionPane.YES_OPTION) {
                    IndeterminateMesTask task = new IndeterminateMesTask() {
                        @Override
                        public void run() {
				this.setProgressMessage(Keys.get("RMD_MSG_SYNCRONIZE_STOPS"));

				// Synchronization first brings stops in from the sources and only then exports the
				// grid, so the export works on the complemented data.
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
		String sourceLabel = isSAPSimulated ? "SAP_SIM" : "SAP";
		String labelVisible = isSAPSimulated ? "SAP" : "SAP";
		// One SAP loader and one summary dialog are run per configuration. The connection state is
		// read on each pass, so a lost connection shows one warning per remaining configuration.
		for (String conf : this.configurations.keySet()) {
			RMDConfiguration configuration = this.configurations.get(conf);

			ISource simSapSource = this.mapSource.get(sourceLabel);
			if (simSapSource.isSuccessfullyConnected()) {
				try {
					ISAPLoader writer = SAPBasicLoaderFactory.create(simSapSource, this.mapStops, configuration);
					writer.prepareData();
					Object[] response = writer.loadData();
					// Same response layout as the notice loader: a count of modified notices at
					// index 0 and the detail text at index 1. If one configuration fails, its
					// error is shown and the loop goes on with the next one.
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
		// Nothing happens when no stop row is selected.
		if (this.stopTable.getSelectedRow() >= 0) {
			AutoEditDoubleToleranceDialog aonpToleranceDialog = new AutoEditDoubleToleranceDialog(null, true);
			aonpToleranceDialog.showMe();

			// A return status of 1 is the only outcome that applies the tolerances. Any other
			// status leaves the stops unchanged.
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
		String labelWarehouse = this.sourcesDialog.getDbmsWarehouse();

		// The warehouse label comes from the sources dialog, and the source stored under it must
		// be a WarehouseSource for this cast to succeed.
		WarehouseSource warehouse = (WarehouseSource) this.mapSource.get(labelWarehouse);
		if (warehouse.isSuccessfullyConnected()) {
			// The user is asked to confirm only when the warehouse is connected. Otherwise the
			// user gets a connection warning instead.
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
		// Starts at 0, which equals JOptionPane.YES_OPTION. When message is false the grid is
		// cleared without asking.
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
                    // The map data is cleared first, and then the stop, performance and novelty
                    // panels and the tree are rebuilt. This order keeps the panels from rebuilding
                    // from the old data.
                    Utilities.runIndeterminateTask(null, task);
                    this.initStopTablePanel();
                    this.initPerformanceTablePanel();
                    this.initNoveltyTablePanel();
                    this.activateRDataTree();
                    this.setComponentsBeforeImport();
                    this.tree.fireTableStructureChanged();
		}
	}

	private void setComponentsBeforeImport() {
		setEnabledImportStopsComponents(true);
		setEnabledExportStopsComponents(false);
	}

	public void pasteNoveltyData()
    {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        try
        {
            String ln = Utilities.getLineSeparator();
            if (cb != null)
            {
                String data = (String) cb.getData(DataFlavor.stringFlavor);
                // Lines are split on the same separator that copyStopData and copyNoveltyData
                // append, so a copy and paste round trip keeps one entry per line. String.split
                // drops trailing empty strings, so "a" + ln + "b" + ln gives 2 entries, not 3.
                String[] parse = data.split(ln);
                int numReplaces = parse.length;
                this.noveltyTable.getSelectedRow();

                boolean validated = false;
                for (int i = 0; i < numReplaces; i++)
                {
                    
                    String clipboard = parse[i];
                    String[] params = clipboard.split(" - ");
                    // Only lines that split into exactly NUMBER_OF_FIELDS_VISIBLE - 4 parts on " -
                    // " are checked for the validated flag. If any such line is marked validated,
                    // the whole paste is dropped. Lines with another field count are not checked
                    // here, but they are still pasted below.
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
                        // Empty lines are skipped, so a blank line inside the clipboard text does
                        // not create an empty novelty.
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
				// Same rule as for novelties: one validated stop among the pasted lines cancels
				// the whole paste.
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
					RMDStop stop = new RMDStop(stopln, this.stopTable.getSelectedSubsystem());
					RMDStopTableModel stopModel = (RMDStopTableModel) this.stopTable.getModel();
					stopModel.pasteStop(stop);
				}
				// After pasting, the stop model, the tree and the status bar are refreshed so that
				// they all show the new rows.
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
		// Each selected row is followed by the line separator, including the last one. The paste
		// methods split on that same separator.
		String copy = "";
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String ln = Utilities.getLineSeparator();

		RMDStopTableModel model = (RMDStopTableModel) this.stopTable.getModel();
		int[] filas = this.stopTable.getSelectedRows();
		for (int i = 0; i < filas.length; i++) {
			IRMDStop stop = (IRMDStop) model.getRow(filas[i]);
			copy += stop.toClipboard() + ln;
		}

		StringSelection ss = new StringSelection(copy);
		// The StringSelection is passed both as the contents and as the clipboard owner.
		cb.setContents(ss, ss);
	}

	/**
	 * Metodo que copia las novedades seleccionadas al clipboard
	 */
	public void copyNoveltyData() {
		String copy = "";
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String ln = Utilities.getLineSeparator();

		RMDNoveltyTableModel model = (RMDNoveltyTableModel) this.noveltyTable.getModel();
		int[] filas = this.noveltyTable.getSelectedRows();
		for (int i = 0; i < filas.length; i++) {
			IRMDNovelty novelty = (IRMDNovelty) model.getRow(filas[i]);
			copy += novelty.toClipboard() + ln;

		}

		StringSelection ss = new StringSelection(copy);
		cb.setContents(ss, ss);
	}

	public void saveFechas() {
		Date fromDate = this.sourcesDialog.getStartDate();
		Date toDate = this.sourcesDialog.getEndDate();

		RMDDataManager manager = RMDDataManager.getInstance();
		RMDPersistent preferences = manager.getData();
		preferences.setFromDateSave(fromDate);
		preferences.setToDateSave(toDate);
		// The end of the last export is set to the same end date as the saved range.
		preferences.setEndLastExport(toDate);
		manager.savePluginData();
		saveChanges();
	}

	/**
	 * Metodo que muestra el mensaje de confirmacion para applicar las diferentes operaciones/variantes de importacion
	 */
	private int showImportConfirmationDialog(String[] mapSources, int importType) {
		Map<String, ISource> mapDataSource = this.sourcesDialog.getMapDataSource();
		Date startDate = this.sourcesDialog.getStartDate();
		Date endDate = this.sourcesDialog.getEndDate();
		boolean hasSource = false;
		ISource source;
		String sourcesName = "";

		for (String key : mapSources) {
			source = mapDataSource.get(key);
			// importType 1 covers every connected source except the warehouse, 2 covers only the
			// warehouse, and 3 covers all sources. Any other value matches nothing and ends up as
			// NO_OPTION.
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
						// Both warehouse keys are shown to the user under the single RMESdata
						// warehouse label.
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
			// The trailing ", " is removed. For example, "A, B, " becomes "A, B". This is only
			// reached when hasSource is true, so at least one name followed by ", " is present.
			instrucciones = Keys.get("Se_importara_informacion_desde_las_fuentes_de_datos") + "\n" + "\t [" + sourcesName.substring(0, sourcesName.length() - 2) + "]\n"
					+ Keys.get("Entre_las_siguientes_fechas") + "\n" + "\t ["
					+ IRMDStop.dateFormatter.format(startDate) + ", " + IRMDStop.dateFormatter.format(endDate)
					+ "]\n\n" + Keys.get("Desea_continuar");

			confirm = JOptionPane.showConfirmDialog(null, instrucciones, Keys.get("Importacion_de_detenciones"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		} else {
			instrucciones = Keys.get("No_existe_ningun_origen_de_datos_para_la_importacion");
			JOptionPane.showMessageDialog(null, instrucciones, Keys.get("Importacion_de_detenciones"), JOptionPane.INFORMATION_MESSAGE);
			// When there is no usable source, NO_OPTION is returned so that callers treat the
			// import as declined.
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

		int confirm = JOptionPane.showConfirmDialog(null, instrucciones, Keys.get("Guardar_detenciones"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		return confirm;
	}

        private int showSaveStopsConfirmationDialog() {
		Date startDate = this.sourcesDialog.getStartDate();
		Date endDate = this.sourcesDialog.getEndDate();
		
		String instrucciones = Keys.get("Se_exportaran_todos_los_datos_de_la_planta_al_almacen_RmesData") + ",\n"
				+ Keys.get("para_el_periodo") + " ["
				+ IRMDStop.dateFormatter.format(startDate) + ", " + IRMDStop.dateFormatter.format(endDate)
				+ "].\n \n " + Keys.get("MSG_PRECAUCION_GUARDAR_ALMACEN_RMESDATA1") + "\n"
				+ Keys.get("MSG_PRECAUCION_GUARDAR_ALMACEN_RMESDATA2") + ".\n\n" + Keys.get("Desea_continuar")
				+ "\n";

		// A warning icon is used here because this export overwrites the warehouse data for the
		// shown period.
		int confirm = JOptionPane.showConfirmDialog(null, instrucciones, Keys.get("Guardar_detenciones"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		return confirm;
	}

	/**
	 * Metodo que muestra el mensaje de confirmacion para guardar los cambios realizados
	 */
	private int showSaveConfigurationConfirmationDialog() {
		// With YES_NO_CANCEL_OPTION the result can also be CANCEL_OPTION or CLOSED_OPTION, so
		// callers must handle more than yes and no.
		int confirm = JOptionPane.showOptionDialog(this, Keys.get("Desea_guardar_los_cambios_realizados"), Keys.get("Guardar_Cambios"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
		return confirm;
	}

	public IMesNode getSelectedNode() {
		return this.tree.getSelectedNode();
	}

	/**
	 * Metodo que muesta el mensaje de confirmacion para limpiar la grilla
	 */
	private int showCleanConfirmationDialog() {
		int confirm = JOptionPane.showConfirmDialog(null, Keys.get("Desea_vaciar_la_grilla_de_datos"), Keys.get("Limpiar_Grilla"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		return confirm;
	}

}
