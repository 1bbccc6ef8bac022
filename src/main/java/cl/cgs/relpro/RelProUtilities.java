/*
 * Static helpers for the reliability and production report: they flatten period names, build
 * JFreeChart pareto and line charts, collect equipments from a subsystem tree and build read-only
 * tables. createFmParetoCharts chains the others. getEquipments gathers the equipments, a
 * failure-mode task computes hours and counts, and createParetoChart is called twice on the same
 * names, once with each value list. The class holds no mutable state; its two colors are shared by
 * all pareto charts.
 */
package cl.cgs.relpro;

import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Utilidades del reporte de confiabilidad y producción: nombres de períodos, gráficos de pareto y
 * tablas simples.
 */
public final class RelProUtilities {

    /**
     * Bar color of the pareto charts; COLOR_ACCUM colors the cumulative line.
     */
    private static final Color COLOR_BAR = new Color(79, 129, 189);
    private static final Color COLOR_ACCUM = new Color(192, 80, 77);

    private RelProUtilities() {
    }

    /**
     * Nombres de los períodos seguidos de los nombres de los sub-períodos, en su orden; listas
     * nulas no aportan nombres.
     */
    public static String[] getAllPeriodNames(List<HistoricPeriodData> listData, List<HistoricPeriodData> listSubData) {
        // The result length is the sum of both list sizes, with main period names first; if both
        // lists are null the array is empty.
        List<String> names = new ArrayList<String>();
        if (listData != null) {
            for (HistoricPeriodData pd : listData) {
                names.add(pd.getName());
            }
        }
        if (listSubData != null) {
            for (HistoricPeriodData pd : listSubData) {
                names.add(pd.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Gráfico de pareto: barras con los valores en orden descendente (a lo más limit, todas si
     * limit es menor que 1) y una línea con el porcentaje acumulado sobre el total de todos los
     * valores en un eje secundario.
     */
    public static JFreeChart createParetoChart(String title, String subtitle, String axisName,
            List<String> names, List<Double> values, int limit) {
        // order holds indices into values, so names and values stay paired while sorting. total
        // adds every value, including those later cut off by limit.
        List<Integer> order = new ArrayList<Integer>();
        double total = 0;
        for (int i = 0; i < values.size(); i++) {
            order.add(i);
            total += values.get(i);
        }
        final List<Double> vals = values;
        // Negating the comparison sorts in descending order; Collections.sort is stable, so equal
        // values keep their input order.
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return -Double.compare(vals.get(o1), vals.get(o2));
            }
        });
        // Example: values [2, 5, 3] with limit 2 give order [1, 2, 0] and n = 2; a limit of 0 or
        // less keeps all three.
        int n = limit > 0 ? Math.min(limit, order.size()) : order.size();
        DefaultCategoryDataset bars = new DefaultCategoryDataset();
        DefaultCategoryDataset accum = new DefaultCategoryDataset();
        double acc = 0;
        for (int k = 0; k < n; k++) {
            int i = order.get(k);
            // The rank prefix keeps column keys distinct, since DefaultCategoryDataset replaces
            // the value of a repeated key; two entries named "Pump" become "1. Pump" and "2.
            // Pump".
            String name = (k + 1) + ". " + names.get(i);
            bars.addValue(values.get(i), axisName, name);
            acc += values.get(i);
            // Cumulative share of the grand total: for values [2, 5, 3] with limit 2 the line
            // reads 0.5 then 0.8, so a cut list never reaches 100%. A zero total gives 0 instead
            // of dividing by zero.
            accum.addValue(total > 0 ? acc / total : 0.0, Keys.get("Acumulado"), name);
        }
        CategoryAxis domainAxis = new CategoryAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        domainAxis.setMaximumCategoryLabelWidthRatio(0.6f);
        domainAxis.setTickLabelFont(new Font("SansSerif", Font.PLAIN, 9));
        NumberAxis rangeAxis = new NumberAxis(axisName);
        NumberAxis accumAxis = new NumberAxis(Keys.get("Acumulado") + " [%]");
        // The secondary axis runs over fractions from 0 to 1.05, shown as whole percentages; the
        // extra 5% leaves room above the 100% point.
        accumAxis.setRange(0, 1.05);
        accumAxis.setNumberFormatOverride(RmesNumberFormat.getPercentualDecimalFormat(0));

        BarRenderer barRenderer = new BarRenderer();
        barRenderer.setBarPainter(new StandardBarPainter());
        barRenderer.setShadowVisible(false);
        barRenderer.setSeriesPaint(0, COLOR_BAR);
        // Labels each bar with its value ({2}) to one decimal with thousands grouping.
        barRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#,##0.0")));
        barRenderer.setBaseItemLabelsVisible(true);
        barRenderer.setBaseItemLabelFont(new Font("SansSerif", Font.PLAIN, 8));

        LineAndShapeRenderer lineRenderer = new LineAndShapeRenderer(true, true);
        lineRenderer.setSeriesPaint(0, COLOR_ACCUM);
        lineRenderer.setSeriesStroke(0, new BasicStroke(2f));

        CategoryPlot plot = new CategoryPlot(bars, domainAxis, rangeAxis, barRenderer);
        // Index 1 attaches the cumulative dataset, its line renderer and the secondary axis.
        // mapDatasetToRangeAxis ties dataset 1 to axis 1, so the fractions are not drawn against
        // the value scale.
        plot.setRangeAxis(1, accumAxis);
        plot.setDataset(1, accum);
        plot.mapDatasetToRangeAxis(1, 1);
        plot.setRenderer(1, lineRenderer);
        // FORWARD draws dataset 0 before dataset 1, so the line stays on top of the bars.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);

        // The final true adds a legend showing the bar series and the cumulative series.
        JFreeChart chart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        if (subtitle != null) {
            chart.addSubtitle(new TextTitle(subtitle));
        }
        chart.setBackgroundPaint(Color.WHITE);
        return chart;
    }

    /**
     * Gráfico de líneas con una serie por fila de values y una categoría por nombre; percent
     * formatea el eje y las etiquetas como porcentaje.
     */
    public static JFreeChart createLineChart(String title, String subtitle, String axisName, String[] categories,
            String[] series, double[][] values, boolean percent) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int s = 0; s < series.length; s++) {
            // values[s] may be shorter than categories: missing trailing points are left out, and
            // values beyond the last category are ignored.
            for (int c = 0; c < categories.length && c < values[s].length; c++) {
                double v = values[s][c];
                // NaN and infinite values are stored as null, which the line renderer shows as a
                // gap, and they stay out of the axis range.
                dataset.addValue(Double.isNaN(v) || Double.isInfinite(v) ? null : Double.valueOf(v), series[s],
                        (c + 1) + ". " + categories[c]);
            }
        }
        CategoryAxis domainAxis = new CategoryAxis(Keys.Fecha);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        domainAxis.setTickLabelFont(new Font("SansSerif", Font.PLAIN, 9));
        NumberAxis rangeAxis = new NumberAxis(axisName);
        // One format drives both the axis ticks and the point labels. percent uses
        // RmesNumberFormat's percentage format with one decimal; otherwise values get one decimal
        // with grouping.
        DecimalFormat format = percent ? RmesNumberFormat.getPercentualDecimalFormat(1) : new DecimalFormat("#,##0.0");
        rangeAxis.setNumberFormatOverride(format);
        rangeAxis.setAutoRangeIncludesZero(true);
        LineAndShapeRenderer renderer = new LineAndShapeRenderer(true, true);
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", format));
        renderer.setBaseItemLabelsVisible(true);
        renderer.setBaseItemLabelFont(new Font("SansSerif", Font.PLAIN, 8));
        // Four colors cycle by series index, so series 4 gets the first color again.
        Color[] colors = {new Color(192, 0, 0), new Color(0, 112, 192), new Color(0, 150, 60), new Color(230, 140, 0)};
        for (int s = 0; s < series.length; s++) {
            renderer.setSeriesPaint(s, colors[s % colors.length]);
            renderer.setSeriesStroke(s, new BasicStroke(2f));
        }
        CategoryPlot plot = new CategoryPlot(dataset, domainAxis, rangeAxis, renderer);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        JFreeChart chart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        if (subtitle != null) {
            chart.addSubtitle(new TextTitle(subtitle));
        }
        chart.setBackgroundPaint(Color.WHITE);
        return chart;
    }

    /**
     * Paretos de modos de falla (horas y cantidad) de los equipos bajo ss en el intervalo, con
     * los tipos de tupla dados.
     */
    public static JFreeChart[] createFmParetoCharts(Subsystem ss, IInterval interval, Chain chain,
            Set<TupleType> types, int limit) {
        // With no equipments under ss the task is skipped and both charts are built with empty
        // data.
        List<Subsystem> eqList = getEquipments(ss);
        List<String> names = new ArrayList<String>();
        List<Double> hours = new ArrayList<Double>();
        List<Double> counts = new ArrayList<Double>();
        if (!eqList.isEmpty()) {
            FailureModesCalculateTask task = new FailureModesCalculateTask(eqList, interval.getFromAsDate(),
                    interval.getToAsDate(), chain, types);
            // run() is called directly, so the failure-mode calculation happens on the caller's
            // thread and blocks until it finishes.
            task.run();
            List<FmParetoData> list = task.getFmParetoDataList();
            if (list != null) {
                for (FmParetoData fmd : list) {
                    names.add(fmd.getName());
                    hours.add(fmd.getTotalHours());
                    // Counts are widened to double so both charts go through the same pareto
                    // builder. Each chart sorts its own values, so the two rankings can differ.
                    counts.add((double) fmd.getTotalCount());
                }
            }
        }
        String title = Keys.Pareto + " " + Keys.Modos_de_Falla;
        return new JFreeChart[]{
            createParetoChart(title + " (" + Keys.Horas + ")", ss.getName(), Keys.Horas, names, hours, limit),
            createParetoChart(title + " (" + Keys.Cantidad + ")", ss.getName(), Keys.Cantidad, names, counts, limit)
        };
    }

    /**
     * Los equipos bajo ss (ss mismo si es un equipo), en preorden.
     */
    public static List<Subsystem> getEquipments(Subsystem ss) {
        List<Subsystem> list = new ArrayList<Subsystem>();
        addEquipments(list, ss);
        return list;
    }

    /**
     * Depth-first: an equipment is added and not descended into. Other nodes recurse into their
     * children in order, and a null children list adds nothing.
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
     * Tabla de solo lectura; la clase de cada columna es la de su primer valor no nulo.
     */
    public static JTable createTable(String[] columns, List<Object[]> rows) {
        // A column whose values are all null, or any column of a table with no rows, keeps
        // Object.class and uses the default renderer.
        final Class<?>[] classes = new Class<?>[columns.length];
        for (int c = 0; c < columns.length; c++) {
            classes[c] = Object.class;
            for (Object[] row : rows) {
                if (row[c] != null) {
                    // Only the first non-null value decides, so later values of another class in
                    // the same column are rendered as that first class.
                    classes[c] = row[c].getClass();
                    break;
                }
            }
        }
        // The overrides make every cell read-only and report the sampled classes, so JTable picks
        // class-specific renderers such as those for numbers.
        DefaultTableModel model = new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return classes[columnIndex];
            }
        };
        for (Object[] row : rows) {
            model.addRow(row);
        }
        JTable table = new JTable(model);
        // No row sorter is installed, so rows stay in the given order.
        table.setAutoCreateRowSorter(false);
        return table;
    }
}
