/*
 * Shows a modal dialog with one tab per selected equipment. Each tab is a RceDetailPanel, and all
 * of them share a single failure-mode Pareto propagation run from the chain's root subsystem over
 * the full interval of the input data. Construction builds the Swing components first and then
 * runs that propagation and inserts the tabs, so the tabbed pane must exist before initValues. The
 * Export button saves panel data and then writes either a PDF through RcePdfExporterDetail or, for
 * the Excel filter, a report that getReport assembles from each panel's charts and tables. The
 * Close button saves panel data and disposes the dialog.
 */
package cl.cgs.rce.gui;

import cl.cgs.rce.gui.export.InputExporterDetail;
import cl.cgs.rce.gui.export.RcePdfExporterDetail;
import cl.cgs.rce.gui.export.RceTableExportUtilities;
import cl.cgs.rce.ui.RceDetailPanel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.images.ExportableImageUtils;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorParetoFm;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.transporters.RmesUtilSapTupleTransporter;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.table.AbstractTableModel;

@Deprecated
public class RceDetailEqReportsDialog extends javax.swing.JDialog {

	private static final PluginLogger log = PluginServices.getLogger(RceDetailEqReportsDialog.class);

	/**
	 * Calculated input shared with every detail panel and with the PDF exporter; its RceUiData
	 * supplies the chain, the interval cutter and the report title.
	 */
	private final RceInputData rid;
	/**
	 * Order matters: index i of this list, of listaPaneles and of the tabs all refer to the same
	 * equipment, and getReport relies on this when titling tables.
	 */
	private final List<Subsystem> ssListSelected;
	/**
	 * Holds the last panel created in initValues; both button handlers call saveData on this
	 * instance.
	 */
	private RceDetailPanel rceDetailPanel;
	/**
	 * Reassigned for each panel while getReport runs, so after an Excel export getIED returns the
	 * last panel's exporter data.
	 */
	private InputExporterDetail IED;

	private final List<RceDetailPanel> listaPaneles = new ArrayList<>();

	/**
	 * Creates new form RceDetailEqReportsDialog
	 *
	 * @param window
	 * @param rceInputData
	 * @param ssListSelected
	 */
	public RceDetailEqReportsDialog(Window window, RceInputData rceInputData, List<Subsystem> ssListSelected) {
		// APPLICATION_MODAL makes setVisible(true) in showMe block until the dialog is disposed.
		super(window, Keys.get("Reporte_de_confiabilidad_extendido"), Dialog.ModalityType.APPLICATION_MODAL);
		this.rid = rceInputData;
		this.ssListSelected = ssListSelected;
		// Must run before initValues, which inserts tabs into jTabbedPane.
		initComponents();
		initI18nResources();
		initValues();
	}

	private void initI18nResources() {
	}

	private void initValues() {
		try {
			// Replaces the title passed to the super constructor with the report title chosen in
			// the UI.
			setTitle(getRid().getRceUiData().getReportTitle());
			// The same processor accumulates over the whole chain and is then handed to every
			// panel, so the propagation runs once however many tabs there are.
			RmesPropagationChunkProcessorParetoFm processor = new RmesPropagationChunkProcessorParetoFm(rid.getRceUiData().getChain());

			RmesPropagation propagation = new RmesPropagation();
			propagation.getVisitor().addProcessors(new RmesPropagationChunkProcessor[]{processor});
			propagation.propagate(rid.getRceUiData().getChain().getRootSubsystem(), rid.getRceUiData().getIntervalCutter().getFullInterval());

			TupleType[] tts = TupleType.values();

			// Each tuple type is marked selected exactly when isMc() is true; setTtsSelected then
			// collects the marked ones.
			Map<TupleType, Boolean> ttToSelected = new HashMap<>();
			for (TupleType tt : tts) {
				ttToSelected.put(tt, tt.isMc());
			}

			Set<TupleType> setTtsSelected = new HashSet<>();
			for (TupleType tt : tts) {
				if (ttToSelected.get(tt)) {
					setTtsSelected.add(tt);
				}
			}

			//Una pestaña por cada equipo seleccionado
			for (int i = 0; i < ssListSelected.size(); i++) {
				String tooltip = "Click para Visualizar";
				// Each panel receives the full selection list, the shared processor and its own
				// subsystem.
				rceDetailPanel = new RceDetailPanel(this, ssListSelected, getRid(), ssListSelected.get(i), processor, new RmesUtilSapTupleTransporter("").getStuples());
				// Inserting at index i keeps the tabs in selection order, matching the order of
				// listaPaneles.
				jTabbedPane.insertTab(ssListSelected.get(i).getName(), null, rceDetailPanel, tooltip, i);
				//se agregan todos los paneles a la lista
				listaPaneles.add(rceDetailPanel);
			}

		} catch (RmesPropagationException ex) {
			// If the propagation throws, the error is shown and the loop never runs, so the dialog
			// opens without tabs.
			Utilities.showError(this, ex);
		}
	}

	public void showMe() {
		// Fixed size, centred on the screen because the reference component is null.
		setSize(Utilities.get1024x720());
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void exportAction() {
		PdfFileFilter pdfFilter = new PdfFileFilter();
		// Opens at the last-used folder; with accept-all turned off, only the Excel and PDF
		// filters are offered, and PDF is preselected.
		JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
		fc.setAcceptAllFileFilterUsed(false);
		fc.addChoosableFileFilter(new ExcelFileFilter());
		fc.setFileFilter(pdfFilter);

		int option = fc.showSaveDialog(this);
		if (option == JFileChooser.APPROVE_OPTION) {
			// Both added filters are MesFileFilter instances, so the cast holds; the chosen
			// filter's extension is passed on for building the target file.
			MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
			File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
			try {
				// Compared against the PDF filter instance created above; the other filter, Excel,
				// goes to the generic exporter branch.
				if (fileFilter.equals(pdfFilter)) {
					PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(this);
					footerConfig.showMe();
					// Cancelling the footer dialog stops the export without any message.
					if (!footerConfig.isOk()) {
						return;
					}
					RcePdfExporterDetail exporter = new RcePdfExporterDetail(this, this.getRid(), listaPaneles);
					// The footer name and date are read from static fields of
					// PdfExporterInfoFooter after the footer dialog closes.
					exporter.export(file, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
				} else {
					ExportableReport eReport = getReport();
					IExporter exporter = ExporterFactory.create(fileFilter, eReport, file);
					exporter.export(file);
				}
				Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
			} catch (ExporterException ex) {
				// Only ExporterException is handled here. A wrapped FileNotFoundException gets the
				// invalid file name warning; any other cause shows the exporter's own user
				// message.
				Throwable exception = ex.getException();
				if (exception instanceof FileNotFoundException) {
					Utilities.showWarn(this, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente")
					);
				} else {
					Utilities.showWarn(this, ex.getUserMsg());
				}
			}
		}
	}

	/**
	 * Builds the Excel report: header, title, two fixed subtitles and the full interval's dates,
	 * then, for each panel in tab order, an availability chart, a combined Pareto image, a
	 * failure-mode Jack Knife chart and three tables.
	 */
	private ExportableReport getReport() {
		String titleReport = getTitle();
		String subtitle1 = "Área responsable: Superintendence Analysis & Improvement CH.";
		String subtitle2 = "Manager Maintenance Concentrate Handling";
		ExportableReport eReport = new ExportableReport();
		eReport.setHeader(titleReport);
		eReport.setTitle(titleReport);
		eReport.setSubtitle(subtitle1);
		eReport.setSubtitle2(subtitle2);
		//Adjuntamos las fechas seleccionadas
		IInterval fullInterval = this.getRid().getRceUiData().getIntervalCutter().getFullInterval();
		eReport.setFrom(fullInterval.getFromAsDate());
		eReport.setTo(fullInterval.getToAsDate());

		for (int i = 0; i < listaPaneles.size(); i++) {
			//Gráfico de Disponibilidad
			IED = listaPaneles.get(i).getInputExporterDetail();

			// The availability chart is drawn at the tabbed pane's current on-screen size, so its
			// dimensions depend on the dialog size; the other charts use a fixed 800x600.
			BufferedImage imgAvail = IED.getChartPanelAvail().getChart().createBufferedImage(jTabbedPane.getWidth(), jTabbedPane.getHeight());
			ExportableImage expImgAvail = ExportableImageCreator.create(imgAvail);
			expImgAvail.setWidth("100%");
			eReport.addExportableObject(expImgAvail);

			//Gráficos Pareto de las frecuencias y de las MC en una misma imagen.
			BufferedImage ImgCount = IED.getUiChartPanelCount().getSelectedChartPanel().getExportableImage().getImage();
			BufferedImage ImgHours = IED.getUiChartPanelHours().getChart().createBufferedImage(800, 600);
			
			BufferedImage imgMeanAndJackKnife = ExportableImageUtils.joinHorizontal(new BufferedImage[]{ImgCount, ImgHours});
			ExportableImage expImgParetos = ExportableImageCreator.create(imgMeanAndJackKnife);
			
			expImgParetos.setWidth("100%");
			eReport.addExportableObject(expImgParetos);

			//Jack Knife de Modos de Falla.
			BufferedImage imgJackKnife = IED.getMesChartPanelJKFM().getChart().createBufferedImage(800, 600);
			ExportableImage expImgJK = ExportableImageCreator.create(imgJackKnife);
			expImgJK.setWidth("100%");
			eReport.addExportableObject(expImgJK);

			//Table FM
			ICellManager[] cellManager = RceTableExportUtilities.getCellManagerForFMTableDetail(IED.getTableFM().getColumnCount());
			AbstractTableModel model = (AbstractTableModel) IED.getTableFM().getModel();
			// Uses ssListSelected.get(i) for the title, which relies on listaPaneles having been
			// built in the same order.
			String title = Utilities.getString("Tabla_MF") + " " + ssListSelected.get(i).getName();
			ExportableTable tablaResumen = RceTableExportUtilities.getTable(model, cellManager, title);
			tablaResumen.addWidth("100%");
			tablaResumen.setAlign(ExportableTable.TableAligment.CENTER);
			eReport.addExportableObject(tablaResumen);

			//Table Detenciones
			ICellManager[] cellManager2 = RceTableExportUtilities.getCellManagerForTableDetententions(IED.getTableDetentions().getColumnCount());
			AbstractTableModel model2 = (AbstractTableModel) IED.getTableDetentions().getModel();
			String title2 = Utilities.getString("Tabla_Detenciones") + " " + ssListSelected.get(i).getName();
			ExportableTable tablaResumen2 = RceTableExportUtilities.getTable(model2, cellManager2, title2);
			tablaResumen2.addWidth("100%");
			tablaResumen2.setAlign(ExportableTable.TableAligment.CENTER);
			eReport.addExportableObject(tablaResumen2);

			//Table Indicators.
			ICellManager[] cellManager3 = RceTableExportUtilities.getCellManagerForTableIndicatorsDetail(IED.getTableDetailsIndicators().getColumnCount());
			AbstractTableModel model3 = (AbstractTableModel) IED.getTableDetailsIndicators().getModel();
			System.out.println();
			String title3 = Utilities.getString("Tabla_Indicadores") + " " + ssListSelected.get(i).getName();
			ExportableTable tablaResumen3 = RceTableExportUtilities.getTable(model3, cellManager3, title3);
			tablaResumen3.addWidth("100%");
			tablaResumen3.setAlign(ExportableTable.TableAligment.CENTER);
			eReport.addExportableObject(tablaResumen3);
		}
		return eReport;
	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		panelMain = new javax.swing.JPanel();
		jTabbedPane = new javax.swing.JTabbedPane();
		panelButtons = new javax.swing.JPanel();
		buttonExport = new javax.swing.JButton();
		buttonClose = new javax.swing.JButton();

		// Closing from the window frame disposes the dialog without calling saveData, unlike the
		// Cerrar button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		panelMain.setPreferredSize(new java.awt.Dimension(300, 400));
		panelMain.setLayout(new javax.swing.BoxLayout(panelMain, javax.swing.BoxLayout.X_AXIS));
		panelMain.add(jTabbedPane);

		getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

		// Export and Close are right-aligned below the tabs.
		panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		buttonExport.setText("Exportar");
		buttonExport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonExportActionPerformed(evt);
			}
		});
		panelButtons.add(buttonExport);

		buttonClose.setText("Cerrar");
		buttonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});
		panelButtons.add(buttonClose);

		getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
		// Saves the data of rceDetailPanel, the last panel built, before the file chooser opens.
		rceDetailPanel.saveData();
		exportAction();
	}//GEN-LAST:event_buttonExportActionPerformed

	private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
		// Saves the same last-built panel before disposing.
		rceDetailPanel.saveData();
		dispose();
	}//GEN-LAST:event_buttonCloseActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton buttonClose;
	private javax.swing.JButton buttonExport;
	private javax.swing.JTabbedPane jTabbedPane;
	private javax.swing.JPanel panelButtons;
	private javax.swing.JPanel panelMain;
	// End of variables declaration//GEN-END:variables

	public InputExporterDetail getIED() {
		return IED;
	}

	public RceInputData getRid() {
		return rid;
	}


}
