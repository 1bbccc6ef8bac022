/*
 * Static helpers that turn the calculated values stored in cluster nodes into text, JFreeChart
 * datasets, charts and read-only tables for the automatic reports. Every numeric lookup goes
 * through value, which maps a node without data to NaN. format prints NaN as "-", and topNDataset
 * drops NaN entries before sorting. barChart and lineChart take a category dataset and apply the
 * same white background, light grid and 45-degree category labels.
 */
package cl.cgs.kpicluster.uicore.auto;

import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterNode;
import cl.cgs.kpicluster.model.KpiClusterNodeData;
import cl.cgs.kpicluster.model.KpiClusterUnitNode;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Utilidades de los reportes automáticos del KPI Cluster: títulos, lectura de los valores
 * calculados y armado de gráficos y tablas.
 */
public final class KpiClusterAutoUtils {

    /**
     * Private, so the class, made only of static methods, is never instantiated.
     */
    private KpiClusterAutoUtils() {
    }

    /**
     * Título del gráfico de disponibilidad: los nombres de los indicadores separados por "/".
     */
    public static String createAvailPlotTitle(IIndicator[] kpis) {
        // For indicators named A and B the title is "A/B"; an empty array gives an empty title.
        StringBuilder sb = new StringBuilder();
        for (IIndicator kpi : kpis) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(kpi.getName());
        }
        return sb.toString();
    }

    /**
     * Valor calculado del indicador para el nodo en el intervalo (KpiClusterNodeData.ACUM_INTV_INDEX
     * es el acumulado); NaN si el nodo no tiene datos.
     */
    public static double value(KpiClusterNode node, IIndicator kpi, int intvIndex) {
        KpiClusterNodeData data = node.getData();
        return data != null ? data.getValue(kpi, intvIndex) : Double.NaN;
    }

    public static String format(IIndicator kpi, double value) {
        // Checked first, so a missing value never reaches the number formatters.
        if (Double.isNaN(value)) {
            return "-";
        }
        return kpi.isPercentual() ? RmesNumberFormat.porcentualFormat(kpi.getDecimals(), value)
                : RmesNumberFormat.format(kpi.getDecimals(), value);
    }

    public static String intervalLabel(IInterval interval) {
        return DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(interval);
    }

    /**
     * Valores por intervalo de los indicadores de cada nodo; una serie por nodo e indicador.
     */
    public static DefaultCategoryDataset intervalDataset(KpiClusterCalculatorData data, List<? extends KpiClusterNode> nodes,
            List<IIndicator> kpis, boolean seriesByNode) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        List<IInterval> intervals = data.getIntervalList();
        // The loop runs nodes, then indicators, then intervals. Each interval index i is also the
        // index into the node data, so the interval list and the stored values must line up.
        for (KpiClusterNode node : nodes) {
            for (IIndicator kpi : kpis) {
                // With seriesByNode and one indicator, the series key is the node name; with
                // several indicators it is "node - indicator". Otherwise it is the indicator name
                // alone, so nodes sharing an indicator write to one series, and a later node
                // replaces an earlier node's value for the same interval label.
                String serie = seriesByNode ? node.getName() : kpi.getName();
                if (seriesByNode && kpis.size() > 1) {
                    serie = node.getName() + " - " + kpi.getName();
                }
                for (int i = 0; i < intervals.size(); i++) {
                    dataset.addValue(value(node, kpi, i), serie, intervalLabel(intervals.get(i)));
                }
            }
        }
        return dataset;
    }

    /**
     * Los activos con sus valores acumulados del indicador, ordenados (ascendente o descendente) y
     * cortados a los primeros topN (topN menor a 1 deja todos).
     */
    public static DefaultCategoryDataset topNDataset(List<KpiClusterUnitNode> units, final IIndicator kpi, final boolean ascending,
            int topN) {
        // This copy keeps only units that have a value, so NaN, which Double.compare ranks above
        // every number, never enters the ranking; the caller's list is left unchanged.
        List<KpiClusterUnitNode> sorted = new ArrayList<KpiClusterUnitNode>();
        for (KpiClusterUnitNode unit : units) {
            if (!Double.isNaN(value(unit, kpi, KpiClusterNodeData.ACUM_INTV_INDEX))) {
                sorted.add(unit);
            }
        }
        Collections.sort(sorted, new Comparator<KpiClusterUnitNode>() {
            @Override
            public int compare(KpiClusterUnitNode o1, KpiClusterUnitNode o2) {
                // Descending order negates the comparison. For values 5, 2 and 9, descending gives
                // 9, 5, 2, and topN 2 keeps 9 and 5.
                int c = Double.compare(value(o1, kpi, KpiClusterNodeData.ACUM_INTV_INDEX),
                        value(o2, kpi, KpiClusterNodeData.ACUM_INTV_INDEX));
                return ascending ? c : -c;
            }
        });
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Categories are unit names in sorted order, under one series named after the indicator.
        for (int i = 0; i < sorted.size() && (topN < 1 || i < topN); i++) {
            KpiClusterUnitNode unit = sorted.get(i);
            dataset.addValue(value(unit, kpi, KpiClusterNodeData.ACUM_INTV_INDEX), kpi.getName(), unit.getName());
        }
        return dataset;
    }

    /**
     * Pareto de modos de falla por horas o por cantidad, de mayor a menor, con los primeros topN.
     */
    public static DefaultCategoryDataset paretoDataset(List<FmParetoData> list, final boolean hours, int topN) {
        // Sorting works on a copy, so the caller's list keeps its order; Collections.sort is
        // stable, so equal totals stay in input order.
        List<FmParetoData> sorted = new ArrayList<FmParetoData>(list);
        Collections.sort(sorted, new Comparator<FmParetoData>() {
            @Override
            public int compare(FmParetoData o1, FmParetoData o2) {
                return hours ? Double.compare(o2.getTotalHours(), o1.getTotalHours())
                        : Integer.compare(o2.getTotalCount(), o1.getTotalCount());
            }
        });
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        String serie = hours ? Keys.Horas : Keys.Cantidad;
        // Unlike topNDataset, a topN of 0 or less adds no category here.
        for (int i = 0; i < sorted.size() && i < topN; i++) {
            FmParetoData fm = sorted.get(i);
            // The category label is the failure-mode id, a space, and its name.
            dataset.addValue(hours ? fm.getTotalHours() : fm.getTotalCount(), serie, fm.getId() + " " + fm.getName());
        }
        return dataset;
    }

    /**
     * Gráfico de barras con etiquetas de valor; los porcentajes en un eje de 0 a 100 %.
     */
    public static JFreeChart barChart(String title, String xLabel, String yLabel, DefaultCategoryDataset dataset,
            boolean percentual, boolean stacked) {
        // Both factory calls build a vertical chart with legend and tooltips but no URLs; the
        // stacked version stacks the series within each category.
        JFreeChart chart = stacked
                ? ChartFactory.createStackedBarChart(title, xLabel, yLabel, dataset, PlotOrientation.VERTICAL, true, true, false)
                : ChartFactory.createBarChart(title, xLabel, yLabel, dataset, PlotOrientation.VERTICAL, true, true, false);
        chart.setBackgroundPaint(Color.WHITE);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        // The factory's range axis is replaced by the shared axis builder, so the axis formatting
        // is decided there.
        NumberAxis rangeAxis = UtilitiesChart.createNumberAxis(yLabel, percentual, 2);
        plot.setRangeAxis(rangeAxis);
        // The cast holds for both charts, since JFreeChart's stacked bar renderer extends
        // BarRenderer.
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setBarPainter(new StandardBarPainter());
        renderer.setShadowVisible(false);
        renderer.setBaseItemLabelsVisible(true);
        // "{2}" is the item value; labels show it with one decimal, as a percentage when
        // percentual is set.
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", percentual
                ? RmesNumberFormat.getPercentualDecimalFormat(1) : RmesNumberFormat.getDecimalFormat(1)));
        return chart;
    }

    /**
     * Gráfico de líneas por intervalo.
     */
    public static JFreeChart lineChart(String title, String yLabel, DefaultCategoryDataset dataset, boolean percentual) {
        // The domain axis label is fixed to the date key, matching the interval-label categories
        // that intervalDataset produces.
        JFreeChart chart = ChartFactory.createLineChart(title, Keys.Fecha, yLabel, dataset, PlotOrientation.VERTICAL, true,
                true, false);
        chart.setBackgroundPaint(Color.WHITE);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        plot.setRangeAxis(UtilitiesChart.createNumberAxis(yLabel, percentual, 2));
        return chart;
    }

    /**
     * Tabla de sólo lectura con las filas dadas.
     */
    public static JTable table(String[] columns, List<Object[]> rows) {
        // Returning false for every cell makes the table read-only while the model stays open to
        // addRow.
        DefaultTableModel model = new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Object[] row : rows) {
            // DefaultTableModel pads a short row with nulls and cuts a long row to the column
            // count.
            model.addRow(row);
        }
        JTable table = new JTable(model);
        // Columns cannot be dragged, so the screen order stays the order of the columns array.
        table.getTableHeader().setReorderingAllowed(false);
        return table;
    }
}
