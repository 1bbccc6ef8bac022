/*
 * Two-card panel. The configuration card collects the subsystem, availability goal, consequence
 * types, mission time parameters, Pareto options, report sections and periods. Calculate writes
 * these choices into the shared RacContext, runs propagation and the historical calculators in a
 * SwingWorker, then builds a RacPanelCardReport and shows the report card. The consequence-types
 * and mission-time buttons edit the same context before calculation. Export reads the current
 * report card and writes the chosen PDF options into the context. Back returns to the
 * configuration card while keeping the last report.
 */
package cl.cgs.rac.ui;

import cl.cgs.rmes.calculators.auuehist.AUUEHistCalculator;
import cl.cgs.rmes.calculators.criticalanalysis.CriticalOptions;
import cl.cgs.rmes.calculators.missiontime.MTUtils;
import cl.cgs.rmes.calculators.mixmaint.MixMaintCalculator;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistCalculator;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.goals.Goal;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

/**
 * Reporte automático de confiabilidad: la configuración (subsistema, períodos, meta de
 * disponibilidad, tipos de consecuencia, mission time y secciones) y, al calcular, el reporte con
 * sus botones de exportar a PDF y volver.
 */
@SuppressWarnings("serial")
public class RacMainPanel extends JPanel {

    /**
     * Card names for the CardLayout, used by add() and show().
     */
    private static final String CARD_CONFIG = "CARD_CONFIG";
    private static final String CARD_REPORT = "CARD_REPORT";
    /**
     * SECTION_NAMES[i] labels checkSections[i]. The constructor loop indexes this array up to
     * RacPanelCardReport.SECTIONS, so it needs at least that many entries; it holds 12.
     */
    private static final String[] SECTION_NAMES = {"Disponibilidad_Sistemica", "Criticidad", "TOP3_JackKnife_MdF",
        "TOP3_Pareto_MdF", "TOP3_Pareto_Sintomas", "TOP3_Pareto_Causas", "TOP3_Disponibilidad", "TOP3_Tiempos_Medios",
        "TOP3_MissionTime", "Mix_MC/MP", "Resumen", "Resumen_Ejecutivo"};

    private final Window window;
    private final RacContext context;
    private final Chain chain;
    private final HistoricCalendarPanel calendar;
    private final JComboBox<Subsystem> comboSubsystem = new JComboBox<Subsystem>();
    /**
     * The first item is the "no goal" string and the rest are Goal objects. calculate tells them
     * apart with instanceof.
     */
    private final JComboBox<Object> comboGoal = new JComboBox<Object>();
    private final JCheckBox checkSymptoms = new JCheckBox(Utilities.getString("TOP3_Pareto_Sintomas"), true);
    private final JCheckBox checkCauses = new JCheckBox(Utilities.getString("TOP3_Pareto_Causas"), true);
    /**
     * The order of these boxes defines the order of the include flags passed to the report card.
     */
    private final JCheckBox[] checkSections = new JCheckBox[RacPanelCardReport.SECTIONS];
    private final JPanel panelConfigButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JPanel panelReport = new JPanel(new BorderLayout());
    /**
     * Null until the first successful calculation, and exportAction does nothing while it is null.
     */
    private RacPanelCardReport cardReport;
    /**
     * Only set by setSuite and read through isSuite.
     */
    private boolean suite;

    public RacMainPanel(Window window, RacContext context) {
        this.window = window;
        this.context = context;
        this.chain = context.getChain();
        // A default CriticalOptions is created when missing, so the consequence-types button can
        // read its possible and selected types.
        if (context.getOptionsConsecuence() == null) {
            context.setOptionsConsecuence(new CriticalOptions());
        }
        setLayout(new CardLayout());

        // Filled in depth-first pre-order from the root, so the root is the first item and
        // therefore the initial selection.
        addSubsystems(chain.getRootSubsystem());
        comboGoal.addItem(Keys.get2("Sin meta"));
        if (chain.getGoalsList() != null) {
            for (Goal goal : chain.getGoalsList()) {
                comboGoal.addItem(goal);
            }
        }

        JPanel panelOptions = new JPanel(new GridLayout(0, 2, 5, 5));
        panelOptions.setBorder(BorderFactory.createTitledBorder(Keys.get("Opciones")));
        panelOptions.add(new JLabel(Keys.get("Subsistema")));
        panelOptions.add(comboSubsystem);
        panelOptions.add(new JLabel(Keys.get("Meta") + " " + Keys.Disponibilidad));
        panelOptions.add(comboGoal);
        JButton buttonTypes = new JButton(Keys.get("Tipos_de_Consecuencia"));
        buttonTypes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The panel opens with the possible types and the current selection. OK replaces
                // the context's selection; Cancel leaves it unchanged.
                CriticalOptionsTypesPanel panel = new CriticalOptionsTypesPanel(
                        RacMainPanel.this.context.getOptionsConsecuence().getPossibleTypes(),
                        RacMainPanel.this.context.getOptionsConsecuence().getSelectedTypes());
                if (Utilities.showOkCancel(RacMainPanel.this.window, panel, Keys.get("Tipos_de_Consecuencia"))) {
                    RacMainPanel.this.context.getOptionsConsecuence().setSelectedTypes(panel.getSelectedTypes());
                }
            }
        });
        panelOptions.add(new JLabel(Keys.Consecuencia));
        panelOptions.add(buttonTypes);
        JButton buttonMission = new JButton(Utilities.getString("Configuracion_parametros_mission_time"));
        buttonMission.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog works directly on the shared context, so its values apply to the next
                // calculation.
                new RacMissionTimeDialog(RacMainPanel.this.context).showMe();
            }
        });
        panelOptions.add(new JLabel(Keys.get("Mission_Time")));
        panelOptions.add(buttonMission);
        panelOptions.add(checkSymptoms);
        panelOptions.add(checkCauses);

        JPanel panelSections = new JPanel(new GridLayout(0, 3, 2, 2));
        panelSections.setBorder(BorderFactory.createTitledBorder(Keys.get("Secciones")));
        for (int i = 0; i < checkSections.length; i++) {
            checkSections[i] = new JCheckBox(Utilities.getString(SECTION_NAMES[i]), true);
            panelSections.add(checkSections[i]);
        }
        JPanel panelNorth = new JPanel(new BorderLayout());
        panelNorth.add(panelOptions, BorderLayout.CENTER);
        panelNorth.add(panelSections, BorderLayout.SOUTH);

        // Periods for this chain. calculate reads its interval cutter.
        calendar = new HistoricCalendarPanel(chain);
        calendar.setBorder(BorderFactory.createTitledBorder(Keys.get("Periodos")));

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
                ((CardLayout) getLayout()).show(RacMainPanel.this, CARD_CONFIG);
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
     * Equipment is neither listed nor descended into, so the combo offers only non-equipment
     * subsystems.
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

    /**
     * Botonera de la configuración, donde el contenedor agrega su botón de cerrar.
     */
    public JPanel getPanelButtons() {
        return panelConfigButtons;
    }

    public RacPanelCardReport getCardReport() {
        return cardReport;
    }

    /**
     * An alias is recognized only by the substring "(Alias)" or "(alias)" in the name. A name like
     * "Pump (ALIAS)" does not match.
     */
    private static boolean isAlias(Subsystem ss) {
        String name = ss.getName();
        return name != null && (name.contains("(Alias)") || name.contains("(alias)"));
    }

    /**
     * Collects the equipment at or below ss, skipping aliases. If ss is itself equipment, the
     * result is just ss, unless it is an alias.
     */
    private static void addEquipments(List<Equipment> list, Subsystem ss) {
        if (ss instanceof Equipment) {
            if (!isAlias(ss)) {
                list.add((Equipment) ss);
            }
        } else if (ss.getChilds() != null) {
            for (Subsystem child : ss.getChilds()) {
                addEquipments(list, child);
            }
        }
    }

    /**
     * Los tres equipos con más horas de mantención correctiva en el intervalo.
     */
    private static List<Subsystem> topRisk(ISsPropagator propagator, List<Equipment> eqList, IInterval interval) {
        // Maps each equipment to its hours summed over failure types whose isMc is true. Equipment
        // with 0 hours is left out. The list is then sorted by descending hours and cut to three.
        // Example: A=5, B=12, C=0, D=7 gives [B, D, A], and C is excluded. Fewer than three
        // positive entries give a shorter list. Ties keep HashMap iteration order.
        final Map<Subsystem, Double> hours = new HashMap<Subsystem, Double>();
        ISsMetric metric = MetricFactory.getMetric();
        for (Equipment eq : eqList) {
            // One metric object is reused: each iteration recalculates it for the current
            // equipment before reading the times.
            metric.calculate(propagator, eq, interval);
            double h = 0;
            for (FailureType ft : FailureType.values()) {
                if (ft.isMc()) {
                    h += metric.getTime(ft);
                }
            }
            if (h > 0) {
                hours.put(eq, h);
            }
        }
        List<Subsystem> list = new ArrayList<Subsystem>(hours.keySet());
        Collections.sort(list, new Comparator<Subsystem>() {
            @Override
            public int compare(Subsystem o1, Subsystem o2) {
                return -Double.compare(hours.get(o1), hours.get(o2));
            }
        });
        // The first up-to-three entries are copied into a new list, so the result does not depend
        // on the sorted list.
        return new ArrayList<Subsystem>(list.subList(0, Math.min(3, list.size())));
    }

    /**
     * Lee la configuración en el contexto, calcula en segundo plano los indicadores por período,
     * los tiempos medios y el mix, y muestra el reporte.
     */
    private void calculate() {
        // If the cutter cannot be obtained, or it has no intervals, the user is warned and the
        // context is left untouched.
        final IIntervalCutter cutter;
        try {
            cutter = calendar.getIntervalCutter();
        } catch (CalendarException ex) {
            Utilities.showWarn(window, ex.getMessage());
            return;
        }
        if (cutter.getIntervalList().isEmpty()) {
            Utilities.showWarn(window, Keys.get("Configure_los_intervalos_para_el_calculo"));
            return;
        }
        Subsystem ss = (Subsystem) comboSubsystem.getSelectedItem();
        // The choices are written into the context before the background work starts, because the
        // calculators and the report card take the context. Mean times are fixed to MTBF and MTTR.
        context.setOneConfigSelected(ss);
        context.setSelectedSubsystemConsecuence(ss);
        context.setIntervalCutter(cutter);
        Object goal = comboGoal.getSelectedItem();
        context.setGoalAvail(goal instanceof Goal ? (Goal) goal : null);
        context.setUseParetoSymptoms(checkSymptoms.isSelected());
        context.setUseParetoCauses(checkCauses.isSelected());
        context.setMeanTimesIndList(Arrays.asList(MeanTimesHistIndicators.MTBF_INDEX, MeanTimesHistIndicators.MTTR_INDEX));
        // Mission-time defaults are applied only when either date is still missing. dates[1]
        // becomes the rt value and dates[2] the ndt value.
        if (context.getNdt() == null || context.getRt() == null) {
            Date[] dates = MTUtils.getDefaults();
            context.setRt(dates[1]);
            context.setNdt(dates[2]);
        }
        // The equipment list is built on the calling thread and captured as final for topRisk
        // inside the worker.
        final List<Equipment> eqList = new ArrayList<Equipment>();
        addEquipments(eqList, ss);
        context.setEqNoAliasList(eqList);
        final IInterval full = cutter.getFullInterval();
        // Each calculation gets a fresh propagator. The same instance is later given to the report
        // card.
        final ISsPropagator propagator = PropagatorFactory.createPropagator();

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Propagation over the full interval runs first. Every calculator and topRisk then
                // receives that same propagator.
                propagator.propagate(chain.getRootSubsystem(), full);
                context.setPluginDataHistAuue(new AUUEHistCalculator().calculate(propagator, chain, cutter));
                context.setPluginDataHistStat(new MeanTimesHistCalculator().calculate(propagator, chain, cutter));
                context.setPluginDataMixMaint(MixMaintCalculator.calculate(propagator, chain, full,
                        context.getSelectedIndicatorsMixMaint()));
                context.setTopnRiskList(topRisk(propagator, eqList, full));
                return null;
            }
        };
        Utilities.runIndeterminateTask(window, worker);
        try {
            // get waits for doInBackground to finish. Any exception thrown there comes back
            // wrapped in an ExecutionException.
            worker.get();
        } catch (InterruptedException ex) {
            // The interrupt flag is restored, and the previous report stays as it was.
            Thread.currentThread().interrupt();
            return;
        } catch (ExecutionException ex) {
            // The underlying cause is shown when it is an Exception; otherwise the
            // ExecutionException itself is shown.
            Utilities.showError(window, ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex);
            return;
        }
        // Section choices are captured at calculation time. Changing a checkbox later only takes
        // effect after recalculating.
        boolean[] includes = new boolean[checkSections.length];
        for (int i = 0; i < includes.length; i++) {
            includes[i] = checkSections[i].isSelected();
        }
        cardReport = new RacPanelCardReport(window, context, new RacInputDataExport(), propagator, includes);
        // The previous report card is replaced, and revalidate lays out the new one.
        panelReport.removeAll();
        panelReport.add(cardReport, BorderLayout.CENTER);
        panelReport.revalidate();
        ((CardLayout) getLayout()).show(this, CARD_REPORT);
    }

    /**
     * Exporta el reporte a PDF con la orientación, logos e imagen que elija el usuario.
     */
    public void exportAction() {
        if (cardReport == null) {
            return;
        }
        PdfFileFilter pdfFilter = new PdfFileFilter();
        // The chooser opens in the configured last folder.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(pdfFilter);
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = Utilities.getExportableFile(fc.getSelectedFile(), pdfFilter.getExtension());
        // The file chooser, export options and footer dialogs run in that order. Cancelling any
        // one of them ends the export without changing the context.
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
        // PDF options are stored in the context only after all dialogs are accepted, and the
        // exporter reads them from there.
        context.setOrientation(exportConfigDialog.isVertical());
        context.setLogos(exportConfigDialog.hasLogo());
        context.setVertImage(exportConfigDialog.hasVertImg());
        try {
            new RacPdfExporterNew(cardReport, cardReport.getRide(), context).export(file,
                    footerConfig.getNameFooter(), footerConfig.getDateFooter());
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }
}
