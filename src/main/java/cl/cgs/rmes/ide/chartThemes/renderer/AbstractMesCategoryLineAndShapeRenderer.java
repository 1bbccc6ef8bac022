/*
 * Builds a LineAndShapeRenderer for category charts. Its line and shape flags are fixed at
 * construction and applied again to each series on update.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

import java.awt.Color;

import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.util.ShapeUtilities;

/**
 * Renderer generico para series de datos de linea y puntos.
 *
 */
public abstract class AbstractMesCategoryLineAndShapeRenderer extends AbstractMesCategoryRenderer
{
	protected Color baseColor; // Por defecto null
	protected boolean showLines, showShapes;
	protected LineAndShapeRenderer renderer;

	public AbstractMesCategoryLineAndShapeRenderer(Color baseColor, boolean showLines, boolean showShapes)
	{
		this.baseColor = baseColor;
		this.showLines = showLines;
		this.showShapes = showShapes;
		this.renderer = new LineAndShapeRenderer(showLines, showShapes);
		renderer.setDrawOutlines(showShapes);
		renderer.setUseFillPaint(showShapes);
		// fillColor is the parent field, already white when this runs, so shape interiors are
		// filled white when shapes are shown.
		renderer.setBaseFillPaint(fillColor);
	}

	public CategoryItemRenderer getRenderer()
	{
		return renderer;
	}

	public void update(MesSeriesI serie)
	{
		// The series index from MesSeriesI selects which renderer slot is configured.
		int index = serie.getIndex();

		renderer.setSeriesVisible(index, serie.isVisible());
		renderer.setSeriesVisibleInLegend(index, serie.isShowLegend());
		renderer.setSeriesLinesVisible(index, showLines);
		renderer.setSeriesPaint(index, serie.getColor());
		// Shape settings are only written when shapes were requested; otherwise the base shape
		// flag from the constructor applies.
		if (showShapes)
		{
			renderer.setSeriesShapesVisible(index, showShapes);
			renderer.setSeriesShape(index, ShapeUtilities.createDiamond(2));
		}
		renderer.setSeriesToolTipGenerator(index, tooltip);
	}
}
