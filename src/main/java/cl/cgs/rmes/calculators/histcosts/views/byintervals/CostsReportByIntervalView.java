/*
 * Runs the by-interval cost view. An interval combo with back and next buttons sits above three
 * tabs: a subsystem cost table, a Pareto tab plotted on demand, and a Jack Knife tab. Each
 * finished calculation resets the Pareto, refills the combo with the full interval first, and
 * reloads the table. Combo changes write the chosen interval to both the report and Pareto
 * contexts. The getters assemble exportable reports from the current components.
 */
package cl.cgs.rmes.calculators.histcosts.views.byintervals;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsExportByIntervalsAction;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.calculators.histcosts.plot.jk.CostsJkContainerPanel;
import cl.cgs.rmes.calculators.histcosts.plot.jk.CostsJkPanel;
import cl.cgs.rmes.calculators.histcosts.plot.pareto.CostsParetoAreaPanel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmes.utilities.components.report.SubsystemReportPanel;
import cl.cgs.rmes.utilities.components.view.ViewUtils;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;


/**
 * Vista de costos por intervalo: un selector de intervalo sobre tres pestanas, la tabla de costos
 * (total, intervencion y oportunidad) de los subsistemas, los paretos de costos y los graficos
 * Jack Knife de costos de los subsistemas marcados en el arbol.
 */
public class CostsReportByIntervalView extends JPanel {

    private final CostsContext context;
    private SubsystemReportPanel panelReport;
    private CostsParetoAreaPanel panelPareto;
    private CostsJkPanel panelJk;
    private JButton buttonExport;
    private JComboBox comboIntervals;
    private JComboBox comboKpi;
    private JTabbedPane tabbed;
    /**
     * This is true only after a successful plot and is reset by each new calculation, so
     * getFullParetoChart can tell whether the Pareto panels hold current charts.
     */
    private boolean paretoDone = false;
    /**
     * The interval at plot time is kept apart from the combo, so exported Pareto dates match the
     * drawn charts even after the combo moves.
     */
    private IInterval paretoInterval;

    public CostsReportByIntervalView(CostsContext context) {
        this.context = context;
        // initComponents must run first, because initValues uses the combo and the tabbed pane it
        // creates.
        initComponents();
        initValues();
    }

    private void initValues() {
        setBorder(ViewUtils.createViewBorder(Keys.get("Reporte_por_Intervalo")));

        panelReport = new SubsystemReportPanel(context.getSrcByIntervals());
        JPanel tabReport = new JPanel();
        tabReport.setLayout(new BoxLayout(tabReport, BoxLayout.LINE_AXIS));
        tabReport.add(panelReport);
        // The export action receives the report table, and stays disabled until enableButtons is
        // called.
        buttonExport = new JButton(new CostsExportByIntervalsAction(this, context, panelReport.getPanelTable().getTable()));
        panelReport.getPanelTable().getPanelOptionsAreaSouthEast().add(buttonExport);
        JToggleButton toggleTree = new JToggleButton("");
        toggleTree.setSelected(true);
        toggleTree.setMargin(new Insets(1, 1, 1, 1));
        toggleTree.setAction(new RmesToggleTreeVisibleAction(panelReport.getSplitPane()));
        panelReport.getPanelTable().getPanelOptionsAreaSouthWest().add(toggleTree);

        JPanel tabPareto = new JPanel(new BorderLayout());
        JPanel panelParetoNorth = new JPanel(new FlowLayout(FlowLayout.LEFT));
        comboKpi = new JComboBox(CostsKpi.values());
        // The combo starts on the kpi last used for the Pareto, which updatePareto stores back
        // into the context.
        comboKpi.setSelectedItem(context.getPlotParetoContext().getKpi());
        comboKpi.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    // Combo items are CostsKpi values shown by their display name, not by
                    // toString.
                    label.setText(((CostsKpi) value).getName());
                }
                return label;
            }
        });
        JButton buttonPareto = new JButton(Keys.Graficar);
        buttonPareto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updatePareto();
            }
        });
        panelParetoNorth.add(comboKpi);
        panelParetoNorth.add(buttonPareto);
        tabPareto.add(panelParetoNorth, BorderLayout.NORTH);
        panelPareto = new CostsParetoAreaPanel(context);
        tabPareto.add(panelPareto, BorderLayout.CENTER);

        panelJk = new CostsJkPanel(context);

        tabbed.addTab(Keys.get("Reporte"), tabReport);
        tabbed.addTab(Keys.get("Pareto"), tabPareto);
        tabbed.addTab(Keys.get("Jack_Knife"), panelJk);

        context.addCalculateDoneListener(new RmesListener() {
            @Override
            public void action(Object source, String eventName, Object data) {
                // A new calculation invalidates the plotted Pareto, so it is cleared and has to be
                // plotted again.
                paretoDone = false;
                panelPareto.clear();
                // Without a calculation context there are no intervals, so the combo and the table
                // are emptied.
                if (context.getCalculateContext() != null) {
                    updateComboIntervals();
                    panelReport.reload(CostsReportByIntervalsViewUtils.createColumns(context), new int[]{180, 150, 150, 150});
                } else {
                    comboIntervals.removeAllItems();
                    panelReport.clear();
                }
            }
        });

        comboIntervals.removeAllItems();
        comboIntervals.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    // Items are intervals shown by their name.
                    label.setText(((IInterval) value).getName());
                }
                return label;
            }
        });
        comboIntervals.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                IInterval interval = (IInterval) comboIntervals.getSelectedItem();
                // Both contexts follow the combo, so the table and the next Pareto plot use the
                // same interval.
                context.getReportContext().setSelectedReportInterval(interval);
                context.getPlotParetoContext().setInterval(interval);
                // Emptying the combo also fires this listener with null, so the table is only
                // refreshed when an interval is selected.
                if (interval != null) {
                    panelReport.updateTable();
                }
            }
        });
        buttonExport.setEnabled(false);
    }

    /**
     * Intervalo completo primero, luego los del calculo; queda elegido el completo.
     */
    private void updateComboIntervals() {
        // The full interval goes in at index 0 and stays selected. The contexts are also set
        // directly, so they hold it even if no selection event fires.
        comboIntervals.removeAllItems();
        IInterval fullInterval = context.getCalculateContext().getFullInterval();
        comboIntervals.addItem(fullInterval);
        for (IInterval interval : context.getCalculateContext().getIntervals()) {
            comboIntervals.addItem(interval);
        }
        comboIntervals.setSelectedItem(fullInterval);
        context.getReportContext().setSelectedReportInterval(fullInterval);
        context.getPlotParetoContext().setInterval(fullInterval);
    }

    /**
     * Paretos del kpi elegido, en el intervalo elegido, de los subsistemas marcados.
     */
    private void updatePareto() {
        IInterval interval = context.getPlotParetoContext().getInterval();
        // The checked subsystems are copied into a new list before being passed to the Pareto
        // panel.
        List<Subsystem> nodes = new ArrayList<>(context.getSrcByIntervals().getCheckedSubsystemsOnTree());
        // Plotting needs a calculation, a selected interval and at least one checked subsystem. If
        // any is missing, the previous plot and paretoDone are left as they were.
        if (context.getCalculateContext() == null || interval == null || nodes.isEmpty()) {
            return;
        }
        CostsKpi kpi = (CostsKpi) comboKpi.getSelectedItem();
        context.getPlotParetoContext().setKpi(kpi);
        panelPareto.update(kpi, interval, nodes);
        paretoInterval = interval;
        paretoDone = true;
    }

    public JButton getButtonExport() {
        return buttonExport;
    }

    public void enableButtons() {
        buttonExport.setEnabled(true);
    }

    public boolean isTreeEmpty() {
        return panelReport.getPanelTree().getTreeTable().getSelectedNodesChecked().isEmpty();
    }

    /**
     * Tablas de costos de cada intervalo (el completo primero); luego se vuelve a la eleccion del
     * usuario.
     */
    public ExportableReport getReport() {
        // The user's interval is saved because the loop below moves the selection through every
        // interval to regenerate the table.
        IInterval selectedInterval = context.getReportContext().getSelectedReportInterval();
        ExportableReport report = new ExportableReport();
        report.setTitle(Keys.get("Costos_por_intervalo"));
        report.setSubtitle(Keys.get("Costos_por_intervalo"));
        report.setHeader(Keys.get("Costos_por_intervalo"));
        List<IInterval> intervals = new ArrayList<>();
        intervals.add(context.getCalculateContext().getFullInterval());
        intervals.addAll(context.getCalculateContext().getIntervals());
        // The full interval comes first, then the calculation intervals, and each gets a table
        // named after the interval.
        for (IInterval interval : intervals) {
            context.getReportContext().setSelectedReportInterval(interval);
            panelReport.updateTable();
            report.addExportableObject(ExportableTableCreator.create(interval.getName(), panelReport.getPanelTable().getTable()));
        }
        // The original selection is restored and the table redrawn, so the screen shows what the
        // user had chosen.
        context.getReportContext().setSelectedReportInterval(selectedInterval);
        panelReport.updateTable();
        return report;
    }

    /**
     * Imagenes de los tres paretos, o null si aun no se ha graficado.
     */
    public ExportableReport getFullParetoChart() {
        // Callers must handle null, which means nothing has been plotted since the last
        // calculation.
        if (!paretoDone) {
            return null;
        }
        ExportableReport report = new ExportableReport();
        report.setTitle(Keys.get("Pareto"));
        report.setSubtitle(context.getPlotParetoContext().getKpi().getName());
        report.setHeader(Keys.get("Pareto"));
        IInterval interval = paretoInterval;
        report.setDateFrom(interval.getFromAsDate());
        report.setDateTo(interval.getToAsDate());
        // Cada grafico seguido de su tabla (subsistemas, modos de falla y tipos), como los lee el
        // exportador.
        panelPareto.getPanelSubsystem().fillReport(report, 3);
        panelPareto.getPanelMode().fillReport(report, 3);
        // Tables for subsystems and modes get three columns, with a percentage; the type table
        // gets two and drops the percentage.
        panelPareto.getPanelType().fillReport(report, 2);
        return report;
    }

    /**
     * Graficos y tablas Jack Knife de subsistemas, modos y tipos.
     */
    public ExportableReport getFullJackKnifeChart() {
        ExportableReport report = new ExportableReport();
        report.setTitle(Keys.Jack_Knife);
        report.setSubtitle("");
        report.setHeader(Keys.Jack_Knife);
        IInterval interval = context.getPlotJkContext().getInterval();
        // Dates are set only when a Jack Knife interval has been chosen.
        if (interval != null) {
            report.setDateFrom(interval.getFromAsDate());
            report.setDateTo(interval.getToAsDate());
        }
        CostsJkContainerPanel panelJkArea = panelJk.getPanelJkArea();
        panelJkArea.getPanelSubsystem().getJkPlotPanel().fillReport(report);
        panelJkArea.getPanelMode().getJkPlotPanel().fillReport(report);
        panelJkArea.getPanelType().getJkPlotPanel().fillReport(report);
        return report;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel panelNorth = new JPanel();
        JButton buttonBack = new JButton("<");
        JButton buttonNext = new JButton(">");
        comboIntervals = new JComboBox();
        buttonBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                int index = comboIntervals.getSelectedIndex();
                // Back stops at the first item and next stops at the last, so the index never
                // leaves the combo's range.
                if (index > 0) {
                    comboIntervals.setSelectedIndex(index - 1);
                }
            }
        });
        buttonNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                int index = comboIntervals.getSelectedIndex();
                if (index < comboIntervals.getItemCount() - 1) {
                    comboIntervals.setSelectedIndex(index + 1);
                }
            }
        });
        panelNorth.add(buttonBack);
        panelNorth.add(comboIntervals);
        panelNorth.add(buttonNext);
        add(panelNorth, BorderLayout.NORTH);
        tabbed = new JTabbedPane();
        add(tabbed, BorderLayout.CENTER);
    }
}
