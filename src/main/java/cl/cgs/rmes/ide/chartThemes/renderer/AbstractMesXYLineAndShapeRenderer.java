/*
 * Builds an XYLineAndShapeRenderer with line and shape flags set at construction. Update refreshes
 * the series annotation first, then writes visibility, colour, shapes and tooltip for that series
 * index.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

import java.awt.Color;

import org.apache.log4j.Logger;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.util.ShapeUtilities;

public abstract class AbstractMesXYLineAndShapeRenderer extends AbstractMesXYRenderer
{
	private transient Logger logger = Logger.getLogger(AbstractMesXYLineAndShapeRenderer.class);
	protected boolean showLines;

	protected boolean showShapes;
	protected Color baseColor; // Por defecto null
	protected XYLineAndShapeRenderer renderer;

	public AbstractMesXYLineAndShapeRenderer(Color baseColor, boolean showLines, boolean showShapes)
	{
		this.baseColor = baseColor;
		this.showLines = showLines;
		this.showShapes = showShapes;
		renderer = new XYLineAndShapeRenderer(showLines, showShapes);
		renderer.setDrawOutlines(showShapes);
		renderer.setUseFillPaint(showShapes); // Los colores de relleno son blancos !
		// fillColor is initialised to white in the parent, so filled shapes are white.
		renderer.setBaseFillPaint(fillColor);

	}

	/**
	 * @param showShapes
	 *            the showShapes to set
	 */
	public void setShowShapes(boolean showShapes)
	{
		// Only affects later update calls; the renderer built in the constructor keeps its
		// original base shape flag.
		this.showShapes = showShapes;
	}

	public XYLineAndShapeRenderer getRenderer()
	{
		return renderer;
	}

	public void update(MesSeriesI serie)
	{
		int index = serie.getIndex();
		updateAnnotation(renderer, serie);
		renderer.setSeriesVisible(index, serie.isVisible());
		// Legend visibility is set on the base flag, so the last updated series decides it for
		// every series without its own legend setting.
		renderer.setBaseSeriesVisibleInLegend(serie.isShowLegend());
		renderer.setSeriesLinesVisible(index, showLines);
		renderer.setSeriesPaint(index, serie.getColor());
		if (showShapes)
		{
			renderer.setSeriesShapesVisible(index, showShapes);
			renderer.setSeriesShape(index, ShapeUtilities.createDiamond(2));
		}
		renderer.setSeriesToolTipGenerator(index, tooltip);

	}

}
