/*
 * Builds a modal dialog that exports the extracted stops, performances and novelties to a PDF or
 * Excel report. On construction it walks the plant tree into mapSs, counts active and complete
 * stops, and loads the saved report configuration named by the dialog title into a configuration
 * panel. On Exportar it flattens each per-equipment map, lets the panel's configuration filter the
 * lists, fills RMDPdfReportData and RMDPdfInformeData, asks for a file and hands both objects to
 * the PDF or Excel exporter according to the chosen filter.
 */
package cl.cgs.rmesdata.load.pdf.report;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.InformeTurno.RMDInformeConfigurationPanel;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.load.pdf.RMDExcelDataExporter;
import cl.cgs.rmesdata.load.pdf.RMDPDFDataExporter;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.report.RMDReportConfiguration;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Dialogo para exportar a PDF o Excel un informe con los datos del periodo extraido: se elige la
 * plantilla (los equipos que entran) y el archivo.
 */
public class RMDPdfReportSelector extends JDialog {

    private final Subsystem root;
    private final Map<String, List<IRMDStop>> mapStops;
    private final Map<String, List<IRMDPerformance>> mapPerformance;
    private final Map<String, List<IRMDNovelty>> mapNovelty;
    private final RMDSourcesDialog sources;
    private final HashMap<String, Subsystem> mapSs = new HashMap<>();
    private final RMDInformeConfigurationPanel configurationPanel;
    private int completas;
    private int totales;

    public RMDPdfReportSelector(Window window, Subsystem root, RMDStopTableModel stopTableModel,
            RMDPerformanceTableModel performanceTableModel, RMDNoveltyTableModel noveltyTableModel, RMDSourcesDialog sources) {
        // Takes the maps behind the three table models and uses the Informe key as title, which
        // also names the stored report configuration.
        this(window, Keys.get("Informe"), root, stopTableModel.getMapRData(), performanceTableModel.getMapRData(),
                noveltyTableModel.getMapRData(), sources);
    }

    /**
     * @param mapStops detenciones por equipo
     * @param mapPerformance rendimientos por equipo
     * @param mapNovelty novedades por equipo
     */
    protected RMDPdfReportSelector(Window window, String title, Subsystem root, Map<String, List<IRMDStop>> mapStops,
            Map<String, List<IRMDPerformance>> mapPerformance, Map<String, List<IRMDNovelty>> mapNovelty,
            RMDSourcesDialog sources) {
        super(window, title, ModalityType.APPLICATION_MODAL);
        this.root = root;
        this.mapStops = mapStops;
        this.mapPerformance = mapPerformance;
        this.mapNovelty = mapNovelty;
        this.sources = sources;
        // countStops must run before the panel is built, since the panel receives mapSs and the
        // map is only filled there.
        countStops();
        RMDReportConfiguration configuration = RMDDataManager.getInstance().getData().getReportConfiguration(title);
        // With no stored configuration under this title, a new one is made with the title as its
        // name.
        if (configuration == null) {
            configuration = new RMDReportConfiguration(title);
        }
        configurationPanel = new RMDInformeConfigurationPanel(configuration, true, root, mapSs);
        getContentPane().add(configurationPanel, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonExport = new JButton(Keys.Exportar);
        buttonExport.addActionListener(e -> export());
        JButton buttonClose = new JButton(Keys.get("Cerrar"));
        buttonClose.addActionListener(e -> dispose());
        buttons.add(buttonExport);
        buttons.add(buttonClose);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Fills the subsystems by nickname and counts the active stops and the complete ones.
     */
    private void countStops() {
        // Pre-order walk over the plant; only Subsystem nodes go into mapSs, keyed by nickname, so
        // a later subsystem with the same nickname replaces an earlier one.
        root.preOrden(new cl.cgs.rmes.historicCore.IMesNodeVisitor<cl.cgs.rmes.historicCore.interfacesRf.IMesNode>() {
            @Override
            public void visit(cl.cgs.rmes.historicCore.interfacesRf.IMesNode node) {
                if (node instanceof Subsystem) {
                    mapSs.put(node.getNickname(), (Subsystem) node);
                }
            }
        });
        // Counts every stop in the map, not only those of subsystems in the tree: active stops add
        // to totales and active ones with status 4 also to completas. For example, one inactive
        // and three active stops, two of status 4, give totales 3 and completas 2. The counts are
        // taken once, so export reports them as of opening the dialog.
        for (List<IRMDStop> stops : mapStops.values()) {
            for (IRMDStop stop : stops) {
                if (stop.isActiva()) {
                    totales++;
                    if (stop.getStatus() == 4) {
                        completas++;
                    }
                }
            }
        }
    }

    /**
     * Concatenates the lists in the map's iteration order and keeps duplicates; a null list in the
     * map makes addAll throw NullPointerException.
     */
    private static <T> List<T> flatten(Map<String, List<T>> map) {
        List<T> list = new ArrayList<>();
        for (List<T> values : map.values()) {
            list.addAll(values);
        }
        return list;
    }

    /**
     * The configuration is read from the panel on each export, so panel edits apply without
     * reopening the dialog; both data objects are built before the file chooser and are dropped if
     * the user cancels.
     */
    private void export() {
        RMDReportConfiguration configuration = configurationPanel.getConfiguration();
        RMDPdfReportData reportData = new RMDPdfReportData();
        reportData.setNombrePlanta(root.getName());
        reportData.setMapSs(mapSs);
        reportData.setSourceStartDate(sources.getStartDate());
        reportData.setSourceEndDate(sources.getEndDate());
        reportData.setSourceMode(sources.getMode());
        reportData.setIsInformeTurno(false);
        reportData.setDetencionesCompletas(completas);
        reportData.setDetencionesTotales(totales);
        RMDPdfInformeData informeData = new RMDPdfInformeData();
        informeData.setFstops(configuration.filterStops(flatten(mapStops)));
        informeData.setFperformances(configuration.filterPerformance(flatten(mapPerformance)));
        informeData.setFnoveltys(configuration.filterNoveltys(flatten(mapNovelty)));

        PdfFileFilter pdfFilter = new PdfFileFilter();
        JFileChooser filec = new JFileChooser(Configuration.getInstance().getLastFolder());
        // With the accept-all filter off, the selected filter is always one of the two added here,
        // which the cast below relies on; PDF is preselected.
        filec.setAcceptAllFileFilterUsed(false);
        filec.addChoosableFileFilter(new ExcelFileFilter());
        filec.setFileFilter(pdfFilter);
        if (filec.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        MesFileFilter fileFilter = (MesFileFilter) filec.getFileFilter();
        File file = Utilities.getExportableFile(filec.getSelectedFile(), fileFilter.getExtension());
        try {
            // The PDF exporter is given the file directly, while the Excel path takes the report
            // from RMDExcelDataExporter and passes it to the exporter that ExporterFactory creates
            // for the chosen filter.
            if (fileFilter.equals(pdfFilter)) {
                new RMDPDFDataExporter(file, configuration, reportData, informeData).export();
            } else {
                RMDExcelDataExporter eExporter = new RMDExcelDataExporter(file, configuration, reportData, informeData);
                IExporter exporter = ExporterFactory.create(fileFilter, eExporter.getReport(), file);
                exporter.export(file);
            }
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException | CsvExporterException ex) {
            Utilities.showWarn(this, ex.getMessage());
        }
    }

    public void showMe() {
        // Fixed 600 by 500 size, centered on screen; being application modal, setVisible blocks
        // until the dialog is closed with Cerrar or otherwise disposed.
        setSize(600, 500);
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
