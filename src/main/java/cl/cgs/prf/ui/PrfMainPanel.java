/*
 * Builds a two-card panel: the first card collects a fleet (a list of subsystems), three optional
 * goals, three section check boxes and a calendar of intervals, and the second shows the report
 * built from them. Pressing calculate checks the fleet and the calendar, packs every choice into a
 * FleetReportInputData, builds a PrfReportPanel from it and switches to the report card. Back only
 * switches cards, so the last report stays in place until the next calculation replaces it. Export
 * acts on that last report panel.
 */
package cl.cgs.prf.ui;

import cl.cgs.prf.ui.util.FleetReportInputData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.calendar.HistoricFullCalendarPanel;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Reporte de flota: la configuración (flota, período, metas y secciones) y, al calcular, el
 * reporte con sus botones de exportar y volver.
 */
public class PrfMainPanel extends JPanel {

    /**
     * CardLayout names for the two views; show() must be called with the same strings that were
     * used in add().
     */
    private static final String CARD_CONFIG = "CARD_CONFIG";
    private static final String CARD_REPORT = "CARD_REPORT";

    /**
     * Owner for warnings and for the calendar and report panels built here.
     */
    private final Window window;
    private final Chain chain;
    private final HistoricFullCalendarPanel calendar;
    /**
     * Holds the chain's subsystem lists; calculate casts the selection back to ListOfSubsystems,
     * so only those objects may be added.
     */
    private final JComboBox<Object> comboFleet = new JComboBox<>();
    /**
     * Each goal combo starts with a "no goal" text item followed by the chain's goals; goal() maps
     * that text item, or no selection, to null.
     */
    private final JComboBox<Object> comboGoalAvail = new JComboBox<>();
    private final JComboBox<Object> comboGoalMtbf = new JComboBox<>();
    private final JComboBox<Object> comboGoalMttr = new JComboBox<>();
    /**
     * All three optional sections start selected.
     */
    private final JCheckBox checkJK = new JCheckBox(Keys.Jack_Knife, true);
    private final JCheckBox checkPareto = new JCheckBox(Keys.get("Pareto_de_Detenciones"), true);
    private final JCheckBox checkEpm = new JCheckBox(Keys.get("Grafico_efectividad_PM"), true);
    /**
     * Holds the report panel that calculate last built; it is emptied and refilled on each
     * calculation.
     */
    private final JPanel panelReport = new JPanel(new BorderLayout());
    /**
     * Kept as a field so getPanelButtons can hand it to the container.
     */
    private final JPanel panelConfigButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    /**
     * Null until the first calculation that passes its checks.
     */
    private PrfReportPanel reportPanel;

    public PrfMainPanel(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;
        setLayout(new CardLayout());

        // A chain without subsystem lists leaves the fleet combo empty, which calculate then
        // rejects with a warning.
        if (chain.getListOfSubsystems() != null) {
            for (ListOfSubsystems los : chain.getListOfSubsystems()) {
                comboFleet.addItem(los);
            }
        }
        // The same items go into all three combos, so any goal can be picked for any indicator.
        for (JComboBox<Object> combo : new JComboBox[]{comboGoalAvail, comboGoalMtbf, comboGoalMttr}) {
            combo.addItem(Keys.get2("Sin meta"));
            if (chain.getGoalsList() != null) {
                for (Goal goal : chain.getGoalsList()) {
                    combo.addItem(goal);
                }
            }
        }

        JPanel panelConfig = new JPanel(new BorderLayout());
        // Two columns of label then control; the three check boxes fill the cells in order, so the
        // last one sits alone on a new row.
        JPanel panelOptions = new JPanel(new GridLayout(0, 2, 5, 5));
        panelOptions.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelOptions.add(new JLabel(Keys.get("Flota")));
        panelOptions.add(comboFleet);
        panelOptions.add(new JLabel(Keys.get("Meta") + " " + Keys.Disponibilidad));
        panelOptions.add(comboGoalAvail);
        panelOptions.add(new JLabel(Keys.get("Meta") + " " + Keys.MTBF));
        panelOptions.add(comboGoalMtbf);
        panelOptions.add(new JLabel(Keys.get("Meta") + " " + Keys.MTTR));
        panelOptions.add(comboGoalMttr);
        panelOptions.add(checkJK);
        panelOptions.add(checkPareto);
        panelOptions.add(checkEpm);
        panelConfig.add(panelOptions, BorderLayout.NORTH);
        // The same calendar object is later passed into FleetReportInputData, so the report reads
        // its intervals from this panel.
        calendar = new HistoricFullCalendarPanel(window, chain);
        panelConfig.add(calendar, BorderLayout.CENTER);
        JButton buttonCalculate = new JButton(Keys.Calcular);
        buttonCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
        panelConfigButtons.add(buttonCalculate);
        panelConfig.add(panelConfigButtons, BorderLayout.SOUTH);
        add(panelConfig, CARD_CONFIG);

        JPanel panelReportButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonExport = new JButton(Keys.Exportar);
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reportPanel.exportAction();
            }
        });
        JButton buttonBack = new JButton(Keys.Volver);
        buttonBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((CardLayout) getLayout()).show(PrfMainPanel.this, CARD_CONFIG);
            }
        });
        panelReportButtons.add(buttonBack);
        panelReportButtons.add(buttonExport);
        // Wraps panelReport so the back and export buttons stay below whatever report is inserted.
        JPanel panelReportMain = new JPanel(new BorderLayout());
        panelReportMain.add(panelReport, BorderLayout.CENTER);
        panelReportMain.add(panelReportButtons, BorderLayout.SOUTH);
        add(panelReportMain, CARD_REPORT);
    }

    /**
     * Botonera de la configuración, donde el contenedor agrega su botón de cerrar.
     */
    public JPanel getPanelButtons() {
        return panelConfigButtons;
    }

    /**
     * Returns the selected Goal, or null when the "no goal" entry or nothing is selected; for
     * example, choosing the first item yields null.
     */
    private static Goal goal(JComboBox<Object> combo) {
        Object item = combo.getSelectedItem();
        return item instanceof Goal ? (Goal) item : null;
    }

    /**
     * Warns and returns if no fleet with at least one subsystem is chosen or the calendar
     * intervals are not valid; only after both checks is a report built.
     */
    private void calculate() {
        ListOfSubsystems los = (ListOfSubsystems) comboFleet.getSelectedItem();
        if (los == null || los.getData() == null || los.getData().isEmpty()) {
            Utilities.showWarn(window, Keys.get("Debe_seleccionar_una_lista_de_equipos"));
            return;
        }
        if (!calendar.checkCalendarData()) {
            Utilities.showWarn(window, Keys.get("Configure_los_intervalos_para_el_calculo"));
            return;
        }
        // A copy of the fleet, passed as the main list and as the Pareto, Jack Knife and EPM lists
        // alike, so every section covers the whole fleet.
        List<Subsystem> fleet = new ArrayList<>(los.getData());
        Goal goalAvail = goal(comboGoalAvail);
        // The availability goal chart is requested exactly when an availability goal is chosen.
        FleetReportInputData frid = new FleetReportInputData(chain, calendar, fleet, fleet, fleet, fleet, goalAvail,
                goal(comboGoalMtbf), goal(comboGoalMttr), goalAvail != null, checkJK.isSelected(),
                checkPareto.isSelected(), checkEpm.isSelected());
        // The wait cursor covers the report construction, which runs inside the button handler;
        // finally restores the cursor even if construction throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            reportPanel = new PrfReportPanel(window, frid);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
        // Removing the previous report first keeps one report in the card; revalidate lays out the
        // new one.
        panelReport.removeAll();
        panelReport.add(reportPanel, BorderLayout.CENTER);
        panelReport.revalidate();
        ((CardLayout) getLayout()).show(this, CARD_REPORT);
    }
}
