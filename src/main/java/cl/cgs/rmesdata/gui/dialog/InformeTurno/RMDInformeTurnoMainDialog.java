/*
 * Drives a modal, card-based wizard that builds a shift report (or a general report) for a
 * production chain and exports it to PDF or Excel, optionally also saving it to a warehouse
 * database. The constructor decides the report interval, fills the subsystem map through a
 * visitor, and creates the cards, which the Next and Back buttons then step through in a fixed
 * order. When Next is pressed on the last data card, a background task runs export(), which reads
 * the cards and the table models, narrows the data to the interval and writes the file. It then
 * may run saveReport(), which converts the narrowed items to warehouse history records, and
 * finally shows the end card with the combined message.
 */
package cl.cgs.rmesdata.gui.dialog.InformeTurno;

import cl.cgs.rmes.actions.dialog.DialogDimensionAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.novelty.historic.WarehouseHistoricNoveltyBasicExtractor;
import cl.cgs.rmesdata.datasource.warehouse.performance.historic.WarehouseHistoricPerformanceBasicExtractor;
import cl.cgs.rmesdata.datasource.warehouse.stops.historic.WarehouseHistoricStopBasicExtractor;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.load.pdf.RMDExcelDataExporter;
import cl.cgs.rmesdata.load.pdf.RMDPDFDataExporter;
import cl.cgs.rmesdata.load.pdf.report.MapCompleteVisitor;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfInformeData;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfReportData;
import cl.cgs.rmesdata.load.warehouse.informe.IReportLoader;
import cl.cgs.rmesdata.load.warehouse.informe.ReportBasicLoaderFactory;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.historic.IRMDHistoricNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.historic.IRMDHistoricPerformance;
import cl.cgs.rmesdata.transform.core.data.report.RMDReport;
import cl.cgs.rmesdata.transform.core.data.report.RMDReportProduction;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.historic.IRMDHistoricStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.report.RMDReportConfiguration;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import cl.cgs.rmesdata.utilities.MapUtilities;
import cl.cgs.rmesdata.utilities.ShiftUtilities;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * JDialog that owns the wizard state: the card panels, the table models passed in by the caller, a
 * local production map, the chosen interval and the flags that change how export and saving
 * behave.
 */
public class RMDInformeTurnoMainDialog extends javax.swing.JDialog {

    private RMDInformeSecurityPanel cardSecurity;
    private RMDInformeProductionPanel cardProduction;
    private RMDInformeConfigurationPanel cardConfiguration;
    private RMDInformeTopPanel cardTop;
    private RMDInformeEndPanel endPanel;
    /**
     * The card keys are final Strings set from literals, so they are constant variables; this lets
     * showCard, nextCard and prevoiusCard use them as switch case labels and as CardLayout names
     * at the same time.
     */
    private final String CARD_CONFIGURATION = "CARD_CONFIGURATION";
    private final String CARD_SECURITY = "CARD_SECURITY";
    private final String CARD_TOP = "CARD_TOP";
    private final String CARD_PRODUCTION = "CARD_PRODUCTION";
    private final String CARD_END = "CARD_END";
    private String currentCard;
    private List<String> cardNames = new ArrayList<String>();
    /**
     * Filled by MapCompleteVisitor during initValues and later shared with the configuration panel
     * and the PDF report data, so it must be populated before initCards runs.
     */
    private final HashMap<String, Subsystem> mapSs = new HashMap<String, Subsystem>();
    private RMDReportConfiguration reportConfiguration;
    private final Subsystem ssRoot;
    private final RMDStopTableModel stopTableModel;
    private final RMDPerformanceTableModel performanceTableModel;
    private final RMDNoveltyTableModel noveltyTableModel;
    private Map<String, List<RMDProduction>> mapProduction;
    private final RMDSourcesDialog sources;
    private MapCompleteVisitor visitor;
    private Chain chain;
    private RMDReport informe;
    /**
     * Selects shift-report mode (true by default); it changes which cards exist, which button
     * turns into Export, and whether data is narrowed to the interval and saved to the warehouse.
     */
    private boolean isInformeTurno = true;
    /**
     * True while Next acts as Export; it is set by btnNextToExport and cleared by btnExportToNext
     * from inside showCard.
     */
    private boolean readyToExport = false;
    /**
     * Set once in setSaveToDB; buttonNextActionPerformed saves to the warehouse only when this
     * flag, shift mode and the checkbox are all true.
     */
    private boolean saveToDB;
    /**
     * The report interval; while it is null the cards are never built, and showMe disposes the
     * dialog instead of showing it.
     */
    private Interval turno;

    /**
     * Order matters here: the components must exist before i18n touches chkSave and menu, sources
     * must be assigned before checkTurno reads its dates, and initValues must fill mapSs before
     * initCards hands it to the configuration panel.
     */
    public RMDInformeTurnoMainDialog(
            Window window,
            Chain chain,
            RMDStopTableModel stopTableModel,
            RMDPerformanceTableModel performanceTableModel,
            RMDNoveltyTableModel noveltyTableModel,
            Map<String, List<RMDProduction>> mapProduction,
            RMDSourcesDialog sources,
            RMDProcessorManager processor) {
        super(window);
        initComponents();
        i18n();
        this.chain = chain;
        this.stopTableModel = stopTableModel;
        this.performanceTableModel = performanceTableModel;
        this.noveltyTableModel = noveltyTableModel;
        // The argument is cast to a raw HashMap, so a caller passing any other Map implementation
        // gets a ClassCastException; narrowProduction later clears and refills the lists held by
        // this field.
        this.mapProduction = MapUtilities.cloneProductionMap((HashMap) mapProduction);
        this.sources = sources;
        ssRoot = chain.getRootSubsystem();
        // Modal, so setVisible(true) in showMe blocks the caller until the dialog is disposed by
        // Cancel, the window close box or closeDialog.
        setModal(true);
        checkTurno();
        // With a null turno the dialog is left without cards; showMe then disposes it, so a caller
        // can always call showMe after construction.
        if (turno != null) {
            initValues();
            initCards();
            showCard(CARD_CONFIGURATION);
        }
        // Runs after initCards, which selects the checkbox in shift mode; the checkbox is then
        // hidden if saving is not allowed, and the saveToDB flag also blocks saving in
        // buttonNextActionPerformed.
        setSaveToDB();
    }

    /**
     * Reads whether warehouse saving is allowed from a runtime check in Utilities and hides the
     * save checkbox when it is not.
     */
    private void setSaveToDB() {
        saveToDB = Utilities.runningAndina();
        if (!saveToDB) {
            chkSave.setVisible(false);
        }
    }

    /**
     * Replaces the generated placeholder texts, sets the icon and title, and adds a File-menu
     * action that resizes the dialog to the standard plugin size.
     */
    private void i18n() {
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        setTitle(Keys.Informe_de_turno);
        chkSave.setText(Keys.get("Guardar_en_almacen"));
        Dimension dimension = Utilities.getStandardSizeForPlugin();
        menu.add(new DialogDimensionAction(this, dimension));
    }

    /**
     * Walks the subsystem tree of the chain in pre-order with a MapCompleteVisitor, which fills
     * mapSs and keeps the completed and total counts that export() uses in non-shift mode.
     */
    private void initValues() {
        visitor = new MapCompleteVisitor(
                mapSs, stopTableModel,
                RMDDataManager.getInstance().getData().getStopMinFields()
        );
        ssRoot.preOrden(visitor);
        currentCard = CARD_CONFIGURATION;
    }

    /**
     * Creates and registers each card under its key; the production and top cards exist only in
     * shift mode, so in the other mode the save checkbox is removed from the button panel.
     */
    private void initCards() {
        cardSecurity = new RMDInformeSecurityPanel();
        mainDisplayPanel.add(cardSecurity, CARD_SECURITY);

        // Reuses the stored shift-report configuration when one exists; otherwise a new
        // configuration with the same name is created and used only for this dialog.
        if (RMDDataManager.getInstance().getData().getReportConfiguration(Keys.Informe_de_turno) != null) {
            reportConfiguration = RMDDataManager.getInstance().getData().getReportConfiguration(Keys.Informe_de_turno);
        } else {
            reportConfiguration = new RMDReportConfiguration(Keys.Informe_de_turno);
        }
        cardConfiguration = new RMDInformeConfigurationPanel(reportConfiguration, true, ssRoot, mapSs);
        mainDisplayPanel.add(cardConfiguration, CARD_CONFIGURATION);

        if (isInformeTurno) {
            // Narrows production entries to the shift before the production panel sees them, so
            // the panel and saveReport both work from the narrowed lists.
            narrowProduction(mapProduction);
            cardProduction = new RMDInformeProductionPanel(mapProduction);
            mainDisplayPanel.add(cardProduction, CARD_PRODUCTION);

            cardTop = new RMDInformeTopPanel(
                    chain,
                    turno,
                    stopTableModel.getMapRData(),
                    performanceTableModel.getMapRData(),
                    noveltyTableModel.getMapRData(),
                    reportConfiguration);
            mainDisplayPanel.add(cardTop, CARD_TOP);
            chkSave.setSelected(true);
        } else {
            buttonPanel.remove(chkSave);
        }
        endPanel = new RMDInformeEndPanel(
                this,
                Keys.Archivo_exportado_correctamente);
        mainDisplayPanel.add(endPanel, CARD_END);

    }

    /**
     * Builds the report data from the cards and the table models and writes it to a file the user
     * picks. It returns the success message only when the export finishes; a cancelled chooser, or
     * an ExporterException that has been shown to the user as a warning, ends in the cancelled
     * message.
     */
    private String export() {
        // Takes the configuration as currently edited in the configuration card, so its filters
        // apply to everything exported below.
        reportConfiguration = cardConfiguration.getConfiguration();
        RMDPdfReportData reportData = new RMDPdfReportData();
        reportData.setText("-");
        reportData.setSGText(cardSecurity.getSGText());
        reportData.setSVText(cardSecurity.getSVText());
        reportData.setSIText(cardSecurity.getSIText());
        if (isInformeTurno) {
            reportData.setProductionVarText(cardProduction.getProductionVarText());
        }
        // The unit, the three tonnage totals and the text are fixed values here; only the security
        // texts, the production notes, the plant name and the interval come from user input or
        // data.
        reportData.setUnit("u");
        reportData.setToneladasTurno(0.0);
        reportData.setToneladasDia(0.0);
        reportData.setToneladasMes(0.0);
        reportData.setNombrePlanta(ssRoot.getName());
        reportData.setMapSs(mapSs);
        reportData.setSourceStartDate(turno.getFromAsDate());
        reportData.setSourceEndDate(turno.getToAsDate());
        reportData.setIsInformeTurno(isInformeTurno);

        List<IRMDStop> fstopsList = new ArrayList<IRMDStop>();
        List<IRMDPerformance> fperformancesList = new ArrayList<IRMDPerformance>();
        List<IRMDNovelty> fnoveltyList = new ArrayList<IRMDNovelty>();
        List<RMDProduction> fproductionList = new ArrayList<RMDProduction>();

        RMDPdfInformeData informeData = new RMDPdfInformeData();

        if (isInformeTurno) {
            fproductionList = cardProduction.getProductionList();
            informeData.setFproduction(fproductionList);
            reportData.setSourceMode(Utilities.getString("_de_turno"));

            // Shift mode narrows first (active items inside the interval) and only then applies
            // the configuration filter; completed and total counts are taken from that filtered
            // list, for example 2 completed out of 7.
            fstopsList = reportConfiguration.filterStops(narrowStops(stopTableModel.getRMDStopsFull()));
            reportData.setDetencionesCompletas(getStopCompletadas(fstopsList));
            reportData.setDetencionesTotales(fstopsList.size());

            informeData.setFstops(fstopsList);
            informeData.setTopStops(cardTop.getStopList());

            // Performance and novelty data are included only when their properties managers report
            // that the feature is enabled; otherwise those lists stay empty.
            if (PerformancePropertiesManager.hasPerformance()) {
                fperformancesList = reportConfiguration.filterPerformance(narrowPerformances(performanceTableModel.getReplaceList()));
                informeData.setFperformances(fperformancesList);
                reportData.setRendimientoTotales(fperformancesList.size());
                reportData.setRendimientoCompletas(getPerfCompletadas(fperformancesList));

                informeData.setTopPerformances(cardTop.getPerfList());
            }

            if (NoveltyPropertiesManager.hasNovelty()) {
                fnoveltyList = reportConfiguration.filterNoveltys(narrowNoveltys(noveltyTableModel.getRMDNoveltysFull()));
                informeData.setFnoveltys(fnoveltyList);
                reportData.setNovedadesTotales(fnoveltyList.size());
                reportData.setNovedadesCompletas(getNovelCompletadas(fnoveltyList));

                informeData.setTopNoveltys(cardTop.getNovelList());
            }

        } else {

            // Outside shift mode the stop counts come from the visitor over the whole data set,
            // not from the filtered list, and the source mode text is taken from the sources
            // dialog.
            reportData.setDetencionesCompletas(visitor.getCompletas());
            reportData.setDetencionesTotales(visitor.getTotales());
            reportData.setSourceMode(sources.getMode());

            fstopsList = reportConfiguration.filterStops(stopTableModel.getRMDStopsFull());
            informeData.setFstops(fstopsList);

            if (PerformancePropertiesManager.hasPerformance()) {
                fperformancesList = reportConfiguration.filterPerformance(performanceTableModel.getReplaceList());
                informeData.setFperformances(fperformancesList);
            }

            if (NoveltyPropertiesManager.hasNovelty()) {
                fnoveltyList = reportConfiguration.filterNoveltys(noveltyTableModel.getRMDNoveltysFull());
                informeData.setFnoveltys(fnoveltyList);
            }

        }

        PdfFileFilter pdfFilter = new PdfFileFilter();
        // Opens the chooser in the last used folder and offers only PDF and Excel, with PDF
        // preselected and the accept-all filter turned off.
        JFileChooser filec = new JFileChooser(Configuration.getInstance().getLastFolder());
        filec.setAcceptAllFileFilterUsed(false);
        filec.addChoosableFileFilter(new ExcelFileFilter());
        filec.setFileFilter(pdfFilter);
        int option = filec.showSaveDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {
            // The cast relies on both offered filters being MesFileFilter; the selected file is
            // passed with the filter's extension to Utilities.getExportableFile.
            MesFileFilter fileFilter = (MesFileFilter) filec.getFileFilter();
            File file = Utilities.getExportableFile(filec.getSelectedFile(), fileFilter.getExtension());
            try {
                // Compares against the PdfFileFilter instance installed above; since only two
                // filters are offered, any other choice takes the Excel path.
                if (fileFilter.equals(pdfFilter)) {
                    try {
                        RMDPDFDataExporter exporter = new RMDPDFDataExporter(file, reportConfiguration, reportData, informeData);
                        exporter.export();
                    } catch (CsvExporterException e) {
                        e.printStackTrace();
                        Utilities.showInfo(this, Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes"));
                    }
                } else {
                    // Excel export first builds an ExportableReport from the same data, then lets
                    // ExporterFactory pick the exporter that matches the selected filter.
                    RMDExcelDataExporter eExporter = new RMDExcelDataExporter(file, reportConfiguration, reportData, informeData);
                    ExportableReport eReport = eExporter.getReport();
                    IExporter exporter = ExporterFactory.create(fileFilter, eReport, file);
                    exporter.export(file);
                }
                return Keys.Archivo_exportado_correctamente;
            } catch (ExporterException ex) {
                // A FileNotFoundException wrapped in the exporter error gets a specific message
                // asking for another file name; any other cause shows the exporter's own user
                // message.
                Throwable exception = ex.getException();
                if (exception instanceof FileNotFoundException) {
                    Utilities.showWarn(
                            this,
                            Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                } else {
                    Utilities.showWarn(this, ex.getUserMsg());
                }
            }
        }
        return Utilities.getString("Exportacion_cancelada");
    }

    /**
     * Shows a card and adjusts the instruction label, the Back button and the Next/Export role for
     * it; outside shift mode the security card is the one that turns Next into Export, while in
     * shift mode it is the production card.
     */
    private void showCard(String card) {

        CardLayout layout = (CardLayout) mainDisplayPanel.getLayout();
        switch (card) {
            case CARD_CONFIGURATION:
                layout.show(mainDisplayPanel, card);
                lableInstruction.setText(Utilities.getString("Seleccion_de_template"));
                buttonBack.setEnabled(false);
                if (!isInformeTurno) {
                    btnExportToNext();
                }
                break;
            case CARD_SECURITY:
                buttonBack.setEnabled(true);
                layout.show(mainDisplayPanel, card);
                lableInstruction.setText(Utilities.getString(""));
                if (!isInformeTurno) {
                    btnNextToExport();
                }
                break;
            case CARD_TOP:
                layout.show(mainDisplayPanel, card);
                lableInstruction.setText(Utilities.getString("Revision_de_Top3"));
                btnExportToNext();
                break;
            case CARD_PRODUCTION:
                layout.show(mainDisplayPanel, card);
                lableInstruction.setText(Utilities.getString("Variables_de_produccion"));
                btnNextToExport();
                break;
            case CARD_END:
                // The end card hides the whole button panel, so from that point the dialog can
                // only be closed through the window controls.
                buttonPanel.setVisible(false);
                lableInstruction.setText(Utilities.getString(""));
                layout.show(mainDisplayPanel, card);
                break;
            default:
                break;

        }
        // currentCard is updated even for a name that matches no case, and nextCard and
        // prevoiusCard switch on this value.
        currentCard = card;
        // Refreshes both panels after the card and label change so the new content is drawn at
        // once.
        mainDisplayPanel.updateUI();
        panelInstruction.updateUI();
    }

    /**
     * Moves forward along configuration, security, top, production, end; the end card has no
     * successor, so a call made there does nothing.
     */
    private void nextCard() {
        switch (currentCard) {
            case CARD_CONFIGURATION:
                showCard(CARD_SECURITY);
                break;
            case CARD_SECURITY:
                showCard(CARD_TOP);
                break;
            case CARD_TOP:
                showCard(CARD_PRODUCTION);
                break;
            case CARD_PRODUCTION:
                showCard(CARD_END);
                break;
        }
    }

    /**
     * Moves back one step; on the configuration and end cards nothing happens, matching the
     * disabled Back button and the hidden button panel.
     */
    private void prevoiusCard() {
        switch (currentCard) {
            case CARD_SECURITY:
                showCard(CARD_CONFIGURATION);
                break;
            case CARD_TOP:
                showCard(CARD_SECURITY);
                break;
            case CARD_PRODUCTION:
                showCard(CARD_TOP);
                break;
        }
    }

    /**
     * Turns Next into Export; the next press runs export and possibly saveReport instead of only
     * moving to the next card.
     */
    private void btnNextToExport() {
        buttonNext.setText(Keys.Exportar);
        readyToExport = true;
    }

    private void btnExportToNext() {
        buttonNext.setText(Utilities.getString("Siguiente"));
        readyToExport = false;
    }

    /**
     * Finds the shifts covered by the source date range. With zero or one shift, the whole source
     * range becomes the interval; with several, a selector dialog owned by this dialog is shown.
     * After it closes, turno is set to the whole range here only if isInformeTurno has turned
     * false; otherwise turno keeps whatever value it holds, and a null stops the wizard.
     */
    private void checkTurno() {
        List<Interval> intervalos = ShiftUtilities.getShiftsOnInterval(sources.getStartDate(), sources.getEndDate());
        if (intervalos.size() > 1) {
            RMDTurnSelectorDialog tsDialog = new RMDTurnSelectorDialog(this, true, intervalos);
            tsDialog.showMe();
            if (!isInformeTurno) {
                turno = new Interval(sources.getStartDate(), sources.getEndDate());
            }
        } else {
            turno = new Interval(sources.getStartDate(), sources.getEndDate());
        }
    }

    /**
     * Fills the largest usable screen area and centers the dialog; without an interval it disposes
     * the dialog without showing it.
     */
    public void showMe() {
        if (turno != null) {
            Rectangle rect = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int w = rect.width;
            int h = rect.height;
            setSize(w, h);
            setLocationRelativeTo(null);
            setVisible(true);
        } else {
            dispose();
        }
    }

    /**
     * Cards are built in the constructor, so changing this flag afterwards does not add or remove
     * the top and production cards.
     */
    public void setInformeTurno(boolean isInformeTurno) {
        this.isInformeTurno = isInformeTurno;
    }

    public void setTurno(Interval intervalo) {
        this.turno = intervalo;
    }

    /**
     * Keeps only active stops for which isOnRange is true for the shift bounds; for example, from
     * three stops where one is inactive and one falls outside the shift, one is returned.
     */
    private List<IRMDStop> narrowStops(List<IRMDStop> stops) {
        List<IRMDStop> narrowedList = new ArrayList<IRMDStop>();
        for (IRMDStop stop : stops) {
            if (stop.isActiva()) {
                if (stop.isOnRange(turno.getFromAsDate(), turno.getToAsDate())) {
                    narrowedList.add(stop);
                }
            }
        }
        return narrowedList;
    }

    /**
     * Same rule as narrowStops, applied to performance items: active and inside the shift bounds.
     */
    private List<IRMDPerformance> narrowPerformances(List<IRMDPerformance> perfs) {
        List<IRMDPerformance> narrowedList = new ArrayList<IRMDPerformance>();
        for (IRMDPerformance perf : perfs) {
            if (perf.isActiva()) {
                if (perf.isOnRange(turno.getFromAsDate(), turno.getToAsDate())) {
                    narrowedList.add(perf);
                }
            }
        }
        return narrowedList;
    }

    /**
     * Same rule as narrowStops, applied to novelties: active and inside the shift bounds.
     */
    private List<IRMDNovelty> narrowNoveltys(List<IRMDNovelty> noveltys) {
        List<IRMDNovelty> narrowedList = new ArrayList<IRMDNovelty>();
        for (IRMDNovelty novelty : noveltys) {
            if (novelty.isActiva()) {
                if (novelty.isOnRange(turno.getFromAsDate(), turno.getToAsDate())) {
                    narrowedList.add(novelty);
                }
            }
        }
        return narrowedList;
    }

    /**
     * Filters each production list in place to the entries inside the shift. Only the list
     * contents change, not the map keys, so iterating keySet while doing this does not throw
     * ConcurrentModificationException.
     */
    private void narrowProduction(Map<String, List<RMDProduction>> mapProduction) {
        for (String key : mapProduction.keySet()) {
            List<RMDProduction> tempList = new ArrayList<RMDProduction>();
            Iterator<RMDProduction> prodIterator = mapProduction.get(key).iterator();
            while (prodIterator.hasNext()) {
                RMDProduction prod = prodIterator.next();
                if (prod.isOnRange(turno.getFromAsDate(), turno.getToAsDate())) {
                    tempList.add(prod);
                }
            }
            // The kept entries are collected in tempList before the original list is cleared,
            // since clearing first would empty the source being read.
            mapProduction.get(key).clear();
            mapProduction.get(key).addAll(tempList);
        }
    }

    /**
     * Counts the stops whose status marks them as completed; for ten stops with three in that
     * status it returns 3.
     */
    private int getStopCompletadas(List<IRMDStop> stops) {
        int completas = 0;
        for (IRMDStop stop : stops) {
            // status 4 marks a completed stop
            if (stop.getStatus() == 4) {
                completas++;
            }
        }
        return completas;
    }

    /**
     * Counts the validated performance items; for five items with two validated it returns 2.
     */
    private int getPerfCompletadas(List<IRMDPerformance> perfs) {
        int completas = 0;
        for (IRMDPerformance perf : perfs) {
            if (perf.isValidada()) {
                completas++;
            }
        }
        return completas;
    }

    /**
     * Counts the validated novelties, in the same way as getPerfCompletadas.
     */
    private int getNovelCompletadas(List<IRMDNovelty> noveltys) {
        int completas = 0;
        for (IRMDNovelty novel : noveltys) {
            if (novel.isValidada()) {
                completas++;
            }
        }
        return completas;
    }

    /**
     * Builds an RMDReport for the plant and shift, stamped with the current user and time, and
     * stores it in the warehouse. It returns the saved, updated or not-saved message, and the
     * result is appended to the export message shown on the end card.
     */
    private String saveReport() {
        String nombreTurno = ShiftUtilities.getShiftName(turno);
        informe = new RMDReport(chain.getRootSubsystem().getNickname(), nombreTurno, RMDCredentialManager.USERNAME, Calendar.getInstance().getTime());
        informe.setSeguridadGeneral(cardSecurity.getSGText());
        informe.setSeguridadVentilacion(cardSecurity.getSVText());
        informe.setSeguridadIncendios(cardSecurity.getSIText());

        // Production variables come from every list in the local production map, which initCards
        // has already narrowed to the shift.
        List<RMDReportProduction> rprodList = new ArrayList<RMDReportProduction>();
        for (String key : mapProduction.keySet()) {
            List<RMDProduction> prodList = mapProduction.get(key);
            for (RMDProduction prod : prodList) {
                rprodList.add(prod.getReportProduction());
            }
        }
        informe.setVariablesProduccion(rprodList);
        informe.setNotasProduccion(cardProduction.getProductionVarText());

        // Each top item is looked up in the warehouse history by id; an item with no history
        // record, or whose lookup fails, is left out of the report without stopping the save.
        List<IRMDHistoricStop> topStopList = new ArrayList<IRMDHistoricStop>();
        for (IRMDStop stop : cardTop.getStopList()) {
            IRMDHistoricStop hstop = extractHistoricStopData(stop);
            if (hstop != null) {
                topStopList.add(hstop);
            }
        }

        List<IRMDHistoricPerformance> topPerfList = new ArrayList<IRMDHistoricPerformance>();
        for (IRMDPerformance perf : cardTop.getPerfList()) {
            IRMDHistoricPerformance hperf = extractHistoricPerformanceData(perf);
            if (hperf != null) {
                topPerfList.add(hperf);
            }
        }

        List<IRMDHistoricNovelty> topNovelList = new ArrayList<IRMDHistoricNovelty>();
        for (IRMDNovelty novel : cardTop.getNovelList()) {
            IRMDHistoricNovelty hnov = extractHistoricNoveltyData(novel);
            if (hnov != null) {
                topNovelList.add(hnov);
            }
        }

        informe.setTop3Stop(topStopList);
        informe.setTop3Perf(topPerfList);
        informe.setTop3Nov(topNovelList);

        // The annex uses the full table data narrowed to the shift but without the configuration
        // filter used by export(), and each item costs one warehouse query.
        List<IRMDHistoricStop> anexStopList = new ArrayList<IRMDHistoricStop>();
        for (IRMDStop stop : narrowStops(stopTableModel.getRMDStopsFull())) {
            IRMDHistoricStop hstop = extractHistoricStopData(stop);
            if (hstop != null) {
                anexStopList.add(hstop);
            }
        }

        List<IRMDHistoricPerformance> anexPerfList = new ArrayList<IRMDHistoricPerformance>();
        for (IRMDPerformance perf : narrowPerformances(performanceTableModel.getReplaceList())) {
            IRMDHistoricPerformance hperf = extractHistoricPerformanceData(perf);
            if (hperf != null) {
                anexPerfList.add(hperf);
            }
        }

        List<IRMDHistoricNovelty> anexNovelList = new ArrayList<IRMDHistoricNovelty>();
        for (IRMDNovelty novel : narrowNoveltys(noveltyTableModel.getRMDNoveltysFull())) {
            IRMDHistoricNovelty hnov = extractHistoricNoveltyData(novel);
            if (hnov != null) {
                anexNovelList.add(hnov);
            }
        }

        informe.setAnexStops(anexStopList);
        informe.setAnexPerformance(anexPerfList);
        informe.setAnexNovelty(anexNovelList);

        String labelWarehouse = sources.getDbmsWarehouse();
        // The warehouse label from the sources dialog must map to an entry in the source map,
        // otherwise the following call fails on a null reference; an unconnected warehouse leads
        // to the not-saved message.
        WarehouseSource warehouse = (WarehouseSource) sources.getMapDataSource().get(labelWarehouse);
        if (warehouse.isSuccessfullyConnected()) {
            IReportLoader loader = ReportBasicLoaderFactory.create(warehouse);

            try {
                // An existing report is replaced only after the user confirms, by cleaning it and
                // saving again; answering No falls through to the not-saved message.
                if (!loader.checkIfExists(informe)) {
                    loader.saveData(informe);
                    return Utilities.getString("Informe_guardado_en_almacen");
                } else {
                    String msg = Keys.get("Ya_existe_un_informe_para_esta_planta_y_turno") + " ¿" + Keys.get("Desea_reemplazarlo?");
                    int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.Informe_de_turno, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (confirm == JOptionPane.YES_OPTION) {
                        loader.cleanReport(informe);
                        loader.saveData(informe);
                        return Utilities.getString("Informe_actualizado_en_almacen");
                    }
                }
            } catch (SQLException ex) {
                // SQL errors are only logged, and the method then returns the not-saved message.
                Logger.getLogger(RMDInformeTurnoMainDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return Utilities.getString("Informe_no_guardado_en_almacen");
    }

    /**
     * Looks up the history record for one stop id in the connected warehouse and returns the first
     * match, or null when nothing matches, the warehouse is not connected or the lookup fails; a
     * failure also shows an error dialog, once per failing item.
     */
    private IRMDHistoricStop extractHistoricStopData(IRMDStop stop) {
        String labelWarehouse = sources.getDbmsWarehouse();
        WarehouseSource warehouse = (WarehouseSource) sources.getMapDataSource().get(labelWarehouse);
        if (warehouse.isSuccessfullyConnected()) {
            try {
                List<IRMDHistoricStop> historicList = new ArrayList<IRMDHistoricStop>();

                WarehouseHistoricStopBasicExtractor extractor = new WarehouseHistoricStopBasicExtractor(warehouse, null);
                extractor.extractData(stop.getId());
                historicList = extractor.getData();
                if (historicList.isEmpty()) {
                    return null;
                } else {
                    return historicList.get(0);
                }
            } catch (SQLException | NoMappingException | FieldSourceException ex) {
                JOptionPane.showMessageDialog(null,
                        Keys.get("Error_al_importar_los_datos_desde_la_fuente")
                        + " " + "BD" + ": " + ex.getMessage(),
                        Keys.get("Error"),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same lookup as extractHistoricStopData, using the performance history extractor and the
     * performance id.
     */
    private IRMDHistoricPerformance extractHistoricPerformanceData(IRMDPerformance perf) {
        String labelWarehouse = sources.getDbmsWarehouse();
        WarehouseSource warehouse = (WarehouseSource) sources.getMapDataSource().get(labelWarehouse);
        if (warehouse.isSuccessfullyConnected()) {
            try {
                List<IRMDHistoricPerformance> historicList = new ArrayList<IRMDHistoricPerformance>();

                WarehouseHistoricPerformanceBasicExtractor extractor = new WarehouseHistoricPerformanceBasicExtractor(warehouse, null);
                extractor.extractData(perf.getId());
                historicList = extractor.getData();
                if (historicList.isEmpty()) {
                    return null;
                } else {
                    return historicList.get(0);
                }
            } catch (SQLException | NoMappingException | FieldSourceException ex) {
                JOptionPane.showMessageDialog(null,
                        Keys.get("Error_al_importar_los_datos_desde_la_fuente")
                        + " " + "BD" + ": " + ex.getMessage(),
                        Keys.get("Error"),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same lookup as extractHistoricStopData, using the novelty history extractor and the novelty
     * id.
     */
    private IRMDHistoricNovelty extractHistoricNoveltyData(IRMDNovelty novel) {
        String labelWarehouse = sources.getDbmsWarehouse();
        WarehouseSource warehouse = (WarehouseSource) sources.getMapDataSource().get(labelWarehouse);
        if (warehouse.isSuccessfullyConnected()) {
            try {
                List<IRMDHistoricNovelty> historicList = new ArrayList<IRMDHistoricNovelty>();

                WarehouseHistoricNoveltyBasicExtractor extractor = new WarehouseHistoricNoveltyBasicExtractor(warehouse, null);
                extractor.extractData(novel.getId());
                historicList = extractor.getData();
                if (historicList.isEmpty()) {
                    return null;
                } else {
                    return historicList.get(0);
                }
            } catch (SQLException | NoMappingException | FieldSourceException ex) {
                JOptionPane.showMessageDialog(null,
                        Keys.get("Error_al_importar_los_datos_desde_la_fuente")
                        + " " + "BD" + ": " + ex.getMessage(),
                        Keys.get("Error"),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
        } else {
            return null;
        }
    }

    private void closeDialog() {
        dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelInstruction = new javax.swing.JPanel();
        lableInstruction = new javax.swing.JLabel();
        mainDisplayPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        buttonBack = new javax.swing.JButton();
        buttonNext = new javax.swing.JButton();
        btnClose = new javax.swing.JButton();
        chkSave = new javax.swing.JCheckBox();
        jMenuBar = new javax.swing.JMenuBar();
        menu = new javax.swing.JMenu();

        // Closing the window disposes the dialog, which releases the modal block in showMe.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelInstruction.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Placeholder text; showCard sets the real instruction for each card.
        lableInstruction.setText("jLabel1");
        panelInstruction.add(lableInstruction);

        getContentPane().add(panelInstruction, java.awt.BorderLayout.NORTH);

        // showCard casts this layout to CardLayout to switch cards, so it must stay a CardLayout.
        mainDisplayPanel.setLayout(new java.awt.CardLayout());
        getContentPane().add(mainDisplayPanel, java.awt.BorderLayout.CENTER);

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonBack.setText(Utilities.getString("Atras")
        );
        buttonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonBackActionPerformed(evt);
            }
        });
        buttonPanel.add(buttonBack);

        buttonNext.setText(Utilities.getString("Siguiente"));
        buttonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonNextActionPerformed(evt);
            }
        });
        buttonPanel.add(buttonNext);

        btnClose.setText(Utilities.getString("Cancelar"));
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        buttonPanel.add(btnClose);

        // Placeholder text; i18n replaces it with the translated save label.
        chkSave.setText("jCheckBox1");
        buttonPanel.add(chkSave);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        menu.setText(Keys.Archivo);
        jMenuBar.add(menu);

        setJMenuBar(jMenuBar);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * When Next is acting as Export, the export and the optional save run as an indeterminate
     * task. The resulting message, such as the exported text followed by ".  " and the saved text,
     * is put on the end panel, and the wizard moves on even when the export was cancelled, so the
     * end card then shows the cancelled message.
     */
    private void buttonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonNextActionPerformed
        if (readyToExport) {
            Utilities.runIndeterminateTask(this, new IndeterminateMesTask() {
                @Override
                public void run() {
                    String msg = export();
                    if (saveToDB && isInformeTurno && chkSave.isSelected()) {
                        msg += ".  " + saveReport();
                    }
                    endPanel.setText(msg);
                    nextCard();
                }
            });
        } else {
            // Otherwise it only moves to the next card; showCard then decides whether the
            // following press exports.
            nextCard();
        }
    }//GEN-LAST:event_buttonNextActionPerformed

    private void buttonBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonBackActionPerformed
        prevoiusCard();
    }//GEN-LAST:event_buttonBackActionPerformed

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
        // Cancel disposes the dialog at any card without exporting or saving.
        dispose();
    }//GEN-LAST:event_btnCloseActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnClose;
    private javax.swing.JButton buttonBack;
    private javax.swing.JButton buttonNext;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JCheckBox chkSave;
    private javax.swing.JMenuBar jMenuBar;
    private javax.swing.JLabel lableInstruction;
    private javax.swing.JPanel mainDisplayPanel;
    private javax.swing.JMenu menu;
    private javax.swing.JPanel panelInstruction;
    // End of variables declaration//GEN-END:variables
}
