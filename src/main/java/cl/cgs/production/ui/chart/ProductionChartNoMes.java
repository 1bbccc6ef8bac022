/*
 * Builds a production chart per period: goal and real production as bars on a production axis, and
 * availability, utilization and their optional goals as percentage lines on a second axis. The
 * constructor resolves the colors and units, then modelFactory runs initValues. initValues creates
 * the axes, fills the datasets through setDatasets, and only then calls setSpecialRenderer, whose
 * bar renderer reads the filled production dataset to color each real bar. Dataset and renderer
 * indices must stay paired: 0 for the bars, 1 for availability, 2 for utilization, then 3 and 4
 * for whichever goal lines exist. The finished chart is read back with getChart.
 */
package cl.cgs.production.ui.chart;

import cl.cgs.production.ui.model.ProductionModelVertical;
import cl.cgs.production.ui.model.ProductionTableModel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesXPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

/**
 *
 * Clase encargadad de generar el grafico de produccion
 *
 *
 */
public class ProductionChartNoMes {

    /**
     * Default symbol only; the constructor replaces both unitSymbol and units with the model's
     * symbol before any axis or series label is built, so these initial values never reach the
     * chart.
     */
    private String unitSymbol = "u";
    private String units = "[" + unitSymbol + "]";
    private final ProductionTableModel model;
    private Color COLOR_GOAL = new Color(86, 129, 233);
    private Color COLOR_POSITIVEBAR = new Color(61, 186, 61);
    private Color COLOR_NEGATIVEBAR = new Color(243, 67, 67);
    private boolean disablePainting = false;
    private JFreeChart chart;
    private CategoryPlot plot;
    /**
     * Series 0 is goal production, series 1 real production and series 2 a below-goal placeholder,
     * all drawn as bars on the production axis.
     */
    private DefaultCategoryDataset datasetProdRealGoal;
    private DefaultCategoryDataset datasetAvail;
    private DefaultCategoryDataset datasetUsage;
    private DefaultCategoryDataset datasetAvailGoal;
    private DefaultCategoryDataset datasetUsagegoal;
    private final Chain chain;

    public ProductionChartNoMes(ProductionTableModel model, Chain chain) {

        this(model, null, null, false, true, chain);
    }

    /**
     *
     * contructor
     *
     * @param model con datos de la grafica
     * @param negativeBarColor perimita setear el color si esta bajo la meta
     * @param postiveBarColor permite setear el color si esta sobre la meta
     * @param disablePainting permite desactivar el pintado
     * @param showPoints permite setaer si mostramos los puntos de las linas
     * @param chain cadena para la cual se esta graficando
     */
    public ProductionChartNoMes(ProductionTableModel model,
            Color negativeBarColor, Color postiveBarColor,
            boolean disablePainting, boolean showPoints, Chain chain
    ) {

        // A null argument keeps the field's default color, so both bar colors are non-null once
        // construction finishes.
        this.COLOR_NEGATIVEBAR = negativeBarColor == null ? this.COLOR_NEGATIVEBAR : negativeBarColor;
        this.COLOR_POSITIVEBAR = postiveBarColor == null ? this.COLOR_POSITIVEBAR : postiveBarColor;
        this.disablePainting = disablePainting;


        this.model = model;
        this.chain = chain;
        // Must run before modelFactory, because initValues builds axis and series labels from
        // units.
        this.unitSymbol = model.getUnitSymbol();
        this.units = "[" + unitSymbol + "]";
        modelFactory();
    }

    /**
     * Inicar los valores de la grafica
     */
    private void initValues() {
        this.plot = new CategoryPlot();


        final CategoryAxis domainAxis = new CategoryAxis(Keys.get("Periodos"));

        CategoryLabelPosition pos = new CategoryLabelPosition(
                RectangleAnchor.CENTER, TextBlockAnchor.BOTTOM_CENTER);

        CategoryLabelPositions catpos =
                CategoryLabelPositions.replaceBottomPosition(
                CategoryLabelPositions.STANDARD, pos);
        domainAxis.setCategoryLabelPositions(catpos);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);


        // Index 0 is the percentage axis, which every line dataset uses by default; index 1 is the
        // production axis.
        NumberAxis rangeAvail = UtilitiesChart.createNumberAxis(
                Keys.get("Disponibilidad-Utilizacion") + "[%]", true, 2);
        NumberAxis rangeProd = UtilitiesChart.createNumberAxis(
                Keys.get("Produccion") + units, false, 2);
        this.plot.setDomainAxis(domainAxis);
        this.plot.setRangeAxis(0, rangeAvail);
        this.plot.setRangeAxis(1, rangeProd);

        // The datasets must exist before setSpecialRenderer runs below, because the bar renderer's
        // field initializers read datasetProdRealGoal as soon as the renderer is constructed.
        setDatasets();

        //PLOT
        this.plot.mapDatasetToRangeAxis(0, 1);//dataset and axis autorange order


        LineAndShapeRenderer availRenderer = new LineAndShapeRenderer(true, false);
        availRenderer.setSeriesPaint(0, new Color(180, 175, 16));
        availRenderer.setSeriesStroke(0, new BasicStroke(5));
        // Labels show each value as a percentage with two decimals, so a model value of 0.853 is
        // displayed as 85.30%.
        availRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#0.00%")));
        availRenderer.setBaseItemLabelsVisible(true);


        LineAndShapeRenderer usageRenderer = new LineAndShapeRenderer(true, false);
        usageRenderer.setSeriesPaint(0, new Color(0, 196, 208));
        usageRenderer.setSeriesStroke(0, new BasicStroke(5));
        usageRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#0.00%")));
        usageRenderer.setBaseItemLabelsVisible(true);
        setSpecialRenderer();

        this.plot.setRenderer(1, availRenderer);
        this.plot.setRenderer(2, usageRenderer);


        // Goal renderers take consecutive indices from 3, in the same order and under the same
        // conditions that setDatasets uses for the goal datasets; with only a utilization goal,
        // its renderer lands at index 3.
        int i = 3;
        if (this.model.hasGoals()) {
            if (model.getGoalsAvail() != null) {

                LineAndShapeRenderer availGoalRenderer = new LineAndShapeRenderer(true, false);
                availGoalRenderer.setSeriesPaint(0, Color.orange);
                availGoalRenderer.setSeriesStroke(0, new BasicStroke(5));
                this.plot.setRenderer(i, availGoalRenderer);
                i++;
            }

            if (model.getGoalsUsage() != null) {
                LineAndShapeRenderer usageGoalRenderer = new LineAndShapeRenderer(true, false);
                usageGoalRenderer.setSeriesPaint(0, new Color(42, 254, 52));
                usageGoalRenderer.setSeriesStroke(0, new BasicStroke(5));
                this.plot.setRenderer(i, usageGoalRenderer);
                i++;

            }
        }

        // FORWARD draws dataset 0 first, so the percentage lines are painted over the production
        // bars.
        this.plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

        //CHART
        chart = new JFreeChart(plot);
        chart.setTitle(Keys.get("Produccion"));
        chart.setBackgroundPaint(Color.white);
        // Requires a chain with a non-null root subsystem, whose name becomes the subtitle.
        chart.addSubtitle(new TextTitle(this.chain.getRootSubsystem().getName()));
    }

    /**
     * Se encarga de invertir los ejes si el modelo es vertical
     */
    private void modelFactory() {
        // For a vertical model, initValues reads it while invertModel(true) is in effect, and
        // invertModel(false) is called afterwards; if initValues throws, that second call is
        // skipped.
        if (this.model instanceof ProductionModelVertical) {
            ProductionModelVertical modelVertical = (ProductionModelVertical) this.model;
            modelVertical.invertModel(true);
            initValues();
            modelVertical.invertModel(false);
        } else {
            initValues();
        }
    }

    private void setDatasets() {
        this.datasetProdRealGoal = new DefaultCategoryDataset();
        this.datasetAvail = new DefaultCategoryDataset();
        this.datasetUsage = new DefaultCategoryDataset();
        this.datasetAvailGoal = new DefaultCategoryDataset();
        this.datasetUsagegoal = new DefaultCategoryDataset();


        // Model columns 0 and 1 are not periods, so column t maps to category point t - 2, keyed
        // by that index and the column header; column 2 becomes point 0.
        List<RmesXPoint> points = new ArrayList<RmesXPoint>();

        for (int t = 2; t < model.getColumnCount(); t++) {
            points.add(new RmesXPoint(t - 2, model.getColumnName(t)));
        }

        for (int t = 2; t < model.getColumnCount(); t++) {
            // Model rows used: 0 goal production, 1 real production, 4 availability, 5
            // utilization, and 6 and 7 the availability and utilization goals; each cell is cast
            // to Double.
            datasetProdRealGoal.addValue((Double) model.getValueAt(0, t), Keys.get("Produccion_Meta") + units, points.get(t - 2));
            datasetProdRealGoal.addValue((Double) model.getValueAt(1, t), Keys.get("Produccion_Real_Sobre_Meta") + units, points.get(t - 2));
            // The below-goal series only ever receives 0.0 at the first category, rewritten on
            // every pass, so it exists as bar series 2 with its own series paint but adds no bar
            // height.
            datasetProdRealGoal.addValue(0.0, Keys.get("Produccion_Real_Bajo_Meta") + units, points.get(0));
            datasetAvail.addValue((Double) model.getValueAt(4, t), Keys.get("Disponibilidad") + "[%]", points.get(t - 2));
            datasetUsage.addValue((Double) model.getValueAt(5, t), Keys.get("Utilizacion") + "[%]", points.get(t - 2));
            if (model.hasGoals()) {
                if (model.getGoalsAvail() != null) {
                    datasetAvailGoal.addValue((Double) model.getValueAt(6, t), Keys.get("Metas_de_Disponibilidad") + "[%]", points.get(t - 2));
                }
                if (model.getGoalsUsage() != null) {
                    datasetUsagegoal.addValue((Double) model.getValueAt(7, t), Keys.get("Metas_de_Utilizacion") + "[%]", points.get(t - 2));
                }
            }

        }

        this.plot.setDataset(0, this.datasetProdRealGoal);
        this.plot.setDataset(1, this.datasetAvail);
        this.plot.setDataset(2, this.datasetUsage);
        if (this.model.hasGoals()) {
            int i = 3;

            if (model.getGoalsAvail() != null) {
                this.plot.setDataset(i, this.datasetAvailGoal);
                i++;

            }
            if (model.getGoalsUsage() != null) {
                this.plot.setDataset(i, this.datasetUsagegoal);

            }
        }
    }

    private void setSpecialRenderer() {


        if (COLOR_NEGATIVEBAR == null) {
            COLOR_NEGATIVEBAR = new Color(186, 50, 50);
        }




        // The field initializers take a snapshot of goal and real values per column when the
        // renderer is created, so later changes to the dataset do not recolor the bars.
        BarRenderer renderBars = new BarRenderer() {

            List<Integer> pointListMeta = ProductionChartNoMes.this.getPointList(true);
            List<Integer> pointListReal = ProductionChartNoMes.this.getPointList(false);

            @Override
            public Paint getItemPaint(int x_row, int x_col) {
                // la serie de meta usa su color; la real se pinta segun cumpla o no la meta
                Integer goalPoint = pointListMeta.get(x_col);
                Integer realPoint = pointListReal.get(x_col);
                if (x_row != 0) {
                    // Values are compared after truncation to int: a goal of 100.7 and a real
                    // value of 100.2 both become 100, so the real bar gets the positive color.
                    if (goalPoint > realPoint) {
                        return COLOR_NEGATIVEBAR;
                    } else {
                        return COLOR_POSITIVEBAR;
                    }

                } else {
                    return COLOR_GOAL;
                }
            }
        };






        // The legend uses these series paints, while the bar fills come from getItemPaint above.
        renderBars.setSeriesPaint(0, COLOR_GOAL);
        renderBars.setSeriesPaint(1, COLOR_POSITIVEBAR);
        renderBars.setSeriesPaint(2, COLOR_NEGATIVEBAR);
        renderBars.setBaseItemLabelGenerator(
                new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#0.00"))
                );
        // Caps each bar at 10% of the axis length; the zero item margin below leaves no gap
        // between the goal and real bars of a period.
        renderBars.setMaximumBarWidth(0.1);
        renderBars.setShadowVisible(false);
        renderBars.setAutoPopulateSeriesShape(false);
        renderBars.setBarPainter(new StandardBarPainter());
        renderBars.setSeriesPositiveItemLabelPosition(
                0, new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.TOP_RIGHT)
                );

        renderBars.setItemMargin(0.0);
        this.plot.setRenderer(0, renderBars);
    }

    /**
     * Reads row 0 (goal) or row 1 (real) of the production dataset for each period, truncated with
     * intValue, so the list index equals the category index; every goal and real cell must be
     * non-null.
     */
    private List<Integer> getPointList(boolean isGoal) {
        List<Integer> pointList = new ArrayList<Integer>();

        for (int i = 2; i < this.model.getColumnCount(); i++) {
            if (isGoal) {
                pointList.add(this.datasetProdRealGoal.getValue(0, i - 2).intValue());
            } else {
                pointList.add(this.datasetProdRealGoal.getValue(1, i - 2).intValue());
            }
        }
        return pointList;
    }

    public JFreeChart getChart() {
        return this.chart;
    }

    public Color getNegativeBarColor() {
        return this.COLOR_NEGATIVEBAR;
    }

    public Color getPositiveBarColor() {
        return this.COLOR_POSITIVEBAR;
    }
}
