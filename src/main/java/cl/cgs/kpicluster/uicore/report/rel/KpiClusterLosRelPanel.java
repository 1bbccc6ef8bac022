/*
 * Hosts a reliability tab and a failure-rate tab and drives them from notifier events. CLEAN
 * clears both, UPDATE hands both the LOS node list taken from the event parameters and refreshes
 * them, and EXPORT writes a report file. The report reads charts and the table straight from the
 * two child panels, so it reflects whatever they show after the last UPDATE. The window given to
 * the constructor becomes the parent of both child panels.
 */
package cl.cgs.kpicluster.uicore.report.rel;

import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.images.BorderImageDecorator;
import cl.cgs.rmes.exported.reportsexporter.images.ExportableImageUtils;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.notifier.NotifierListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class KpiClusterLosRelPanel extends javax.swing.JPanel implements NotifierListener {

    /**
     * List from the last UPDATE event; it stays null until one arrives.
     */
    private List<KpiClusterLosNode> losNodes;
    private KpiClusterLosRelPlotPanel relPanel;
    private KpiClusterLosRelFrPlotPanel frPanel;
    private java.awt.Window window;

    public KpiClusterLosRelPanel(java.awt.Window window) {
        this.window = window;

        // Components must exist before their titles are set and the child panels are added.
        initComponents();
        initI18Nresources();
        initValues();
    }

    private void initI18Nresources() {
        // Tab indices 0 and 1 follow the addTab order in initComponents.
        this.tabbed.setTitleAt(0, Keys.get("Confiabilidad"));
        this.tabbed.setTitleAt(1, Keys.get("Tasa_de_Falla"));
    }

    private void initValues() {
        this.relPanel = new KpiClusterLosRelPlotPanel(window);
        this.tabRel.add(relPanel);

        this.frPanel = new KpiClusterLosRelFrPlotPanel(window);
        this.tabFr.add(frPanel);
    }

    @Override
    public void listen(Object source, String eventName, Map<String, Object> params) {
        // Event names are compared exactly; any other name is ignored.
        if ("CLEAN".equals(eventName)) {
            this.cleanActionPerformed();
        } else if ("UPDATE".equals(eventName)) {
            Object obj = params.get("losNodes");
            // A missing key gives null, which the failure-rate panel answers by clearing its
            // chart. The cast is unchecked, so the value is assumed to be a list of LOS nodes.
            this.losNodes = (obj != null) ? (List) obj : null;

            this.updateActionPerformed();
        } else if ("EXPORT".equals(eventName)) {
            this.export();
        }
    }

    private void export() {
        ExcelFileFilter exFilter = new ExcelFileFilter();

        // Opens in the last used folder and offers only the Excel filter with accept-all turned
        // off; the MesFileFilter cast below relies on that being the only choice.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(exFilter);

        int option = fc.showSaveDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {
            MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
            // Builds the target file from the chosen path and the selected filter's extension.
            File file = Utilities.getExportableFile(fc.getSelectedFile(),
                    fileFilter.getExtension());

            try {
                // Building and writing share one try block, and only ExporterException is handled
                // here.
                ExportableReport eReport = getReport();
                IExporter exporter = ExporterFactory.create(fileFilter, eReport, file);
                exporter.export(file);
                ModalSuite.showInfo(this, Keys.Archivo_exportado_correctamente);
            } catch (ExporterException ex) {
                Throwable exception = ex.getException();

                // A FileNotFoundException cause is reported as an invalid file name; any other
                // cause shows the exporter's own user message.
                if (exception instanceof FileNotFoundException) {
                    ModalSuite.showWarn(this, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                } else {
                    ModalSuite.showWarn(this, ex.getUserMsg());
                }
            }
        }
    }

    /**
     * Assembles, in order, the reliability chart image, the reliability table and the failure-rate
     * chart image; the failure-rate chart has no table. Header and title both use the reliability
     * key, and both subtitles are empty strings.
     */
    private ExportableReport getReport() {
        ExportableReport eReport = new ExportableReport();
        String titleReport = Keys.Confiabilidad;
        String subtitle1 = "";
        String subtitle2 = "";

        /*Header*/
        eReport.setHeader(titleReport);
        eReport.setTitle(titleReport);
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);

        // One border decorator is shared by both chart images.
        BorderImageDecorator decorator = new BorderImageDecorator();

        /*Confiabilidad*/
        BufferedImage imgRel = relPanel.getChartSubPanel().getChart().createBufferedImage(800, 600);
        ExportableImageUtils.decorate(decorator, imgRel);

        ExportableImage expImgRel = ExportableImageCreator.create(imgRel);
        // Stretches the image to the full report width.
        expImgRel.setWidth("100%");
        eReport.addExportableObject(expImgRel);

        JTable tableRel = relPanel.getTable();

        AbstractTableModel modelRel = (AbstractTableModel) tableRel.getModel();
        ExportableTableCreatorDefault creator = new ExportableTableCreatorDefault();
        // The table is titled with the Horas key and built from the reliability panel's table
        // model; the cast requires that model to be an AbstractTableModel.
        IExportableObject expTableRel = creator.create(Keys.Horas, modelRel, new TableLayer());
        eReport.addExportableObject(expTableRel);

        /*Tasa de Falla*/
        BufferedImage imgfr = frPanel.getChartSubPanel().getChart().createBufferedImage(800, 600);
        ExportableImageUtils.decorate(decorator, imgfr);

        ExportableImage expImgfr = ExportableImageCreator.create(imgfr);
        expImgfr.setWidth("100%");
        eReport.addExportableObject(expImgfr);

        return eReport;
    }

    /**
     * Adds nothing to ATableLayer; it is passed to the table creator as the layer for the
     * reliability table.
     */
    private class TableLayer extends ATableLayer {
    }

    /**
     * Clears both charts but keeps losNodes.
     */
    private void cleanActionPerformed() {
        relPanel.clean();
        frPanel.clean();
    }

    /**
     * Both panels receive the same list reference before refreshing.
     */
    private void updateActionPerformed() {
        relPanel.setLosNodes(this.losNodes);
        relPanel.updateForm();

        frPanel.setLosNodes(this.losNodes);
        frPanel.updateForm();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbed = new javax.swing.JTabbedPane();
        tabRel = new javax.swing.JPanel();
        tabFr = new javax.swing.JPanel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        tabRel.setLayout(new javax.swing.BoxLayout(tabRel, javax.swing.BoxLayout.LINE_AXIS));
        // Placeholder titles, which initI18Nresources overwrites by index.
        tabbed.addTab("<Confiabilidad>", tabRel);

        tabFr.setLayout(new javax.swing.BoxLayout(tabFr, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Tasa_de_Falla>", tabFr);

        add(tabbed);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel tabFr;
    private javax.swing.JPanel tabRel;
    private javax.swing.JTabbedPane tabbed;
    // End of variables declaration//GEN-END:variables
}
