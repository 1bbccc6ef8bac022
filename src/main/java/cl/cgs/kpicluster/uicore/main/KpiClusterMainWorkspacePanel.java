/*
 * Hosts a desktop pane where each requested KPI Cluster report opens as an internal frame, and
 * listens for notifier events. Only CALCULATE and SHOW are acted on. SHOW builds the report named
 * by reportId from the data, nodes and indicators carried in its parameters. CALCULATE is passed
 * on only to the reliability and failure-mode frames still open. Every other report is built once
 * from the data it received and does not follow later calculations. SHOW's checks run in a fixed
 * order: data first, then cluster selection, then indicators. Reliability and failure modes
 * therefore need no selection, and the four automatic-report analyses are dispatched before the
 * indicator check.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterNode;
import cl.cgs.kpicluster.model.KpiClusterNodeData;
import cl.cgs.kpicluster.model.KpiClusterUnitNode;
import cl.cgs.kpicluster.uicore.auto.single.KpiClusterReportSingleModule;
import cl.cgs.kpicluster.uicore.auto.single.KpiClusterReportSingleModuleType;
import cl.cgs.kpicluster.uicore.auto.single.KpiClusterReportSingleOutputModel;
import cl.cgs.kpicluster.uicore.report.KpiClusterLosMultipleFrame;
import cl.cgs.kpicluster.uicore.report.fm.KpiClusterLosFmPanel;
import cl.cgs.kpicluster.uicore.report.rel.KpiClusterLosRelPanel;
import cl.cgs.rmes.calculators.oee.OeeExportableObject;
import cl.cgs.rmes.calculators.oee.OeeOEETableModel;
import cl.cgs.rmes.calculators.oee.OeeReportGenerator;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.notifier.NotifierListener;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.AbstractTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.statistics.HistogramDataset;
import org.jfree.data.statistics.Regression;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Espacio de trabajo del KPI Cluster: escucha los eventos de la ventana principal (SELECTION,
 * CALCULATE, KPIS_CHANGED y SHOW) y abre cada reporte pedido en una ventana interna.
 */
public class KpiClusterMainWorkspacePanel extends JPanel implements NotifierListener {

    private final Window window;
    private final KpiClusterContext context;
    private final JDesktopPane desktop = new JDesktopPane();
    /** Reportes abiertos que siguen los nuevos cálculos. */
    private final List<NotifierListener> openReports = new ArrayList<NotifierListener>();
    /** Posición de la próxima ventana, desplazada para que no queden una sobre otra. */
    private int nextOffset = 0;

    public KpiClusterMainWorkspacePanel(Window window, KpiClusterContext context) {
        this.window = window;
        this.context = context;
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        // The desktop pane is the panel's only child, so the line axis layout gives it the whole
        // area.
        add(desktop);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void listen(Object source, String event, Map<String, Object> params) {
        if ("CALCULATE".equals(event)) {
            // Iterates over a copy, because a report that closes its frame during listen removes
            // itself from openReports. Iterating the live list could then fail with a
            // ConcurrentModificationException.
            for (NotifierListener report : new ArrayList<NotifierListener>(openReports)) {
                report.listen(source, event, params);
            }
        } else if ("SHOW".equals(event)) {
            // w and h are unboxed to int, so a SHOW event must carry both sizes.
            show((String) params.get("reportId"), (KpiClusterCalculatorData) params.get("data"),
                    (KpiClusterNode[]) params.get("nodes"), (List<IIndicator>) params.get("kpis"),
                    (Integer) params.get("w"), (Integer) params.get("h"));
        }
    }

    private void show(String reportId, KpiClusterCalculatorData data, KpiClusterNode[] nodes, List<IIndicator> kpis,
            int w, int h) {
        if (data == null) {
            ModalSuite.showWarn(window, Keys.Sin_datos);
            return;
        }
        // These two frames are opened with the frame itself as listener, so they keep receiving
        // CALCULATE until closed.
        if ("REL".equals(reportId) || "FM".equals(reportId)) {
            KpiClusterLosMultipleFrame frame = new KpiClusterLosMultipleFrame(window, data, nodes, kpis);
            if ("REL".equals(reportId)) {
                frame.setTitle(Keys.get("Confiabilidad"));
                frame.addComponent(new KpiClusterLosRelPanel(window));
            } else {
                frame.setTitle(Keys.get("Modos_de_Falla"));
                frame.setConfigureButtonVisible(true);
                frame.addComponent(new KpiClusterLosFmPanel(window, context.getChain()));
            }
            openFrame(frame, frame, w, h);
            return;
        }
        // Every report past this point works on the selected nodes.
        if (nodes == null || nodes.length == 0) {
            ModalSuite.showWarn(window, Keys.get("Debe_seleccionar_un_cluster"));
            return;
        }
        // Maps the report ids MIX, PARETO, JK and EPM to analysis types, and any other id to null.
        KpiClusterReportSingleModuleType single = "MIX".equals(reportId) ? KpiClusterReportSingleModuleType.MIX
                : "PARETO".equals(reportId) ? KpiClusterReportSingleModuleType.PARETO
                : "JK".equals(reportId) ? KpiClusterReportSingleModuleType.JACK_KNIFE
                : "EPM".equals(reportId) ? KpiClusterReportSingleModuleType.EPM : null;
        if (single != null) {
            showSingle(single, nodes, kpis, w, h);
            return;
        }
        if (kpis == null || kpis.isEmpty()) {
            ModalSuite.showWarn(window, Keys.get("Debe_seleccionar_un_indicador"));
            return;
        }
        JComponent content;
        String title;
        // A switch on a String requires reportId to be non-null. An unknown id only shows a
        // message and opens nothing.
        switch (reportId) {
            case "RESUME":
                title = Keys.get("Resumen");
                content = createResume(nodes, kpis);
                break;
            case "PLOT":
                title = Keys.get("Graficar");
                content = createPlot(data, nodes, kpis, false);
                break;
            case "TREND":
                title = Keys.get("Tendencia");
                content = createPlot(data, nodes, kpis, true);
                break;
            case "DETAILS":
                title = Keys.get("Detalles");
                // Uses the same table as RESUME, but with the clusters' assets in place of the
                // selected nodes.
                content = createResume(getUnits(nodes), kpis);
                break;
            case "HISTOGRAM":
                title = Keys.get("Histograma");
                // Only the first selected indicator is plotted.
                content = createHistogram(nodes, kpis.get(0));
                break;
            case "BARPLOT":
                title = Keys.get("Grafico_Barras");
                content = createBarPlot(nodes, kpis);
                break;
            case "OEE":
                title = Keys.get("OEE");
                content = createOee(data, nodes);
                break;
            default:
                ModalSuite.showInfo(window, Keys.get2("Reporte no disponible") + ": " + reportId);
                return;
        }
        // Resizable, closable and maximizable, but not iconifiable. The null listener means the
        // frame is not refreshed on CALCULATE.
        JInternalFrame frame = new JInternalFrame(title, true, true, true, false);
        frame.getContentPane().add(content, BorderLayout.CENTER);
        openFrame(frame, null, w, h);
    }

    /**
     * Un análisis del reporte automático (mix, Pareto, jack knife o EPM) de cada cluster
     * seleccionado, en su ventana.
     */
    private void showSingle(KpiClusterReportSingleModuleType type, KpiClusterNode[] nodes, List<IIndicator> kpis,
            int w, int h) {
        boolean shown = false;
        // Nodes that are not clusters are skipped, and the warning appears only when none of the
        // selected nodes is a cluster.
        for (KpiClusterNode node : nodes) {
            if (node instanceof KpiClusterLosNode) {
                // Each cluster gets a fresh output model, so every analysis flag starts true, but
                // only the one requested module is built for the frame.
                KpiClusterReportSingleModule module = new KpiClusterReportSingleModule(type,
                        new KpiClusterReportSingleOutputModel(context, (KpiClusterLosNode) node,
                                kpis.toArray(new IIndicator[0])), window);
                JInternalFrame frame = new JInternalFrame(type.getName() + " - " + node.getName(), true, true, true,
                        false);
                frame.getContentPane().add(module.getView(), BorderLayout.CENTER);
                openFrame(frame, null, w, h);
                shown = true;
            }
        }
        if (!shown) {
            ModalSuite.showWarn(window, Keys.get("Seleccione_un_cluster"));
        }
    }

    private void openFrame(final JInternalFrame frame, final NotifierListener listener, int w, int h) {
        if (listener != null) {
            openReports.add(listener);
            frame.addInternalFrameListener(new InternalFrameAdapter() {
                @Override
                public void internalFrameClosed(InternalFrameEvent e) {
                    // Once closed, a frame no longer receives CALCULATE. DISPOSE_ON_CLOSE below
                    // makes closing fire internalFrameClosed.
                    openReports.remove(listener);
                }
            });
        }
        frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        desktop.add(frame);
        frame.setSize(w, h);
        frame.setLocation(nextOffset, nextOffset);
        // Frames cascade 25 pixels apart over 8 positions, 0 to 175, then start again at 0,
        // because (175 + 25) % 200 = 0.
        nextOffset = (nextOffset + 25) % 200;
        frame.setVisible(true);
        try {
            // The frame may veto selection; it then stays open without focus.
            frame.setSelected(true);
        } catch (java.beans.PropertyVetoException ex) {
            // la ventana queda abierta sin foco
        }
    }

    /**
     * Los activos de los clusters seleccionados; un activo seleccionado entra tal cual.
     */
    private KpiClusterNode[] getUnits(KpiClusterNode[] nodes) {
        // The set keeps selection order and drops repeats. For example, selecting cluster A, with
        // assets u1 and u2, and also u1 yields u1, u2. Nodes of any other type are ignored.
        Set<KpiClusterNode> units = new LinkedHashSet<KpiClusterNode>();
        for (KpiClusterNode node : nodes) {
            if (node instanceof KpiClusterLosNode) {
                units.addAll(((KpiClusterLosNode) node).getChilds());
            } else if (node instanceof KpiClusterUnitNode) {
                units.add(node);
            }
        }
        return units.toArray(new KpiClusterNode[0]);
    }

    private static String format(IIndicator kpi, double value) {
        // Percentage indicators and plain ones are formatted with the indicator's own decimals.
        return kpi.isPercentual() ? RmesNumberFormat.porcentualFormat(kpi.getDecimals(), value)
                : RmesNumberFormat.format(kpi.getDecimals(), value);
    }

    private static String label(IInterval interval) {
        return DateFormatRmes.getInstance().formatB(interval.getFromAsDate());
    }

    /**
     * Tabla: una fila por nodo y una columna por indicador, con el valor de todo el intervalo.
     */
    private JComponent createResume(final KpiClusterNode[] nodes, final List<IIndicator> kpis) {
        JTable table = new JTable(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return nodes.length;
            }

            @Override
            public int getColumnCount() {
                return kpis.size() + 1;
            }

            @Override
            public String getColumnName(int col) {
                return col == 0 ? Keys.get("Nombre") : kpis.get(col - 1).getName();
            }

            @Override
            public Object getValueAt(int row, int col) {
                KpiClusterNode node = nodes[row];
                if (col == 0) {
                    return node.getName();
                }
                KpiClusterNodeData nodeData = node.getData();
                // A node without data shows empty cells instead of values.
                if (nodeData == null) {
                    return "";
                }
                IIndicator kpi = kpis.get(col - 1);
                // Reads the value over the whole calculated period, ACUM_INTV_INDEX, not a single
                // interval.
                return format(kpi, nodeData.getValue(kpi, KpiClusterNodeData.ACUM_INTV_INDEX));
            }
        });
        TableUtilities.configure(table);
        return new JScrollPane(table);
    }

    /**
     * Gráfico de líneas de cada indicador de cada nodo por intervalo; con tendencia agrega la recta
     * de mínimos cuadrados de cada serie.
     */
    private JComponent createPlot(KpiClusterCalculatorData data, KpiClusterNode[] nodes, List<IIndicator> kpis,
            boolean trend) {
        List<IInterval> intervals = data.getIntervalList();
        XYSeriesCollection dataset = new XYSeriesCollection();
        for (KpiClusterNode node : nodes) {
            KpiClusterNodeData nodeData = node.getData();
            if (nodeData == null) {
                continue;
            }
            for (IIndicator kpi : kpis) {
                XYSeries serie = new XYSeries(node.getName() + " - " + kpi.getName());
                for (int i = 0; i < intervals.size(); i++) {
                    // The x value is the 1-based interval number, while getValue takes the 0-based
                    // interval index i.
                    serie.add(i + 1, nodeData.getValue(kpi, i));
                }
                dataset.addSeries(serie);
                // A least-squares line needs at least two points. getOLSRegression returns the
                // intercept and slope, so values 0.8 and 0.9 at x = 1 and 2 give 0.7 + 0.1·x.
                if (trend && serie.getItemCount() > 1) {
                    XYSeriesCollection single = new XYSeriesCollection(serie);
                    double[] ab = Regression.getOLSRegression(single, 0);
                    XYSeries serieTrend = new XYSeries(serie.getKey() + " (" + Keys.get("Tendencia") + ")");
                    for (int i = 0; i < intervals.size(); i++) {
                        serieTrend.add(i + 1, ab[0] + ab[1] * (i + 1));
                    }
                    dataset.addSeries(serieTrend);
                }
            }
        }
        String xTitle = Keys.get("Intervalo");
        if (!intervals.isEmpty()) {
            // The x-axis holds only interval numbers, so its title names the start date of
            // interval 1.
            xTitle += " (1 = " + label(intervals.get(0)) + ")";
        }
        JFreeChart chart = ChartFactory.createXYLineChart("", xTitle, Keys.get("Valor"), dataset,
                PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(chart);
    }

    /**
     * Histograma del indicador entre los activos de los clusters seleccionados.
     */
    private JComponent createHistogram(KpiClusterNode[] nodes, IIndicator kpi) {
        KpiClusterNode[] units = getUnits(nodes);
        List<Double> values = new ArrayList<Double>();
        for (KpiClusterNode unit : units) {
            if (unit.getData() != null) {
                values.add(unit.getData().getValue(kpi, KpiClusterNodeData.ACUM_INTV_INDEX));
            }
        }
        HistogramDataset dataset = new HistogramDataset();
        if (!values.isEmpty()) {
            double[] array = new double[values.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = values.get(i);
            }
            // Uses the square root of the sample count, rounded up, as the bin count. For example,
            // 10 values give 4 bins. With no values no series is added and the chart is empty.
            int bins = Math.max(1, (int) Math.ceil(Math.sqrt(array.length)));
            dataset.addSeries(kpi.getName(), array, bins);
        }
        JFreeChart chart = ChartFactory.createHistogram("", kpi.getName(), Keys.Cantidad, dataset,
                PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(chart);
    }

    /**
     * El OEE de cada activo de los clusters seleccionados: el cálculo de OEE de la cadena en el
     * intervalo acumulado, una pestaña por activo.
     */
    private JComponent createOee(KpiClusterCalculatorData data, KpiClusterNode[] nodes) {
        // OEE is computed once for the whole chain over the accumulated interval, then looked up
        // per asset by its subsystem.
        Map<Subsystem, OeeExportableObject> oee = OeeReportGenerator.getOeeReportTableModels(context.getChain(),
                data.getAcumInterval(), data.getPropagator());
        JTabbedPane tabs = new JTabbedPane();
        for (KpiClusterNode unit : getUnits(nodes)) {
            // The cast requires every node returned by getUnits to be a KpiClusterUnitNode. Assets
            // with no OEE result get no tab.
            OeeExportableObject result = oee.get(((KpiClusterUnitNode) unit).getSubsystem());
            if (result != null) {
                OeeOEETableModel model = new OeeOEETableModel(result.getResultData().getFmmodel());
                // The table model is built from the result's fm model and then filled with the
                // result's values.
                model.setValues(result.getResultData());
                JTable table = new JTable(model);
                TableUtilities.configure(table);
                tabs.addTab(unit.getName(), new JScrollPane(table));
            }
        }
        return tabs;
    }

    /**
     * Barras del valor de cada indicador por activo de los clusters seleccionados.
     */
    private JComponent createBarPlot(KpiClusterNode[] nodes, List<IIndicator> kpis) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (KpiClusterNode unit : getUnits(nodes)) {
            if (unit.getData() == null) {
                continue;
            }
            for (IIndicator kpi : kpis) {
                // The indicator is the row key and the asset name the column key, so bars are
                // grouped by asset with one series per indicator.
                dataset.addValue(unit.getData().getValue(kpi, KpiClusterNodeData.ACUM_INTV_INDEX), kpi.getName(),
                        unit.getName());
            }
        }
        JFreeChart chart = ChartFactory.createBarChart("", Keys.get("Activo"), Keys.get("Valor"), dataset,
                PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(chart);
    }
}
