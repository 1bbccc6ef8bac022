/*
 * Lets the user configure and compute the report in a two-card layout. The configuration card
 * collects the subsystem, the equipment set, the availability goal, the periods from the historic
 * calendar and the sections to include. Calculate turns those choices into a RapUiData and a
 * RapReportPanel, then switches to the report card. The report card offers Back, which returns to
 * the configuration and keeps the last report, and Export, which writes that report to PDF after
 * three user dialogs. The reportPanel field links calculation and export, and hosts add their own
 * buttons through getPanelButtons.
 */
package cl.cgs.rap.ui;

import cl.cgs.rap.gui.export.RapPdfExporter;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Reporte automático de producción: la configuración (subsistema, equipos del resumen, períodos,
 * meta de disponibilidad y secciones) y, al calcular, el reporte con sus botones de exportar a PDF
 * y volver.
 */
@SuppressWarnings("serial")
public class RapMainPanel extends JPanel {

    /**
     * Names of the two cards; calculate and the Back button switch between them with
     * CardLayout.show.
     */
    private static final String CARD_CONFIG = "CARD_CONFIG";
    private static final String CARD_REPORT = "CARD_REPORT";
    /**
     * Checkbox labels in section order, so checkbox i maps to section i of the includes array
     * passed to RapReportPanel. The loop reads this array by checkbox index, so it needs at least
     * RapReportPanel.SECTIONS entries.
     */
    private static final String[] SECTION_NAMES = {"Produccion", "Analisis_OEE/FPN", "Pareto_Tipo_Detencion",
        "Pareto_Modo_Detencion", "Pareto_Modo_Falla", "WTD_MTD_YTD", "Resumen", "Resumen_Ejecutivo"};

    private final Window window;
    private final Chain chain;
    private final HistoricCalendarPanel calendar;
    private final JComboBox<Subsystem> comboSubsystem = new JComboBox<Subsystem>();
    /**
     * The first item is a plain string meaning "the equipment under the chosen subsystem". The
     * remaining items are the chain's ListOfSubsystems.
     */
    private final JComboBox<Object> comboEquipments = new JComboBox<Object>();
    /**
     * The first item is a plain string meaning "no goal". The remaining items are Goal objects,
     * and calculate treats any non-Goal choice as null.
     */
    private final JComboBox<Object> comboGoal = new JComboBox<Object>();
    private final JCheckBox[] checkSections = new JCheckBox[RapReportPanel.SECTIONS];
    /**
     * The configuration card's button row, returned by getPanelButtons so hosts can add buttons
     * next to Calculate.
     */
    private final JPanel panelConfigButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JPanel panelReport = new JPanel(new BorderLayout());
    /**
     * Null until the first calculation succeeds; exportAction does nothing while it is null.
     */
    private RapReportPanel reportPanel;
    /**
     * Set only by setSuite and read through isSuite.
     */
    private boolean suite;

    public RapMainPanel(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;
        setLayout(new CardLayout());

        // Fills the subsystem combo from the whole tree before the layout is built.
        addSubsystems(chain.getRootSubsystem());
        comboEquipments.addItem(Keys.get2("Equipos del subsistema"));
        // A null list of subsystem groups or goals leaves only the default first entry.
        if (chain.getListOfSubsystems() != null) {
            for (ListOfSubsystems los : chain.getListOfSubsystems()) {
                comboEquipments.addItem(los);
            }
        }
        comboGoal.addItem(Keys.get2("Sin meta"));
        if (chain.getGoalsList() != null) {
            for (Goal goal : chain.getGoalsList()) {
                comboGoal.addItem(goal);
            }
        }
        // With two columns and rows added as needed, each label sits to the left of its combo.
        JPanel panelOptions = new JPanel(new GridLayout(0, 2, 5, 5));
        panelOptions.setBorder(BorderFactory.createTitledBorder(Keys.get("Opciones")));
        panelOptions.add(new JLabel(Keys.get("Subsistema")));
        panelOptions.add(comboSubsystem);
        panelOptions.add(new JLabel(Keys.Equipos));
        panelOptions.add(comboEquipments);
        panelOptions.add(new JLabel(Keys.get("Meta") + " " + Keys.Disponibilidad));
        panelOptions.add(comboGoal);
        JPanel panelSections = new JPanel(new GridLayout(0, 4, 2, 2));
        panelSections.setBorder(BorderFactory.createTitledBorder(Keys.get("Secciones")));
        for (int i = 0; i < checkSections.length; i++) {
            // Every section starts selected.
            checkSections[i] = new JCheckBox(Utilities.getString(SECTION_NAMES[i]), true);
            panelSections.add(checkSections[i]);
        }
        JPanel panelNorth = new JPanel(new BorderLayout());
        panelNorth.add(panelOptions, BorderLayout.CENTER);
        panelNorth.add(panelSections, BorderLayout.SOUTH);

        calendar = new HistoricCalendarPanel(chain);
        calendar.setBorder(BorderFactory.createTitledBorder(Keys.get("Periodos")));
        JButton buttonCalculate = new JButton(Keys.Calcular);
        // Calculate runs on the event thread, so the window stays busy until the report panel is
        // built.
        buttonCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
        panelConfigButtons.add(buttonCalculate);
        JPanel panelConfig = new JPanel(new BorderLayout());
        panelConfig.add(panelNorth, BorderLayout.NORTH);
        panelConfig.add(calendar, BorderLayout.CENTER);
        panelConfig.add(panelConfigButtons, BorderLayout.SOUTH);
        add(panelConfig, CARD_CONFIG);

        JButton buttonExport = new JButton(Keys.Exportar);
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportAction();
            }
        });
        JButton buttonBack = new JButton(Keys.Volver);
        // Back only switches cards, so reportPanel and its content survive and a later export
        // still uses them.
        buttonBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((CardLayout) getLayout()).show(RapMainPanel.this, CARD_CONFIG);
            }
        });
        JPanel panelReportButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelReportButtons.add(buttonBack);
        panelReportButtons.add(buttonExport);
        JPanel panelReportMain = new JPanel(new BorderLayout());
        panelReportMain.add(panelReport, BorderLayout.CENTER);
        panelReportMain.add(panelReportButtons, BorderLayout.SOUTH);
        add(panelReportMain, CARD_REPORT);
    }

    /**
     * Walks the tree depth first in parent-before-children order and adds every non-equipment
     * subsystem. It stops at equipment without visiting below it. For a root A with a child
     * subsystem B and an equipment E, the combo gets A then B.
     */
    private void addSubsystems(Subsystem ss) {
        if (ss.isEquipment()) {
            return;
        }
        comboSubsystem.addItem(ss);
        if (ss.getChilds() != null) {
            for (Subsystem child : ss.getChilds()) {
                addSubsystems(child);
            }
        }
    }

    /**
     * Marca el panel como abierto desde la suite (sin botón de cerrar propio).
     */
    public void setSuite() {
        suite = true;
    }

    public boolean isSuite() {
        return suite;
    }

    public JPanel getPanelButtons() {
        return panelConfigButtons;
    }

    public RapReportPanel getReportPanel() {
        return reportPanel;
    }

    /**
     * Collects the equipment under ss. An equipment node is added itself and its children are not
     * visited, so ss counts as its own only equipment when it is one.
     */
    private static void addEquipments(List<Subsystem> list, Subsystem ss) {
        if (ss.isEquipment()) {
            list.add(ss);
        } else if (ss.getChilds() != null) {
            for (Subsystem child : ss.getChilds()) {
                addEquipments(list, child);
            }
        }
    }

    /**
     * Reads the calendar first, so invalid period settings show as a warning before any other
     * choice is used.
     */
    private void calculate() {
        IIntervalCutter cutter;
        List<HistoricPeriodData> periods;
        try {
            cutter = calendar.getIntervalCutter();
            periods = calendar.createPeriodsDataList();
        } catch (CalendarException ex) {
            // A CalendarException is shown to the user with its own message and leaves the current
            // card unchanged.
            Utilities.showWarn(window, ex.getMessage());
            return;
        }
        // With no cut intervals there is nothing to compute, so a warning is shown and the report
        // card stays hidden.
        if (cutter.getIntervalList().isEmpty()) {
            Utilities.showWarn(window, Keys.get("Configure_los_intervalos_para_el_calculo"));
            return;
        }
        Subsystem ss = (Subsystem) comboSubsystem.getSelectedItem();
        List<Subsystem> equipments = new ArrayList<Subsystem>();
        Object selected = comboEquipments.getSelectedItem();
        // A chosen ListOfSubsystems with data supplies its own members, even if they are not under
        // the chosen subsystem. The "subsystem's equipment" entry, or a group with null data,
        // falls back to the equipment found under the subsystem.
        if (selected instanceof ListOfSubsystems && ((ListOfSubsystems) selected).getData() != null) {
            equipments.addAll(((ListOfSubsystems) selected).getData());
        } else {
            addEquipments(equipments, ss);
        }
        Object goal = comboGoal.getSelectedItem();
        RapUiData uiData = new RapUiData(chain, ss, equipments, cutter, periods, goal instanceof Goal ? (Goal) goal : null);
        // Captures the checkbox states at this moment; later changes to the checkboxes do not
        // affect the computed report.
        boolean[] includes = new boolean[checkSections.length];
        for (int i = 0; i < includes.length; i++) {
            includes[i] = checkSections[i].isSelected();
        }
        // The wait cursor is reset in the finally block, so it goes back to default even when
        // building the report throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            reportPanel = new RapReportPanel(window, uiData, includes);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
        // Removes the previous report before adding the new one, and revalidates so the new layout
        // appears.
        panelReport.removeAll();
        panelReport.add(reportPanel, BorderLayout.CENTER);
        panelReport.revalidate();
        ((CardLayout) getLayout()).show(this, CARD_REPORT);
    }

    /**
     * Exporta el reporte a PDF con la orientación, logos e imagen que elija el usuario.
     */
    public void exportAction() {
        // Export needs a computed report.
        if (reportPanel == null) {
            return;
        }
        PdfFileFilter pdfFilter = new PdfFileFilter();
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(pdfFilter);
        // Cancelling the file chooser, the export options dialog or the footer dialog returns with
        // no message and nothing written.
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // Utilities.getExportableFile receives the chosen file and the PDF filter's extension, and
        // its result is the file passed to the exporter.
        File file = Utilities.getExportableFile(fc.getSelectedFile(), pdfFilter.getExtension());
        // The flavor's isAndina flag is passed as the dialog's last argument.
        ExportConfigDialog exportConfigDialog = new ExportConfigDialog(window, true, true,
                MainConfig.getInstance().getActualFlavor().isAndina());
        exportConfigDialog.showMe();
        if (!exportConfigDialog.isOk()) {
            return;
        }
        PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(window);
        footerConfig.showMe();
        if (!footerConfig.isOk()) {
            return;
        }
        try {
            // Orientation, logo and vertical-image choices go to the exporter constructor; the
            // footer name and date go to export.
            new RapPdfExporter(reportPanel, exportConfigDialog.isVertical(), exportConfigDialog.hasLogo(),
                    exportConfigDialog.hasVertImg()).export(file, footerConfig.getNameFooter(), footerConfig.getDateFooter());
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            // An ExporterException is shown with its user message. Any other exception propagates
            // to the caller.
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }
}
