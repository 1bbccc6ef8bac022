/*
 * Drives the reliability-and-production report through two CardLayout cards. The configuration
 * card's controls are copied into the shared RelProContext when Calculate is pressed. The report
 * card holds the resulting RelProMainCardReport with Back and Export buttons. Calculation runs
 * RelProCalculator in a SwingWorker under an indeterminate task, stores the data in the context,
 * builds a new report card and switches to it. Back only changes the visible card, so exportAction
 * can still write the last report to PDF.
 */
package cl.cgs.relpro.ui;

import cl.cgs.relpro.model.RelProCalculator;
import cl.cgs.relpro.model.RelProCalculatorData;
import cl.cgs.relpro.model.RelProContext;
import cl.cgs.relpro.ui.pareto.RelProParetoSystemicReportData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanelVertical;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.critical.CriticalOptionsTypesPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingWorker;

/**
 * Reporte de confiabilidad y producción: la configuración (subsistema, períodos, tipos de
 * consecuencia, anexos y secciones) y, al calcular, el reporte con sus botones de exportar a PDF y
 * volver.
 */
@SuppressWarnings("serial")
public class RelProMainPanel extends JPanel {

    /**
     * Card names for the CardLayout; the configuration card is added first, so it is the one shown
     * initially.
     */
    private static final String CARD_CONFIG = "CARD_CONFIG";
    private static final String CARD_REPORT = "CARD_REPORT";
    /**
     * Localization keys for the section check boxes, read by index up to RelProContext.SECTIONS.
     * Indices 9 and 10 are the critical-equipment and bad-actor sections, which calculate switches
     * off when their annex is not included.
     */
    private static final String[] SECTION_NAMES = {"Resumen_Ejecutivo", "OEE", "Produccion_Diaria",
        "Perdidas", "Disponibilidad", "Consecuencia", "Pareto_sistemico_de_Subsistemas", "Pareto_Top_N",
        "Calidad_de_Datos", "Equipos_Criticos", "Malos_Actores"};

    private final Window window;
    private final Chain chain;
    private final RelProContext context;
    private final HistoricCalendarPanelVertical calendar;
    private final JComboBox<Subsystem> comboSubsystem = new JComboBox<Subsystem>();
    /**
     * Top losses: default 5, range 1 to 50 in steps of 1, read as an Integer by calculate.
     */
    private final JSpinner spinnerTopMant = new JSpinner(new SpinnerNumberModel(5, 1, 50, 1));
    /**
     * Top pareto equipment: default 3, range 1 to 20; it also limits the pareto subsystem list
     * built after calculation.
     */
    private final JSpinner spinnerTopPareto = new JSpinner(new SpinnerNumberModel(3, 1, 20, 1));
    private final JCheckBox checkCrit = new JCheckBox(Keys.get("Equipos_Criticos"));
    private final JComboBox<Object> comboCrit = new JComboBox<Object>();
    private final JCheckBox checkBadActors = new JCheckBox(Keys.get("Malos_Actores"));
    private final JComboBox<Object> comboBadActors = new JComboBox<Object>();
    private final JCheckBox[] checkSections = new JCheckBox[RelProContext.SECTIONS];
    private final JPanel panelConfigButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JPanel panelReport = new JPanel(new BorderLayout());
    /**
     * Null until the first successful calculation and replaced on each later one; exportAction
     * does nothing while it is null.
     */
    private RelProMainCardReport cardReport;
    /**
     * Set by setSuite and never cleared in this class.
     */
    private boolean suite;

    public RelProMainPanel(Window window, RelProContext context) {
        this.window = window;
        this.context = context;
        this.chain = context.getChain();
        setLayout(new CardLayout());

        // The subsystem combo is filled from the root, and both list combos receive the same
        // ListOfSubsystems items.
        addSubsystems(chain.getRootSubsystem());
        if (chain.getListOfSubsystems() != null) {
            for (ListOfSubsystems los : chain.getListOfSubsystems()) {
                comboCrit.addItem(los);
                comboBadActors.addItem(los);
            }
        }
        // The include boxes are disabled when the chain has no subsystem lists, since there would
        // be nothing to pick.
        checkCrit.setEnabled(comboCrit.getItemCount() > 0);
        checkBadActors.setEnabled(comboBadActors.getItemCount() > 0);

        JPanel panelOptions = new JPanel(new GridLayout(0, 2, 5, 5));
        panelOptions.setBorder(BorderFactory.createTitledBorder(Keys.get("Opciones")));
        panelOptions.add(new JLabel(Keys.get("Subsistema")));
        panelOptions.add(comboSubsystem);
        panelOptions.add(new JLabel(Keys.get("Top_") + " " + Keys.get("Perdidas")));
        panelOptions.add(spinnerTopMant);
        panelOptions.add(new JLabel(Keys.get("Top_") + " " + Keys.Equipos + " " + Keys.Pareto));
        panelOptions.add(spinnerTopPareto);
        panelOptions.add(checkCrit);
        panelOptions.add(comboCrit);
        panelOptions.add(checkBadActors);
        panelOptions.add(comboBadActors);
        JButton buttonTypes = new JButton(Keys.get("Tipos_de_Consecuencia"));
        buttonTypes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editConsecuenceTypes();
            }
        });
        panelOptions.add(new JLabel(Keys.Consecuencia));
        panelOptions.add(buttonTypes);

        JPanel panelSections = new JPanel(new GridLayout(0, 3, 2, 2));
        panelSections.setBorder(BorderFactory.createTitledBorder(Keys.get("Secciones")));
        for (int i = 0; i < checkSections.length; i++) {
            // Each box starts with the context's include flag at the same index.
            checkSections[i] = new JCheckBox(Keys.get(SECTION_NAMES[i]), context.getIncludes()[i]);
            panelSections.add(checkSections[i]);
        }

        JPanel panelNorth = new JPanel(new BorderLayout());
        panelNorth.add(panelOptions, BorderLayout.CENTER);
        panelNorth.add(panelSections, BorderLayout.SOUTH);

        calendar = new HistoricCalendarPanelVertical(chain);
        calendar.setBorder(BorderFactory.createTitledBorder(Keys.get("Periodos")));
        // The calendar is stored in the context, and calculate reads the periods and the end date
        // from it.
        context.setCalendar(calendar);

        JButton buttonCalculate = new JButton(Keys.Calcular);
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
        buttonBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((CardLayout) getLayout()).show(RelProMainPanel.this, CARD_CONFIG);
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
     * Depth-first, pre-order: each subsystem is added before its children, and recursion stops at
     * equipment, which is listed while its children are not.
     */
    private void addSubsystems(Subsystem ss) {
        comboSubsystem.addItem(ss);
        if (!ss.isEquipment() && ss.getChilds() != null) {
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

    /**
     * Botonera de la configuración, donde el contenedor agrega su botón de cerrar.
     */
    public JPanel getPanelButtons() {
        return panelConfigButtons;
    }

    public RelProMainCardReport getCardReport() {
        return cardReport;
    }

    private void editConsecuenceTypes() {
        CriticalOptionsTypesPanel panel = new CriticalOptionsTypesPanel(
                context.getOptionsConsecuence().getPossibleTypes(), context.getOptionsConsecuence().getSelectedTypes());
        // Types are written back only on OK; Cancel leaves the context's selection unchanged.
        if (Utilities.showOkCancel(window, panel, Keys.get("Tipos_de_Consecuencia"))) {
            context.getOptionsConsecuence().setSelectedTypes(panel.getSelectedTypes());
        }
    }

    /**
     * Returns a new list, which is empty when nothing is selected, the item is not a
     * ListOfSubsystems or its data is null.
     */
    private static List<Subsystem> listOf(JComboBox<Object> combo) {
        Object item = combo.getSelectedItem();
        List<Subsystem> list = new ArrayList<Subsystem>();
        if (item instanceof ListOfSubsystems && ((ListOfSubsystems) item).getData() != null) {
            list.addAll(((ListOfSubsystems) item).getData());
        }
        return list;
    }

    /**
     * Lee la configuración en el contexto y calcula en segundo plano; al terminar muestra el
     * reporte.
     */
    private void calculate() {
        final List<HistoricPeriodData> periods;
        final List<HistoricPeriodData> subPeriods;
        try {
            periods = calendar.createPeriodsDataList(true);
            // Fewer than three periods is rejected with a warning before anything in the context
            // changes.
            if (periods.size() < 3) {
                Utilities.showWarn(window, Keys.get("El_reporte_requiere_al_menos_3_periodos"));
                return;
            }
            HistoricPeriodData lastRaw = periods.get(periods.size() - 1);
            // The last period is rebuilt to end at the calendar's end date, and the sub-periods
            // are generated from that rebuilt period only.
            HistoricPeriodData last = new HistoricPeriodData(lastRaw.getFrom(), calendar.getToDate(), lastRaw.getName());
            subPeriods = calendar.createSubPeriodsDataList(last);
        } catch (CalendarException ex) {
            Utilities.showWarn(window, ex.getMessage());
            return;
        }
        final Subsystem ss = (Subsystem) comboSubsystem.getSelectedItem();
        context.setSsSelected(ss);
        context.setPeriods(periods, subPeriods);
        List<IInterval> intervals = new ArrayList<IInterval>();
        for (HistoricPeriodData pd : periods) {
            intervals.add(pd.getInterval());
        }
        // The full interval runs from the first period's start to the end of the last calendar
        // period. Mean times, critical equipment and bad actors all share it.
        final IInterval full = new Interval(periods.get(0).getFrom(), periods.get(periods.size() - 1).getTo());
        context.setFullIntervalMeanTimes(full);
        context.setIntervalListMeanTimes(intervals);
        context.setTopNMant((Integer) spinnerTopMant.getValue());
        context.setTopNPareto((Integer) spinnerTopPareto.getValue());
        // An include flag needs both a checked box and a non-empty selected list; either one
        // missing gives false.
        context.setIncludedCritEquip(checkCrit.isSelected() && !listOf(comboCrit).isEmpty());
        context.setListCritEquip(listOf(comboCrit));
        context.setFullIntervalCritEquip(full);
        context.setPeriodsMeanTimesCritEquip(periods);
        context.setIncludedBadActors(checkBadActors.isSelected() && !listOf(comboBadActors).isEmpty());
        context.setListBadActors(listOf(comboBadActors));
        context.setFullIntervalBadActors(full);
        context.setPeriodsMeanTimesBadActors(periods);
        for (int i = 0; i < checkSections.length; i++) {
            context.getIncludes()[i] = checkSections[i].isSelected();
        }
        // Section flags 9 and 10 are cleared when their annex is not included, whatever the check
        // boxes say.
        context.getIncludes()[9] &= context.isIncludedCritEquip();
        context.getIncludes()[10] &= context.isIncludedBadActors();

        // The calculator runs off the event thread; it gets the selected subsystem and full
        // interval directly and the rest through the context.
        SwingWorker<RelProCalculatorData, Void> worker = new SwingWorker<RelProCalculatorData, Void>() {
            @Override
            protected RelProCalculatorData doInBackground() throws Exception {
                return new RelProCalculator(context, ss, full).calculate();
            }
        };
        Utilities.runIndeterminateTask(window, worker);
        try {
            // get waits for the worker if it has not finished and rethrows calculation failures as
            // ExecutionException.
            RelProCalculatorData data = worker.get();
            // A null result is treated as a failed calculation, and the configuration card stays
            // visible.
            if (data == null) {
                Utilities.showWarn(window, Keys.get("Error_al_calcular"));
                return;
            }
            context.setData(data);
            // Takes the first topNPareto subsystems in the pareto list's order; with a limit of 3
            // and five entries, the first three are kept.
            List<Subsystem> top = new ArrayList<Subsystem>();
            for (RelProParetoSystemicReportData d : data.getParetoSystemicDataList()) {
                if (top.size() >= context.getTopNPareto()) {
                    break;
                }
                top.add(d.getSubsystem());
            }
            context.setParetoSsList(top);
            // Built after setData, since the report's constructor reads the calculated data from
            // the context.
            cardReport = new RelProMainCardReport(context);
        } catch (InterruptedException ex) {
            // Restores the interrupt flag and leaves any previous report in place.
            Thread.currentThread().interrupt();
            return;
        } catch (ExecutionException ex) {
            // Shows the underlying cause when it is an Exception, and otherwise the
            // ExecutionException itself.
            Utilities.showError(window, ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex);
            return;
        }
        // The old report is removed and the panel revalidated, so the layout takes in the new
        // component before the card is shown.
        panelReport.removeAll();
        panelReport.add(cardReport, BorderLayout.CENTER);
        panelReport.revalidate();
        ((CardLayout) getLayout()).show(this, CARD_REPORT);
    }

    /**
     * Exporta el reporte a PDF con la orientación, logos y plantilla que elija el usuario.
     */
    public void exportAction() {
        // There is nothing to export until a report has been calculated.
        if (cardReport == null) {
            return;
        }
        PdfFileFilter pdfFilter = new PdfFileFilter();
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(pdfFilter);
        // Cancelling the file chooser, the export options or the footer dialog ends the export
        // without a message.
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = Utilities.getExportableFile(fc.getSelectedFile(), pdfFilter.getExtension());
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
        // Orientation, logo and template choices are stored in the context before the exporter is
        // created, since the exporter receives the context.
        context.setVertical(exportConfigDialog.isVertical());
        context.setLogos(exportConfigDialog.hasLogo());
        context.setTemplate(exportConfigDialog.hasVertImg());
        try {
            new RelProPdfExporter(cardReport, context).export(file, footerConfig.getNameFooter(), footerConfig.getDateFooter());
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }
}
