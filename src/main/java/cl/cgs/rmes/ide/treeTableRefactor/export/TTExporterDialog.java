/*
 * Modal dialog that lets the user pick which tree tables to export, whether each one is limited to
 * its checked subsystems, and the output format, and then writes them to a file. initValues builds
 * one row per TTExportContainer, each with an export check box and an only-selected check box.
 * These boxes are kept in maps keyed by container, alongside an id map that fixes the export
 * order. On Export, each selected container becomes an ExportableTable built by TTExportCreator;
 * the tables are gathered into one ExportableReport and passed to an exporter that ExporterFactory
 * picks from the filter chosen in a save dialog. The constructor's init calls must run in their
 * order, because the later ones use components that initComponents creates.
 */
package cl.cgs.rmes.ide.treeTableRefactor.export;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.HtmlFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExcelExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.PDFExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class TTExporterDialog extends JDialog {

    /**
     * Transient because JDialog is Serializable; the logger is not part of the dialog's state.
     */
    private final transient Logger log = Logger.getLogger( TTExporterDialog.class );

    private final ExporterReportData reportData;
    /**
     * Containers in caller order; each one's position becomes the id stored in expToId.
     */
    private final TTExportContainer[] expContArray;

    /**
     * Export check box per container; getSelectedContainers and the export handler read the user's
     * choice from here.
     */
    private Map<TTExportContainer, JCheckBox> expToCheckForExport;
    /**
     * Only-selected check box per container; it is enabled only while the same container's export
     * box is checked.
     */
    private Map<TTExportContainer, JCheckBox> expToCheckForOnlySelected;
    /**
     * Position of each container in expContArray, set by initValues and used by
     * ExportedDialogComparator to order the export.
     */
    private Map<TTExportContainer, Integer> expToId;

    /**
     * initComponents must run first, because the other init methods set text, names and rows on
     * the components it creates. The constructor does not show the dialog; call showMe for that.
     */
    public TTExporterDialog(Window parent, ExporterReportData reportData, TTExportContainer[] expContArray) {
        super(parent, Utilities.getString("Exportar"), Dialog.DEFAULT_MODALITY_TYPE );
        this.reportData = reportData;
        this.expContArray = expContArray;
        initComponents();
        initI18NResources();
        initFESTNameBinding();
        initValues();
    }

    private void initI18NResources() {
        setIconImage( new ImageIcon( getClass().getResource( "/icons/16x16/mes.png" ) ).getImage() );
        buttonClose.setText( Keys.Cerrar );
        buttonExport.setText( Keys.Exportar );
        buttonAll.setText(Keys.Todos);
        buttonNone.setText(Keys.Ninguno);
        checkDistinctSheets.setText( Utilities.getString("En_hojas_separadas") );
        TitledBorder border = ((TitledBorder)panelReportsContainer.getBorder());
        border.setTitle( Keys.Reportes );
        border = ((TitledBorder)panelFormat.getBorder());
        border.setTitle( Keys.Formato );
    }

    /**
     * Builds and wires the per-container rows. It runs after initComponents has packed, so the new
     * rows get their size only when showMe packs again.
     */
    private void initValues() {

        FlowLayout fl = new FlowLayout( FlowLayout.LEFT );
        expToCheckForExport = new HashMap<TTExportContainer, JCheckBox>();
        expToCheckForOnlySelected = new HashMap<TTExportContainer, JCheckBox>();
        expToId = new HashMap<TTExportContainer, Integer>();
        if (expContArray.length > 1) {
            checkDistinctSheets.setEnabled(true);
        }
        // Ids count up from 0 in array order, so three containers get 0, 1 and 2.
        int id = 0;
        for (TTExportContainer expCont : expContArray) {

            //Check For Export
            JCheckBox checkForExport = new JCheckBox();
            // Every report starts checked for export and exported in full; the user narrows the
            // choice afterwards.
            checkForExport.setSelected(true);
            checkForExport.setText(expCont.getName() );
            // The fixed widths make both boxes line up in columns across all row panels.
            checkForExport.setPreferredSize(new Dimension(250, 20));
            expToCheckForExport.put(expCont, checkForExport);

            //Check For Only Selected Subsystems
            JCheckBox checkForOnlySelectedSubsystems = new JCheckBox();
            checkForOnlySelectedSubsystems.setSelected(false);
            checkForOnlySelectedSubsystems.setText(Utilities.getString("Solo_subsistemas_seleccionados"));
            checkForOnlySelectedSubsystems.setPreferredSize(new Dimension(300, 20));
            expToCheckForOnlySelected.put(expCont, checkForOnlySelectedSubsystems);

            expToId.put(expCont, id++);
            JPanel panel = new JPanel();
            panel.setLayout(fl);
            panel.add(checkForExport);
            panel.add(checkForOnlySelectedSubsystems);
            panelReports.add(panel);
        }

        // Each listener captures its own container and greys out that row's only-selected box
        // while the export box is unchecked, since the option does not matter for a report that is
        // not exported.
        Iterator<TTExportContainer> iterator = expToCheckForExport.keySet().iterator();
        while (iterator.hasNext()) {
            final TTExportContainer exp = iterator.next();
            JCheckBox check = expToCheckForExport.get(exp);
            check.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    JCheckBox checkForExp = expToCheckForExport.get(exp);
                    boolean status = checkForExp.isSelected();
                    JCheckBox checkForSel = expToCheckForOnlySelected.get(exp);
                    checkForSel.setEnabled(status);
                }
            });

        }

        // The group makes Excel and HTML mutually exclusive; Excel starts selected, which matches
        // its distinct-sheets box being enabled.
        group = new ButtonGroup();
        group.add(radioExcel);
        group.add(radioHtml);

        radioExcel.setSelected(true);
        checkDistinctSheets.setSelected(true);
    }

    /**
     * Packs again so the rows added by initValues are sized, centres the dialog on screen, and
     * blocks until it closes because the dialog is modal.
     */
    public final void showMe() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Affects only the first row: component 0 of panelReports is the first container's panel, and
     * its component 1 is the only-selected box, by the add order in initValues. At least one
     * container is needed, or getComponent(0) throws.
     */
    public void setVisiblecheckForOnlySelectedSubsystems(boolean value) {
        JPanel panel = (JPanel)panelReports.getComponent(0);
        JCheckBox check = (JCheckBox)panel.getComponent(1);
        check.setVisible(value);
    }

    
    /**
     * Maps the radio buttons to MesExporterSaveFileChooser constants; PDF is returned only when
     * neither radio button is selected.
     */
    private int getSelectedFormat() {
        if (radioExcel.isSelected()) {
            return MesExporterSaveFileChooser.EXCEL;
        }
        if (radioHtml.isSelected()) {
            return MesExporterSaveFileChooser.HTML;
        }
        return MesExporterSaveFileChooser.PDF;
    }

    /**
     * Collects the containers whose export box is checked, then sorts them by descending id, so
     * the report lists them in reverse array order; with ids 0, 1 and 2 all checked, the order is
     * 2, 1, 0.
     */
    private List<TTExportContainer> getSelectedContainers() {
        List<TTExportContainer> selectedContainers = new ArrayList<TTExportContainer>();
        for (TTExportContainer expCont : expContArray) {
            JCheckBox checkForExport = expToCheckForExport.get(expCont);
            if (checkForExport.isSelected()) {
                selectedContainers.add(expCont);
            }
        }

        Collections.sort(selectedContainers, new ExportedDialogComparator());
        return selectedContainers;
    }

    // Orders containers by descending id
    private class ExportedDialogComparator implements Comparator<TTExportContainer> {

        public int compare(TTExportContainer o1, TTExportContainer o2) {
            int id1 = expToId.get(o1);
            int id2 = expToId.get(o2);
            // Ids are small non-negative positions, so the subtraction cannot overflow.
            return (id2 - id1);
        }
    }

    /**
     * Sets every export box and the enabled state of every only-selected box together, because
     * setSelected does not fire the ActionListener that normally keeps the two in step.
     */
    private void select(boolean status) {

        Collection<JCheckBox> checkForExport = expToCheckForExport.values();
        for (JCheckBox checkExport : checkForExport) {
            checkExport.setSelected(status);
        }

        Collection<JCheckBox> checkOnlySelected = expToCheckForOnlySelected.values();
        for (JCheckBox checkOnly : checkOnlySelected) {
            checkOnly.setEnabled(status);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        panelReportsContainer = new javax.swing.JPanel();
        panelReports = new javax.swing.JPanel();
        panelReportsUtils = new javax.swing.JPanel();
        buttonAll = new javax.swing.JButton();
        buttonNone = new javax.swing.JButton();
        panelFormat = new javax.swing.JPanel();
        panelExcel = new javax.swing.JPanel();
        radioExcel = new javax.swing.JRadioButton();
        checkDistinctSheets = new javax.swing.JCheckBox();
        panelHtml = new javax.swing.JPanel();
        radioHtml = new javax.swing.JRadioButton();
        panelButtons = new javax.swing.JPanel();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new java.awt.BorderLayout());

        panelReportsContainer.setBorder(javax.swing.BorderFactory.createTitledBorder("<Reportes>"));
        panelReportsContainer.setLayout(new java.awt.BorderLayout());

        panelReports.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        panelReports.setLayout(new javax.swing.BoxLayout(panelReports, javax.swing.BoxLayout.Y_AXIS));
        panelReportsContainer.add(panelReports, java.awt.BorderLayout.CENTER);

        panelReportsUtils.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonAll.setText("<Todos>");
        buttonAll.setMaximumSize(new java.awt.Dimension(90, 23));
        buttonAll.setMinimumSize(new java.awt.Dimension(90, 23));
        buttonAll.setPreferredSize(new java.awt.Dimension(90, 23));
        buttonAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAllActionPerformed(evt);
            }
        });
        panelReportsUtils.add(buttonAll);

        buttonNone.setText("<Ninguno>");
        buttonNone.setMaximumSize(new java.awt.Dimension(90, 23));
        buttonNone.setMinimumSize(new java.awt.Dimension(90, 23));
        buttonNone.setPreferredSize(new java.awt.Dimension(90, 23));
        buttonNone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonNoneActionPerformed(evt);
            }
        });
        panelReportsUtils.add(buttonNone);

        panelReportsContainer.add(panelReportsUtils, java.awt.BorderLayout.SOUTH);

        panelCenter.add(panelReportsContainer, java.awt.BorderLayout.CENTER);

        panelFormat.setBorder(javax.swing.BorderFactory.createTitledBorder("<Formato>"));
        panelFormat.setLayout(new javax.swing.BoxLayout(panelFormat, javax.swing.BoxLayout.Y_AXIS));

        panelExcel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        radioExcel.setText("Excel");
        radioExcel.setMaximumSize(new java.awt.Dimension(80, 23));
        radioExcel.setMinimumSize(new java.awt.Dimension(80, 23));
        radioExcel.setPreferredSize(new java.awt.Dimension(80, 23));
        radioExcel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioExcelActionPerformed(evt);
            }
        });
        panelExcel.add(radioExcel);

        checkDistinctSheets.setText("<En_hojas_separadas>");
        panelExcel.add(checkDistinctSheets);

        panelFormat.add(panelExcel);

        panelHtml.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        radioHtml.setText("HTML");
        radioHtml.setMaximumSize(new java.awt.Dimension(80, 23));
        radioHtml.setMinimumSize(new java.awt.Dimension(80, 23));
        radioHtml.setPreferredSize(new java.awt.Dimension(80, 23));
        radioHtml.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioHtmlActionPerformed(evt);
            }
        });
        panelHtml.add(radioHtml);

        panelFormat.add(panelHtml);

        panelCenter.add(panelFormat, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Disposes the dialog; DISPOSE_ON_CLOSE gives the window's close button the same effect.
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * Builds a report from the checked containers, asks for a file and exports to it. Nothing is
     * written if no report is checked, or if a checked report wants only selected subsystems but
     * has none checked; each of these cases ends in an info message.
     */
    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        List<TTExportContainer> selectedExpContList = getSelectedContainers();
        if (!selectedExpContList.isEmpty()) {
            // The report's header, title, subtitle and date range come from the ExporterReportData
            // passed to the constructor.
            ExportableReport eReport = new ExportableReport();
            eReport.setHeader( reportData.getReportHeader() );
            eReport.setTitle( reportData.getReportTitle() );
            eReport.setSubtitle( reportData.getReportSubtitle() );
            eReport.setFrom( reportData.getReportFrom() );
            eReport.setTo( reportData.getReportTo() );
            boolean emptySubsistemList = false;
            String emptyTableName = "";
            TTExportCreator creator = TTExportCreator.getInstance(); 
            // Loops in the sorted order, so tables appear in the report in descending id order.
            for (TTExportContainer expCont : selectedExpContList) {
                JCheckBox checkForExport = expToCheckForExport.get(expCont);
                if (checkForExport.isSelected()) {
                    String name = expCont.getName();
                    TTSsModel model = expCont.getModel();
                    JCheckBox checkForOnlySelected = expToCheckForOnlySelected.get(expCont);
                    ExportableTable expTable;
                    // Only-selected mode exports the model's checked subsystems as flat rows;
                    // otherwise the whole tree is exported with numbered rows.
                    if(checkForOnlySelected.isSelected()) {
                        List<Subsystem> ssList = model.getCheckedData();
                        if(ssList != null && !ssList.isEmpty()) {
                            expTable = creator.createForSelected(name, ssList, model);
                        } else {
                            // An empty checked list stops the loop at the first such table, whose
                            // name goes into the message; the tables gathered so far are not
                            // exported.
                            emptySubsistemList = true;
                            emptyTableName = name;
                            break;
                        }
                    } else {
                    expTable = creator.create(name, model);
                }
                    eReport.addExportableObject( expTable );
            }
                                    }
            if (!emptySubsistemList) {
                // The file chooser's filter decides the exporter; it starts on the chosen format
                // (HTML or Excel) and also offers PDF.
                int format = getSelectedFormat();
                // The save dialog opens in the last folder recorded by Configuration.
                JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
                FileFilter ff = new ExcelFileFilter();
                fc.setFileFilter(ff);
                fc.addChoosableFileFilter(new PdfFileFilter());
                fc.setAcceptAllFileFilterUsed(false);
                fc.setFileFilter(format == MesExporterSaveFileChooser.HTML ? new HtmlFileFilter() : new ExcelFileFilter());
                int option = fc.showSaveDialog(this);
                if (option == JFileChooser.APPROVE_OPTION) {
                    MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
                    // Utilities.getExportableFile combines the chosen file with the extension of
                    // the filter selected when the dialog closed.
                    File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
                    // Shows the wait cursor while exporting; the finally block restores the
                    // default cursor on both success and failure.
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    try {
                        IExporter exporter = ExporterFactory.create(fileFilter, eReport, file);
                        // For Excel, each table is wrapped in its own report titled with the
                        // table's name, sharing the main report's header, subtitle and dates; the
                        // distinct-sheets choice is passed along with that list.
                        if (exporter instanceof ExcelExporter) {
                            ExcelExporter ef = (ExcelExporter) exporter;
                            ef.setDistinctSheets( checkDistinctSheets.isSelected() );
                            List<ExportableReport> reports = new ArrayList<ExportableReport>();
                            // getObjectsList holds the tables added in the loop above, one per
                            // exported container.
                            for (IExportableObject exportableObject : eReport.getObjectsList()) {
                                ExportableReport eReportTemp = new ExportableReport(eReport.getHeader(),
                                        exportableObject.getName(),
                                        eReport.getSubtitle(),
                                        eReport.getDateFrom(),
                                        eReport.getDateTo());
                                eReportTemp.addExportableObject(exportableObject);
                                reports.add(eReportTemp);
                            }
                            ef.setReportsList(reports);
                        }
                        // PDF gets the same per-table report list and distinct-sheets flag as
                        // Excel; any other exporter uses eReport as it was built.
                        if (exporter instanceof PDFExporter) {
                            PDFExporter exp = (PDFExporter) exporter;
                            exp.setDistinctSheets(checkDistinctSheets.isSelected());
                            List<ExportableReport> reports = new ArrayList<ExportableReport>();
                            for (IExportableObject exportableObject : eReport.getObjectsList()) {
                                ExportableReport eReportTemp = new ExportableReport(eReport.getHeader(),
                                        exportableObject.getName(),
                                        eReport.getSubtitle(),
                                        eReport.getDateFrom(),
                                        eReport.getDateTo());
                                eReportTemp.addExportableObject(exportableObject);
                                reports.add(eReportTemp);
                            }
                            exp.setReportsList(reports);
                        }
                        exporter.export(file);
                        String message = Utilities.getString("Archivo_exportado_exitosamente");
                        Utilities.showInfo(this, message);
                    } catch (ExporterException ex) {
                        // ExporterException wraps the underlying cause; a FileNotFoundException
                        // means the chosen path could not be opened, so it is reported as an
                        // invalid file name instead of in an exception dialog.
                        Throwable exception = ex.getException();
                        log.error("Error", ex );
                        if (exception instanceof FileNotFoundException) {
                        Utilities.showWarn( this, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                        } else {
                            Utilities.showException(this, ex);
                        }
                    } catch (Exception ex) {
                        // Any other failure is shown to the user but is not logged.
                        Utilities.showException(this, ex);
                    } finally {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                }
        } else {
                String message = Utilities.getString("Tabla_sin_subsistemas_seleccionados") + ": " + emptyTableName;
                Utilities.showInfo(this, message);
            }
        } else {
            String message = Utilities.getString("Seleccione_algun_reporte");
            Utilities.showInfo(this, message);
        }
    }//GEN-LAST:event_buttonExportActionPerformed

    private void radioExcelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioExcelActionPerformed
        // The distinct-sheets box is offered only while Excel is the chosen format;
        // radioHtmlActionPerformed disables it again.
        checkDistinctSheets.setEnabled(true);
    }//GEN-LAST:event_radioExcelActionPerformed

    private void radioHtmlActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioHtmlActionPerformed
        checkDistinctSheets.setEnabled(false);
    }//GEN-LAST:event_radioHtmlActionPerformed

    private void buttonAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAllActionPerformed
       select(true);
    }//GEN-LAST:event_buttonAllActionPerformed

    private void buttonNoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonNoneActionPerformed
      select(false);
    }//GEN-LAST:event_buttonNoneActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonAll;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonNone;
    private javax.swing.JCheckBox checkDistinctSheets;
    /**
     * Created in initValues rather than initComponents, and holds the two format radio buttons.
     */
    private javax.swing.ButtonGroup group;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelExcel;
    private javax.swing.JPanel panelFormat;
    private javax.swing.JPanel panelHtml;
    /**
     * Holds one row panel per container, stacked vertically in array order.
     */
    private javax.swing.JPanel panelReports;
    private javax.swing.JPanel panelReportsContainer;
    private javax.swing.JPanel panelReportsUtils;
    private javax.swing.JRadioButton radioExcel;
    private javax.swing.JRadioButton radioHtml;
    // End of variables declaration//GEN-END:variables


    private void initFESTNameBinding() {
        // Fixed names let the dialog and its two buttons be looked up by name at runtime.
        setName("dialog.export");
        buttonExport.setName("dialog.export.export");
        buttonClose.setName("dialog.export.close");

    }
}
