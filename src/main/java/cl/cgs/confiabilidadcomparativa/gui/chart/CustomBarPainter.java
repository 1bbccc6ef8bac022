/*
 * Paints each category bar as a flat fill using the renderer's paint for that item, then strokes
 * its outline if outlines are on, and never paints a shadow. JFreeChart's BarRenderer hands every
 * bar to these two methods, so overriding both keeps all bars free of gloss and shadow whatever
 * the renderer's shadow setting.
 */
package cl.cgs.confiabilidadcomparativa.gui.chart;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.RectangularShape;

import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.ui.RectangleEdge;

/**
 * Pintor de barras planas que respeta el Paint de cada serie tal cual (incluso degradados), sin
 * brillo ni sombras.
 */
public class CustomBarPainter extends StandardBarPainter {

    @Override
    public void paintBar(Graphics2D g2, BarRenderer renderer, int row, int column, RectangularShape bar, RectangleEdge base) {
        // The item paint is set exactly as returned and no GradientPaintTransformer is applied, so
        // a gradient paint keeps its own coordinates instead of being stretched to the bar.
        Paint itemPaint = renderer.getItemPaint(row, column);
        g2.setPaint(itemPaint);
        g2.fill(bar);
        if (renderer.isDrawBarOutline()) {
            Paint outlinePaint = renderer.getItemOutlinePaint(row, column);
            // An outline needs both the renderer's outline flag and a non-null outline paint for
            // this item; the item's stroke is set before the paint so the draw uses that item's
            // line width.
            if (outlinePaint != null) {
                g2.setStroke(renderer.getItemOutlineStroke(row, column));
                g2.setPaint(outlinePaint);
                g2.draw(bar);
            }
        }
    }

    @Override
    public void paintBarShadow(Graphics2D g2, BarRenderer renderer, int row, int column, RectangularShape bar,
            RectangleEdge base, boolean pegShadow) {
        // Barras planas: sin sombra.
    }
}
