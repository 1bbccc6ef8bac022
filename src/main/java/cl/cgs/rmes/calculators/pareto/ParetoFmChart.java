package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartLineRenderer;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLegendMenu;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLineRenderOptionsAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.components.jfree.utils.ComparableFailureMode;
import cl.cgs.rmes.utilities.style.ColorsUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.jfree.chart.ChartPanel;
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
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Gráfico de Pareto de modo de falla, es un gráfico XY con gráficos de barra y
 * línea. El gráfico de barras muestra los modo de falla en un periodo de tiempo
 * ordenados por horas de detención. El gráfico de línea muestra el porcentaje
 * acumulado.
 *
 */
public class ParetoFmChart {

    /**
     * Not read in this class; limitFmCount is what actually limits the bars.
     */
    private static final int FMPARETO_THRESHOLD = 10;

    /**
     * Tipo de pareto modos de falla
     */
    private ParetoType type;
    /**
     * dataset de barras
     */
    private DefaultCategoryDataset datasetBars;
    /**
     * dataset de línea
     */
    private DefaultCategoryDataset datasetLine;
    /**
     * eje de dominio
     */
    private CategoryAxis domainAxis;
    /**
     * eje de rango para el grafico de barras
     */
    private NumberAxis rangeAxisBars;
    /**
     * eje de rango para el grafico de línea
     */
    private NumberAxis rangeAxisLine;
    /**
     * renderer del gráfico de barras
     */
    private BarRenderer rendererBars;
    /**
     * renderer del gráfico de línea
     */
    private LineAndShapeRenderer rendererLine;
    /**
     * plot del gráfico
     */
    private CategoryPlot plot;
    /**
     * gráfico Pareto
     */
    private JFreeChart chart;
    /**
     * chart panel del gráfico
     */
    private ChartPanel chartPanel;
    /**
     * paneles de diálogo con opciones del gráfico (lineNumbers)
     */
    private RmesChartPanelOptionsDialogAction options;

    private ParetoFmDataRf fmParetoData;

    /**
     * Integer.MAX_VALUE here means no limit has been set; setLimitFmCount turns a -1 into Integer.MAX_VALUE.
     */
    private int limitFmCount = Integer.MAX_VALUE;

    /**
     * Constructor con parámetro
     *
     * @param type
     * @param fmParetoData
     */
    public ParetoFmChart(ParetoType type, ParetoFmDataRf fmParetoData) {
        this.type = type;
        this.fmParetoData = fmParetoData;
        initValues();
    }

    /**
     * Método que setea los valores del gráfico del Pareto
     */
    private void initValues() {
        domainAxis = UtilitiesChart.createDomainAxisCategory(Keys.get("Modo_de_detencion"));
        Font font = domainAxis.getTickLabelFont();
        font = font.deriveFont(11f);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        domainAxis.setTickLabelFont(font);

        rangeAxisBars = new NumberAxis(type.getName());
        rangeAxisBars.setTickLabelFont(font);
        rangeAxisLine = new NumberAxis("% " + Keys.Acumulado);
        rangeAxisLine.setTickLabelFont(font);
        rangeAxisLine.setNumberFormatOverride(new DecimalFormat("#0.00%"));

        datasetBars = new DefaultCategoryDataset();
        datasetLine = new DefaultCategoryDataset();

        // Shows the item value as the label, formatted by the renderer's number format.
        String dlfs = "{2}";

        rendererBars = new BarRenderer();
        rendererBars.setShadowVisible(false);
        rendererBars.setMaximumBarWidth(0.1);
        rendererBars.setAutoPopulateSeriesShape(false);
        rendererBars.setBarPainter(new StandardBarPainter());
        rendererBars.setSeriesPaint(0, ColorsUtil.PARETOFMBARYELLOW);
        rendererBars.setSeriesItemLabelsVisible(0, true);
        rendererBars.setSeriesItemLabelGenerator(0, new StandardCategoryItemLabelGenerator(dlfs, new DecimalFormat("0.00")));

        rendererLine = new LineAndShapeRenderer(true, true);
        rendererLine.setSeriesPaint(0, Color.BLACK);
        rendererLine.setSeriesShape(0, new Ellipse2D.Double(-2.0, -2.0, 4.0, 4.0));
        // The line series carries cumulative fractions, so its labels use a percentage format with
        // two decimals.
        rendererLine.setBaseItemLabelGenerator(new ParetoSystemicChartLineRenderer(dlfs, RmesNumberFormat.getPercentualDecimalFormat(2)));
        rendererLine.setBaseItemLabelsVisible(true);

        plot = new CategoryPlot();
        plot.setDomainAxis(domainAxis);

        plot.setRangeAxis(0, rangeAxisBars);
        plot.setRangeAxis(1, rangeAxisLine);
        plot.setDataset(0, datasetBars);
        plot.setDataset(1, datasetLine);
        plot.setRenderer(0, rendererBars);
        plot.setRenderer(1, rendererLine);

        // Bars use the left hour axis and the cumulative line uses the second axis, which goes
        // from 0 to 1 before scaling.
        plot.mapDatasetToRangeAxis(0, 0);
        plot.mapDatasetToRangeAxis(1, 1);

        // Draws the bars first and the line on top of them.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        chart = new JFreeChart(plot);

        chart.setBackgroundPaint(Color.WHITE);
        chart.getLegend().setVisible(false);

        createChartPanel();

        // The datasets are still empty at this point, so the no-data message is always set;
        // JFreeChart shows it only while the plot has no data.
        if (datasetBars.getColumnCount() == 0) {
            plot.setNoDataMessage(Keys.get("Sin_Datos_Suficientes"));
            plot.setNoDataMessageFont(new Font("Helvetica", Font.BOLD, 15));
        }

    }

    /**
     * Método que crea el chartPanel
     */
    private void createChartPanel() {
        chartPanel = new ChartPanel(chart);
        JPopupMenu popupPlot = chartPanel.getPopupMenu();
        popupPlot.add(new JSeparator());
        popupPlot.add(new RmesChartPanelSeriesDialogAction(null, chartPanel.getChart(), true, false, true));
        popupPlot.add(new RmesChartPanelAxisDialogAction(null, chartPanel.getChart()));
        popupPlot.add(new RmesChartPanelLegendMenu(chartPanel.getChart()));
        popupPlot.add(new JSeparator());
        options = new RmesChartPanelOptionsDialogAction(null, chartPanel.getChart(), true, true, true);
        options.setUpdateLineNumbersValidation(true);
        popupPlot.add(options);
        popupPlot.add(new RmesChartPanelLineRenderOptionsAction(null, chartPanel.getChart()));
    }

    /**
     * Método que setea lineNumber al seleccionador del cuadro de diálogo de
     * opciones
     */
    public void setLineNumbers() {
        // Sets the line-number setting in the options dialog to 2.
        options.setLineNumbers(2);
    }

    /**
     * Método que devuelve el domainAxis
     *
     * @return CategoryAxis
     */
    public CategoryAxis getDomainAxis() {
        return domainAxis;
    }

    /**
     * Método que devuelve el dataset de barras
     *
     * @return DefaultCategoryDataset
     */
    public DefaultCategoryDataset getDatasetBars() {
        return datasetBars;
    }

    /**
     * Método que devuelve el dataset de línea
     *
     * @return DefaultCategoryDataset
     */
    public DefaultCategoryDataset getDatasetLine() {
        return datasetLine;
    }

    /**
     * Método que devuelve el gráfico
     *
     * @return JFreeChart
     */
    public JFreeChart getChart() {
        return chart;
    }

    /**
     * Método que devuelve el chartPanel
     *
     * @return ChartPanel
     */
    public ChartPanel getChartPanel() {
        return chartPanel;
    }

    public void setLimitFmCount(int limitFmCount) {
        // -1 means no limit; for example, setting 5 keeps only the 5 largest failure modes.
        this.limitFmCount = limitFmCount == -1 ? Integer.MAX_VALUE : limitFmCount;
    }

    /**
     * Método que actualiza el gráfico
     */
    public void updateForm() {
        // A null map is treated as empty, so the chart clears rather than failing.
        final Map<FailureModeRf, Double> fmToHours = fmParetoData.getFmToHours() == null ? new HashMap<>() : fmParetoData.getFmToHours();
        getDatasetBars().clear();
        List<FailureModeRf> sortedKeys = new ArrayList<>(fmToHours.keySet());
        // Sorts by hours from highest to lowest, as a Pareto chart needs. A null hours value in
        // the map would fail during the compare.
        Collections.sort(sortedKeys, new Comparator<FailureModeRf>() {
            @Override
            public int compare(FailureModeRf o1, FailureModeRf o2) {
                return -Double.compare(fmToHours.get(o1), fmToHours.get(o2));
            }

        });
        // total is summed but the percentages below divide by fmParetoData.getTotalHours().
        double total = 0;
        int count = 0;
        for (FailureModeRf key : sortedKeys) {
            if (count >= limitFmCount) {
                break;
            }
            double value = (fmToHours.get(key) != null ? fmToHours.get(key) : 0);
            ComparableFailureMode fmKey = new ComparableFailureMode(key);
            getDatasetBars().addValue(value, Keys.Modo_de_Falla, fmKey);
            total += value;
            count++;
        }
        getDatasetLine().clear();
        double perAcum = 0;
        count = 0;
        for (FailureModeRf data : sortedKeys) {
            if (count >= limitFmCount) {
                break;
            }
            double value = (fmToHours.get(data) != null ? fmToHours.get(data) : 0);
            // Each share is measured against the overall total, not the shown subset. With total
            // 200 and values 120 and 50, the line reads 0.60 and then 0.85, so it ends below 1
            // when bars are cut off by the limit.
            double per = (fmParetoData.getTotalHours() > 0) ? (value / fmParetoData.getTotalHours()) : 0;
            perAcum += per;
            ComparableFailureMode fmdata = new ComparableFailureMode(data);
            getDatasetLine().addValue(perAcum, Keys.Acumulado, fmdata);
            count++;
        }
        // Gives 10% headroom above the last cumulative point. When the cumulative value is 0 the
        // range falls back to 0 to 1.
        plot.getRangeAxis(1).setRange(0.0, perAcum > 0 ? perAcum * 1.1 : 1.0);
    }
}
