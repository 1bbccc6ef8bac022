/*
 * Base for XY renderers. It assigns palette colours to series, writes each series to the renderer
 * through update, and places a text annotation at a series' first point.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYPoint;

import java.awt.Color;
import java.util.List;

import org.apache.log4j.Logger;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;

/**
 * Renderer generico para series de datos XY
 *
 */
public abstract class AbstractMesXYRenderer implements MesXYRendererI
{
	private transient Logger logger = Logger.getLogger(AbstractMesXYRenderer.class);
	protected StandardXYToolTipGenerator tooltip;
	protected Color[] colors;
	public Color fillColor = Color.WHITE;

	public AbstractMesXYRenderer()
	{
		tooltip = new StandardXYToolTipGenerator();

	}

	@Override
	public void create(List<MesSeriesI> seriesList)
	{
		// Only visible series are counted, so the palette holds one colour per visible series.
		// With three series of which one is hidden, createColors(2) is called.
		int colorNumber = 0;
		for (MesSeriesI serie : seriesList)
		{
			if (serie.isVisible())
				colorNumber++;
		}
		createColors(colorNumber);
		int colorIndex = 0;
		for (int i = 0; i < seriesList.size(); i++)
		{
			MesSeriesI serie = seriesList.get(i);
			// Series that already have a colour keep it and use no palette slot; hidden series
			// without a colour get black.
			if (serie.getColor() == null)
			{
				if (serie.isVisible())
				{
					serie.setColor(colors[colorIndex]);
					colorIndex++;
				} else
				{
					serie.setColor(Color.black);
				}
			}
			update(serie);
		}

	}

	/**
	 * @param renderer
	 *            renderer al que se agrega la anotacion
	 * @param serie
	 *            que tiene el texto
	 */
	public void updateAnnotation(AbstractXYItemRenderer renderer, MesSeriesI serie)
	{
		// The old annotation is removed first so repeated updates do not add it twice. It is added
		// back only for a visible series with at least one point.
		if (serie.showAnnotation())
		{
			XYTextAnnotation annotation = serie.getAnnotation();
			if (annotation != null)
				renderer.removeAnnotation(annotation);
			if (serie.isVisible())
			{
				String always = serie.getAlwaysShowingLabel();
				// With label visibility on, the text is the always-shown label, a space and the
				// series name.
				String text = serie.isLabelVisible() ? always + " " + serie.getName() : always;
				if (serie.getItemCount() > 0 && annotation != null)
				{
					MesXYPoint point = (MesXYPoint) serie.getPoint(0);
					annotation.setText(text);
					annotation.setX(point.getX());
					annotation.setY(point.getY());
					renderer.addAnnotation(serie.getAnnotation());
				}
			}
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
