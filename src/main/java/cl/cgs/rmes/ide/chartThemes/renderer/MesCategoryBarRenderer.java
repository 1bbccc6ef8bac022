package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;

import org.jfree.chart.renderer.category.BarRenderer;

/**
 * Renderer de barras simples; el color de cada serie depende de su posicion.
 */
public class MesCategoryBarRenderer extends AbstractMesCategoryBarRenderer
{
	MesCategoryBarRenderer()
	{
		super(new BarRenderer());
	}

	@Override
	public void createColors(int size)
	{
		// A new array is built on each call. Indexes past the palette get random hues, so those
		// colours change every time.
		colors = new Color[size];
		for (int i = 0; i < size; i++)
		{
			colors[i] = MesColorFactory.getMesColor(i);
		}
	}
}
