package cl.cgs.rmes.utilities;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.ui.Drawable;

/**
 * Dibuja un circulo con una cruz en el area dada (para anotaciones de graficos)
 */
public class CircleDrawer implements Drawable {

	private final Paint outlinePaint;
	private final Stroke outlineStroke;
	private final Paint fillPaint;

	/**
	 * @param outlinePaint
	 *            color del borde (null para no dibujarlo)
	 * @param outlineStroke
	 *            trazo del borde
	 * @param fillPaint
	 *            color del relleno (null para no rellenar)
	 */
	public CircleDrawer(Paint outlinePaint, Stroke outlineStroke, Paint fillPaint) {
		this.outlinePaint = outlinePaint;
		this.outlineStroke = outlineStroke;
		this.fillPaint = fillPaint;
	}

	@Override
	public void draw(Graphics2D g2, Rectangle2D area) {
		Ellipse2D ellipse = new Ellipse2D.Double(area.getX(), area.getY(), area.getWidth(), area.getHeight());
		// The fill is drawn before the outline so it does not cover it.
		if (fillPaint != null) {
			g2.setPaint(fillPaint);
			g2.fill(ellipse);
		}
		if (outlinePaint != null && outlineStroke != null) {
			g2.setPaint(outlinePaint);
			g2.setStroke(outlineStroke);
			g2.draw(ellipse);
		}
		// The cross is always drawn, even when the outline was skipped. It uses the outline paint,
		// or else the fill paint.
		g2.setPaint(outlinePaint != null ? outlinePaint : fillPaint);
		// Without a stroke, the cross uses whatever stroke g2 already had. The paint and stroke
		// set here stay on g2.
		if (outlineStroke != null) {
			g2.setStroke(outlineStroke);
		}
		g2.draw(new Line2D.Double(area.getMinX(), area.getCenterY(), area.getMaxX(), area.getCenterY()));
		g2.draw(new Line2D.Double(area.getCenterX(), area.getMinY(), area.getCenterX(), area.getMaxY()));
	}
}
