/*
 * Shared base for category renderers. It holds the tooltip generator and the colour palette that
 * subclasses fill through createColors.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.List;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;

/**
 * Renderer generico para series de datos line, bar y shape
 *
 */
public abstract class AbstractMesCategoryRenderer implements MesCategoryRendererI
{
	protected StandardCategoryToolTipGenerator tooltip;
	protected Color[] colors;
	public Color fillColor = Color.WHITE;

	public AbstractMesCategoryRenderer()
	{
		tooltip = new StandardCategoryToolTipGenerator();
	}

	@Override
	public void setToolTip(String labelFormat, NumberFormat numberFormat)
	{
		this.tooltip = new StandardCategoryToolTipGenerator(labelFormat, numberFormat);
	}

	@Override
	public void create(List<MesSeriesI> seriesList)
	{
		// The palette is sized to the full list, so series i takes colors[i] only when it has no
		// colour yet, and existing colours are kept. Each series is then passed to update.
		createColors(seriesList.size());
		for (int i = 0; i < seriesList.size(); i++)
		{
			MesSeriesI serie = seriesList.get(i);
			if (serie.getColor() == null)
				serie.setColor(colors[i]);
			update(serie);
		}

	}

	/**
	 * @return the colors
	 */
	public Color[] getColors()
	{
		return colors;
	}

}
