package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.ColorSpectrumFactory;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;

/**
 * Renderer para series de datos de linea y puntos, con colores predeterminados por el usuario. Estos colores son
 * generados en base a la cantidad de series.
 */
public class MesCategoryMultipleLineAndShapeRenderer extends AbstractMesCategoryLineAndShapeRenderer
{
	/**
	 * Constructor con color base, los colores se generan al crear las series
	 */
	MesCategoryMultipleLineAndShapeRenderer(Color baseColor, boolean showLines, boolean showShapes)
	{
		super(baseColor, showLines, showShapes);
		// Forces generation in createColors, so colors are built once for the size of the first
		// series list.
		colors = null;
	}

	/**
	 * Constructor con colores especificados
	 * 
	 * @param colors
	 *            colores de las series
	 */
	MesCategoryMultipleLineAndShapeRenderer(Color[] colors, boolean showLines, boolean showShapes)
	{
		super(null, showLines, showShapes);
		// Given colors are kept as-is, and createColors never replaces them, so the array must
		// cover every series.
		this.colors = colors;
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

}
