/*
 * Builds and displays a Pareto chart of failure-mode totals for one chosen measure (paretoType),
 * with every failure mode on a single chart. It draws bars ranked from largest to smallest total
 * and a cumulative-percentage line on a second axis. updateForm(List) turns the input into
 * ParetoFmChartData entries, ranks them, drops zero totals, and computes each share and running
 * share. updateChart then refills the bar and line datasets, optionally capped by setLimitFmCount.
 * Clicking a bar opens a pie-chart dialog for that failure mode. Changing the label line count in
 * the options dialog re-wraps every category label.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModePoint;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModesPieChartDialog;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLegendMenu;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class ParetoFmChartPanelNoPagination extends JPanel
{
    public static final int BARS = 0;
    public static final int ACCUM = 1;
    public static final int INDIVIDUAL = 2;
    private final ParetoType paretoType;
    private final String element;
    private final String title;
    private final String subtitle;
    private JPanel panelChartArea;
    private JFreeChart chart;
    private ChartPanel chartPanel;
    /**
     * Ranks entries by descending total, breaking ties by their text, so the first list element is
     * always the largest bar.
     */
    private ComparatorSum comparator = new ComparatorSum();
    private List<ParetoFmChartData> pfmcdList;
    /**
     * Sum of every input total from the last updateForm call. Entries dropped later for a zero
     * total add nothing to it, so the shares of the kept entries still add up to 1.
     */
    private double totalSum;
    /**
     * Upper bound of the bar axis, set to 110% of the largest total so the tallest bar and its
     * label stay inside the plot.
     */
    private double maxY;
    private int elementKey;
    /**
     * Only updateChart reads this value, so a new limit takes effect on the next updateChart or
     * updateForm call.
     */
    private int limitParetoFm = -1;
    private RmesChartPanelOptionsDialogAction options;

    /**
     * initComponents must run first, because initValues adds the chart panel to panelChartArea,
     * which initComponents creates.
     */
    public ParetoFmChartPanelNoPagination(ParetoType paretoType, String element, String title, String subtitle)
    {
        this.paretoType = paretoType;
        this.element = element;
        this.title = title;
        this.subtitle = subtitle;
        initComponents();
        initValues();
    }

    private void initComponents()
    {
        setLayout(new BorderLayout());
        panelChartArea = new JPanel();
        panelChartArea.setLayout(new BoxLayout(panelChartArea, BoxLayout.PAGE_AXIS));
        add(panelChartArea, BorderLayout.CENTER);
    }

    private void initValues()
    {
        chart = createParetoChart();
        chartPanel = new ChartPanel(chart);
        panelChartArea.add(chartPanel);
        chartPanel.setBackground(Color.white);
        // JFreeChart draws at most 1980x1080 and scales the result up on larger panels, instead of
        // laying the chart out again at full size.
        chartPanel.setMaximumDrawWidth(1980);
        chartPanel.setMaximumDrawHeight(1080);
        chartPanel.addChartMouseListener(new ChartMouseListener()
        {
            @Override
            public void chartMouseClicked(ChartMouseEvent cme)
            {
                ChartEntity en = cme.getEntity();
                // Bars are the clickable items. Their column keys are the ParetoFmChartData
                // objects added in updateChart, which is how the click finds the failure-mode data
                // to pass to the dialog.
                if (en != null && en instanceof CategoryItemEntity)
                {
                    CategoryItemEntity cie = (CategoryItemEntity) en;
                    Comparable c = cie.getColumnKey();
                    if (c instanceof ParetoFmChartData)
                    {
                        ParetoFmChartData data = (ParetoFmChartData) c;
                        FailureModePoint fmPoint = new FailureModePoint(data.getFmpd().getName(), data.getFmpd());
                        FailureModesPieChartDialog dialog = new FailureModesPieChartDialog(null, fmPoint);
                        dialog.showMe();
                    }
                    else
                    {
                        // Any other kind of column key is only reported on standard error, and no
                        // dialog opens.
                        System.err.println("El elemento no es de clase 'FailureModeRf': " + c.getClass());
                    }
                }
            }

            @Override
            public void chartMouseMoved(ChartMouseEvent cme)
            {
                // Shows a hand cursor over any category item, bars or line points, as a hint that
                // items can be clicked.
                ChartEntity entity = cme.getEntity();
                if (entity != null && entity instanceof CategoryItemEntity)
                {
                    chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
                else
                {
                    chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });

        JPopupMenu popupPlot = chartPanel.getPopupMenu();
        popupPlot.add(new JSeparator());
        popupPlot.add(new RmesChartPanelLegendMenu(chart));
        popupPlot.add(new RmesChartPanelSeriesDialogAction(null, chart));
        popupPlot.add(new RmesChartPanelAxisDialogAction(null, chart));
        popupPlot.add(new JSeparator());
        options = new RmesChartPanelOptionsDialogAction(null, chart, true, true, true);
        // When the options dialog sends a new label line count (an Integer), the domain axis gets
        // that many lines and each failure mode is asked to split its label into that many lines.
        options.getDialog().getPanelOptions().addPropertyChangeListener("UPDATE_LINE_NUMBERS", new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                int lines = (Integer) evt.getNewValue();
                CategoryPlot plot = chart.getCategoryPlot();
                CategoryAxis domainAxis = plot.getDomainAxis();
                domainAxis.setMaximumCategoryLabelLines(lines);
                CategoryDataset datasetBars = plot.getDataset(0);
                // The cast below holds because updateChart only ever adds ParetoFmChartData
                // objects as columns of dataset 0.
                List colKeys = datasetBars.getColumnKeys();
                for (Object row : colKeys)
                {
                    ParetoFmChartData css = (ParetoFmChartData) row;
                    css.divide(lines);
                }
                // The datasets are unchanged, so refreshing the panel's UI is enough to redraw the
                // re-wrapped labels.
                updateForm();
            }
        });
        popupPlot.add(options);
    }

    private JFreeChart createParetoChart()
    {
        CategoryAxis domainAxis = new CategoryAxis(element);
        CategoryPlot plot = new CategoryPlot();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        NumberAxis numberAxisBars = new NumberAxis(paretoType.getName());
        NumberAxis numberAxisLines = new NumberAxis("%");
        // A "%" pattern multiplies by 100, so the tick value 0.5 on the right axis reads "50%".
        numberAxisLines.setNumberFormatOverride(new DecimalFormat("%"));

        StackedBarRenderer rendererBar = new StackedBarRenderer();
        rendererBar.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        rendererBar.setShadowVisible(false);
        rendererBar.setAutoPopulateSeriesShape(false);
        // Caps each bar at 10% of the available width, so a chart with only a few failure modes
        // keeps narrow bars.
        rendererBar.setMaximumBarWidth(0.1);
        rendererBar.setBarPainter(new StandardBarPainter());
        rendererBar.setBaseItemLabelsVisible(Boolean.TRUE);
        rendererBar.setBaseItemLabelPaint(Color.white);

        LineAndShapeRenderer rendererAccum = new LineAndShapeRenderer();
        // Labels each line point with its value as a percentage with two decimals; a cumulative
        // share of 0.9 shows as "90.00%".
        rendererAccum.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#0.00%")));
        rendererAccum.setBaseItemLabelsVisible(Boolean.TRUE);

        // Only these two configured flavors get fixed bar and line colors. All other flavors keep
        // the renderer defaults.
        if (MainConfig.getInstance().getActualFlavor().isColoso() || MainConfig.getInstance().getActualFlavor().isEscondida())
        {
            rendererBar.setSeriesPaint(0, MesColorFactory.TERRACOTA);
            rendererAccum.setSeriesPaint(0, MesColorFactory.BLUERMES);
        }

        DefaultCategoryDataset datasetBars = new DefaultCategoryDataset();
        DefaultCategoryDataset datasetAccum = new DefaultCategoryDataset();
        DefaultCategoryDataset datasetIndividual = new DefaultCategoryDataset();

        plot.setDomainAxis(domainAxis);
        plot.setRangeAxis(0, numberAxisBars);
        plot.setRangeAxis(1, numberAxisLines);
        plot.setDataset(0, datasetBars);
        plot.setDataset(1, datasetAccum);
        plot.setRenderer(0, rendererBar);
        plot.setRenderer(1, rendererAccum);
        // Bars use the left axis, titled with the measure name. The cumulative line uses the right
        // percentage axis, so the two scales never mix.
        plot.mapDatasetToRangeAxis(0, 0);
        plot.mapDatasetToRangeAxis(1, 1);
        // FORWARD draws dataset 0 first, so the cumulative line is painted over the bars.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        TextTitle tt = new TextTitle(subtitle);
        JFreeChart chartToReturn = new JFreeChart(plot);
        chartToReturn.addSubtitle(tt);
        chartToReturn.setTitle(title);
        chartToReturn.setBackgroundPaint(Color.white);

        return chartToReturn;
    }

    /**
     * Pushes the key into the current entries as well. Entries built by later updateForm calls
     * also receive the stored key.
     */
    public void setElementKey(int elementKey)
    {
        this.elementKey = elementKey;
        if (pfmcdList != null)
        {
            for (ParetoFmChartData pfmcd : pfmcdList)
            {
                pfmcd.setElementKey(elementKey);
            }
        }
    }

    /**
     * Replaces all chart data. An empty list, or one whose totals are all zero, leaves the chart
     * cleared, because updateChart skips an empty list.
     */
    public void updateForm(List<FmParetoData> fmParetoDataList)
    {
        pfmcdList = new ArrayList<>();
        totalSum = 0;
        for (FmParetoData fmData : fmParetoDataList)
        {
            ParetoFmChartData pfmcd = new ParetoFmChartData(fmData);
            pfmcd.setElementKey(elementKey);
            double value = fmData.getTotal(paretoType);
            pfmcd.setSumTotal(value);
            totalSum += value;
            pfmcdList.add(pfmcd);
        }
        // Clearing before the early-exit checks ensures that stale bars from an earlier call never
        // survive an empty result.
        clear();
        if (!pfmcdList.isEmpty())
        {
            // Sorting first puts the largest total at index 0, which maxY relies on, and makes the
            // running share grow from the biggest contributor down.
            Collections.sort(pfmcdList, comparator);
            Iterator<ParetoFmChartData> iterator = pfmcdList.iterator();
            while (iterator.hasNext())
            {
                ParetoFmChartData next = iterator.next();
                // Failure modes with a zero total are removed, so they get neither a bar nor a
                // cumulative point.
                if (next.getSumTotal() == 0)
                {
                    iterator.remove();
                }
            }
            if (!pfmcdList.isEmpty())
            {
                double perAccum = 0;
                for (ParetoFmChartData pfmcd : pfmcdList)
                {
                    double value = pfmcd.getSumTotal();
                    // Example: totals 6, 3 and 1 give totalSum 10, shares 0.6, 0.3 and 0.1, and
                    // cumulative values 0.6, 0.9 and 1.0. A zero totalSum yields 0 instead of a
                    // division by zero.
                    double perIndividual = totalSum > 0 ? value / totalSum : 0;
                    perAccum += perIndividual;
                    pfmcd.setPerIndividual(perIndividual);
                    pfmcd.setPerAccum(perAccum);
                }
                // With the example above, maxY is 6 × 1.1 = 6.6.
                maxY = pfmcdList.get(0).getSumTotal() * 1.1;
            }
        }
        updateChart();
    }

    /**
     * Actualiza el gráfico de Pareto completo sin paginación
     */
    public void updateChart()
    {
        if (pfmcdList != null && !pfmcdList.isEmpty())
        {
            clear(chart);
            CategoryPlot plot = chart.getCategoryPlot();
            ValueAxis numberAxisBars = plot.getRangeAxis(0);
            ValueAxis numberAxisLines = plot.getRangeAxis(1);
            DefaultCategoryDataset datasetBars = (DefaultCategoryDataset) plot.getDataset(0);
            DefaultCategoryDataset datasetAccum = (DefaultCategoryDataset) plot.getDataset(1);
            DefaultCategoryDataset datasetIndividual = (DefaultCategoryDataset) plot.getDataset(2);

            CategoryItemRenderer rendererBar = plot.getRenderer(0);
            numberAxisBars.setRange(0, maxY);
            // The percentage axis reaches 110%, so the final cumulative point at 100% and its
            // label sit below the top edge.
            numberAxisLines.setRange(0, 1.1);

            // Mostrar los modos de falla hasta el límite configurado
            int i = 0;
            int count = 0;
            // Only the first limitParetoFm entries are added; -1, the initial value, means no
            // limit.
            while (i < pfmcdList.size() && (limitParetoFm < 0 || count < limitParetoFm))
            {
                ParetoFmChartData pfmcd = pfmcdList.get(i);
                // The same ParetoFmChartData object is the column key in both datasets, so each
                // bar and its cumulative point share one category.
                datasetAccum.addValue(pfmcd.getPerAccum(), Keys.get("Acumulado"), pfmcd);
                datasetBars.addValue(pfmcd.getSumTotal(), element, pfmcd);
                rendererBar.setSeriesItemLabelsVisible(i, Boolean.TRUE);
                count++;
                i++;
            }
        }
    }

    public void updateForm()
    {
        chartPanel.updateUI();
    }

    public JFreeChart getChart()
    {
        return chart;
    }

    public ChartPanel getChartPanel()
    {
        return chartPanel;
    }

    public DefaultCategoryDataset getDatasetBars()
    {
        CategoryPlot plot = chart.getCategoryPlot();
        return (DefaultCategoryDataset) plot.getDataset(0);
    }

    public DefaultCategoryDataset getDatasetAccum()
    {
        CategoryPlot plot = chart.getCategoryPlot();
        return (DefaultCategoryDataset) plot.getDataset(1);
    }

    public void clear()
    {
        clear(chart);
    }

    /**
     * Empties the bar and cumulative datasets of the given chart. Axes, renderers and the stored
     * entries are left as they are.
     */
    public void clear(JFreeChart chartToClear)
    {
        CategoryPlot plot = chartToClear.getCategoryPlot();
        DefaultCategoryDataset datasetBars = (DefaultCategoryDataset) plot.getDataset(0);
        DefaultCategoryDataset datasetAccum = (DefaultCategoryDataset) plot.getDataset(1);
        DefaultCategoryDataset datasetIndvidual = (DefaultCategoryDataset) plot.getDataset(2);

        datasetBars.clear();
        datasetAccum.clear();
    }

    public List<IExportableObject> getExportableCharts()
    {
        Dimension d = ParetoChartUtils.getExportableDimension(chartPanel);
        List<IExportableObject> list = new ArrayList<>();
        // The exported image comes from the displayed chart, rendered at the size derived
        // from the on-screen panel.
        JFreeChart chartToExport = chart;
        list.add(ExportableImageCreator.create(chartToExport.createBufferedImage(d.width, d.height)));
        return list;
    }

    public void setLimitFmCount(int limitParetoFm)
    {
        this.limitParetoFm = limitParetoFm;
    }

    /**
     * Asks the options action for two label lines, the value used for the panel's label wrapping.
     */
    public void setLineNumbers()
    {
        options.setLineNumbers(2);
    }

    /**
     * Comparador por suma
     */
    public class ComparatorSum implements Comparator<ParetoFmChartData>
    {
        @Override
        public int compare(ParetoFmChartData o1, ParetoFmChartData o2)
        {
            // Arguments are swapped for descending order. For totals 5 and 3, Double.compare(3, 5)
            // is negative, so the 5 comes first. Equal totals fall back to comparing the entries'
            // text alphabetically.
            int diff = Double.compare(o2.getSumTotal(), o1.getSumTotal());
            return diff == 0 ? o1.toString().compareTo(o2.toString()) : diff;
        }
    }
}
