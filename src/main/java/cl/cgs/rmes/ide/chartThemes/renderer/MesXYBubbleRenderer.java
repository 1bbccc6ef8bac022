/*
 * Wraps a JFreeChart XYBubbleRenderer and uses an XYZ tooltip generator, since bubble data carries
 * a third value. Whatever series is passed, update turns on automatic outline paint and visible
 * item labels, and paints series 0 blue.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

import java.awt.Color;

import org.jfree.chart.labels.StandardXYZToolTipGenerator;
import org.jfree.chart.renderer.xy.XYBubbleRenderer;

public class MesXYBubbleRenderer extends AbstractMesXYRenderer{
	protected Color baseColor;
	protected XYBubbleRenderer renderer;

	public MesXYBubbleRenderer(Color baseColor){
		// Fills the inherited tooltip field with a generator for XYZ datasets instead of plain XY
		// ones.
		this.tooltip = new StandardXYZToolTipGenerator();
		this.baseColor = baseColor;
		renderer = new XYBubbleRenderer();

	}

	@Override
	public XYBubbleRenderer getRenderer() {				
		return renderer;
	}

	@Override
	public void update(MesSeriesI serie) {
		//TODO: Actualizar serie!
		renderer.setAutoPopulateSeriesOutlinePaint(true);
		renderer.setBaseItemLabelsVisible(Boolean.TRUE);

		renderer.setSeriesPaint(0, Color.BLUE);
	}

	@Override
	public void createColors(int size) {
	}		
}
