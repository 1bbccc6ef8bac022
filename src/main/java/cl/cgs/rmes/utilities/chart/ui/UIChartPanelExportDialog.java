/*
 * Shows a modal dialog that lists chart panels as check boxes, offers Excel or HTML as the export
 * format, and writes the checked panels' reports to a file picked in a save dialog. The
 * constructor builds the widgets, then fills the check-box list from the single panel it receives,
 * then replaces placeholder texts with localized ones. Clicking Export walks
 * checkboxToChartPanelsMap and asks each checked panel for its ExportableReport. It then either
 * hands them all to an Excel exporter as separate sheets or merges them into one report for the
 * exporter the factory picks. The Excel and HTML radio buttons only enable or disable the
 * separate-sheets option, which the export code checks together with the file filter chosen in the
 * save dialog.
 */
package cl.cgs.rmes.utilities.chart.ui;

import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.HtmlFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExcelExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.filechooser.FileFilter;

public class UIChartPanelExportDialog extends JDialog {

    private static transient PluginLogger logger = PluginServices.getLogger(UIChartPanelExportDialog.class);
    private UIChartPanel uiChartpanel;
    /**
     * Panels offered for export; initCheckBoxes fills it with just the constructor's panel, so the
     * dialog shows one check box.
     */
    private List<UIChartPanel> panelsList;
    /**
     * Links each displayed check box to its panel; export and the All/None buttons both walk its
     * keys, and as a HashMap the walk order is unspecified rather than the display order.
     */
    private Map<JCheckBox, UIChartPanel> checkboxToChartPanelsMap;
    private UIChartPanelExportDialog dialog;
    /**
     * Holds the report of the last checked panel read during export; the merge branch builds its
     * combined report in a separate local variable.
     */
    private ExportableReport eReport;
    private JButton buttonAll;
    private JButton buttonClose;
    private JButton buttonExport;
    private JButton buttonNone;
    /**
     * Honoured only while enabled, and the HTML radio button switches it off.
     */
    private JCheckBox checkDistinctSheets;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelExcel;
    private JPanel panelFormat;
    private JPanel panelGraphs;
    private JPanel panelHtml;
    private JPanel panelReportsContainer;
    private JPanel panelReportsUtils;
    private JRadioButton radioExcel;
    private ButtonGroup radioGroup;
    private JRadioButton radioHtml;

    /**
     * Order matters: initComponents creates radioGroup and panelGraphs that initCheckBoxes fills,
     * uiChartpanel must be set before initCheckBoxes adds it to panelsList, and initI18NResources
     * runs last to overwrite the placeholder texts written during initComponents.
     */
    public UIChartPanelExportDialog(Window parent, UIChartPanel uiChartPanel) {
        super(parent, Keys.Exportar, Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();

        this.uiChartpanel = uiChartPanel;
        initCheckBoxes();
        initI18NResources();
    }

    /**
     * Replaces the bracketed placeholder texts from initComponents with strings from Keys and
     * Utilities.getString.
     */
    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
        buttonExport.setText(Keys.Exportar);
        radioExcel.setText(Utilities.getString("Excel"));
        radioHtml.setText(Utilities.getString("Html"));
        buttonAll.setText(Keys.Todos);
        buttonNone.setText(Keys.Ninguno);
        checkDistinctSheets.setText(Utilities.getString("En_hojas_separadas"));
    }

    private void initCheckBoxes() {
        // Grouping makes Excel and HTML mutually exclusive; Excel starts selected from
        // initComponents.
        radioGroup.add(radioExcel);
        radioGroup.add(radioHtml);

        checkboxToChartPanelsMap = new HashMap<JCheckBox, UIChartPanel>();
        panelsList = new ArrayList<UIChartPanel>();
        panelsList.add(uiChartpanel);

        //Horizontal layout
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        // Each row gets its own FlowLayout panel so the check box sits at the left inside the
        // vertical BoxLayout of panelGraphs; check boxes start unchecked, so nothing is exported
        // until the user checks one or clicks All.
        for (final UIChartPanel panel : panelsList) {
            final JCheckBox checkBox = new JCheckBox(panel.getName());
            checkBox.setText(panel.getName());
            logger.debug("Checkbox: " + panel.getName());

            JPanel checkBoxPanel = new JPanel();
            checkBoxPanel.setLayout(flowLayout);
            checkBoxPanel.add(checkBox);

            panelGraphs.add(checkBoxPanel);
            checkboxToChartPanelsMap.put(checkBox, panel);
        }
    }

    /**
     * pack sizes to preferred sizes, a null reference component centers the dialog on screen, and
     * because the dialog is application modal setVisible(true) returns only after it is closed.
     */
    public void showMe() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Sets every check box in the map to the given state; All passes true and None passes false.
     */
    private void select(boolean status) {
        for (JCheckBox checkbox : checkboxToChartPanelsMap.keySet()) {
            checkbox.setSelected(status);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        // Builds the layout: the chart list with All/None buttons in the center, the format choice
        // below it, and Export and Close aligned right at the bottom.
        radioGroup = new ButtonGroup();
        panelCenter = new JPanel();
        panelReportsContainer = new JPanel();
        panelGraphs = new JPanel();
        panelReportsUtils = new JPanel();
        buttonAll = new JButton();
        buttonNone = new JButton();
        panelFormat = new JPanel();
        panelExcel = new JPanel();
        radioExcel = new JRadioButton();
        checkDistinctSheets = new JCheckBox();
        panelHtml = new JPanel();
        radioHtml = new JRadioButton();
        panelButtons = new JPanel();
        buttonExport = new JButton();
        buttonClose = new JButton();

        // Closing from the window frame disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        panelReportsContainer.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Graficos")));
        panelReportsContainer.setLayout(new BorderLayout());

        panelGraphs.setBorder(BorderFactory.createTitledBorder(""));
        panelGraphs.setLayout(new BoxLayout(panelGraphs, BoxLayout.Y_AXIS));
        panelReportsContainer.add(panelGraphs, BorderLayout.CENTER);

        panelReportsUtils.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonAll.setText("<Todos>");
        buttonAll.setMaximumSize(new Dimension(90, 23));
        buttonAll.setMinimumSize(new Dimension(90, 23));
        buttonAll.setPreferredSize(new Dimension(90, 23));
        buttonAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonAllActionPerformed(evt);
            }
        });
        panelReportsUtils.add(buttonAll);

        buttonNone.setText("<Ninguno>");
        buttonNone.setMaximumSize(new Dimension(90, 23));
        buttonNone.setMinimumSize(new Dimension(90, 23));
        buttonNone.setPreferredSize(new Dimension(90, 23));
        buttonNone.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonNoneActionPerformed(evt);
            }
        });
        panelReportsUtils.add(buttonNone);

        panelReportsContainer.add(panelReportsUtils, BorderLayout.SOUTH);

        panelCenter.add(panelReportsContainer, BorderLayout.CENTER);

        panelFormat.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Formato")));
        panelFormat.setLayout(new BoxLayout(panelFormat, BoxLayout.Y_AXIS));

        panelExcel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Excel is the default, which keeps checkDistinctSheets enabled at start.
        radioExcel.setSelected(true);
        radioExcel.setText("Excel");
        radioExcel.setMaximumSize(new Dimension(80, 23));
        radioExcel.setMinimumSize(new Dimension(80, 23));
        radioExcel.setPreferredSize(new Dimension(80, 23));
        radioExcel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                radioExcelActionPerformed(evt);
            }
        });
        panelExcel.add(radioExcel);

        checkDistinctSheets.setText("<En_hojas_separadas>");
        panelExcel.add(checkDistinctSheets);

        panelFormat.add(panelExcel);

        panelHtml.setLayout(new FlowLayout(FlowLayout.LEFT));

        radioHtml.setText("HTML");
        radioHtml.setMaximumSize(new Dimension(80, 23));
        radioHtml.setMinimumSize(new Dimension(80, 23));
        radioHtml.setPreferredSize(new Dimension(80, 23));
        radioHtml.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                radioHtmlActionPerformed(evt);
            }
        });
        panelHtml.add(radioHtml);

        panelFormat.add(panelHtml);

        panelCenter.add(panelFormat, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setPreferredSize(new Dimension(400, 35));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonExport.setText("<Exportar>");
        buttonExport.setMaximumSize(new Dimension(90, 23));
        buttonExport.setMinimumSize(new Dimension(90, 23));
        buttonExport.setPreferredSize(new Dimension(90, 23));
        buttonExport.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.setMaximumSize(new Dimension(90, 23));
        buttonClose.setMinimumSize(new Dimension(90, 23));
        buttonClose.setPreferredSize(new Dimension(90, 23));
        buttonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }// </editor-fold>                        

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void radioExcelActionPerformed(ActionEvent evt) {
        checkDistinctSheets.setEnabled(true);
    }

    /**
     * Only Excel export can split into sheets, so HTML disables the check box and the export
     * branch then ignores its checked state.
     */
    private void radioHtmlActionPerformed(ActionEvent evt) {
        checkDistinctSheets.setEnabled(false);
    }

    /**
     * Runs the whole export between wait-cursor and default-cursor calls; the finally block
     * restores both cursors even after the early return for an invalid file name.
     */
    private void buttonExportActionPerformed(ActionEvent evt) {
        try {
            MainSystem.getInstance().waitCursorMode();
            this.setCursor(MainSystem.cursorWait);
            int option = 0;
            if (radioHtml.isSelected()) {
                option = MesExporterSaveFileChooser.HTML;
            }
            if (radioExcel.isSelected()) {
                option += MesExporterSaveFileChooser.EXCEL;
            }
            final List<IExportableObject> expObjectsList = new ArrayList<IExportableObject>();
            // The chooser opens in the last folder from Configuration and offers only the Excel
            // and HTML filters, with Excel preselected.
            JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
            FileFilter ff = new ExcelFileFilter();
            fc.setFileFilter(ff);
            fc.addChoosableFileFilter(new HtmlFileFilter());
            fc.setAcceptAllFileFilterUsed(false);
            fc.setFileFilter(new ExcelFileFilter());

            // If the user cancels, nothing is exported and no message is shown.
            int selectedOption = fc.showSaveDialog(UIChartPanelExportDialog.this);
            if (selectedOption == JFileChooser.APPROVE_OPTION) {
                // With the accept-all filter turned off, the current filter is one of the two
                // added above; the cast relies on both being MesFileFilter, and the filter's
                // extension shapes the output file name.
                MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
                //Save the file in the selected folder with the selected name
                File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());

                IExporter exporter;
                // Separate sheets need three things at once: the Excel filter in the chooser, the
                // Excel radio button, which keeps the box enabled, and the box checked; any other
                // combination falls to the merged branch.
                if ((fileFilter instanceof ExcelFileFilter) && checkDistinctSheets.isEnabled() && checkDistinctSheets.isSelected()) {
                    List<ExportableReport> reportsList = new ArrayList<ExportableReport>();
                    for (JCheckBox checkBox : checkboxToChartPanelsMap.keySet()) {
                        if (checkBox.isSelected()) {
                            UIChartPanel uiChartPanel = checkboxToChartPanelsMap.get(checkBox);
                            eReport = uiChartPanel.getExportableReport();
                            reportsList.add(eReport);
                        }
                    }
                    // The factory gets the whole list so each checked panel's report can go to its
                    // own sheet.
                    exporter = (ExcelExporter) ExporterFactory.create(fileFilter, reportsList, file);
                    ((ExcelExporter) exporter).export(file);

                    Utilities.showInfo(UIChartPanelExportDialog.this, Keys.Archivo_exportado_correctamente);
                } else {
                    // Merged branch: title and dates come from the last checked panel visited,
                    // subtitles and headers are joined with " & " ("North" then "South" gives
                    // "North & South"), and every exportable object is appended in visiting order;
                    // with nothing checked the texts stay empty and both dates are now.
                    String title = "";
                    String subtitle = "";
                    String header = "";
                    Date from = new Date();
                    Date to = new Date();
                    for (JCheckBox checkBox : checkboxToChartPanelsMap.keySet()) {
                        if (checkBox.isSelected()) {
                            UIChartPanel uiChartPanel = checkboxToChartPanelsMap.get(checkBox);
                            eReport = uiChartPanel.getExportableReport();
                            title = eReport.getTitle();
                            // The separator depends on whether the accumulated subtitle is still
                            // empty, and the header follows the same decision.
                            if (subtitle.isEmpty()) {
                                subtitle += eReport.getSubtitle();
                                header += eReport.getHeader();
                            } else {
                                subtitle += " & " + eReport.getSubtitle();
                                header += " & " + eReport.getHeader();
                            }
                            from = eReport.getDateFrom();
                            to = eReport.getDateTo();

                            expObjectsList.addAll(eReport.getObjectsList());

                        }
                    }
                    // A fresh local report, distinct from the eReport field, receives the merged
                    // values.
                    ExportableReport eReport = new ExportableReport();
                    eReport.setHeader(header);
                    eReport.setTitle(title);
                    eReport.setSubtitle(subtitle);
                    eReport.setFrom(from);
                    eReport.setTo(to);
                    for (IExportableObject expObject : expObjectsList) {
                        eReport.addExportableObject(expObject);
                    }

                    // The filter chosen in the save dialog is what the factory receives, so it
                    // decides the output format here.
                    exporter = ExporterFactory.create(fileFilter, eReport, file);

                    exporter.export(file);
                    Utilities.showInfo(UIChartPanelExportDialog.this, Keys.Archivo_exportado_correctamente);
                }
            }
        } catch (ExporterException ex) {
            Throwable exception = ex.getException();
            // A FileNotFoundException cause is reported as an invalid file name; other exporter
            // failures show the exception's own user message.
            if (exception instanceof FileNotFoundException) {
                Utilities.showWarn(this,
                        Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                return;
            }
            Utilities.showWarn(this, ex.getUserMsg());
        } catch (Exception ex) {
            // Any other failure is logged and answered with a warning asking to select at least
            // one chart.
            logger.error("Error", ex);
            Utilities.showWarn(dialog, "Se debe seleccionar al menos un tipo de grafico");
        } finally {
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().defaultCursorMode();
        }
    }

    private void buttonAllActionPerformed(ActionEvent evt) {
        select(true);
    }

    private void buttonNoneActionPerformed(ActionEvent evt) {
        select(false);
    }
}
