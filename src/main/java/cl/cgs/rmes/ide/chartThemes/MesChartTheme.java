/*
 * Static styling helpers for JFreeChart charts, covering colors, fonts, a faint logo background,
 * renderers and a percentage axis. Each chart method looks at the chart's plot and branches on
 * CategoryPlot versus anything else, which it treats as an XYPlot. applyDefault sets the chart and
 * plot backgrounds, the legend font, the gridlines and the axis fonts, and calls
 * setBackgroundLogo. The other apply methods then adjust single pieces such as renderers, label
 * angles or an extra percentage axis. The logo icon is loaded once when the class initializes, and
 * the five color getters supply the paints for bar series 0 to 4.
 */
package cl.cgs.rmes.ide.chartThemes;

import cl.cgs.rmes.main.core.MainConfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GradientPaint;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.GradientXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.util.ShapeUtilities;

public final class MesChartTheme {

    /**
     * path.
     */
    private final static String path = "/icons/";
    /**
     * background default color.
     */
    private final static Color backColor = Color.WHITE;
         /**
     * rmes logo.
     */
    private final static ImageIcon rmes = new ImageIcon(MesChartTheme.class.getResource(path + "rmes.png"));
    /**
     * whether the logo is drawn on chart backgrounds; always enabled.
     */
    private final static boolean useBgLogo;

    static {
        // Obtains the MainConfig singleton while the class initializes, and discards the result.
        // useBgLogo is then fixed to true.
        MainConfig.getInstance();
        useBgLogo = true;
    }

    /**
     * default theme applied to chart info
     * 
     * @param mesHybridChart
     */
    public static void applyDefault(JFreeChart mesHybridChart) {

        mesHybridChart.setBackgroundPaint(backColor);

        // Only the first subtitle is examined, and its item font is shrunk to 10 points when it is
        // a LegendTitle. In JFreeChart, getSubtitle throws IllegalArgumentException for an index
        // past the subtitle count, so a chart without subtitles does not get past this check.
        if (mesHybridChart.getSubtitle(0) instanceof LegendTitle) {

            LegendTitle title = (LegendTitle)mesHybridChart.getSubtitle(0);

            Font titleFont = title.getItemFont().deriveFont(10f);
            title.setItemFont(titleFont);
        }

        Plot plot = mesHybridChart.getPlot();

        /*GRADIENT*/
        GradientPaint paint = new GradientPaint(0, 0, new Color(200, 200, 200), 0, 0, Color.WHITE);
        // Both anchor points of the gradient are (0,0), with light gray (200,200,200) at one end
        // and white at the other.
        plot.setBackgroundPaint(paint);
        // The line after this call sets the image alpha to 0.05 again, whatever value
        // setBackgroundLogo chose for the flavor.
        setBackgroundLogo(plot, useBgLogo);

        plot.setBackgroundImageAlpha(0.05f);

        if (plot instanceof CategoryPlot) {

            CategoryPlot categoryPlot = ((CategoryPlot)plot);
            // The gridline color uses the same RGB as getPurpleColor.
            categoryPlot.setRangeGridlinePaint(new Color(142, 82, 136));
            categoryPlot.setDomainGridlinesVisible(false);


            // The font is the domain axis label font made bold at 10 points, and it is applied to
            // the label and tick fonts of both axes. The XY branch below keeps the original style
            // and changes only the size.
            Font font = categoryPlot.getDomainAxis().getLabelFont().deriveFont(Font.BOLD, 10f);
            categoryPlot.getDomainAxis().setLabelFont(font);
            categoryPlot.getRangeAxis().setLabelFont(font);
            categoryPlot.getDomainAxis().setTickLabelFont(font);
            categoryPlot.getRangeAxis().setTickLabelFont(font);


        } else {

            // Every non-category plot is cast to XYPlot, so a chart with a pie or other plot type
            // throws ClassCastException here. The same cast appears in the other branching methods
            // of this class.
            XYPlot xyplot = (XYPlot)plot;
            xyplot.setRangeGridlinePaint(new Color(142, 82, 136));
            xyplot.setDomainGridlinesVisible(false);
            Font font = xyplot.getDomainAxis().getLabelFont().deriveFont(10f);
            xyplot.getDomainAxis().setLabelFont(font);
            xyplot.getRangeAxis().setLabelFont(font);
            xyplot.getDomainAxis().setTickLabelFont(font);
            xyplot.getRangeAxis().setTickLabelFont(font);
        }
    }

    /**
     * set logo on chart background
     * @param plot
     * @param flag
     */
    public static void setBackgroundLogo(Plot plot, boolean flag) {

        // With flag false the plot is left untouched, including any background image it already
        // has.
        if (flag) {

            plot.setBackgroundImage(rmes.getImage());

            // Trial flavors get a more visible logo (alpha 0.1) than other flavors (0.05).
            if (MainConfig.getInstance().getActualFlavor().isTrial()) {
                
                plot.setBackgroundImageAlpha(0.1f);
                
            } else {
                
                plot.setBackgroundImageAlpha(0.05f);
            }
        }
    }
    
    /**
     * Adds a percentage NumberAxis to the chart
     * @param mesHybridChart
     * @param index
     * @param dataset
     */
    public static void applyPercentageAxis(JFreeChart mesHybridChart, int index, int dataset) {

        // The axis has an empty label, and ticks show fractions as percents with one decimal
        // place, so 0.125 is drawn as 12.5%.
        NumberAxis axisPercentage = new NumberAxis("");
        DecimalFormat f = new DecimalFormat("0.0%");
        axisPercentage.setNumberFormatOverride(f);

        Plot plot = mesHybridChart.getPlot();

        if (plot instanceof CategoryPlot) {

            CategoryPlot categoryPlot = mesHybridChart.getCategoryPlot();

            Font font = categoryPlot.getDomainAxis().getLabelFont().deriveFont(Font.BOLD, 10f);
            axisPercentage.setLabelFont(font);
            axisPercentage.setTickLabelFont(font);

            // index picks the range-axis slot, replacing any axis already there, and dataset is
            // the dataset index bound to that axis.
            categoryPlot.setRangeAxis(index, axisPercentage);
            categoryPlot.mapDatasetToRangeAxis(index, dataset);

        } else {

            XYPlot xyPlot = mesHybridChart.getXYPlot();

            Font font = xyPlot.getDomainAxis().getLabelFont().deriveFont(Font.BOLD, 10f);
            axisPercentage.setLabelFont(font);
            axisPercentage.setTickLabelFont(font);

            xyPlot.setRangeAxis(index, axisPercentage);
            xyPlot.mapDatasetToRangeAxis(index, dataset);
        }
    }

    /**
     * Set x axis orientation
     * @param chart
     */
    public static void applyLabelPosition(JFreeChart chart) {

        Plot plot = chart.getPlot();

        if (plot instanceof CategoryPlot) {

            CategoryPlot categoyPlot = chart.getCategoryPlot();
            CategoryAxis xAxi = categoyPlot.getDomainAxis();

            // A width ratio of 1 lets a category label span its full category width, and UP_45
            // tilts the labels 45 degrees upward. XY charts are left unchanged.
            xAxi.setMaximumCategoryLabelWidthRatio(1f);
            xAxi.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        }
    }

    /**
     * Create a renderer for bars
     * @param chart
     */
    public static void applyBarRenderer(JFreeChart chart) {

        Plot plot = chart.getPlot();

        if (plot instanceof CategoryPlot) {

            CategoryPlot categoyPlot = chart.getCategoryPlot();

            // Renderer 0 must be a BarRenderer (or an XYBarRenderer in the XY branch), otherwise
            // the cast throws. Theme colors go only to series 0 to 4, and later series keep the
            // renderer's own paints.
            BarRenderer renderer = (BarRenderer)categoyPlot.getRenderer(0);
            renderer.setShadowVisible(false);
            renderer.setDrawBarOutline(false);
            renderer.setBarPainter(new GradientBarPainter(0.1d, 0.0d, 0.8d));

            renderer.setSeriesPaint(0, getBlueColor());
            renderer.setSeriesPaint(1, getGrayGreenColor());
            renderer.setSeriesPaint(2, getRedColor());
            renderer.setSeriesPaint(3, getPurpleColor());
            renderer.setSeriesPaint(4, getOrangeColor());

        } else {

            XYPlot xyplot = chart.getXYPlot();

            XYBarRenderer renderer = (XYBarRenderer)xyplot.getRenderer(0);
            renderer.setShadowVisible(false);
            renderer.setDrawBarOutline(false);
            renderer.setBarPainter(new GradientXYBarPainter(0.1d, 0.0d, 0.8d));

            renderer.setSeriesPaint(0, getBlueColor());
            renderer.setSeriesPaint(1, getGrayGreenColor());
            renderer.setSeriesPaint(2, getRedColor());
            renderer.setSeriesPaint(3, getPurpleColor());
            renderer.setSeriesPaint(4, getOrangeColor());

        }
    }

    /**
     * Create the mesRenderer for lines
     * @param chart JFreeChart
     * @param dataset
     */
    public static void applyLineAndShapeRenderer(JFreeChart chart, int dataset) {

        // Delegates with black as the series color.
        applyLineAndShapeRenderer(chart, dataset, Color.BLACK);
    }

    /**
     * Create the mesRenderer for lines
     * @param chart JFreeChart
     * @param dataset
     */
    public static void applyLineAndShapeRenderer(JFreeChart chart, int dataset, Color color) {

        Plot plot = chart.getPlot();

        if (plot instanceof CategoryPlot) {

            CategoryPlot categoyPlot = chart.getCategoryPlot();

            StandardCategoryToolTipGenerator tooltip = new StandardCategoryToolTipGenerator();

            // A new renderer is built on each call. Only series 0 of the target dataset gets the
            // color, the visible line, the small diamond shape and the tooltip, and shapes are
            // drawn outlined and filled with white.
            LineAndShapeRenderer lineAndShapeRenderer = new LineAndShapeRenderer();

            lineAndShapeRenderer.setSeriesPaint(0, color);
            lineAndShapeRenderer.setSeriesLinesVisible(0, true);
            lineAndShapeRenderer.setSeriesShape(0, ShapeUtilities.createDiamond(2));
            lineAndShapeRenderer.setDrawOutlines(true);
            lineAndShapeRenderer.setUseFillPaint(true);
            lineAndShapeRenderer.setBaseFillPaint(Color.WHITE);

            lineAndShapeRenderer.setSeriesToolTipGenerator(0, tooltip);
            // Replaces whatever renderer was set at the given dataset index. The XY branch does
            // the same.
            categoyPlot.setRenderer(dataset, lineAndShapeRenderer);

        } else {

            XYPlot xyplot = chart.getXYPlot();

            XYLineAndShapeRenderer xylineAndShapeRenderer = new XYLineAndShapeRenderer();
            StandardXYToolTipGenerator tooltip = new StandardXYToolTipGenerator();

            xylineAndShapeRenderer.setSeriesPaint(0, color);
            xylineAndShapeRenderer.setSeriesLinesVisible(0, true);
            xylineAndShapeRenderer.setSeriesShape(0, ShapeUtilities.createDiamond(2));
            xylineAndShapeRenderer.setDrawOutlines(true);
            xylineAndShapeRenderer.setUseFillPaint(true);
            xylineAndShapeRenderer.setBaseFillPaint(Color.WHITE);

            xylineAndShapeRenderer.setSeriesToolTipGenerator(0, tooltip);
            xyplot.setRenderer(dataset, xylineAndShapeRenderer);
        }
    }

    /**
     * apply new bar renderer to index position
     * @param chart
     * @param index
     */
    public static void applyBarRenderer(JFreeChart chart, int index, Color color) {

        Plot plot = chart.getPlot();

        if (plot instanceof CategoryPlot) {

            CategoryPlot categoyPlot = chart.getCategoryPlot();

            // The existing renderer at index 0 is restyled and then also installed at index, so
            // both slots share one instance and any later change to either affects both.
            BarRenderer renderer = (BarRenderer)categoyPlot.getRenderer(0);
            renderer.setShadowVisible(false);
            renderer.setDrawBarOutline(false);
            renderer.setBarPainter(new GradientBarPainter(0.1d, 0.0d, 0.8d));

            renderer.setSeriesPaint(0, getBlueColor());
            renderer.setSeriesPaint(1, getGrayGreenColor());
            renderer.setSeriesPaint(2, getRedColor());
            renderer.setSeriesPaint(3, getPurpleColor());
            renderer.setSeriesPaint(4, getOrangeColor());

            categoyPlot.setRenderer(index, renderer);

        } else {

            XYPlot xyPlot = chart.getXYPlot();

            XYBarRenderer renderer = (XYBarRenderer)xyPlot.getRenderer(0);
            renderer.setShadowVisible(false);
            renderer.setDrawBarOutline(false);
            renderer.setBarPainter(new GradientXYBarPainter(0.1d, 0.0d, 0.8d));

            renderer.setSeriesPaint(0, getBlueColor());
            renderer.setSeriesPaint(1, getGrayGreenColor());
            renderer.setSeriesPaint(2, getRedColor());
            renderer.setSeriesPaint(3, getPurpleColor());
            renderer.setSeriesPaint(4, getOrangeColor());

            xyPlot.setRenderer(index, renderer);
        }
    }

    /**
     * applay bold font to axis
     * @param chart
     * @param axis
     */
    public static void applyFontToAxis(JFreeChart chart, NumberAxis axis) {

        Plot plot = chart.getPlot();

        if (plot instanceof CategoryPlot) {

            CategoryPlot categoryPlot = chart.getCategoryPlot();
            // Uses the same bold 10-point font as applyPercentageAxis, derived from the domain
            // axis label font, so the passed axis matches the axes styled elsewhere in this class.
            Font font = categoryPlot.getDomainAxis().getLabelFont().deriveFont(Font.BOLD, 10f);
            axis.setLabelFont(font);
            axis.setTickLabelFont(font);

        } else {

            XYPlot xyPlot = chart.getXYPlot();
            Font font = xyPlot.getDomainAxis().getLabelFont().deriveFont(Font.BOLD, 10f);
            axis.setLabelFont(font);
            axis.setTickLabelFont(font);
        }
    }

    /**
     * set background to container.
     * @param container
     */
    public static void setBackground(Container container) {

        Component contenedor;
        Container cont;
        // Walks the component tree depth first and gives every nested Container the white
        // background. A JButton and everything inside it are skipped, and the container passed in
        // keeps its own background. Swing components all extend Container, so in practice only
        // non-container AWT components fail the type check.
        int n = container.getComponentCount();

        for (int i = 0; i < n; i++) {

            contenedor = container.getComponent(i);

            if (contenedor instanceof Container && !(contenedor instanceof JButton)) {

                cont = (Container)container.getComponent(i);
                cont.setBackground(backColor);
                setBackground(cont);
            }
        }
    }

    /**
     * Orange color handle
     * @return color
     */
    public static Color getOrangeColor() {

        // Each call returns a new Color instance, and the other color getters below do the same.
        return new Color(230, 162, 81);
    }

    /**
     * Purple color handle.
     * @return color.
     */
    public static Color getPurpleColor() {

        return new Color(142, 82, 136);
    }

    /**
     * Red color handle
     * @return color
     */
    public static Color getRedColor() {

        return new Color(202, 60, 56);
    }

    /**
     * Gray green color handle
     * @return color
     */
    public static Color getGrayGreenColor() {

        return new Color(113, 137, 124);
    }
    
    /**
     * Blue color handle
     * @return
     */
    public static Color getBlueColor() {

        return new Color(27, 87, 183);
    }
}
