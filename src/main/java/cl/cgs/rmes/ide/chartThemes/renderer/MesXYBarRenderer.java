/*
 * Wraps a JFreeChart XYBarRenderer that draws gradient bars with no shadow and no outline, and
 * gives each series index the MesColorFactory color for that index.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;

import org.jfree.chart.renderer.xy.GradientXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;

public class MesXYBarRenderer extends AbstractMesXYBarRenderer{

	private XYBarRenderer renderer;
	
	/**
	 * Package-private, so code outside this package gets instances through
	 * MesXYRendererFactory.createBarRenderer.
	 */
	MesXYBarRenderer(){
		renderer = new XYBarRenderer();
		renderer.setShadowVisible(false);
		renderer.setDrawBarOutline(false);
		renderer.setBarPainter(new GradientXYBarPainter(0.10, 0, 0.80));
		
	}

	@Override
	public XYItemRenderer getRenderer() {
		return renderer;
	}

	@Override
	public void createColors(int size) {
		// Replaces the array on every call, with one entry per series; a size of 0 leaves an empty
		// array.
		this.colors = new Color[size];
		
		for (int i = 0; i < size; i++) {
			this.colors[i] = MesColorFactory.getMesColor(i);
			
		}	
	}
}
