/*
 * Shows one detail tab per selected subsystem and exports their charts and tables. It first runs a
 * Pareto failure-mode propagation over the chain's full interval, then fetches SAP detention
 * tuples for the selected subsystems. From these it builds one RceDetailPanel per subsystem and
 * keeps them, in selection order, for the export paths. PDF export hands those panels to
 * RcePdfExporterDetail after two configuration dialogs. Any other export assembles an
 * ExportableReport from each panel's charts and tables and passes it to the exporter the factory
 * picks for the chosen filter.
 */
package cl.cgs.rce.ui;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.export.InputExporterDetail;
import cl.cgs.rce.gui.export.RcePdfExporterDetail;
import cl.cgs.rce.gui.export.RceTableExportUtilities;
import cl.cgs.rce.ui.service.RceDetentionTableServiceProvider;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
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
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.transporters.RmesUtilSapTupleTransporter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.table.AbstractTableModel;

public class RceJKDetailPanel extends JPanel {
    
    /** log */
    private static final PluginLogger log = PluginServices.getLogger(RceJKDetailPanel.class);
    private final RceInputData rid;
    private final List<Subsystem> listSs;
    private InputExporterDetail IED;
    
    /**
     * Filled in the same order as listSs, so index i here and listSs.get(i) refer to the same
     * subsystem; getReport relies on that pairing for its table titles.
     */
    private final List<RceDetailPanel> listaPaneles = new ArrayList<RceDetailPanel>();
    /**
     * Set when the detention provider returns null; the panels are then built without SAP tuples
     * and a warning is shown afterwards.
     */
    private boolean connError = false;
    private JTabbedPane jTabbedPane;
    
    public RceJKDetailPanel(RceInputData rceInputData, List<Subsystem> ssListSelected) {        
        this.rid = rceInputData;
        this.listSs = ssListSelected;        
        // initComponents must run first, because initValues inserts its tabs into jTabbedPane,
        // which only exists after initComponents.
        initComponents(); 
        initValues();
    }

    private void initValues() {
        try {
            // Create chunkprocessors
            RmesPropagationChunkProcessorParetoFm processor = new RmesPropagationChunkProcessorParetoFm(rid.getRceUiData().getChain());
            RmesPropagation propagation = new RmesPropagation();
            propagation.getVisitor().addProcessors(new RmesPropagationChunkProcessor[]{processor});
            // Propagation starts at the chain's root subsystem and covers the interval cutter's
            // full interval, not a sub-range.
            propagation.propagate(rid.getRceUiData().getChain().getRootSubsystem(), rid.getRceUiData().getIntervalCutter().getFullInterval());
            
            // Construct a tupletypes selected map
            final TupleType[] tts = TupleType.values();
            Map<TupleType, Boolean> ttToSelected = new HashMap<TupleType, Boolean>();
            for(final TupleType tt : tts)
                ttToSelected.put(tt, tt.isMc());

            // got stuples
            RceDetentionTableServiceProvider provider = new RceDetentionTableServiceProvider();
            
            // A null result is taken as a connection failure rather than as "no detentions"; it is
            // replaced by an empty list so the panel loop below still runs.
            List<RmesUtilSapTupleTransporter> detentionsSap = provider.getDetentionsSap(rid.getRceUiData(), listSs);

            if (detentionsSap == null) {
                connError = true;
                detentionsSap = new ArrayList<RmesUtilSapTupleTransporter>();
            }
            
            // Create panels            
            for(int i = 0; i < listSs.size(); i++){
                final Subsystem ss = listSs.get(i);
                // An empty detention list gives every panel null stuples. Otherwise entry i is
                // read for subsystem i, so the provider's list is used index by index against
                // listSs.
                RceDetailPanel panelDetail = new RceDetailPanel(null, listSs, rid, ss, processor, detentionsSap.isEmpty() ? null : detentionsSap.get(i).getStuples());
                // Inserting at index i keeps the tab order equal to the selection order, for
                // example three subsystems become tabs 0, 1 and 2.
                jTabbedPane.insertTab(ss.getName(), null, panelDetail, Keys.get("Click_para_visualizar"), i);
                listaPaneles.add(panelDetail);
            }     
            
            // The warning comes after the loop, so the tabs are already in place when the user
            // sees it.
            if (connError) {
                Utilities.showWarn(this, Keys.get("Error_de_conexion_no_se_mostraran_los_avisos_SAP"));
            }
        } catch (RmesPropagationException ex) {
            Utilities.showError(this, ex);
        } catch (PluginException ex) {
            Logger.getLogger(RceJKDetailPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    /**
     * Opens a save dialog that starts in the last used folder and offers PDF (preselected) and
     * Excel. It then takes one of two export paths depending on the chosen filter, and reports
     * success or the failure to the user.
     */
    public void exportAction() {
        
        final PdfFileFilter pdfFilter = new PdfFileFilter();

        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new ExcelFileFilter());
        fc.setFileFilter(pdfFilter);

        int option = fc.showSaveDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {
            // The cast relies on both filters added here being MesFileFilter; the "All files"
            // entry of the chooser is not offered.
            MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
            File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());

            try {
                // Only the pdfFilter instance created above selects the PDF path; the Excel
                // filter, or any other choice, goes through ExporterFactory.
                if (fileFilter.equals(pdfFilter)) {
                    // Export page configuration
                    ExportConfigDialog exportConfigDialog = new ExportConfigDialog(null, true, true, MainConfig.getInstance().getActualFlavor().isAndina());
                    exportConfigDialog.showMe();

                    if (!exportConfigDialog.isOk()) {
                        return;
                    }

                    this.checkIncludes();

                    // Orientation, logo and template choices are stored on rid, which is then
                    // passed to RcePdfExporterDetail.
                    rid.setIsVerticalSub(exportConfigDialog.isVertical());
                    rid.setHasLogosSub(exportConfigDialog.hasLogo());
                    rid.setHasTemplateSub(exportConfigDialog.hasVertImg());

                    // The footer dialog is a second chance to cancel. The footer name and date
                    // given to the exporter are read from PdfExporterInfoFooter's static fields.
                    PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(null);
                    footerConfig.showMe();
                    if (!footerConfig.isOk()) {
                        return;
                    }

                    RcePdfExporterDetail exporter = new RcePdfExporterDetail(null, rid, listaPaneles);
                    exporter.export(file, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
                } else {                                        
                    ExportableReport eReport = getReport();                    
                    IExporter exporter = ExporterFactory.create(fileFilter, eReport, file);
                    exporter.export(file);
                }

                // Reached only when neither export path threw an ExporterException, and not after
                // either dialog was cancelled.
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);

            } catch (ExporterException ex) {
                // A FileNotFoundException cause is shown as an invalid-file-name warning; any
                // other failure shows the exception's own user message.
                Throwable exception = ex.getException();
                if (exception instanceof FileNotFoundException) {
                    Utilities.showWarn(this, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                    return;
                }
                Utilities.showWarn(this, ex.getUserMsg());
            }
        }

    }

    /**
     * Builds the report header from the root subsystem's name and the full interval's dates. It
     * then adds six objects per panel: three images (availability, joined count and hours,
     * jack-knife) and three tables (failure modes, detentions, indicators). With two subsystems
     * the report therefore holds 12 exportable objects.
     */
    private ExportableReport getReport() {

        String titleReport = Keys.get("Reporte_de_confiabilidad_extendido") + ": " + rid.getRceUiData().getChain().getRootSubsystem().getName();
        String subtitle1 = Keys.get("Area_responsable_Superintendence_Analysis_Improvement_CH");
        String subtitle2 = Keys.get("pdfDescription");
        ExportableReport eReport = new ExportableReport();
        eReport.setHeader(titleReport);
        eReport.setTitle(titleReport);
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);
        IInterval fullInterval = rid.getRceUiData().getIntervalCutter().getFullInterval();
        eReport.setFrom(fullInterval.getFromAsDate());
        eReport.setTo(fullInterval.getToAsDate());

        for (int i = 0; i < listaPaneles.size(); i++) {
              
            // Reads the chart and table holders of panel i, which belongs to listSs.get(i).
            IED = listaPaneles.get(i).getInputExporterDetail();

            // The availability chart is rendered at the tabbed pane's current width and height, so
            // its size follows the on-screen size of the panel.
            BufferedImage imgAvail = IED.getChartPanelAvail().getChart().createBufferedImage(jTabbedPane.getWidth(), jTabbedPane.getHeight());
            ExportableImage expImgAvail = ExportableImageCreator.create(imgAvail);

            expImgAvail.setWidth("100%");

            eReport.addExportableObject(expImgAvail);
            
            // The count image comes from whichever chart the count panel currently has selected,
            // while the hours chart is always rendered at 800 by 600.
            BufferedImage ImgCount = IED.getUiChartPanelCount().getSelectedChartPanel().getExportableImage().getImage();            
            BufferedImage ImgHours = IED.getUiChartPanelHours().getChart().createBufferedImage(800, 600);
            
            // Count and hours are joined side by side into one image so they appear as a single
            // full-width row in the report.
            BufferedImage imgMeanAndJackKnife = ExportableImageUtils.joinHorizontal(new BufferedImage[]{ImgCount, ImgHours});
            
            ExportableImage expImgParetos = ExportableImageCreator.create(imgMeanAndJackKnife);

            expImgParetos.setWidth("100%");

            eReport.addExportableObject(expImgParetos);
            
            BufferedImage imgJackKnife = IED.getMesChartPanelJKFM().getChart().createBufferedImage(800, 600);            
            
            ExportableImage expImgJK = ExportableImageCreator.create(imgJackKnife);

            expImgJK.setWidth("100%");
            
            eReport.addExportableObject(expImgJK);

            // Each table's cell managers are created for that table's column count before its
            // model is converted into an ExportableTable.
            ICellManager[] cellManager = RceTableExportUtilities.getCellManagerForFMTableDetail(IED.getTableFM().getColumnCount());
            AbstractTableModel model = (AbstractTableModel) IED.getTableFM().getModel();
            // Table titles append the subsystem name taken from listSs at the same index as the
            // panel.
            String title = Utilities.getString("Tabla_MF") + " " + listSs.get(i).getName();
            ExportableTable tablaResumen = RceTableExportUtilities.getTable(model, cellManager, title);
            tablaResumen.addWidth("100%");
            tablaResumen.setAlign(ExportableTable.TableAligment.CENTER);
            eReport.addExportableObject(tablaResumen);

            ICellManager[] cellManager2 = RceTableExportUtilities.getCellManagerForTableDetententions(IED.getTableDetentions().getColumnCount());
            AbstractTableModel model2 = (AbstractTableModel) IED.getTableDetentions().getModel();
            String title2 = Utilities.getString("Tabla_Detenciones") + " " + listSs.get(i).getName();

            ExportableTable tablaResumen2 = RceTableExportUtilities.getTable(model2, cellManager2, title2);
            tablaResumen2.addWidth("100%");
            tablaResumen2.setAlign(ExportableTable.TableAligment.CENTER);

            eReport.addExportableObject(tablaResumen2);

            ICellManager[] cellManager3 = RceTableExportUtilities.getCellManagerForTableIndicatorsDetail(IED.getTableDetailsIndicators().getColumnCount());
            AbstractTableModel model3 = (AbstractTableModel) IED.getTableDetailsIndicators().getModel();
               System.out.println();
            String title3 = Utilities.getString("Tabla_Indicadores") + " " + listSs.get(i).getName();
            
            ExportableTable tablaResumen3 = RceTableExportUtilities.getTable(model3, cellManager3, title3);
            tablaResumen3.addWidth("100%");
            tablaResumen3.setAlign(ExportableTable.TableAligment.CENTER);

            eReport.addExportableObject(tablaResumen3);

        }
        return eReport;
    }

    private void checkIncludes() {
        
    }

    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The panel holds only the tabbed pane, laid out along the line axis so the tabs fill the
        // panel.
        jTabbedPane = new JTabbedPane();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        add(jTabbedPane);
    }

}
