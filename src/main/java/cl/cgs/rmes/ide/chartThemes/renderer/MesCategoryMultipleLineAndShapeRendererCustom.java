package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.ColorSpectrumFactory;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.List;

import org.jfree.chart.renderer.category.LineAndShapeRenderer;

/**
 * Renderer para series de datos de linea y puntos, con colores predeterminados por el usuario. Estos colores son
 * generados en base a la cantidad de series.
 */
public class MesCategoryMultipleLineAndShapeRendererCustom extends AbstractMesCategoryLineAndShapeRenderer
{

	private List<List<Paint>> listIntToPaint;

	/**
	 * Constructor con color base, los colores se generan al crear las series
	 */
	MesCategoryMultipleLineAndShapeRendererCustom(Color baseColor, boolean showLines, boolean showShapes)
	{
		super(baseColor, showLines, showShapes);
		colors = null;
	}

	/**
	 * Constructor con colores especificados
	 * 
	 * @param colors
	 *            colores de las series
	 */
	MesCategoryMultipleLineAndShapeRendererCustom(Color[] colors, boolean showLines, boolean showShapes)
	{
		super(null, showLines, showShapes);
		this.colors = colors;
	}

	/**
	 * Replaces the renderer created by the super constructor, so a caller holding the earlier
	 * renderer from getRenderer keeps the old one. It must run before drawing.
	 */
	public void initRenderer(List<List<Paint>> listIntToPaint)
	{
		renderer = new MeanTimesCustomRenderer();
		this.listIntToPaint = listIntToPaint;
	}

	/**
	 * Crea un conjunto de colores segun el color base indicado o el numero de series
	 */
	public void createColors(int size)
	{
		if (colors == null)
		{
			if (baseColor != null)
				colors = ColorSpectrumFactory.createColors(baseColor, size);
			else
				colors = MesColorFactory.generateColors(size);

		}
	}

	private class MeanTimesCustomRenderer extends LineAndShapeRenderer
	{
		public MeanTimesCustomRenderer()
		{
			setBaseShapesVisible(true);
			setDrawOutlines(false);
			setUseFillPaint(true);
		}

		// Color de relleno de cada punto segun la serie (row) y la categoria (col)
		public Paint getItemFillPaint(int row, int col)
		{
			// Fill comes from listIntToPaint[row][col], so the list must cover every series and
			// category, or drawing throws an index error.
			return listIntToPaint.get(row).get(col);
		}

		public Shape getItemShape(int series, int item)
		{
			// Fixed circle of width 7 placed from -3 to 4 around the point, identical for every
			// item.
			return new Ellipse2D.Double(-3, -3, 7, 7);
		}
	}
}
