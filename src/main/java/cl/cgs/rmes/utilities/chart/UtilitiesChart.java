/*
 * Static helpers that build and configure JFreeChart pieces: category charts and axes, number
 * axes, series shapes, range-coloured bar renderers, rotated category labels, chart snapshots and
 * a placeholder "no data" panel. saveChartSettings and loadChartSettings move one chart's dialog
 * options in and out of the ChartSettings store for a Chain, keyed by ChartEnum.getName(). The
 * shared fontDefault is read by every category axis built here, so reassigning it changes only
 * axes created afterwards.
 */
package cl.cgs.rmes.utilities.chart;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.dataset.AbstractMesDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesPointI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.settings.ChartData;
import cl.cgs.rmes.utilities.chart.settings.ChartEnum;
import cl.cgs.rmes.utilities.chart.settings.ChartSettings;
import cl.cgs.rmes.utilities.chart.settings.ChartSettingsLoader;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.CategoryLabelWidthType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.title.Title;
import org.jfree.data.category.CategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

public class UtilitiesChart {

	/**
	 * Protected and not final, so it can be reassigned; createDomainAxisCategory and
	 * getDefaultFont read its current value on each call.
	 */
	protected static Font fontDefault = new Font("Sans-serif", Font.PLAIN, 10);
	/**
	 * Both shapes are centred on the origin because JFreeChart draws a series shape relative to
	 * the data point: DOT is 2 units across, CIRCLE 8.
	 */
	public static final Shape DOT = new Ellipse2D.Double(-1.0, -1.0, 2.0, 2.0);
	public static final Shape CIRCLE = new Ellipse2D.Double(-4.0, -4.0, 8.0, 8.0);
	/**
	 * A dash array with one element means dashes and gaps of equal length, so the line alternates
	 * 5 units drawn and 5 units blank.
	 */
	public static final Stroke TENDENCY_STROKE = new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0F, new float[] { 5.0F }, 1.0F);


	/**
	 * Labels start tilted 45 degrees upward; spinDomainAxisLabels can later replace these
	 * positions with a custom angle.
	 */
	public static CategoryAxis createDomainAxisCategory(String title) {
		CategoryAxis domainAxis = new CategoryAxis(title);
		domainAxis.setLabelFont(fontDefault);
		domainAxis.setTickLabelFont(fontDefault);
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		return domainAxis;
	}

	public static Font getDefaultFont() {
		return fontDefault;
	}

	public static NumberAxis createNumberAxis(String name, boolean isPercentual, int decimals) {
		NumberAxis axis = new NumberAxis(name);
		// The range fits the data without being stretched down to zero, so values such as 95 to 99
		// fill the axis.
		axis.setAutoRangeIncludesZero(false);
		if (isPercentual)
			axis.setNumberFormatOverride(RmesNumberFormat.getPercentualDecimalFormat(decimals));
		else
			axis.setNumberFormatOverride(RmesNumberFormat.getDecimalFormat(decimals));
		return axis;
	}

	/**
	 * The plot gets only a domain axis; callers still have to add datasets, range axes and
	 * renderers before it draws anything.
	 */
	public static JFreeChart createChartCategory(String title, String domainAxisTitle) {
		CategoryPlot plot = new CategoryPlot();
		// FORWARD draws dataset 0 first, so datasets added later are painted on top of it.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		plot.setDomainAxis(createDomainAxisCategory(domainAxisTitle));
		
		JFreeChart chart = new JFreeChart(plot);
		
		chart.setBackgroundPaint(Color.white);
		chart.setTitle(title);
		return chart;
	}

	/**
	 * Only the shape is set, for each row (series) the dataset has now; series added afterwards
	 * keep the renderer's default shape.
	 */
	public static void setRendererLineSettingsDefault(CategoryDataset dataSet, LineAndShapeRenderer renderer) {
		for (int i = 0; i < dataSet.getRowCount(); ++i) {
			renderer.setSeriesShape(i, CIRCLE);
		}
	}

	/**
	 * The image takes the component's current on-screen size, so the snapshot matches what the
	 * user sees.
	 */
	public static BufferedImage getChartImage(Component panelParent, JFreeChart chart, boolean addLegend) {
		Dimension pcs = panelParent.getSize();
		int cw = pcs.width;
		int ch = pcs.height;

		if (addLegend) {
			// The new chart is built around the same plot object, with the original's title and
			// subtitles added to it and the MesChart background applied.
			JFreeChart clone = new JFreeChart(chart.getPlot());
			clone.setTitle(chart.getTitle());
			List<Title> subtitles = chart.getSubtitles();
			for (Title title : subtitles) {
				clone.addSubtitle(title);
			}
			clone.setBackgroundPaint(MesChart.BG_COLOR);
			return clone.createBufferedImage(cw, ch);
		}

		return chart.createBufferedImage(cw, ch);
	}

	/**
	 * Keeps only the first limit points of each series by clearing the tail sublist, which removes
	 * those points from the backing list; for example, limit 3 on 5 points drops indices 3 and 4.
	 */
	private void limitSeriesPoints(AbstractMesDataset dataset, int limit) {
		if (limit <= 0)
			return;

		List<MesSeriesI> series = dataset.getSeries();
		for (MesSeriesI s : series) {
			List<MesPointI> listPoints = s.getPointsList();

			try {
				// When a series has fewer than limit points, fromIndex exceeds size and subList
				// throws IllegalArgumentException; the catches leave that series unchanged.
				List<MesPointI> subList = listPoints.subList(limit, listPoints.size());
				subList.clear();
			} catch (IndexOutOfBoundsException ex) {

			} catch (IllegalArgumentException ex) {

			}
		}
	}

	public static ChartPanel createNoData(Window window) {
		StandardXYItemRenderer renderer = new StandardXYItemRenderer();
		// The plot has no dataset, so the annotation at data coordinates (0.5, 0.5) is the only
		// thing drawn, with localized text looked up through Keys.
		XYPlot plot = new XYPlot(null, new NumberAxis(), new NumberAxis(), renderer);
		plot.addAnnotation(new XYTextAnnotation(Keys.get("Sin_Datos_Suficientes"), 0.5d, 0.5d));
		JFreeChart mesChart = new JFreeChart(plot);
		return new ChartPanel(mesChart);
	}

	/**
	 * @param leftBars  Indice de la primera barra pintada con colorleft
	 * @param rightBars Indice de la ultima barra pintada con colorleft
	 * @param colorleft Color para barras entre leftBars y rightBars
	 * @param colorRight Color para las demas barras
	 * @return renderer con colores para cada barra segun rango
	 */
	public static BarRenderer renderBarColors(int leftBars, int rightBars, Color colorleft, Color colorRight) {
		// The row index is ignored: column indices from leftBars to rightBars, both ends included,
		// get colorleft. With 2 and 4, columns 2, 3 and 4 use colorleft and columns 0, 1, 5 and up
		// use colorRight; if rightBars is below leftBars, every bar uses colorRight.
		return new BarRenderer() {
			@Override
			public Paint getItemPaint(int x_row, int x_col) {
				if (x_col > leftBars - 1 && x_col <= rightBars) {
					return colorleft;
				} else {
					return colorRight;
				}
			}
		};
	}

	/**
	 * Recibe el eje de las barras y hace una rotacion para poder desplegar los textos en las barras
	 */
	public static void spinDomainAxisLabels(CategoryAxis domainAxis, double angle) {
		// The angle is given in degrees. A width ratio of 1.0 lets a label use the full category
		// width, and offset 15 moves labels away from the axis line.
		double rad = Math.toRadians(angle);
		domainAxis.setMaximumCategoryLabelWidthRatio(1.0F);
		domainAxis.setCategoryLabelPositionOffset(15);
		domainAxis.setCategoryLabelPositions(customPosition(rad));
	}

	/**
	 * The four positions apply when the axis sits at the top, bottom, left and right. Negating the
	 * angle makes positive values tilt labels upward, as CategoryLabelPositions.UP_45 does.
	 */
	private static CategoryLabelPositions customPosition(double angle) {
		return new CategoryLabelPositions(
				new CategoryLabelPosition(RectangleAnchor.BOTTOM, TextBlockAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT,
						-angle, CategoryLabelWidthType.RANGE, 0.3F),
				new CategoryLabelPosition(RectangleAnchor.TOP, TextBlockAnchor.CENTER_RIGHT, TextAnchor.CENTER_RIGHT,
						-angle, CategoryLabelWidthType.RANGE, 0.3F),
				new CategoryLabelPosition(RectangleAnchor.RIGHT, TextBlockAnchor.BOTTOM_CENTER, TextAnchor.BOTTOM_CENTER,
						-angle, CategoryLabelWidthType.CATEGORY, 0.9F),
				new CategoryLabelPosition(RectangleAnchor.LEFT, TextBlockAnchor.TOP_CENTER, TextAnchor.TOP_CENTER, -angle,
						CategoryLabelWidthType.CATEGORY, 0.9F));
	}

	/**
	 * Loads the whole settings store for the chain, replaces only this chart's entry with a fresh
	 * ChartData built from the dialog values, then writes everything back, so other charts' saved
	 * entries are kept.
	 */
	public static void saveChartSettings(Chain chain, ChartEnum enumChart, RmesChartPanelOptionsDialogAction options) {
		ChartSettingsLoader loader = new ChartSettingsLoader();
		ChartSettings settings = loader.loadData(chain);
		Map<String, ChartData> data = settings.getMap();
		ChartData chartData = new ChartData();
		chartData.setInclination(options.getInclination());
		chartData.setLines(options.getLines());
		chartData.setSize(options.getSize());
		data.put(enumChart.getName(), chartData);
		settings.setMap(data);
		loader.saveData(chain, settings);
	}

	public static void loadChartSettings(Chain chain, ChartEnum enumChart, RmesChartPanelOptionsDialogAction options) {
		ChartSettingsLoader loader = new ChartSettingsLoader();
		ChartSettings settings = loader.loadData(chain);
		Map<String, ChartData> data = settings.getMap();
		// With no saved entry for this key, the dialog keeps whatever values it already shows.
		if (data.get(enumChart.getName()) != null) {
			options.getDialog().getPanelOptions().loadSettings(data.get(enumChart.getName()));
		}
	}

}
