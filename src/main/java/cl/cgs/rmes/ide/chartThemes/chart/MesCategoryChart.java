package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.AbstractMesCategoryBarRenderer;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jfree.chart.annotations.CategoryAnnotation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.CategoryLabelWidthType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

/**
 * Category chart over a single CategoryPlot. Each added dataset takes the next datasetIndex, and
 * that index keys its dataset, its renderer and its range-axis mapping in the plot.
 */
public class MesCategoryChart extends MesChart {

	private final transient Logger log = Logger.getLogger( MesCategoryChart.class );

	private CategoryPlot plot;
	private CategoryAxis domainAxis;
	/**
	 * Kept in degrees. Only spinDomainAxisLabels(double) updates it; spinDomainAxisLabelsAngle
	 * does not.
	 */
	private double labelPositionAngle = 25.0;
	private Map<MesCategoryRendererI, DecimalFormat> mapRendererToFormatter;

	public MesCategoryChart() {

		super();
		this.mapRendererToFormatter = new HashMap<>();
		this.plot = new CategoryPlot();
		boolean useBgLogo = true;
		this.init( this.plot, useBgLogo );
	}

	public MesCategoryChart( boolean logoBackground ) {
		super();
		this.mapRendererToFormatter = new HashMap<>();
		this.plot = new CategoryPlot();
		this.init( this.plot, logoBackground );
	}

	public MesCategoryChart( boolean logoBackground, boolean symbols ) {
		super();
		this.mapRendererToFormatter = new HashMap<>();
		this.plot = new CategoryPlot();
		this.setSymbologyMeanTimes(symbols);
		this.init( this.plot, logoBackground );
	}

	/**
	 * The index is assigned before the plot calls and incremented only after them, so all three
	 * plot slots share one index.
	 */
	public void addDataset(MesNumberAxis axis, MesCategoryDataset dataset, MesCategoryRendererI renderer, boolean showPoints) {
		dataset.setMesCategoryRenderer(renderer);
		dataset.setIndex(this.datasetIndex);
		this.datasetList.add(dataset);
		this.plot.setDataset(dataset.getIndex(), dataset.getJFreeChartDataset());
		this.plot.setRenderer(dataset.getIndex(), dataset.getJFreeChartRenderer());
		this.plot.mapDatasetToRangeAxis(dataset.getIndex(), axis.getIndex());
		// Called once the dataset is mapped to the axis.
		axis.updateOriginalRange();
		this.datasetIndex++;

		// A null format makes getFormatter fall back to the cached, axis or two-decimal format.
		this.setItemLabelsVisible( renderer, axis, null, showPoints );
	}

	public void addDataset(MesNumberAxis axis, MesCategoryDataset dataset, MesCategoryRendererI renderer) {
		this.addDataset(axis, dataset, renderer, false );
	}

	public void addTextAnnotation(CategoryAnnotation text) {
		this.plot.addAnnotation(text);
	}

	public void setRenderer(CategoryItemRenderer renderer) {
		this.plot.setRenderer(renderer);
	}

	@Override
	protected void createDomainAxis() {
		this.domainAxis = new CategoryAxis();
		this.domainAxis.setLabelFont(this.font);
		this.domainAxis.setTickLabelFont(this.font);
		this.plot.setDomainAxis(this.domainAxis);
	}

	@Override
	public void setDomainTitle(String domainTitle) {
		this.domainAxis.setLabel(domainTitle);
	}

	@Override
	protected void setRangeGridlinePaint(Color color) {
		this.plot.setRangeGridlinePaint(color);
	}

	@Override
	protected void setDomainGridlinesVisible(boolean value) {
		this.plot.setDomainGridlinesVisible(value);
	}

	@Override
	protected void setRangeAxis(MesNumberAxis mesAxis) {
		int index = mesAxis.getIndex();
		NumberAxis axis = mesAxis.getAxis();
		this.plot.setRangeAxis(index, axis);
	}

	@Override
	public void setDatasetRenderingOrder(DatasetRenderingOrder order) {
		this.plot.setDatasetRenderingOrder(order);
	}

	/**
	 * Rotate the domain labels 25°
	 */
	public void spinDomainAxisLabels() {
		this.spinDomainAxisLabels(25);
	}

	/**
	 * Rotate the domain labels
	 *
	 * @param angle angle in sessasimal degrees, 0 is horizontal, 90 vertical
	 */
	public void spinDomainAxisLabels(double angle) {
		this.labelPositionAngle = angle;
		// CategoryLabelPosition expects radians. For example, 25° becomes about 0.436 rad.
		double rad = Math.toRadians(this.labelPositionAngle);
		this.spinDomainAxisLabelsAngle(customPosition(rad));
	}

	/**
	 * Takes radians. The four positions apply to an axis at the top, bottom, left and right, in
	 * that order. The angle is negated, as in JFreeChart's up-rotation positions.
	 */
	public static CategoryLabelPositions customPosition(double angle) {
	    return new CategoryLabelPositions(
	            new CategoryLabelPosition(RectangleAnchor.BOTTOM, TextBlockAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT, -angle, CategoryLabelWidthType.RANGE, 0.30f),
	            new CategoryLabelPosition(RectangleAnchor.TOP, TextBlockAnchor.CENTER_RIGHT, TextAnchor.CENTER_RIGHT, -angle, CategoryLabelWidthType.RANGE, 0.30f),
	            new CategoryLabelPosition(RectangleAnchor.RIGHT, TextBlockAnchor.BOTTOM_CENTER, TextAnchor.BOTTOM_CENTER, -angle, CategoryLabelWidthType.CATEGORY, 0.90f),
	            new CategoryLabelPosition(RectangleAnchor.LEFT, TextBlockAnchor.TOP_CENTER, TextAnchor.TOP_CENTER, -angle, CategoryLabelWidthType.CATEGORY, 0.90f)
	            );
	}

	/**
	 * Rotate the domain labels
	 *
	 * @param angle the label positions to apply to the domain axis
	 */
	public void spinDomainAxisLabelsAngle(CategoryLabelPositions angle) {
		// A ratio of 1 lets labels use the full width the axis computes for them. The offset of 15
		// is the gap between labels and the axis line.
		this.domainAxis.setMaximumCategoryLabelWidthRatio(1);
		this.domainAxis.setCategoryLabelPositionOffset(15);
		this.domainAxis.setCategoryLabelPositions(angle);
	}

	/**
	 * Set the maximum number of lines to be used for category labels for the axis.
	 *
	 * @param n  the number of lines (N greater than or equal to 1).
	 *
	 */
	public void setMaximumCategoryLabelLines(int n) {
	    domainAxis.setMaximumCategoryLabelLines(n);
	}

	/**
	 * Return the maximum number of lines to be used for drawing the
	 *  category tick labels.
	 *
	 *  @return N argument of api:setMaximumCategoryLabelLines(int)
	 */
	public int getMaximumCategoryLabelLines() {
	    return domainAxis.getMaximumCategoryLabelLines();
	}

	/**
	 * Rotate the domain labels in 90°
	 */
	public void spinDomainAxisLabels90() {
		this.spinDomainAxisLabels(90);
	}

	/**
	 * Actualiza el grafico con la serie indicada. Si el dataset es de barras, actualiza el dataset
	 * del grafico usando un nuevo objeto generado a partir de las series del MesCategoryDataset.
	 *
	 * @param mdataset
	 * @param mserie
	 */
	@Override
	public void updateRenderer(MesDatasetI mdataset, MesSeriesI mserie) {

		MesCategoryDataset categoryDataset = (MesCategoryDataset) mdataset;
		MesCategoryRendererI mesRenderer = categoryDataset.getMesRenderer();
		// For a non-bar dataset, only the given series is pushed to the renderer, which is then
		// reinstalled at the same index.
		if ( !categoryDataset.isBarRenderer() ) { // No es dataset de barras
			mesRenderer.update( mserie );
			this.plot.setRenderer(categoryDataset.getIndex(), categoryDataset.getJFreeChartRenderer());
		} else { // es dataset de barras
			/**
			 * Actualiza el dataset del gráfico usando el dataset custom-extendido. El dataset
			 * extendido es actualizado, sus renderer enviados y luego se le pide que se extienda
			 * para luego graficar todos los datos.
			 */
			DefaultCategoryDataset data = categoryDataset.getUpdatedJFreeChartDataset();
			// Assumes that isBarRenderer() implies this renderer type; any other type throws
			// ClassCastException. Every series is updated here, not only mserie.
			AbstractMesCategoryBarRenderer barRenderer = (AbstractMesCategoryBarRenderer)mesRenderer;
			barRenderer.updateAll( categoryDataset.getSeries() );

			// The rebuilt dataset goes back into the same index, so the renderer and axis mapping
			// stay attached.
			this.plot.setDataset( categoryDataset.getIndex(), data );
		}
	}

	public void setOrientation(PlotOrientation orientation) {
	    this.plot.setOrientation(orientation);
	}

	@Override
	public void updateRenderer(MesDatasetI dataset) {
		MesCategoryDataset categoryDataset = (MesCategoryDataset) dataset;
		MesCategoryRendererI mesRenderer = categoryDataset.getMesRenderer();
		Iterator<MesSeriesI> iter = categoryDataset.getSeries().iterator();
		while (iter.hasNext()) {
			mesRenderer.update(iter.next());
		}
		// Reinstalled after all series are updated, so the plot picks up the changes in one step.
		this.plot.setRenderer(categoryDataset.getIndex(), categoryDataset.getJFreeChartRenderer());
	}

	/**
	 * Indica si los valores de los puntos se muestran en el gráfico
	 *
	 * @param mesRenderer
	 * @param axis
	 * @param format
	 * @param visible
	 */
	public void setItemLabelsVisible( MesCategoryRendererI mesRenderer, MesNumberAxis axis, DecimalFormat format, boolean visible ) {
		final DecimalFormat formatter = getFormatter( format, axis, mesRenderer );

		CategoryItemRenderer renderer = mesRenderer.getRenderer();
		if (formatter != null) {
			// Formatea el label del punto con el formato establecido
			renderer.setBaseItemLabelGenerator(new CategoryItemLabelGenerator() {
				public String generateRowLabel(CategoryDataset dataset, int row) {
					return "";
				}
				public String generateColumnLabel(CategoryDataset dataset, int column) {
					return "";
				}
				public String generateLabel(CategoryDataset dataset, int row, int column) {
					Number value = dataset.getValue(row, column);
					return formatter.format(value.doubleValue());
				}
			});
		}
		// Applied even when no formatter was found.
		renderer.setBaseItemLabelsVisible(visible);
	}

	/**
	 * Precedence is: explicit format, then the format cached for this renderer, then the axis
	 * format, then two decimals. The result is cached, so a later call with null reuses it. For
	 * example, a first call with "0.0" followed by a call with null gives "0.0".
	 */
	private DecimalFormat getFormatter( DecimalFormat formatCustom, MesNumberAxis axis, MesCategoryRendererI renderer ) {
		DecimalFormat formatDefault;
		if ( formatCustom != null ) {
			formatDefault = formatCustom;
		} else {
			formatDefault = this.mapRendererToFormatter.get( renderer ) != null ? this.mapRendererToFormatter.get(renderer) : axis != null ? axis.getDecimalFormat() : RmesNumberFormat.getDecimalFormat(2);
		}
		this.mapRendererToFormatter.put(renderer, formatDefault);
		return formatDefault;
	}

	/**
	 * @return the labelPositionAngle
	 */
	public double getLabelPositionAngle() {
		return labelPositionAngle;
	}

	/**
	 * @return the domainAxis
	 */
	public CategoryAxis getDomainAxis() {
		return domainAxis;
	}

	/**
	 * Variant that installs the caller's dataset and bar renderer in place of the ones from
	 * mesCategoryDataset. Item labels are not configured here.
	 */
	public void addDataset(MesNumberAxis axis, MesCategoryDataset mesCategoryDataset, MesCategoryRendererI renderer, DefaultCategoryDataset extendedJFreeDataset, BarRenderer rendererNew) {
		mesCategoryDataset.setMesCategoryRenderer(renderer);
		mesCategoryDataset.setIndex(this.datasetIndex);
		this.datasetList.add(mesCategoryDataset);
		this.plot.setDataset(mesCategoryDataset.getIndex(), extendedJFreeDataset);
		this.plot.setRenderer(mesCategoryDataset.getIndex(), rendererNew );
		this.plot.mapDatasetToRangeAxis(mesCategoryDataset.getIndex(), axis.getIndex());
		axis.updateOriginalRange();
		this.datasetIndex++;
	}
}
