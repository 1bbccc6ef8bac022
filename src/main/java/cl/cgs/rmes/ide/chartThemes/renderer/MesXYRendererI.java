/*
 * XY counterpart of the renderer contract, exposing the JFreeChart XYItemRenderer and the
 * per-series colors.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import java.awt.Color;

import org.jfree.chart.renderer.xy.XYItemRenderer;

public interface MesXYRendererI extends MesRendererI{
	
	public XYItemRenderer getRenderer();
	public Color[] getColors();

	
}
