/*
 * Swing panel for the EPM calculator. It holds a split pane with a subsystem tree on the left and
 * an EpmReportPanel on the right, and a bottom bar with a tree toggle, a calculate button and an
 * export button. The constructor builds the widgets first, then sets the texts and labels, then
 * wires the tree, the report, the context defaults and the actions; each step uses fields created
 * by the step before it. Export stays disabled until updateGuiCalculate runs. After that,
 * exportAction writes either a PDF through EPMPdfExporter or another format through
 * ExporterFactory, using the chart rendered on screen.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.chart.settings.ChartEnum;
import cl.cgs.rmes.utilities.components.RmesLabelNotCalculatedYet;
import cl.cgs.rmes.utilities.components.RmesLabelNotPlotYet;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;

public class EpmMainPanel extends JPanel {
@SuppressWarnings("unused")
    private static final transient PluginLogger log = PluginServices.getLogger(EpmMainPanel.class);

    private final Window window;
	private final EpmContext context;
	private MesNodeTTPanel treePanel;
	private EpmReportPanel panelReport;
    private RmesLabelNotCalculatedYet labelNotCalculatedYet;
    private RmesLabelNotPlotYet labelNotPlotYet;

	public EpmMainPanel(Window window, EpmContext context) {
		super();
		this.window = window;
		this.context = context;
		// initComponents must run first, because the two init methods below use the buttons and
		// panels it creates.
		initComponents();
        initI18NResources();
        initValues();
	}

    private void initI18NResources() {
		this.buttonCalculate.setText(Keys.Calcular);
		this.buttonExport.setText(Keys.Exportar);
		// Export stays off until a calculation has filled the report.
		this.buttonExport.setEnabled(false);

        this.labelNotCalculatedYet = new RmesLabelNotCalculatedYet();
        // Index 0 places each label before the existing buttons, and the second label inserted
        // ends up leftmost.
        this.panelButtonsEast.add(this.labelNotCalculatedYet, 0);
        this.labelNotPlotYet = new RmesLabelNotPlotYet();
        this.panelButtonsEast.add(this.labelNotPlotYet, 0);
    }


	private void initValues() {
        // The tree is rooted at the chain's root subsystem and then lists the chain's contents.
        this.treePanel = new MesNodeTTPanel(this, new SimpleSubsystemTTModel(this.context.getChain().getRootSubsystem()), true);
		this.treePanel.showList(this.context.getChain());
		this.treePanel.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.panelLeft.add(treePanel);

		this.panelReport = new EpmReportPanel(this.window, this.context);
		this.panelRight.add(this.panelReport);

		this.toggleTree.setSelected(true);
		this.toggleTree.setMargin(new Insets(1, 1, 1, 1));
		this.toggleTree.setAction(new RmesToggleTreeVisibleAction(this.splitPane));

		// These set the context's defaults for mode and config data before any calculation can
		// run.
		this.context.setMode(2);
        this.context.setConfigData(new int[]{24, 10});

        // setAction configures the button from the calculate action's properties, so this action
        // drives the button rather than the empty handler registered in initComponents.
        this.buttonCalculate.setAction(new EpmCalculateAction(this.window, this.context, this));

    }

	public JPanel getPanelButtons() {
		return panelButtonsEast;
	}

	public MesNodeTTPanel getTree() {
		return treePanel;
	}

	public JButton getButtonCalculate() {
		return buttonCalculate;
	}

	public void setSuite() {
		ButtonSuite style = new ButtonSuite();
		style.setMargin(this);
		style.paintExportButton(this.buttonExport);
		style.paintCalculateButton(this.buttonCalculate);
	}

	private void exportAction() {
		// The filter instance is kept so that the chosen filter can be compared against it with
		// equals further down.
		PdfFileFilter pdfFilter = new PdfFileFilter();

        JFileChooser chooser = new JFileChooser(Configuration.getInstance().getLastFolder());
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileFilter(new ExcelFileFilter());
        // Each setFileFilter call also adds its filter to the choosable list; PDF is set last, so
        // it is the one selected by default.
        chooser.setFileFilter(pdfFilter);

        int option = chooser.showSaveDialog(this);

        if (option == JFileChooser.APPROVE_OPTION) {
            try {
                // The accept-all filter is disabled in this chooser, so the selected filter is
                // always one of the MesFileFilter instances added above.
                MesFileFilter fileFilter = (MesFileFilter) chooser.getFileFilter();
				// Builds the target file from the chosen path and the selected filter's extension.
				File efile = Utilities.getExportableFile(chooser.getSelectedFile(), fileFilter.getExtension());
				boolean go = Utilities.showReplaceFile(this.window, efile);
				// The export is dropped if the user declines to replace an existing file.
				if (!go) {
					return;
				}
                // The PDF choice is passed twice: once as-is, and once combined with the active
                // flavor's isAndina check.
                final ExportConfigDialog exportConfigDialog = new ExportConfigDialog(this.window, fileFilter.equals(pdfFilter), true, MainConfig.getInstance().getActualFlavor().isAndina() && fileFilter.equals(pdfFilter));
				exportConfigDialog.showMe();

				// Nothing is written if the configuration dialog is not confirmed.
				if (exportConfigDialog.isOk()) {

                    if (fileFilter.equals(pdfFilter)) {
                        EPMPdfExporter exporter =
                                new EPMPdfExporter(this,
                                        this.context,
                                        exportConfigDialog.isVertical(),
                                        exportConfigDialog.hasLogo(),
                                        exportConfigDialog.hasVertImg());


                        exporter.export(efile,
                                PdfExporterInfoFooter.nameFooter,
                                PdfExporterInfoFooter.dateFooter);

                    } else {
                        // Formats other than PDF get a generic report holding only the chart
                        // image, built by getReport.
                        ExportableReport eReport = getReport(exportConfigDialog.hasLogo());
                        IExporter exporter = ExporterFactory.create(fileFilter, eReport, efile);
                        exporter.export(efile);
                    }

                    Utilities.showInfo(this.window, Keys.Archivo_exportado_correctamente);

                    // re-guardamos los settings en caso de no ser, con lo que se exportó
                    UtilitiesChart.saveChartSettings(this.context.getChain(), ChartEnum.EPM_CHART_056, panelReport.getOptions());
                }
            } catch (ExporterException ex) {
				// Only ExporterException is caught here: the stack trace goes to stderr and the
				// user gets a warning.
				ex.printStackTrace();
				Utilities.showWarn(this.window, Keys.Error_al_exportar_archivo);
			}
		}
	}

    private ExportableReport getReport(boolean hasLogo) {
        // Both subtitles are left empty, and the header and the title reuse the report name.
        String subtitle1 = "";
        String subtitle2 = "";
        ExportableReport eReport = new ExportableReport(Utilities.getString("Reporte_EfectividadPM"));
        eReport.setHeader(Utilities.getString("Reporte_EfectividadPM"));
        eReport.setHasLogo(hasLogo);
        eReport.setTitle(Utilities.getString("Reporte_EfectividadPM"));
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);
        eReport.setFrom(this.context.getInterval().getFromAsDate());
        eReport.setTo(this.context.getInterval().getToAsDate());
        // The chart is rendered at the report panel's current pixel size, so the image matches
        // what is on screen.
        BufferedImage imageChart = getChart().createBufferedImage(panelReport.getWidth(), panelReport.getHeight(), BufferedImage.TYPE_INT_RGB,
                new ChartRenderingInfo());
        ExportableImage imageExportable = ExportableImageCreator.create(imageChart);
        // Width 100% stretches the image across the page, and it is centred horizontally.
        imageExportable.setWidth("100%");
        imageExportable.setAlighnmentHorizontalHtml(IExportableObject.AlignMentHorizontalHTML.CENTER);
        eReport.addExportableObject(imageExportable);
        return eReport;
    }

    public JFreeChart getChart() {
        return this.panelReport.getChart();
    }

	public JTable getTable() {
		return this.panelReport.getTable();
	}

	public void updateGuiCalculate() {
		this.panelReport.updateForm();
		// Export becomes available only from this point, and both placeholder labels are hidden.
		this.buttonExport.setEnabled(true);

        this.labelNotCalculatedYet.setVisible(false);
        this.labelNotPlotYet.setVisible(false);
	}

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        buttonGroupMode = new javax.swing.ButtonGroup();
        splitPane = new javax.swing.JSplitPane();
        panelLeft = new javax.swing.JPanel();
        panelRight = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        panelButtonsWest = new javax.swing.JPanel();
        toggleTree = new javax.swing.JToggleButton();
        panelButtonsEast = new javax.swing.JPanel();
        buttonCalculate = new javax.swing.JButton();
        buttonExport = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        // The left tree pane starts 350 pixels wide, and one-touch arrows can collapse either
        // side.
        splitPane.setDividerLocation(350);
        splitPane.setOneTouchExpandable(true);

        // A line-axis BoxLayout lets the single child added later in initValues fill the pane.
        panelLeft.setLayout(new javax.swing.BoxLayout(panelLeft, javax.swing.BoxLayout.LINE_AXIS));
        splitPane.setLeftComponent(panelLeft);

        panelRight.setLayout(new javax.swing.BoxLayout(panelRight, javax.swing.BoxLayout.LINE_AXIS));
        splitPane.setRightComponent(panelRight);

        add(splitPane, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.BorderLayout());

        toggleTree.setText("<>");
        toggleTree.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                toggleTreeActionPerformed(evt);
            }
        });
        panelButtonsWest.add(toggleTree);

        panelButtons.add(panelButtonsWest, java.awt.BorderLayout.WEST);

        // This placeholder text is replaced by initI18NResources.
        buttonCalculate.setText("<Calcular>");
        buttonCalculate.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtonsEast.add(buttonCalculate);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtonsEast.add(buttonExport);

        panelButtons.add(panelButtonsEast, java.awt.BorderLayout.EAST);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }//GEN-END:initComponents

private void buttonExportActionPerformed(ActionEvent evt) {
	// This is the only handler here that does anything; the other two are empty because their
	// buttons are driven by the Actions set in initValues.
	exportAction();
}

private void toggleTreeActionPerformed(ActionEvent evt) {
}

private void buttonCalculateActionPerformed(ActionEvent evt) {
}


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCalculate;
    private javax.swing.JButton buttonExport;
    private javax.swing.ButtonGroup buttonGroupMode;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelButtonsEast;
    private javax.swing.JPanel panelButtonsWest;
    private javax.swing.JPanel panelLeft;
    private javax.swing.JPanel panelRight;
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JToggleButton toggleTree;
    // End of variables declaration//GEN-END:variables
}
