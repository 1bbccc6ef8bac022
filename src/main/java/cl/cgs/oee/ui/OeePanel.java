/*
 * Builds the Swing screen for OEE reports. On the left is a subsystem tree with an editable
 * capacity column. On the right are a subsystem picker, a report combo and three tabs: main
 * report, production and losses, and report settings. All state is kept in the shared
 * EffectivenessContext: tree clicks, combo changes and report actions write the selected
 * subsystem, report or interval into it, then call updateForm on the tab panels so they redraw
 * from it. Calculating asks for an interval, propagates and measures every subsystem on a
 * background worker, stores per-failure-type times in the context and enables PDF or Excel export.
 */
package cl.cgs.oee.ui;

import cl.cgs.rmes.actions.util.SettingsDialogAction;
import cl.cgs.rmes.calculators.oee.OeeChartPanel;
import cl.cgs.rmes.calculators.oee.OeePdfExporter;
import cl.cgs.rmes.calculators.oee.OeeReportDialog;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateDataTypes;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.SerFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExcelExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.RmesLabelNotCalculatedYet;
import cl.cgs.rmes.utilities.components.RmesLabelNotPlotYet;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;
import cl.cgs.rmes.utilities.components.SingleSelectionDialog;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingWorker;

/**
 * A panel meant to be embedded in a host window; the host can take its east button strip and add
 * its calculate, export and settings entries to a tools menu through the contract methods below.
 */
public class OeePanel extends javax.swing.JPanel {

	/**
	 * Owner passed to every dialog, chooser-independent message and tree panel this class creates.
	 */
	private final Window window;
	/**
	 * Shared model read by every tab panel: selected subsystem, report and interval, the report
	 * manager and the last calculation results.
	 */
	private final EffectivenessContext context;

	private OeeSubsystemTTModel treeModel;
	private MesNodeTTPanel treePanel;

	private OeePanelReportMain panelReportMain;
	private OeePanelReportProduction panelReportProduction;
	private OeePanelSettings panelSettings;

	private JLabel labelSubsystemValue;
	private JComboBox comboReports;

	/**
	 * Null until initValues reaches its creation, so getPanelReportMain and
	 * getPanelReportProduction use it to tell whether construction has finished and return null
	 * before that.
	 */
	private CalculateAction calculateAction;
	private ViewReportAction viewAction;
	private AddReportAction addAction;
	private EditReportAction editAction;
	private DuplicateReportAction duplicateAction;
	private RemoveReportAction removeAction;
	/**
	 * Same edit behavior as editAction but without an icon; it is added to both chart popup menus,
	 * and updateActions enables or disables it together with editAction.
	 */
	private EditReportAction editIconAction;

    /**
     * Last subsystem picked in the Seleccionar dialog; actionImportSer reuses it after loading a
     * file and falls back to the chain root while it is still null.
     */
    private Subsystem ss;

	/** Creates new form OeePanel */
	public OeePanel(Window window, EffectivenessContext context) {
		this.window = window;
		this.context = context;
		// initComponents must come first because it creates the generated buttons and panels that
		// the next two calls relabel, fill and wire.
		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {

		// These texts replace the placeholder labels such as "<Importar>" set by initComponents.
		buttonImportSer.setText(Keys.Importar);
		buttonExportSer.setText(Keys.Exportar);
		buttonSave.setText(Keys.get("Guardar"));
		buttonCalculate.setText(Keys.get("Calcular"));
		// The calculate and export PDF texts set here are overwritten once initValues attaches
		// their actions, since a button takes its text from the attached action's name.
		buttonExportPdf.setText("Exportar_PDF");
		buttonImportSer.setToolTipText(Keys.get("Importa_desde_un_archivo_ser"));
		buttonExportSer.setToolTipText(Keys.get("Exporta_a_un_archivo_ser"));
		buttonSave.setToolTipText(Keys.get("Guardar_configuracion"));

	}

	private void initValues() {
		addAction = new AddReportAction();
		editAction = new EditReportAction(true);
		duplicateAction = new DuplicateReportAction();
		removeAction = new RemoveReportAction();
		editIconAction = new EditReportAction(false);
		viewAction = new ViewReportAction();

		labelNotCalculatedYet = new RmesLabelNotCalculatedYet();
		// Each insert at index 0 puts the label ahead of the buttons already in the strip, so
		// labelNotPlotYet ends up leftmost, followed by labelNotCalculatedYet; calculate hides
		// both.
		panelButtonsEast.add(labelNotCalculatedYet, 0);

		labelNotPlotYet = new RmesLabelNotPlotYet();
		panelButtonsEast.add(labelNotPlotYet, 0);

		// The tree shows the chain's subsystems with one extra editable capacity column defined by
		// OeeSubsystemTTModel.
		treeModel = new OeeSubsystemTTModel(context.getChain().getRootSubsystem());
		treePanel = new MesNodeTTPanel(window, treeModel);
		panelLeft.add(treePanel);
		// The listener uses labelSubsystemValue and the tab panels, which are created further
		// down; this works because it only runs on clicks after construction has finished.
		treePanel.getTreeTable().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				int row = treePanel.getTreeTable().getSelectedRow();
				// A row of -1 means nothing is selected and the click is ignored; otherwise the
				// row is mapped back to its subsystem, written to the context, and all three tabs
				// refresh from it.
				if (row >= 0) {
					Subsystem ss = treeModel.getNodeAt(row);
					context.setSelectedSubsystem(ss);
					labelSubsystemValue.setText(ss != null ? ss.getName() : "");
					panelReportMain.updateForm();
					panelReportProduction.updateForm();
					panelSettings.updateForm();
				}
			}
		});
		// Selecting the first row programmatically does not fire the mouse listener, so the
		// context's subsystem is set separately just below.
		treePanel.getTreeTable().setRowSelectionInterval(0, 0);

        /*
         * Configuración de usuario: Subsistema seleccionado.
         */
        if(context.getSelectedSubsystem() == null){
            // Keeps a subsystem the context already holds; only an unset selection defaults to the
            // chain root.
            context.setSelectedSubsystem(context.getChain().getRootSubsystem());
        }

		labelSubsystemValue = new JLabel("");
		// Anonymous menu bar with a single Subsistema menu whose Seleccionar entry opens a tree
		// selection dialog.
		panelNorthLeft.add(new JMenuBar() {
			{
				JMenu menu = new JMenu(Keys.get("Subsistema"));
				add(menu);
				menu.add(new JMenuItem(new SimpleAction(Keys.get("Seleccionar")) {

					@Override
					public void actionPerformed(ActionEvent e) {
                        SingleSelectionDialog dialog = new SingleSelectionDialog(window, context.getChain().getRootSubsystem());
                        dialog.showMe();
                        if(dialog.isOk()){
                            // On OK the choice is stored both in the ss field and in the context,
                            // so a later import can restore it.
                            ss = (Subsystem) dialog.getSelectedNode();
                            context.setSelectedSubsystem(ss);
                            labelSubsystemValue.setText(ss.getName());
                            int row = treePanel.getTreeTable().getTreeTableModel().getShowList().indexOf(ss);
                            // indexOf returns -1 when the subsystem is not in the table's shown
                            // list, and in that case the tree highlight is left unchanged.
                            if (row > 0) {
                            	System.out.println("row: " + row); 
            					treePanel.getTreeTable().setRowSelectionInterval(row, row);            				
            				}
						}
					}
				}));
			}
		});
		panelNorthLeft.add(new JLabel(":"));
		panelNorthLeft.add(labelSubsystemValue);

		// The combo holds EffectivenessReport objects directly, and the renderer below turns each
		// one into its name.
		comboReports = new JComboBox();
		comboReports.setPreferredSize(new Dimension(150, 24));
		comboReports.setRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// A null value, which the renderer also receives for an empty combo or no
				// selection, is drawn as an empty label.
				if (value != null) {
					EffectivenessReport er = (EffectivenessReport) value;
					label.setText(er.getName());
				} else {
					label.setText("");
				}
				return label;
			}
		});
		comboReports.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// A JComboBox fires DESELECTED for the old item and then SELECTED for the new one;
				// only the second is handled, so each switch refreshes the tabs once.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					EffectivenessReport er = (EffectivenessReport) comboReports.getSelectedItem();
					if (er != null) {
						context.setSelectedReport(er);
						panelReportMain.updateForm();
						panelReportProduction.updateForm();
						updateChartOrientation();
						panelSettings.updateForm();
						// updateActions runs last so the edit and remove entries follow the new
						// report's name.
						updateActions();
					}
				}
			}
		});
		panelNorthCenter.add(new JMenuBar() {
			{
				JMenu menu = new JMenu(Keys.get("Reporte"));
				menu.add(viewAction);
				menu.add(new JSeparator());
				menu.add(addAction);
				menu.add(editAction);
				menu.add(duplicateAction);
				menu.add(new JSeparator());
				menu.add(removeAction);
				add(menu);
			}
		});
		// Sets the edit and remove states from whatever report the context already has selected,
		// before the combo has been filled.
		updateActions();
		panelNorthCenter.add(new JLabel(":"));
		panelNorthCenter.add(comboReports);

		// The three tab panels share this panel's context, so a selection written here is what
		// they show on their next updateForm.
		panelReportMain = new OeePanelReportMain(window, context);
		panelReportProduction = new OeePanelReportProduction(window, context);
		panelSettings = new OeePanelSettings(window, context);

		tabbed.addTab(Keys.get2("Reporte Principal"), panelReportMain);
		tabbed.addTab(Keys.get("Produccion_y_Perdidas"), panelReportProduction);
		tabbed.addTab(Keys.get2("Configuraciones del Reporte"), panelSettings);

		// The settings tab announces edits through the var.updated property; the two report tabs
		// only redraw from the current context, without running a new calculation.
		panelSettings.addPropertyChangeListener("var.updated", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				panelReportMain.updateForm();
				panelReportProduction.updateForm();
			}
		});

		// The button uses this instance, which is also the one getPanelReportMain recalculates
		// with; configureMenuTools builds its own separate instances.
		calculateAction = new CalculateAction();
		buttonCalculate.setAction(calculateAction);
		buttonExportPdf.setAction(new ExportPdfAction());

		labelSubsystemValue.setText(context.getChain().getRootSubsystem().getName());
		panelReportMain.updateForm();
		panelReportProduction.updateForm();
		panelSettings.updateForm();
		// Export stays disabled until a calculation completes without error, at which point the
		// worker's done() enables it.
		buttonExportPdf.setEnabled(false);

		//Se agregan las vistas a las ventanas generadas con el icono
		JPopupMenu popupMenuReportMain = panelReportMain.getChartPanelOee().getChartPanel().getPopupMenu();
		// The same editIconAction object sits in both chart popups, so enabling or disabling it
		// affects both menus at once.
		popupMenuReportMain.add(editIconAction);
        JPopupMenu popupMenuReportProduction = panelReportProduction.getChart().getChartPanel().getPopupMenu();
        popupMenuReportProduction.add(editIconAction);

		// The toggle starts selected, and its behavior is then handed to
		// RmesToggleTreeVisibleAction, which acts on the split pane that holds the tree.
		toggleTree.setSelected(true);		
		toggleTree.setMargin(new Insets(1, 1, 1, 1));
		toggleTree.setAction(new RmesToggleTreeVisibleAction(split));
	}


	/*  ************************************************************************
	 * 
	 *                         C O N T R A C T S
	 * 
	 * *************************************************************************
	 */

	public JPanel getPanelButtons() {
		// Returns the east strip containing the file buttons, calculate, export PDF and the two
		// status labels.
		return panelButtonsEast;
	}

	/**
	 * New action instances are used here, so disabling the export button does not disable this
	 * menu entry; ExportPdfAction instead refuses to run when there is no calculation data.
	 */
	public void configureMenuTools(JMenu menuTools) {
		menuTools.add(new CalculateAction());
		menuTools.add(new ExportPdfAction());
		menuTools.add(new JSeparator());
		menuTools.add(new SettingsDialogAction(window, 0));
	}

	public void updateComboReports() {
		// Rebuilding the default combo model selects the first report added, which fires the item
		// listener and makes that report the context's selection; callers that want another report
		// selected must set it after this call.
		comboReports.removeAllItems();
		List<EffectivenessReport> reports = context.getReportManager().getReports();
		for (EffectivenessReport er : reports) {
			comboReports.addItem(er);
		}
	}

	public OeePanelReportMain getPanelReportMain(boolean verify) {
		// verify=true reruns the calculation with the stored interval and no dialog, which throws
		// a RuntimeException if no interval has been chosen yet.
		if (calculateAction != null) {
			if (verify) {
				calculateAction.calculate(false);
			}
			return panelReportMain;
		}
		return null;
	}

	public OeePanelReportProduction getPanelReportProduction() {
		// Returns null before initValues has finished, in the same way as getPanelReportMain.
		if (calculateAction != null) {
			return panelReportProduction;
		}
		return null;
	}

	/*  ************************************************************************
	 * 
	 *                    P R I V A T E    M E T H O D S
	 * 
	 * *************************************************************************
	 */

	private void actionImportSer() {
		// Asks for a .ser file, starting in the last used folder, and replaces the context's
		// contents with what it holds.
		SerFileFilter filterSer = new SerFileFilter();
		JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
		fc.setFileFilter(filterSer);
		// The chain is taken before loading, and its root is the fallback subsystem when no
		// subsystem has been picked.
		Chain chain = context.getChain();
		int option = fc.showOpenDialog(this);
		if (option == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			// LOADING
			context.loadFromFile(file, context.getChain().getWorkspace());
            if(ss == null){
                ss = chain.getRootSubsystem();
            }
            context.setSelectedSubsystem(ss);

			// The combo is rebuilt from the loaded report list and the loaded current report is
			// selected again; the tabs refresh last so they read the new state.
			updateComboReports();
			panelReportMain.setContext(context);
			comboReports.setSelectedItem(context.getSelectedReport());
			comboReports.updateUI();
			panelReportMain.updateForm();
			panelReportProduction.updateForm();
			panelSettings.updateForm();
		}
	}

	private void actionExportSer() {

		SerFileFilter filterSer = new SerFileFilter();
		JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
		fc.setFileFilter(filterSer);
		context.getChain();

		// A directory-only chooser, because the context is saved into a folder rather than to a
		// chosen file name.
		JFileChooser chooser = new JFileChooser(Configuration.getInstance().getLastFolder());
		chooser.setDialogTitle(Keys.get("Seleccione_una_carpeta_de_destino")); // Seleccione una carpeta de destino

		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);

		int r = chooser.showOpenDialog(this);
		if (r == JFileChooser.APPROVE_OPTION) {
			File selectedDir = chooser.getSelectedFile();
			// Remembers the target for the next chooser; if the returned path is not a directory,
			// its parent folder is stored instead.
			if (selectedDir.isDirectory()) {
				Configuration.getInstance().setLastFolder(selectedDir.getAbsolutePath());
			} else {
				Configuration.getInstance().setLastFolder(selectedDir.getParentFile().getAbsolutePath());
			}
			// SAVING
			context.save(selectedDir);
			Utilities.showInfo(null, Keys.get("Datos_guardados")); // Datos guardados

		}
	}

	private void actionSave() {
		// Saves through the context's own no-argument save, unlike actionExportSer, which passes a
		// folder.
		context.save();
		Utilities.showInfo(window, Keys.Archivo_Guardado);
	}

	/**
	 * Runs the OEE calculation; the button, the tools menu and getPanelReportMain all go through
	 * calculate.
	 */
	private class CalculateAction extends SimpleAction {

		public CalculateAction() {
			super(Keys.get2("Calcular"));
		}

		public void calculate(boolean showDialog) {
			// With a dialog, the previous interval is prefilled and cancelling changes nothing;
			// without one, the interval already in the context is required.
			if (showDialog) {
				SimpleIntervalDialog dialog = new SimpleIntervalDialog(window, context.getChain());
				if (context.getSelectedInterval() != null) {
					dialog.setInterval(context.getSelectedInterval());
				}
				dialog.showMe();
				if (dialog.isOk()) {
					// The interval must be stored before generateChart runs, because the worker
					// reads it from the context.
					context.setSelectedInterval(dialog.getInterval());
					generateChart();
					labelNotCalculatedYet.setVisible(false);
					labelNotPlotYet.setVisible(false);
				}
			} else {
				if (context.getSelectedInterval() == null) {
					throw new RuntimeException("Intervalo no seteado en context!");
				}
				generateChart();
				labelNotCalculatedYet.setVisible(false);
				labelNotPlotYet.setVisible(false);
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			calculate(true);
		}

		private void generateChart() {
			// Runs the propagation and metric walk inside runIndeterminateTask, so the work
			// happens off the event thread and the results are applied in done().
			Utilities.runIndeterminateTask(window, new SwingWorker() {

				// Holds a propagation failure caught in the background so done() can report it on
				// the event thread; unchecked failures reach done() through get() instead.
				private PropagationException exception;

				@Override
				protected Object doInBackground() {
					try {
						final IInterval interval = context.getSelectedInterval();
						final Subsystem ssRoot = context.getChain().getRootSubsystem();
						final ISsPropagator propagator = PropagatorFactory.createPropagator();
						// Propagation runs once over the whole chain from the root, whatever
						// subsystem is selected; the metric then reads from this same propagator
						// for each node.
						propagator.propagate(ssRoot, interval);
						final EffectivenessCalculateData cdata = new EffectivenessCalculateData();
						final ISsMetric metric = MetricFactory.getMetric();
						// The pre-order walk adds one EffectivenessCalculateDataTypes entry per
						// subsystem to cdata.
						ssRoot.preOrden(new ISubsystemVisitor() {
							@Override
							public void visit(Subsystem ss) {
								metric.calculate(propagator, ss, interval);
								EffectivenessCalculateDataTypes ssData = new EffectivenessCalculateDataTypes();
								double mcTime = 0D;
								// Every failure type flagged isMc is summed into one value, and
								// each other type is stored under its enum name. For example, two
								// MC types with 3.0 and 1.5 give MC = 4.5, and MC is stored even
								// when the sum is 0.
								FailureType[] fts = FailureType.values();
								for (FailureType ft : fts) {
									if (ft.isMc()) {
										mcTime = mcTime + metric.getTime(ft);
									} else {
										double time = metric.getTime(ft);
										ssData.put(ft.name(), time);
									}
								}
								ssData.put("MC", mcTime);
								cdata.put(ss, ssData);
							}
						});
						// The results reach the context only after the whole walk succeeds; after
						// a propagation failure, the previous calculation data stays in place.
						context.setCalculateData(cdata);
					} catch (PropagationException ex) {
						exception = ex;
					}
					return null;
				}

				@Override
				public void done() {
					try {
						get();
						// On success all three tabs redraw from the new data and the export button
						// is enabled.
						if (exception == null) {
							panelReportMain.updateForm();
							panelReportProduction.updateForm();
							panelSettings.updateForm();
							buttonExportPdf.setEnabled(true);
						} else {
							exception.printStackTrace();
							Utilities.showWarn(window, exception.getMessage());
						}
					} catch (InterruptedException ex) {
						ex.printStackTrace();
						Utilities.showWarn(window, Keys.get("Tarea_interrumpida"));
					} catch (ExecutionException ex) {
						ex.printStackTrace();
						Utilities.showWarn(window, Keys.get("Tarea_interrumpida_inesperadamente"));
					}
				}
			});
			// Called right after the task has been handed to runIndeterminateTask; charts that are
			// already vertical get their labels rechecked.
			updateChartOrientation();
		}
	}

	/**
	 * Used by the export button and the tools menu; it warns and stops when no calculation has
	 * stored data in the context.
	 */
	private class ExportPdfAction extends SimpleAction {

		public ExportPdfAction() {
			super("Exportar PDF");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (context.getCalculateData() == null) {
				Utilities.showWarn(window, Keys.Sin_datos);
				return;
			}
			exportPDf();
		}
	}

	private void exportPDf() {
		// Offers PDF (the default filter) and Excel in one save dialog, and then branches on the
		// filter the user ends with.
		JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
		final PdfFileFilter pdfFilter = new PdfFileFilter();
		fc.addChoosableFileFilter(new ExcelFileFilter());
		fc.setFileFilter(pdfFilter);
		int opt = fc.showSaveDialog(this);
		if (opt == JFileChooser.APPROVE_OPTION) {
			final MesFileFilter filter = (MesFileFilter) fc.getFileFilter();
			// The chosen filter's extension is passed along with the picked file to
			// getExportableFile, which produces the file actually written.
			final File efile = Utilities.getExportableFile(fc.getSelectedFile(), filter.getExtension());
			// An existing file needs an OK to be overwritten; declining returns silently.
			final boolean go = efile.exists() ? Utilities.showOkCancel(window,
					Keys.get("El_fichero_existe._Desea_sobreescribirlo?"), Keys.Exportar)
					: true;
			try {
				if (!go)
					return;

				// Any filter other than PDF exports through ExporterFactory. Excel also gets the
				// two-report list with distinct sheets, so the main and production tabs end up on
				// separate sheets.
				if (!filter.equals(pdfFilter)) {
					ExportableReport eReport = getReport(); // solo se crea un reporte
					IExporter exporter = ExporterFactory.create(filter, eReport, efile);
					if (filter instanceof ExcelFileFilter) {
						ExcelExporter exExporter = (ExcelExporter) exporter;
						exExporter.setDistinctSheets(true);
						exExporter.setReportsList(getPagedReports()); // obtengo 2 reportes

					}
					exporter.export(efile);

					Utilities.showInfo(window, Keys.Archivo_exportado_correctamente);

					return;
				} else {
					// PDF needs two dialogs in turn, layout options and then footer; cancelling
					// either abandons the export without a message.
					ExportConfigDialog exportConfigDialog = new ExportConfigDialog(window, true, true,
							MainConfig.getInstance().getActualFlavor().isAndina());
					exportConfigDialog.showMe();
					if (!exportConfigDialog.isOk())
						return;
					PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(window);
					footerConfig.showMe();
					if (!footerConfig.isOk())
						return;
					OeePdfExporter exporter = new OeePdfExporter(this, context, exportConfigDialog.isVertical(),
							exportConfigDialog.hasLogo(), exportConfigDialog.hasVertImg());
					exporter.export(efile, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
					Utilities.showInfo(window, Keys.Archivo_exportado_correctamente);
				}
			} catch (ExporterException ex) {
				// Only ExporterException is caught here, and it is logged and then reported to the
				// user with a generic warning.
				ex.printStackTrace();
				Utilities.showWarn(window, Keys.Error_al_exportar_archivo);

			}
		}
	}

	private ExportableReport getReport() {
		// One report that holds both tabs' exportable objects, named and titled after the selected
		// report and dated with the selected interval; both selections must be set.
		ExportableReport report = new ExportableReport(context.getSelectedReport().getName());
		report.setTitle(context.getSelectedReport().getName());
		report.setFrom(context.getSelectedInterval().getFromAsDate());
		report.setTo(context.getSelectedInterval().getToAsDate());
		report.addExportableObjects(panelReportMain.getExportableObjects());
		report.addExportableObjects(panelReportProduction.getExportableObjects());

		return report;
	}

	private List<ExportableReport> getPagedReports() {
		// Same fields as getReport but split in two: the main tab's objects in the first report
		// and the production tab's in the second, in that order.
		List<ExportableReport> reports = new ArrayList<ExportableReport>();
		ExportableReport reportOee = new ExportableReport(context.getSelectedReport().getName());
		reportOee.setTitle(context.getSelectedReport().getName());
		reportOee.setFrom(context.getSelectedInterval().getFromAsDate());
		reportOee.setTo(context.getSelectedInterval().getToAsDate());
		reportOee.addExportableObjects(panelReportMain.getExportableObjects());

		reports.add(reportOee);

		ExportableReport reportppp = new ExportableReport(context.getSelectedReport().getName());
		reportppp.setTitle(context.getSelectedReport().getName());
		reportppp.setFrom(context.getSelectedInterval().getFromAsDate());
		reportppp.setTo(context.getSelectedInterval().getToAsDate());
		reportppp.addExportableObjects(panelReportProduction.getExportableObjects());

		reports.add(reportppp);
		return reports;
	}

	private void updateChartOrientation() {
		// Only charts that are currently vertical have their orientation labels rechecked;
		// horizontal ones are left as they are.
		if (panelReportMain.getChartPanelOee().getIsVertical()) {
			panelReportMain.getChartPanelOee().CheckOrientationLabels();
		}

		if (panelReportProduction.getChart().getIsVertical()) {
			panelReportProduction.getChart().CheckOrientationLabels();
		}
	}

	/**
	 * Opens a modal preview of the selected report built in a fresh OeeChartPanel from the report
	 * alone; setVisible blocks until the dialog is closed.
	 */
	private class ViewReportAction extends SimpleAction {

		public ViewReportAction() {
			super(Keys.get("Ver"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			EffectivenessReport selectedReport = context.getSelectedReport();
			JDialog dialog = new JDialog(window, selectedReport.getName(), Dialog.ModalityType.APPLICATION_MODAL);
			dialog.getContentPane().setLayout(new BorderLayout());
			OeeChartPanel panelChart = new OeeChartPanel();
			panelChart.updateFormPreview(selectedReport, 24D, 1);
			panelChart.autoRange();
			dialog.getContentPane().add(panelChart, BorderLayout.CENTER);
			dialog.setSize(800, 600);
			dialog.setLocationRelativeTo(null);
			dialog.setVisible(true);
		}
	}

	private class AddReportAction extends SimpleAction {

		public AddReportAction() {
			super(Keys.get("Nuevo"));
			putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/icons/add.png")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			String ttl = Keys.get("Nuevo_reporte");
			// Returns null on cancel, and both checks below treat null as doing nothing.
			String rname = (String) JOptionPane.showInputDialog(window, "", ttl, JOptionPane.PLAIN_MESSAGE, null,
					null, Keys.get2("Nuevo Reporte"));

			//Valido si el nombre se encuentra en la lista en caso de que si querer salirme de la accion
			if (rname != null && repeatedName(rname)){
				Utilities.showWarn(window, Keys.get("El_nombre_seleccionado_ya_existe_Por_favor_ingrese_un_nombre_distinto"));
				return;
			}
				
			if (rname != null && !rname.isEmpty()) {
				// Names are capped at 60 characters: a 75-character name keeps its first 57
				// characters plus "...", which is exactly 60.
				if (rname.length() > 60) {
					rname = rname.substring(0, 57) + "...";
				}
				// The new report is added and the combo is rebuilt before the report is selected,
				// because rebuilding the combo selects its first item.
				EffectivenessReport report = context.createNewReport(rname);
				context.getReportManager().addReport(report);
				updateComboReports();
				context.setSelectedReport(report);
				comboReports.setSelectedItem(context.getSelectedReport());
				comboReports.updateUI();
				panelReportMain.updateForm();
				panelReportProduction.updateForm();
				panelSettings.updateForm();
			}
		}
	}

	/**
	 * Reports with a null name are skipped and logged to stderr instead of being compared.
	 */
	private boolean repeatedName(String report) {
		List<EffectivenessReport> reports = context.getReportManager().getReports();
		for (EffectivenessReport rep : reports) {
						
			if (rep.getName() != null) {
				if (report.equals(rep.getName())){
					return true;
				}
			} else System.err.println("Nombre nulo");
			
		}
		return false;
	}

	private void updateActions() {
		// With no selected report, the actions keep whatever enabled state they already had.
		EffectivenessReport selectedReport = context.getSelectedReport();
		if (selectedReport != null) {
			String rname = selectedReport.getName();
			// Names are compared with the localized OEE and FPN keys; reports with those names can
			// still be viewed, added and duplicated, but not edited or removed.
			boolean oeeFPN = rname.equals(Keys.get("OEE")) || rname.equals(Keys.get("FPN"));
			editAction.setEnabled(!oeeFPN);
			removeAction.setEnabled(!oeeFPN);
			editIconAction.setEnabled(!oeeFPN); //Editar vista
		}
	}

	/**
	 * showIcon=true is the Reporte menu variant with the edit icon; false is the icon-less variant
	 * used in the chart popups.
	 */
	private class EditReportAction extends SimpleAction {

		public EditReportAction() {
			// The no-argument form delegates to the icon-less variant.
			this(false);
		}

		public EditReportAction(boolean showIcon) {
			super(Keys.get("Editar"));
			if (showIcon) {
				putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/icons/edit.png")));
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			EffectivenessReport selectedReport = context.getSelectedReport();
			// The dialog edits the selected report; on OK the manager swaps the old object for the
			// one the dialog returns.
			OeeReportDialog dialog = new OeeReportDialog(window, selectedReport);
			dialog.showMe();
			if (dialog.isOk()) {
				EffectivenessReport report = dialog.getReport();
				context.getReportManager().replace(selectedReport, report);
				// The context's selection follows the swap only if it still points at the report
				// that was edited.
				if (context.getSelectedReport().equals(selectedReport)) {
					context.setSelectedReport(report);
				}
				// updateUI re-creates the combo's UI delegate so that it repaints, and the tabs
				// then refresh from the context.
				comboReports.updateUI();
				panelReportMain.updateForm();
				panelReportProduction.updateForm();
				panelSettings.updateForm();
			}
		}
	}

	private class RemoveReportAction extends SimpleAction {

		public RemoveReportAction() {
			super(Keys.get("Eliminar"));
			putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/icons/delete.png")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			EffectivenessReport selectedReport = context.getSelectedReport();
			// Reports that are not eliminable only show an explanation; nothing is removed.
			if (!selectedReport.isEliminable()) {
				Utilities.showInfo(window, Keys.get2("Reporte") + ": " + selectedReport.getName() + "\n"
						+ Keys.get2("Este reporte no puede ser eliminado"));
				return;
			}

			int option = JOptionPane.showConfirmDialog(window, Keys.get2("Reporte") + ": " + selectedReport.getName()
					+ "\n" + Keys.get2("Eliminar reporte?"), Keys.get2("Eliminar_reporte"), JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				// After removal, the last report left in the manager's list becomes the selection
				// before the combo is rebuilt from that list.
				context.getReportManager().getReports().remove(selectedReport);
				int last = context.getReportManager().getReports().size() - 1;
				context.setSelectedReport(context.getReportManager().getReports().get(last));
				comboReports.setSelectedItem(context.getSelectedReport());
				updateComboReports();
				comboReports.updateUI();
			}
		}
	}

	private class DuplicateReportAction extends SimpleAction {

		public DuplicateReportAction() {
			super(Keys.get("Duplicar"));
			putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/icons/duplicate.png")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			EffectivenessReport selectedReport = context.getSelectedReport();
			String ttl = Keys.get("Duplicar_reporte");
			String dname = (String) JOptionPane.showInputDialog(window, "", ttl, JOptionPane.PLAIN_MESSAGE, null,
					null, selectedReport.getName() + "_" + Keys.get2("copia"));
			if (dname != null && !dname.isEmpty()) {
				// The same 60-character cap as for new reports applies: names over 60 keep their
				// first 57 characters and gain "...".
				if (dname.length() > 60) {
					dname = dname.substring(0, 57) + "...";
				}
				// The copy is renamed before it is added, so the manager and the combo only ever
				// see the new name.
				EffectivenessReport dreport = selectedReport.duplicate();
				dreport.setName(dname);
				context.getReportManager().addReport(dreport);
				updateComboReports();
				context.setSelectedReport(dreport);
				comboReports.setSelectedItem(dreport);
				comboReports.updateUI();
			}
		}
	}

	/**
	 * true returns the calculate button and false returns the export PDF button.
	 */
	public JButton getButtons(boolean cal) {

		if (cal)
			return buttonCalculate;
		else
			return buttonExportPdf;

	}

	public void setSuite() {

		// Applies the shared button style to the strip's sizes and margins and to each file and
		// calculate button.
		ButtonSuite style = new ButtonSuite();
		style.setPanelButtonsDimension(panelCenter);
		style.setMargin(panelButtons);
		style.paintCalculateButton(buttonCalculate);
		style.paintImportButton(buttonImportSer);
		style.paintSaveButton(buttonSave);

		style.paintExportButton(buttonExportPdf);
		// The export PDF text is set after its style is applied, so the button reads Exportar PDF.
		buttonExportPdf.setText("Exportar PDF");

		style.paintExportButton(buttonExportSer);

	}

	/**
	 * Tree-table model that adds one editable column to the subsystem tree: each node's productive
	 * capacity, shown with DoubleCellManager.
	 */
	private class OeeSubsystemTTModel extends ATTModel<Subsystem> {

		private final DoubleCellManager dblManager;

		public OeeSubsystemTTModel(Subsystem ssRoot) {
			super(ssRoot, Keys.get("Subsistema"), 250);
			// One DoubleCellManager(2, false) instance is shared by every row of the capacity
			// column.
			dblManager = new DoubleCellManager(2, false);
		}

		@Override
		public Object getModelValueAt(Subsystem node, int shiftedColumn) {
			// shiftedColumn is ignored here and in the other model methods because the model has a
			// single extra column.
			return node.getCapacidadProductiva();
		}

		@Override
		public ICellManager getModelCellManagerAt(Subsystem node, int shiftedColumn) {
			return dblManager;
		}

		public String getModelColumnName(int shiftedColumn) {
			return Keys.get("Capacidad");
		}

		public int getModelColumnWidth(int shiftedColumn) {
			return 100;
		}

		public int getModelColumnCount() {
			return 1;
		}

		@Override
		public boolean isModelCellEditable(Subsystem node, int shiftedColumn) {
			return true;
		}

		@Override
		public void setModelValueAt(Object value, Subsystem node, int shiftedColumn) {
			// A null edit is ignored, and so is a negative value; zero and positive values are
			// stored on the subsystem.
			if (value != null) {
				Double dblValue = (Double) value;
				if (dblValue >= 0D) {
					node.setCapacidadProductiva(dblValue);
					// The table is repainted and the production tab is redrawn, since capacity
					// feeds that tab.
					fireTableDataChanged();
					panelReportProduction.updateForm();
				}
			}
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// Layout: a split pane (tree on the left; picker bar and tabs on the right) in the center,
		// and a bottom strip with the tree toggle on the west and the file, calculate and export
		// buttons on the east.
		panelCenter = new javax.swing.JPanel();
		split = new javax.swing.JSplitPane();
		panelLeft = new javax.swing.JPanel();
		panelRight = new javax.swing.JPanel();
		panelNorth = new javax.swing.JPanel();
		panelNorthLeft = new javax.swing.JPanel();
		panelNorthCenter = new javax.swing.JPanel();
		panelRightArea = new javax.swing.JPanel();
		tabbed = new javax.swing.JTabbedPane();
		panelButtons = new javax.swing.JPanel();
		panelButtonsWest = new javax.swing.JPanel();
		toggleTree = new javax.swing.JToggleButton();
		panelButtonsEast = new javax.swing.JPanel();
		buttonImportSer = new javax.swing.JButton();
		buttonExportSer = new javax.swing.JButton();
		buttonSave = new javax.swing.JButton();
		buttonCalculate = new javax.swing.JButton();
		buttonExportPdf = new javax.swing.JButton();

		setLayout(new java.awt.BorderLayout());

		panelCenter.setLayout(new java.awt.BorderLayout());

		split.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// The divider starts 370 pixels from the left, which sets the tree's initial width.
		split.setDividerLocation(370);
		split.setOneTouchExpandable(true);

		panelLeft.setLayout(new javax.swing.BoxLayout(panelLeft, javax.swing.BoxLayout.LINE_AXIS));
		split.setLeftComponent(panelLeft);

		panelRight.setLayout(new java.awt.BorderLayout());

		panelNorth.setLayout(new java.awt.GridLayout(1, 3));

		// Both header panels have a preferred and maximum height of 33 pixels and can stretch
		// horizontally.
		panelNorthLeft.setMaximumSize(new java.awt.Dimension(32767, 33));
		panelNorthLeft.setPreferredSize(new java.awt.Dimension(10, 33));
		panelNorthLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		panelNorth.add(panelNorthLeft);

		panelNorthCenter.setMaximumSize(new java.awt.Dimension(32767, 33));
		panelNorthCenter.setPreferredSize(new java.awt.Dimension(10, 33));
		panelNorthCenter.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		panelNorth.add(panelNorthCenter);

		panelRight.add(panelNorth, java.awt.BorderLayout.NORTH);

		panelRightArea.setLayout(new javax.swing.BoxLayout(panelRightArea, javax.swing.BoxLayout.LINE_AXIS));
		panelRightArea.add(tabbed);

		panelRight.add(panelRightArea, java.awt.BorderLayout.CENTER);

		split.setRightComponent(panelRight);

		panelCenter.add(split, java.awt.BorderLayout.CENTER);

		add(panelCenter, java.awt.BorderLayout.CENTER);

		panelButtons.setLayout(new java.awt.BorderLayout());

		// The "<>" text is a placeholder that the action attached in initValues replaces.
		toggleTree.setText("<>");
		toggleTree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleTreeActionPerformed(evt);
            }
        });
		panelButtonsWest.add(toggleTree);

		panelButtons.add(panelButtonsWest, java.awt.BorderLayout.WEST);

		// The bracketed texts here are placeholders replaced by initI18NResources or by the
		// actions attached later.
		buttonImportSer.setText("<Importar>");
		buttonImportSer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonImportSerActionPerformed(evt);
            }
        });
		panelButtonsEast.add(buttonImportSer);

		buttonExportSer.setText("<Exportar>");
		buttonExportSer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportSerActionPerformed(evt);
            }
        });
		panelButtonsEast.add(buttonExportSer);

		buttonSave.setText("<Guardar>");
		buttonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveActionPerformed(evt);
            }
        });
		panelButtonsEast.add(buttonSave);

		buttonCalculate.setText("<Calcular>");
		buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
		panelButtonsEast.add(buttonCalculate);

		buttonExportPdf.setText("<Guardar Reporte>");
		buttonExportPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportPdfActionPerformed(evt);
            }
        });
		panelButtonsEast.add(buttonExportPdf);

		panelButtons.add(panelButtonsEast, java.awt.BorderLayout.EAST);

		add(panelButtons, java.awt.BorderLayout.SOUTH);
	}// </editor-fold>

	/**
	 * Does nothing; the button works through the CalculateAction attached with setAction in
	 * initValues.
	 */
	private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Does nothing; the button works through the ExportPdfAction attached in initValues.
	 */
	private void buttonExportPdfActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Forwards to actionExportSer, which saves the context into a chosen folder.
	 */
	private void buttonExportSerActionPerformed(java.awt.event.ActionEvent evt) {
		actionExportSer();
	}

	/**
	 * Does nothing; the toggle works through RmesToggleTreeVisibleAction.
	 */
	private void toggleTreeActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void buttonImportSerActionPerformed(java.awt.event.ActionEvent evt) {
		// Forwards to actionImportSer, which loads a .ser file into the context.
		actionImportSer();
	}

	private void buttonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		actionSave();
	}

	// Variables declaration - do not modify
	private javax.swing.JButton buttonCalculate;
	private javax.swing.JButton buttonExportPdf;
	private javax.swing.JButton buttonExportSer;
	private javax.swing.JButton buttonImportSer;
	private javax.swing.JButton buttonSave;
	private javax.swing.JPanel panelButtons;
	private javax.swing.JPanel panelButtonsEast;
	private javax.swing.JPanel panelButtonsWest;
	private javax.swing.JPanel panelCenter;
	private javax.swing.JPanel panelLeft;
	private javax.swing.JPanel panelNorth;
	private javax.swing.JPanel panelNorthCenter;
	private javax.swing.JPanel panelNorthLeft;
	private javax.swing.JPanel panelRight;
	private javax.swing.JPanel panelRightArea;
	private javax.swing.JSplitPane split;
	private javax.swing.JTabbedPane tabbed;
	private javax.swing.JToggleButton toggleTree;
	// End of variables declaration

	private RmesLabelNotCalculatedYet labelNotCalculatedYet;
	/**
	 * Both status labels are created in initValues and hidden by CalculateAction.calculate each
	 * time it starts a chart generation.
	 */
	private RmesLabelNotPlotYet labelNotPlotYet;

}
