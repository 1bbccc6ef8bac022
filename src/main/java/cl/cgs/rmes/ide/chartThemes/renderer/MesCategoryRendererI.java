/*
 * Declares the contract for category-chart renderers: the JFreeChart category renderer, its
 * per-series colors, and a tooltip text and number format.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import java.awt.Color;
import java.text.NumberFormat;

import org.jfree.chart.renderer.category.CategoryItemRenderer;

public interface MesCategoryRendererI extends MesRendererI{
	
	public CategoryItemRenderer getRenderer();
	public Color[] getColors();
	

	void setToolTip(String toolTip, NumberFormat tooltipFormat);
}
