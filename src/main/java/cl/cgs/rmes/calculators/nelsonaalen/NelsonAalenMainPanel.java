/*
 * Nelson-Aalen view with a subsystem selector on top, a chart area over an events table, and
 * Calculate and Export buttons. Calculate asks for an interval and collects the tuples of the
 * selected subsystem and all its descendants that start inside it. It sorts them by start and
 * feeds them to NelsonAalenChart, through NelsonAalenModel, and to the table. The context carries
 * the selected subsystem and interval between calculations. Export is enabled only while a chart
 * is shown.
 */
package cl.cgs.rmes.calculators.nelsonaalen;

import cl.cgs.rmes.calculators.criticalanalysis.RmesPanelSubsystemSelection;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Diagrama de Nelson-Aalen de un subsistema: cada evento (tupla) del subsistema, y de los equipos
 * bajo el, que empieza en el intervalo se grafica en su fecha con su numero acumulado; bajo el
 * grafico, la tabla de los eventos.
 */
public class NelsonAalenMainPanel extends JPanel {

    private final Window window;
    private final NelsonAalenContext context;
    private final EventsTableModel tableModel = new EventsTableModel();
    private JTable table;
    private JPanel panelChartArea;
    private JFreeChart chart;
    private JButton buttonExport;

    public NelsonAalenMainPanel(Window window, NelsonAalenContext context) {
        this.window = window;
        this.context = context;
        // Defaults to the root so the selector and the first calculation always have a subsystem.
        if (context.getSelectedSs() == null) {
            context.setSelectedSs(context.getChain().getRootSubsystem());
        }
        initComponents();
    }

    private void calculate() {
        SimpleIntervalDialog dialog = new SimpleIntervalDialog(window, context.getChain());
        // Reopens the dialog with the interval of the previous accepted calculation.
        if (context.getInterval() != null) {
            dialog.setInterval(context.getInterval());
        }
        dialog.showMe();
        if (!dialog.isOk()) {
            return;
        }
        IInterval interval = dialog.getInterval();
        context.setInterval(interval);
        List<Tuple> tuples = new ArrayList<>();
        addTuples(tuples, context.getSelectedSs(), interval.getFromAsDate(), interval.getToAsDate());
        // Tuples are gathered subtree by subtree, so this sort by start puts events from different
        // subsystems in time order for both the model and the table. Integer.compare avoids the
        // overflow that subtracting the two values could cause.
        Collections.sort(tuples, new Comparator<Tuple>() {
            @Override
            public int compare(Tuple t1, Tuple t2) {
                return Integer.compare(t1.getFrom(), t2.getFrom());
            }
        });
        // The old chart is removed in both branches, so an empty result never leaves a stale chart
        // behind.
        panelChartArea.removeAll();
        // With no events, the chart is dropped, the table is emptied, export is disabled and a
        // warning is shown. revalidate and repaint clear the removed chart from the screen.
        if (tuples.isEmpty()) {
            chart = null;
            tableModel.setTuples(tuples);
            buttonExport.setEnabled(false);
            Utilities.showWarn(window, Keys.get("Sin_datos"));
            panelChartArea.revalidate();
            panelChartArea.repaint();
            return;
        }
        // The selected subsystem's name is handed to the model along with the sorted tuples.
        NelsonAalenModel model = new NelsonAalenModel(tuples, context.getSelectedSs().getName());
        chart = new NelsonAalenChart(model, window).getChart();
        panelChartArea.add(new ChartPanel(chart), BorderLayout.CENTER);
        panelChartArea.revalidate();
        tableModel.setTuples(tuples);
        buttonExport.setEnabled(true);
    }

    /**
     * Only a tuple's start decides membership, in the half-open range [from, to). With from at
     * 08:00 and to at 20:00, a tuple starting at 08:00 is kept, one starting at 20:00 is not, and
     * one starting at 07:00 is dropped even if it lasts into the range. A subsystem with a null
     * tuple list still has its children visited.
     */
    private static void addTuples(List<Tuple> list, Subsystem ss, Date from, Date to) {
        if (ss.getTuples() != null) {
            for (Tuple tuple : ss.getTuples()) {
                Date start = tuple.getFromAsDate();
                if (!start.before(from) && start.before(to)) {
                    list.add(tuple);
                }
            }
        }
        for (Subsystem child : ss.getChilds()) {
            addTuples(list, child, from, to);
        }
    }

    private void export() {
        ExportConfigDialog expDialog = new ExportConfigDialog(window, true, true,
                MainConfig.getInstance().getActualFlavor().isAndina());
        expDialog.showMe();
        // Nothing is exported if the config dialog is cancelled. The exporter receives this panel,
        // from which it can read the chart and table.
        if (expDialog.isOk()) {
            new NelsonAalenPfExporter(this, context, expDialog.isVertical(), expDialog.hasLogo(), expDialog.hasVertImg()).exportUi();
        }
    }

    public JFreeChart getChart() {
        return chart;
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Eventos: inicio, duracion en horas, tipo, si detiene el nodo e impacto.
     */
    private static class EventsTableModel extends AbstractTableModel {

        /**
         * Column order here must match the indexes in getValueAt. Duration is shown in hours.
         */
        private final String[] names = {Keys.get("Inicio"), Keys.get("Duracion") + " [Hrs]", Keys.get("Tipo"),
            Keys.get("Detiene_el_nodo"), Keys.get("Impacto")};
        private List<Tuple> tuples = new ArrayList<>();

        void setTuples(List<Tuple> tuples) {
            // Keeps the given list itself and fires a full refresh, so any later change to that
            // list shows on the next repaint.
            this.tuples = tuples;
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return tuples.size();
        }

        @Override
        public int getColumnCount() {
            return names.length;
        }

        @Override
        public String getColumnName(int column) {
            return names[column];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Tuple tuple = tuples.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return tuple.getFromAsDate();
                case 1:
                    return tuple.getDurInHours();
                case 2:
                    return tuple.getTupleType().getShortName();
                case 3:
                    return tuple.getSystemDetention() ? Keys.Si : Keys.No;
                default:
                    // Column 4, and any index beyond it, returns the impact.
                    return tuple.getImpact();
            }
        }
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        RmesPanelSubsystemSelection panelSelection = new RmesPanelSubsystemSelection(window, context.getChain(), context.getSelectedSs());
        // Changing the subsystem only updates the context. The chart and table keep the old result
        // until Calculate is pressed again.
        panelSelection.addPropertyChangeListener(RmesPanelSubsystemSelection.FIRE_SUBSYSTEM_CHANGED, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                context.setSelectedSs((Subsystem) evt.getNewValue());
            }
        });
        add(panelSelection, BorderLayout.NORTH);

        panelChartArea = new JPanel(new BorderLayout());
        table = new JTable(tableModel);
        // One renderer instance serves both numeric columns, duration (1) and impact (4).
        NelsonAalenTableCellRenderer renderer = new NelsonAalenTableCellRenderer();
        table.getColumnModel().getColumn(1).setCellRenderer(renderer);
        table.getColumnModel().getColumn(4).setCellRenderer(renderer);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelChartArea, new JScrollPane(table));
        // The chart area gets 70% of any extra height.
        split.setResizeWeight(0.7);
        add(split, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonCalculate = new JButton(Keys.Calcular);
        buttonExport = new JButton(Keys.Exportar);
        // Disabled until a calculation finds at least one event.
        buttonExport.setEnabled(false);
        buttonCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                export();
            }
        });
        panelButtons.add(buttonCalculate);
        panelButtons.add(buttonExport);
        add(panelButtons, BorderLayout.SOUTH);
    }
}
