/*
 * Paints the symbol of a JFreeChart legend item into a square icon of side size: first a
 * horizontal line through the middle if the item shows one, then its shape, centered and scaled,
 * filled and then outlined. Each null paint or stroke falls back to a default (black line, gray
 * fill, 1 px stroke). Drawing is done on a copy of the Graphics, so the caller's paint, stroke and
 * hints are left as they were.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

import org.jfree.chart.LegendItem;

/**
 * Icono cuadrado con el simbolo de un item de leyenda de JFreeChart: la linea (si el item la
 * muestra) y la forma, escalada al tamaño del icono.
 */
public class LegendIcon implements Icon {

	private final int size;
	private final LegendItem item;

	public LegendIcon(int size, LegendItem item) {
		this.size = size;
		this.item = item;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The copy takes the antialiasing, paint and stroke changes; finally disposes it even if
		// drawing throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			double cx = x + size / 2.0;
			double cy = y + size / 2.0;
			if (item.isLineVisible()) {
				Paint linePaint = item.getLinePaint() != null ? item.getLinePaint() : Color.BLACK;
				Stroke lineStroke = item.getLineStroke() != null ? item.getLineStroke() : new BasicStroke(1f);
				g2.setPaint(linePaint);
				g2.setStroke(lineStroke);
				// The line runs 1 px in from each edge. For example, size 16 at x = 0 draws from 1
				// to 15 at cy = y + 8.
				g2.draw(new Line2D.Double(x + 1, cy, x + size - 1, cy));
			}
			if (item.isShapeVisible() && item.getShape() != null) {
				Shape shape = item.getShape();
				Rectangle2D bounds = shape.getBounds2D();
				// la forma se escala para ocupar como maximo el 80% del icono
				double max = Math.max(bounds.getWidth(), bounds.getHeight());
				// Example: size 16 and 6x6 bounds give max 6 and scale 12.8 / 6 ≈ 2.13, so the
				// shape spans about 12.8 px. Zero-size bounds keep scale 1, which avoids dividing
				// by zero.
				double scale = max > 0 ? (size * 0.8) / max : 1.0;
				// The transforms act on points in reverse order: the shape's bounds center moves
				// to the origin, is scaled, and is then moved to the icon center.
				AffineTransform at = new AffineTransform();
				at.translate(cx, cy);
				at.scale(scale, scale);
				at.translate(-bounds.getCenterX(), -bounds.getCenterY());
				Shape scaled = at.createTransformedShape(shape);
				// The fill comes before the outline so the outline is drawn on top.
				if (item.isShapeFilled()) {
					g2.setPaint(item.getFillPaint() != null ? item.getFillPaint() : Color.GRAY);
					g2.fill(scaled);
				}
				if (item.isShapeOutlineVisible()) {
					g2.setPaint(item.getOutlinePaint() != null ? item.getOutlinePaint() : Color.BLACK);
					g2.setStroke(item.getOutlineStroke() != null ? item.getOutlineStroke() : new BasicStroke(1f));
					g2.draw(scaled);
				}
			}
		} finally {
			g2.dispose();
		}
	}

	@Override
	public int getIconWidth() {
		// Width and height are both size, so the icon is always square.
		return size;
	}

	@Override
	public int getIconHeight() {
		return size;
	}
}
