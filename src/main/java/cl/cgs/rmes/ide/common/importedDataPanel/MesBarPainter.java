package cl.cgs.rmes.ide.common.importedDataPanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.RectangularShape;

import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.ui.RectangleEdge;

/**
 * Pintor de barras planas (sin degradado ni sombra) con un borde del mismo color, mas oscuro.
 */
public class MesBarPainter extends StandardBarPainter {

    @Override
    public void paintBar(Graphics2D g2, BarRenderer renderer, int row, int column, RectangularShape bar,
            RectangleEdge base) {
        // The base painter fills the bar first, so the outline drawn afterwards stays visible on
        // top of the fill.
        super.paintBar(g2, renderer, row, column, bar, base);
        Paint itemPaint = renderer.getItemPaint(row, column);
        // Only a plain Color can be darkened; any other paint gets no outline.
        if (itemPaint instanceof Color) {
            g2.setPaint(((Color) itemPaint).darker());
            g2.draw(bar);
        }
    }

    /**
     * Las barras no llevan sombra.
     */
    @Override
    public void paintBarShadow(Graphics2D g2, BarRenderer renderer, int row, int column, RectangularShape bar,
            RectangleEdge base, boolean pegShadow) {
    }
}
