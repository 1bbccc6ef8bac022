package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;

import org.jfree.chart.renderer.category.StackedBarRenderer;

/**
 * Renderer de barras apiladas: las series de una misma categoria se dibujan una sobre otra; el
 * color de cada serie depende de su posicion.
 */
public class MesCategoryStackedBarRenderer extends AbstractMesCategoryBarRenderer
{
	MesCategoryStackedBarRenderer()
	{
		super(new StackedBarRenderer());
	}

	@Override
	public void createColors(int size)
	{
		// Indexes past the palette get random hues, so those colours differ on each call.
		colors = new Color[size];
		for (int i = 0; i < size; i++)
		{
			colors[i] = MesColorFactory.getMesColor(i);
		}
	}
}
