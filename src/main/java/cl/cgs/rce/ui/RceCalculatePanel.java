/*
 * Builds a Swing form for the extended reliability report and turns its choices into a computed
 * report panel. The constructor fills the combos once from the context's chain. calculate then
 * reads the current selections, checks them, packs them with an interval cutter into RceUiData,
 * runs RceCalculator and wraps the result in RceMainReportPanel. The window field owns both the
 * warnings and the report panel.
 */
package cl.cgs.rce.ui;

import cl.cgs.rce.gui.RceCalculator;
import cl.cgs.rce.gui.RceContext;
import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.RceReportException;
import cl.cgs.rce.gui.RceUiData;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterSimple;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.periods.intervalchooser.IntervalsChooserPanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Configuración del reporte de confiabilidad extendido: título, lista de equipos, configuración
 * (subsistema) analizada, metas de disponibilidad y utilización efectiva, e intervalos. Calcular
 * entrega el panel del reporte.
 */
public class RceCalculatePanel extends JPanel {

    private final Window window;
    private final RceContext context;
    private final JTextField textTitle = new JTextField(30);
    private final JComboBox<Object> comboList = new JComboBox<>();
    private final JComboBox<Object> comboConfig = new JComboBox<>();
    /**
     * Typed as Object because the goal combos mix a plain "no goal" text item with Goal objects.
     */
    private final JComboBox<Object> comboGoalAvail = new JComboBox<>();
    private final JComboBox<Object> comboGoalUsage = new JComboBox<>();
    private final IntervalsChooserPanel intervalsChooser;

    public RceCalculatePanel(Window window, RceContext context) {
        this.window = window;
        this.context = context;
        Chain chain = context.getChain();
        setLayout(new BorderLayout());

        textTitle.setText(Keys.get("Reporte_de_confiabilidad_extendido"));
        // A chain without lists leaves the list combo empty, so calculate sees a null selection
        // and warns instead of computing.
        if (chain.getListOfSubsystems() != null) {
            for (ListOfSubsystems los : chain.getListOfSubsystems()) {
                comboList.addItem(los);
            }
        }
        // The root is added first, so it is the default selection and comboConfig is never empty.
        // Below it go every descendant from getChildrenAll that is not an equipment.
        comboConfig.addItem(chain.getRootSubsystem());
        for (Subsystem ss : chain.getRootSubsystem().getChildrenAll()) {
            if (!ss.isEquipment()) {
                comboConfig.addItem(ss);
            }
        }
        // The "no goal" entry is first and selected by default; goal() turns it into a null goal.
        comboGoalAvail.addItem(Keys.get2("Sin meta"));
        comboGoalUsage.addItem(Keys.get2("Sin meta"));
        if (chain.getGoalsList() != null) {
            for (Goal goal : chain.getGoalsList()) {
                comboGoalAvail.addItem(goal);
                comboGoalUsage.addItem(goal);
            }
        }

        JPanel panelOptions = new JPanel(new GridLayout(0, 2, 5, 5));
        panelOptions.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelOptions.add(new JLabel(Keys.get("Titulo")));
        panelOptions.add(textTitle);
        panelOptions.add(new JLabel(Keys.get("Lista_de_equipos")));
        panelOptions.add(comboList);
        panelOptions.add(new JLabel(Keys.get("Configuracion")));
        panelOptions.add(comboConfig);
        panelOptions.add(new JLabel(Keys.get("Meta") + " " + Keys.Disponibilidad));
        panelOptions.add(comboGoalAvail);
        panelOptions.add(new JLabel(Keys.get("Meta") + " " + Keys.Utilizacion_Efectiva));
        panelOptions.add(comboGoalUsage);
        add(panelOptions, BorderLayout.NORTH);

        // Added in the center, so the chooser takes the space left under the fixed-height grid of
        // options.
        intervalsChooser = new IntervalsChooserPanel(window, chain);
        add(intervalsChooser, BorderLayout.CENTER);
    }

    /**
     * Returns the selected Goal, or null when the selection is the "no goal" text or nothing.
     */
    private static Goal goal(JComboBox<Object> combo) {
        Object item = combo.getSelectedItem();
        return item instanceof Goal ? (Goal) item : null;
    }

    /**
     * Calcula el reporte con la configuración elegida; entrega null (y avisa) si falta algo o el
     * cálculo falla.
     */
    public RceMainReportPanel calculate() {
        // Checks run in order: first a non-empty equipment list, then at least one interval. The
        // first failure shows its warning and returns null without computing anything.
        ListOfSubsystems los = (ListOfSubsystems) comboList.getSelectedItem();
        if (los == null || los.getData() == null || los.getData().isEmpty()) {
            Utilities.showWarn(window, Keys.get("Debe_seleccionar_una_lista_de_equipos"));
            return null;
        }
        if (intervalsChooser.getIntervals().isEmpty()) {
            Utilities.showWarn(window, Keys.get("Configure_los_intervalos_para_el_calculo"));
            return null;
        }
        Subsystem config = (Subsystem) comboConfig.getSelectedItem();
        // ssList is a copy of the chosen list's subsystems. eqList is independent of it and holds
        // the Equipment instances found under the chosen configuration.
        List<Subsystem> ssList = new ArrayList<>(los.getData());
        List<Subsystem> eqList = new ArrayList<>();
        for (Subsystem ss : config.getChildrenAll()) {
            if (ss instanceof Equipment) {
                eqList.add(ss);
            }
        }
        // The cutter splits the user's full interval into the intervals chosen in the panel.
        IntervalCutterSimple cutter = new IntervalCutterSimple(intervalsChooser.getFullUserInterval(),
                intervalsChooser.getIntervals());
        // Only the MTBF and MTTR mean-time indicators are requested.
        List<Integer> meanTimes = Arrays.asList(MeanTimesHistIndicators.MTBF_INDEX, MeanTimesHistIndicators.MTTR_INDEX);
        Goal goalAvail = goal(comboGoalAvail);
        Goal goalUsage = goal(comboGoalUsage);
        RceUiData uiData = new RceUiData(textTitle.getText(), los.getNameOfList(), context.getChain(), cutter, eqList,
                goalAvail, goalUsage, Boolean.FALSE, meanTimes, ssList, config, goalAvail, goalUsage);
        // Only RceReportException is turned into a warning and a null result; any other exception
        // from the calculator or the panel constructor reaches the caller.
        try {
            RceInputData rid = new RceCalculator().calculate(uiData);
            return new RceMainReportPanel(window, rid, context);
        } catch (RceReportException ex) {
            Utilities.showWarn(window, ex.getMessage());
            return null;
        }
    }
}
