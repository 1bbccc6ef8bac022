/*
 * Renders AWT components and JFreeChart charts into BufferedImages and wraps them in
 * ExportableImage objects for report export. Component variants paint the component onto a new
 * image's Graphics, while createNotVisible first sizes the component to its preferred size and
 * lays out its whole tree, so a component never shown on screen has bounds before it is painted.
 * Chart variants draw the chart into a rectangle the size of the image. Every method returns null
 * for a null input, and all except the chart paths set the image width to "100%".
 */
package cl.cgs.rmes.exported.reportsexporter;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.jfree.chart.JFreeChart;

public final class ExportableImageCreator {

	/**
	 * Public pixel types that callers can pass as the type argument of createNotVisible; the other
	 * methods use ARGB.
	 */
	public static final int RGB = BufferedImage.TYPE_INT_RGB;
	public static final int ARGB = BufferedImage.TYPE_INT_ARGB;

	private static final int DEFAULT = ARGB;

	public static ExportableImage create(Component component) {
		if (component != null) {

			// The image takes the component's current bounds, truncated to int; a component with
			// zero width or height makes the BufferedImage constructor throw
			// IllegalArgumentException.
			Rectangle rect = component.getBounds();

			BufferedImage bimage = new BufferedImage((int) rect.getWidth(), (int) rect.getHeight(), DEFAULT);
			Graphics g = bimage.getGraphics();
			component.paint(g);

			ExportableImage exportableImage = new ExportableImage(bimage);
			exportableImage.setWidth("100%");

			return exportableImage;
		}

		return null;
	}

	public static ExportableImage create(Component component, int w, int h) {
		if (component != null) {

			// The component is not resized, so anything beyond w by h is clipped, and any area the
			// component does not paint stays transparent in an ARGB image.
			BufferedImage bimage = new BufferedImage(w, h, DEFAULT);
			Graphics g = bimage.getGraphics();
			component.paint(g);

			ExportableImage exportableImage = new ExportableImage(bimage);
			exportableImage.setWidth("100%");

			return exportableImage;
		}

		return null;
	}

	public static ExportableImage createNotVisible(Component component, int w, int h) {
		return createNotVisible(component, w, h, DEFAULT);
	}

	public static ExportableImage createNotVisible(Component component, int w, int h, int type) {
		if (component != null) {
			// Sizing and laying out the component before painting gives it and its children real
			// bounds; without this step a component that was never displayed can have zero size
			// and paint nothing.
			component.setSize(component.getPreferredSize());
			layoutComponent(component);
			BufferedImage bimage = new BufferedImage(w, h, type);

			Graphics g = bimage.getGraphics();
			component.paint(g);

			ExportableImage exportableImage = new ExportableImage(bimage);
			exportableImage.setWidth("100%");

			return exportableImage;
		}
		return null;
	}

	public static void layoutComponent(Component c) {
		// Layout runs under the AWT tree lock, and each container is laid out before its children,
		// so the children already have their bounds when their own doLayout runs.
		synchronized (c.getTreeLock()) {
			c.doLayout();
			if (c instanceof Container)
				for (Component child : ((Container) c).getComponents())
					layoutComponent(child);
		}
	}

	public static ExportableImage create(Component component, String name) {
		if (component != null) {
			// Delegates to create(Component); the null check above means create never returns null
			// here, so setName is safe to call.
			ExportableImage image = create(component);
			image.setName(name);
			return image;
		}

		return null;
	}

	public static ExportableImage create(MesChart chart, int width, int height) {
		if (chart != null) {
			JFreeChart jchart = chart.getChart();
			return create(jchart, width, height);
		}
		return null;
	}

	public static ExportableImage create(JFreeChart jchart, int width, int height) {
		if (jchart != null) {
			BufferedImage bimage = new BufferedImage(width, height, DEFAULT);
			// Uses createGraphics and disposes it after drawing; unlike the component paths, the
			// width is left unset rather than "100%".
			Graphics2D g2 = bimage.createGraphics();
			jchart.draw(g2, new Rectangle2D.Double(0, 0, width, height));
			g2.dispose();
			return new ExportableImage(bimage);
		}
		return null;
	}

	public static ExportableImage create(BufferedImage bimage) {
		if (bimage != null) {
			ExportableImage exportableImage = new ExportableImage(bimage);
			exportableImage.setWidth("100%");

			return exportableImage;
		}

		return null;
	}

}
