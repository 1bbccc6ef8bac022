/*
 * Paints a grey rounded frame with a 4-pixel inset on every side.
 */
package cl.cgs.rmes.utilities.components.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * Borde de las vistas: un marco gris de esquinas redondeadas.
 */
public class ViewBorder extends AbstractBorder {

	private static final Color COLOR = new Color(160, 160, 160);
	private static final int ARC = 10;

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Drawing on a copy keeps the antialiasing hint and the color from leaking into later
		// painting.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(COLOR);
		// Width and height minus one keep the right and bottom edges of the outline inside the
		// painted area.
		g2.drawRoundRect(x, y, width - 1, height - 1, ARC, ARC);
		g2.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(4, 4, 4, 4);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(4, 4, 4, 4);
		return insets;
	}
}
