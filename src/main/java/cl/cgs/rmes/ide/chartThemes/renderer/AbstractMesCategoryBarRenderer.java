/*
 * Wraps a JFreeChart BarRenderer for category charts. The renderer is styled once at construction,
 * and each series' visibility, legend flag, colour and tooltip are then copied onto it.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

import java.util.List;

import org.apache.log4j.Logger;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;

/**
 * Renderer para graficos de barra. Puede ser barra con eje diferente o barra simple
 */
public abstract class AbstractMesCategoryBarRenderer extends AbstractMesCategoryRenderer
{
	private transient Logger logger = Logger.getLogger(AbstractMesCategoryBarRenderer.class);

	private BarRenderer renderer;

	public AbstractMesCategoryBarRenderer(BarRenderer renderer)
	{
		this.renderer = renderer;
		renderer.setShadowVisible(false);
		renderer.setDrawBarOutline(false);
		renderer.setBarPainter(new StandardBarPainter());
		// Maximum bar width is a fraction of the available axis space, so no bar takes more than a
		// tenth of it.
		renderer.setMaximumBarWidth(0.10);
	}

	public void update(MesSeriesI serie)
	{
		// Hidden series are skipped entirely, so the renderer keeps whatever settings they had
		// before.
		if (serie.isVisible())
		{
			int index = serie.getIndex();
			renderer.setSeriesVisible(index, serie.isVisible());
			renderer.setSeriesVisibleInLegend(index, serie.isShowLegend());
			renderer.setSeriesPaint(index, serie.getColor());
			renderer.setSeriesToolTipGenerator(index, tooltip);
			renderer.setSeriesItemLabelGenerator(index, renderer.getBaseItemLabelGenerator());
		}
	}

	public CategoryItemRenderer getRenderer()
	{
		return renderer;
	}

	public void updateAll(List<MesSeriesI> series)
	{
		// The renderer index i advances only for visible series. With series visible, hidden,
		// visible, the second visible one is written at index 1, not 2.
		int i = 0;
		for (MesSeriesI serie : series)
		{
			if (serie.isVisible())
			{
				renderer.setSeriesVisible(i, serie.isVisible());
				renderer.setSeriesVisibleInLegend(i, serie.isShowLegend());
				renderer.setSeriesPaint(i, serie.getColor());
				renderer.setSeriesToolTipGenerator(i, tooltip);
				i++;
			}
		}
	}
}
