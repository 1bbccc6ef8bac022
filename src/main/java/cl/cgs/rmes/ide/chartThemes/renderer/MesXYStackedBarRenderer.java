/*
 * Wraps a JFreeChart StackedXYBarRenderer styled like the plain bar renderer, with gradient bars
 * and no shadow or outline. Its per-series colors are taken in order from a list the caller
 * supplies.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import java.awt.Color;
import java.util.List;

import org.jfree.chart.renderer.xy.GradientXYBarPainter;
import org.jfree.chart.renderer.xy.StackedXYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;

public class MesXYStackedBarRenderer extends AbstractMesXYBarRenderer {
	private StackedXYBarRenderer renderer;
	private List<Color> columnsToDraw;

	MesXYStackedBarRenderer(List<Color> columnsToDraw) {
		this.columnsToDraw = columnsToDraw;
		renderer = new StackedXYBarRenderer();
		renderer.setShadowVisible(false);
		renderer.setDrawBarOutline(false);
		renderer.setBarPainter(new GradientXYBarPainter(0.10, 0, 0.80));

	}

	@Override
	public XYItemRenderer getRenderer() {
		return this.renderer;
	}

	@Override
	public void createColors(int size) {
		this.colors = new Color[size];

		for (int i = 0; i < size; i++) {
			// List index i colors series i; a list shorter than size throws
			// IndexOutOfBoundsException, for example with 2 colors and a size of 3.
			this.colors[i] = this.columnsToDraw.get(i);
		}

	}
}
