package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;

/**
 * Renderer para series de datos de linea y puntos, con colores predeterminados. Estos colores son generados en base a
 * la cantidad de series.
 */
public class MesCategoryDefaultLineAndShapeRenderer extends AbstractMesCategoryLineAndShapeRenderer
{
	MesCategoryDefaultLineAndShapeRenderer(Color borderColor, boolean showLines, boolean showShapes)
	{
		super(borderColor, showLines, showShapes);

	}

	/**
	 * With a base color every series gets that same color. Otherwise size distinct colors are
	 * generated.
	 */
	public void createColors(int size)
	{
		if (baseColor != null)
		{
			colors = new Color[size];
			for (int i = 0; i < size; i++)
			{
				colors[i] = baseColor;
			}
		} else
		{
			colors = MesColorFactory.generateColors(size);
		}
	}

}
