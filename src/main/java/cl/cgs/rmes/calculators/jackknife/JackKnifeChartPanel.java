/*
 * Swing panel pairing a JFreeChart scatter of Jack Knife points with an editable table of the same
 * elements. The table model holds the visibility and label flags. Changes to those two columns,
 * and calls to setLimiFmCount, run updateChart, which rebuilds the point dataset, axes, limit
 * markers and iso curves from scratch each time. Points come from the JackKnifeDispData in the
 * panel model, while the optional dataProcessor map only enriches tooltips.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.isocurves.IsoCurveFunction;
import cl.cgs.rmes.utilities.isocurves.IsoCurvesCreator;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Grafico Jack Knife con su tabla: cada elemento es un punto (log N, log MTTR); las lineas de los
 * limites separan los cuadrantes y las curvas iso muestran N x MTTR (horas de reparacion)
 * constantes.
 */
public class JackKnifeChartPanel extends JPanel {

    private final Window window;
    private final JackKnifeChartPanelModel model;
    private final JackKnifeChartTableModel tableModel;
    /**
     * May be null; in that case tooltips omit the equivalent-hours part.
     */
    private final Map<JackKnifeComparable, DispData> dataProcessor;
    private final String title;
    private JTable table;
    private JFreeChart chart;
    private ChartPanel chartPanel;

    public JackKnifeChartPanel(Window window, JackKnifeChartPanelModel model) {
        this(window, model, Keys.get("Jack_Knife"), null);
    }

    /**
     * @param title titulo del grafico.
     * @param dataProcessor horas equivalentes (impacto por duracion) acumuladas por elemento en la
     * propagacion; se muestran en la ayuda de cada punto.
     */
    public JackKnifeChartPanel(Window window, JackKnifeChartPanelModel model, String title,
            Map<JackKnifeComparable, DispData> dataProcessor) {
        this.window = window;
        this.model = model;
        this.title = title;
        this.dataProcessor = dataProcessor;
        // The table model must exist before initComponents builds the JTable on it, and
        // updateChart needs the chart that initComponents creates.
        this.tableModel = new JackKnifeChartTableModel(model);
        initComponents();
        updateChart();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        table = new JTable(tableModel);
        // With a row sorter, view rows can differ from model rows; JTable converts them before
        // calling the model, so setValueAt receives model indices.
        table.setAutoCreateRowSorter(true);
        table.getColumnModel().getColumn(JackKnifeChartTableModel.COL_CODE).setPreferredWidth(60);
        table.getColumnModel().getColumn(JackKnifeChartTableModel.COL_VISIBLE).setPreferredWidth(50);
        table.getColumnModel().getColumn(JackKnifeChartTableModel.COL_LABEL).setPreferredWidth(50);
        table.getColumnModel().getColumn(JackKnifeChartTableModel.COL_NAME).setPreferredWidth(200);
        // Only the two checkbox columns affect the plot; setVisible also fires a COL_VISIBLE
        // event, so programmatic changes redraw through this listener too.
        tableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                int col = e.getColumn();
                if (col == JackKnifeChartTableModel.COL_VISIBLE || col == JackKnifeChartTableModel.COL_LABEL) {
                    updateChart();
                }
            }
        });

        // Starts with an empty XYPlot and no legend; updateChart installs the datasets, axes and
        // renderers.
        chart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, new XYPlot(), false);
        chart.setBackgroundPaint(Color.WHITE);
        chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(600, 400));

        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(600, 150));
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, chartPanel, scroll);
        // The chart takes 75% of any extra height when the split is resized.
        split.setResizeWeight(0.75);
        add(split, BorderLayout.CENTER);
    }

    /**
     * Muestra solo los limit elementos de mayores horas de reparacion (N x MTTR).
     */
    public void setLimiFmCount(int limit) {
        // Ranks a copy of the rows descending by N x MTTR and shows the first limit; a negative
        // limit shows every row and zero hides all. Each setVisible call fires a table event that
        // also runs updateChart, and the final call redraws once more.
        List<JackKnifeComparable> list = new ArrayList<>(tableModel.getList());
        final JackKnifeDispData dd = model.getDispData();
        Collections.sort(list, new Comparator<JackKnifeComparable>() {
            @Override
            public int compare(JackKnifeComparable o1, JackKnifeComparable o2) {
                return Double.compare(dd.getDispData(o2).getMttrXn(), dd.getDispData(o1).getMttrXn());
            }
        });
        for (int i = 0; i < list.size(); i++) {
            tableModel.setVisible(list.get(i), limit < 0 || i < limit);
        }
        updateChart();
    }

    /**
     * Rebuilds everything on each call from the current visibility and label flags, so it can be
     * called repeatedly without leftovers from earlier draws.
     */
    private void updateChart() {
        final JackKnifeDispData dd = model.getDispData();
        // Maps series index to element: each point gets its own series keyed by that index, so
        // color, label and tooltip are set per series and looked up back from it.
        final List<JackKnifeComparable> shown = new ArrayList<>();
        XYSeriesCollection points = new XYSeriesCollection();
        double xMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE, yMin = Double.MAX_VALUE, yMax = -Double.MAX_VALUE;
        for (JackKnifeComparable jkc : tableModel.getList()) {
            if (!tableModel.isVisible(jkc)) {
                continue;
            }
            DispData d = dd.getDispData(jkc);
            // Log N and log MTTR do not exist for zero, so such elements stay in the table but are
            // not drawn.
            if (d.getN() <= 0 || d.getMttr() <= 0) {
                continue;
            }
            // Auto-sort is off and duplicates are allowed; each series holds one item.
            XYSeries serie = new XYSeries(Integer.valueOf(shown.size()), false, true);
            double x = d.getLogN();
            double y = d.getLogMttr();
            serie.add(x, y);
            points.addSeries(serie);
            shown.add(jkc);
            xMin = Math.min(xMin, x);
            xMax = Math.max(xMax, x);
            yMin = Math.min(yMin, y);
            yMax = Math.max(yMax, y);
        }

        XYPlot plot = chart.getXYPlot();
        // Fresh axes on each call; with autoRangeIncludesZero off, log values are not stretched to
        // include zero.
        NumberAxis xAxis = new NumberAxis(Keys.get("Log") + " (" + Keys.get("N") + ")");
        NumberAxis yAxis = new NumberAxis(Keys.get("Log") + " (" + Keys.get("MTTR") + ")");
        xAxis.setAutoRangeIncludesZero(false);
        yAxis.setAutoRangeIncludesZero(false);
        plot.setDomainAxis(xAxis);
        plot.setRangeAxis(yAxis);
        // Cleared because this method runs repeatedly and would otherwise stack the limit lines.
        plot.clearDomainMarkers();
        plot.clearRangeMarkers();
        plot.setBackgroundPaint(Color.WHITE);
        plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);

        // Shapes only, with no connecting lines between points.
        XYLineAndShapeRenderer pointRenderer = new XYLineAndShapeRenderer(false, true);
        for (int i = 0; i < shown.size(); i++) {
            JackKnifeComparable jkc = shown.get(i);
            pointRenderer.setSeriesShape(i, new Ellipse2D.Double(-5, -5, 10, 10));
            pointRenderer.setSeriesPaint(i, getColor(dd.getCategory(jkc)));
            pointRenderer.setSeriesItemLabelsVisible(i, tableModel.isLabelVisible(jkc));
        }
        pointRenderer.setBaseItemLabelGenerator(new XYItemLabelGenerator() {
            @Override
            public String generateLabel(XYDataset dataset, int series, int item) {
                // The series index equals the element's position in shown, which gives the name
                // for the labelled point.
                return shown.get(series).getName();
            }
        });
        pointRenderer.setBaseToolTipGenerator(new XYToolTipGenerator() {
            @Override
            public String generateToolTip(XYDataset dataset, int series, int item) {
                JackKnifeComparable jkc = shown.get(series);
                DispData d = dd.getDispData(jkc);
                String tip = jkc.getName() + ": " + Keys.get("N") + " = " + d.getN() + ", "
                        + Keys.get("MTTR") + " = " + RmesNumberFormat.format(2, d.getMttr()) + " [Hrs]";
                // Shows the dataProcessor entry's MTTR value as the equivalent-hours figure.
                if (dataProcessor != null && dataProcessor.get(jkc) != null) {
                    tip += ", " + Keys.get("Horas_equivalentes") + " = "
                            + RmesNumberFormat.format(2, dataProcessor.get(jkc).getMttr());
                }
                return tip;
            }
        });
        plot.setDataset(0, points);
        plot.setRenderer(0, pointRenderer);

        if (!shown.isEmpty()) {
            // Limites del analisis (en logaritmo, como los puntos).
            if (dd.getLimitN() > 0) {
                // Each limit widens the axis range so its quadrant line falls inside the view; a
                // non-positive limit has no logarithm and draws no line.
                double xLimit = Math.log(dd.getLimitN());
                ValueMarker mx = new ValueMarker(xLimit, Color.BLUE, new BasicStroke(1.5f));
                mx.setLabel(Keys.get("Limite") + " " + Keys.get("N"));
                plot.addDomainMarker(mx);
                xMin = Math.min(xMin, xLimit);
                xMax = Math.max(xMax, xLimit);
            }
            if (dd.getLimitMttr() > 0) {
                double yLimit = Math.log(dd.getLimitMttr());
                ValueMarker my = new ValueMarker(yLimit, Color.BLUE, new BasicStroke(1.5f));
                my.setLabel(Keys.get("Limite") + " " + Keys.get("MTTR"));
                plot.addRangeMarker(my);
                yMin = Math.min(yMin, yLimit);
                yMax = Math.max(yMax, yLimit);
            }
            // The margin is 10% of the span with a floor of 0.5: points from 1.0 to 3.0 get 0.5
            // and an axis from 0.5 to 3.5, and a single point with span 0 still gets ±0.5.
            double xMargin = Math.max((xMax - xMin) * 0.1, 0.5);
            double yMargin = Math.max((yMax - yMin) * 0.1, 0.5);
            xMin -= xMargin;
            xMax += xMargin;
            yMin -= yMargin;
            yMax += yMargin;
            xAxis.setRange(xMin, xMax);
            yAxis.setRange(yMin, yMax);

            // Curvas de horas de reparacion constantes: N x MTTR = z.
            XYSeriesCollection isoDataset = new XYSeriesCollection();
            XYLineAndShapeRenderer isoRenderer = new XYLineAndShapeRenderer(true, false);
            // The function is written in linear N and MTTR: getZ gives total repair hours and getY
            // solves MTTR for a given N, while updateLog receives the log-space axis bounds.
            IsoCurvesCreator creator = new IsoCurvesCreator(new IsoCurveFunction() {
                @Override
                public double getZ(double x, double y) {
                    return x * y;
                }

                @Override
                public double getY(double z, double x) {
                    return z / x;
                }
            }, isoDataset, isoRenderer);
            creator.updateLog(xMin, xMax, yMin, yMax);
            plot.setDataset(1, isoDataset);
            plot.setRenderer(1, isoRenderer);
        } else {
            // With no points, dataset 1 is removed so old iso curves disappear; the markers were
            // already cleared above.
            plot.setDataset(1, null);
        }
    }

    /**
     * Quadrant colors; BAJO_CONTROL and any other value fall to the default green.
     */
    private static Color getColor(JackKnifeCategory category) {
        switch (category) {
            case AGUDO_CRONICO:
                return MesColorFactory.RED;
            case AGUDO:
                return Color.ORANGE;
            case CRONICO:
                return Color.MAGENTA;
            default:
                return new Color(0, 153, 0);
        }
    }

    public JFreeChart getChart() {
        return chart;
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }

    /**
     * The table has a row sorter, so its view rows may not match the model rows.
     */
    public JTable getTable() {
        return table;
    }

    public JackKnifeChartTableModel getTableModel() {
        return tableModel;
    }
}
