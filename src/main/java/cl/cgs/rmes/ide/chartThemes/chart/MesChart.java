/*
 * Base for a chart wrapper that builds a JFreeChart around a plot supplied by a subclass, then
 * offers helpers for titles, range axes, legends, theming and cloning. init must run before any
 * other method here, because the chart, the font and both lists stay null until it does. Range
 * axes are numbered in the order they are added and handed to the subclass through setRangeAxis.
 * The font chosen in init is reused by every axis and legend added later.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.axis.IMesAxis;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.main.core.MainConfig;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.block.LineBorder;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

public abstract class MesChart {

	// attributes
	private static final Logger logger = Logger.getLogger(MesChart.class);
	public static final Color BG_COLOR = Color.WHITE;
    public static final Color GRID_COLOR = new Color(142, 82, 136);
	protected static final String path = "/icons/";
	/**
	 * Resolved once when the class loads, so MainConfig must already be usable at that moment; the
	 * trial flavor picks a different icon file under the same folder.
	 */
	protected static final String name = (MainConfig.getInstance().getActualFlavor().isTrial()) ? path
			+ "rmes_trial.png" : path + "rmes.png";
	protected static final ImageIcon rmes = new ImageIcon(
			MesChart.class.getResource(name));
	protected JFreeChart chart;
	protected Font font;
	/**
	 * Index for the next range axis. Only addRangeAxis increases it, so indices run 0, 1, 2 in the
	 * order axes are added.
	 */
	private int rangeAxisCount=0;
	protected int datasetIndex = 0;
	protected List<MesDatasetI> datasetList;
    protected List<IMesAxis> rangeAxisList;
	private LegendTitle legend = null;
    protected IChartDrawCriteria drawCriteria;
    /**
     * Flags set by callers; this class only stores them and returns them through their getters.
     */
    public boolean symbologyMeanTimes=false;
    public boolean isNelsonAalenChart = false;
	// methods
	abstract protected void createDomainAxis();

	abstract protected void setRangeGridlinePaint(Color p);

	abstract protected void setDomainGridlinesVisible(boolean visible);

	abstract protected void setRangeAxis(MesNumberAxis rangeAxis);

	abstract public void setDomainTitle(final String title);

	abstract public void setDatasetRenderingOrder(DatasetRenderingOrder linePlot);

    abstract public void updateRenderer(final MesDatasetI dataset,
                                        final MesSeriesI series);

	abstract public void updateRenderer(final MesDatasetI dataset);

	/**
	 * Order matters: the lists and the chart are created before the three hooks run, since those
	 * hooks are subclass code that may reach the chart or its plot.
	 */
	protected void init(final Plot plot, boolean setProgramLogoBackground) {
		datasetList = new ArrayList<MesDatasetI>();
		rangeAxisList = new ArrayList<IMesAxis>();
		this.chart = new JFreeChart(plot);
		this.font=new Font("Sans-serif", java.awt.Font.PLAIN, 10);
		this.chart.setBackgroundPaint(BG_COLOR);
		this.setRangeGridlinePaint(GRID_COLOR);
		this.setDomainGridlinesVisible(false);
		this.createDomainAxis();
	}

    public void setTitle(String title) {
        chart.setTitle(title);
	}

	public JFreeChart getChart() {
		return this.chart;
	}

    public ChartPanel getChartPanel() {
        return new ChartPanel(this.chart);
    }

	public void addSubtitle(String stitle) {
		// A null subtitle becomes an empty text title rather than being skipped.
		if (stitle==null)
			stitle="";
		chart.addSubtitle(new TextTitle(stitle));
	}

	public JFreeChart getChartClone() {
		try {
			// JFreeChart supports cloning, so the checked exception is only wrapped as an
			// unchecked one.
			return (JFreeChart) this.chart.clone();
		} catch (CloneNotSupportedException ex) {
			throw new RuntimeException(
					"La clonacion si esta soportada en Jfrechart", ex);
		}
	}

	/**
	 * Styles the axis with the shared font, stamps it with the current count, records it and lets
	 * the subclass attach it. For example, the third axis added gets index 2 and sits at position
	 * 2 of rangeAxisList.
	 */
	public void addRangeAxis(MesNumberAxis axis, String label) {
		axis.setAxisTitleFont(font);
		axis.setTickLabelFont(font);
		axis.setAxisTitle(label);
		axis.setIndex(rangeAxisCount);
		this.rangeAxisList.add(axis);
		this.setRangeAxis(axis);
		rangeAxisCount++;
	}
	public List<IMesAxis> getRangeAxisList() {
		return rangeAxisList;
	}
	public List<MesDatasetI> getDatasetList() {
		return datasetList;
	}

	/**
	 * Starts from the default JFreeChart theme and changes only the font family to Arial, keeping
	 * each size and style. Applying the theme also sets black gridlines, which replaces the
	 * GRID_COLOR set in init.
	 */
	public void applyArialChartTheme() {
		// Creamos un nuevo ChartTheme con la configuración default de JFreeChart
		StandardChartTheme chartTheme = (StandardChartTheme) StandardChartTheme.createJFreeTheme();

		// Preservamos los estilos actuales de la fuente.
		Font oldExtraLargeFont = chartTheme.getExtraLargeFont();
		Font oldLargeFont = chartTheme.getLargeFont();
		Font oldRegularFont = chartTheme.getRegularFont();

		// Se crean tres nuevas fuentes con los estilos antigüos y con Arial como familia.
		Font extraLargeFont = new Font("Arial", oldExtraLargeFont.getStyle(), oldExtraLargeFont.getSize());
		Font largeFont = new Font("Arial", oldLargeFont.getStyle(), oldLargeFont.getSize());
		Font regularFont = new Font("Arial", oldRegularFont.getStyle(), oldRegularFont.getSize());

		// Se setean las nuevas fuentes en el Chart Theme
		chartTheme.setExtraLargeFont(extraLargeFont);
		chartTheme.setLargeFont(largeFont);
		chartTheme.setRegularFont(regularFont);

        chartTheme.setPlotBackgroundPaint(BG_COLOR);
        chartTheme.setRangeGridlinePaint(Color.black);
        chartTheme.setDomainGridlinePaint(Color.black);

			chartTheme.apply(this.chart);
	}

    /**
     * Wraps the given items in a fixed source, so the legend shows exactly these items rather than
     * ones derived from the plot's series.
     */
    public void addLegend(List<LegendItem> listItems){
        LegendItemSource source = new LegendItemSource() {
            LegendItemCollection lic = new LegendItemCollection();
            public LegendItemCollection getLegendItems() {
                return lic;
            }
        };

        for(LegendItem item:listItems)
            source.getLegendItems().add(item);
        LegendTitle legendTitle = new LegendTitle(source);

        legendTitle.setMargin(new RectangleInsets(1.0, 1.0, 1.0, 1.0));
        legendTitle.setFrame(new LineBorder());
        legendTitle.setBackgroundPaint(Color.white);
        legendTitle.setPosition(RectangleEdge.BOTTOM);
        legendTitle.setItemFont(font);
        chart.addLegend(legendTitle);

        // addLegend appends the legend to the subtitles, so reversing the list moves it to the
        // front. For example, [S1, S2, L] becomes [L, S2, S1]; the order of the other subtitles is
        // flipped as well.
        List listOriginal = chart.getSubtitles();

        List listFinal = new ArrayList();
        for(int i = listOriginal.size() - 1; i >= 0; i--)
            listFinal.add(listOriginal.get(i));
        chart.setSubtitles(listFinal);
    }

    public IChartDrawCriteria getDrawCriteria() {
		return drawCriteria;
	}


	public void setDrawCriteria(IChartDrawCriteria drawCriteria) {
		this.drawCriteria = drawCriteria;
	}


    /**
     * getLegend returns the first LegendTitle among the subtitles, so after addLegend this toggles
     * the legend that method added.
     */
    public void setLegendVisible(boolean visible ) {

        chart.getLegend().setVisible(visible);

    }

    /**
     * Builds a separate chart whose plot paints nothing, with a legend reading its items from the
     * original plot, so a panel can show that legend alone. Passing false stops the new chart from
     * adding a default legend, leaving only this one at the top.
     */
    public ChartPanel getLegendChart(){

        JFreeChart chartEmpty = new JFreeChart("", null, new HiddenPlot(chart.getPlot()), false);
        LegendTitle legendTitle = new LegendTitle(chart.getPlot());

        legendTitle.setMargin(new RectangleInsets(1.0, 1.0, 1.0, 1.0));
        legendTitle.setFrame(new LineBorder());
        legendTitle.setBackgroundPaint(Color.white);
        legendTitle.setPosition(RectangleEdge.TOP);
        legendTitle.setItemFont(font);

        chartEmpty.addLegend(legendTitle);
        return new ChartPanel(chartEmpty);
    }

    /*
     * Plot que no dibuja nada; permite mostrar solo la leyenda del chart original.
     */
    private class HiddenPlot extends Plot {

        /**
         * Copied from the wrapped plot so the hidden plot reports the same type as the original.
         */
        private String plotType;

        public HiddenPlot(Plot plot) {
            super();
            plotType = plot.getPlotType();
        }

        public String getPlotType() {
            return plotType;
        }

        /**
         * Left empty, so the plot area stays blank and only the titles and legend of the holding
         * chart are painted.
         */
        @Override
        public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor,
                         PlotState parentState, PlotRenderingInfo info) {
        }

    }

    public boolean isSymbologyMeanTimes() {
        return symbologyMeanTimes;
    }

    public boolean isNelsonAalenChart() {
        return isNelsonAalenChart;
    }

    public void setIsNelsonAalenChart(boolean nelsonAalenChart) {
        isNelsonAalenChart = nelsonAalenChart;
    }

    public void setSymbologyMeanTimes(boolean symbologyMeanTimes) {
        this.symbologyMeanTimes = symbologyMeanTimes;
    }
}
