/*
 * Combines several images into one, either side by side or stacked, with a 10-pixel gap between
 * neighbours on a white background, and can paint a decorator over each piece. Chart panels are
 * first turned into images: a MesChartPanel through the image its exportable image already holds,
 * and a plain ChartPanel by rendering its chart. Those images then go to the BufferedImage
 * overload, which does the layout. decorate paints one decorator across a whole image.
 */
package cl.cgs.rmes.exported.reportsexporter.images;

import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.jfree.chart.ChartPanel;

public final class ExportableImageUtils {

    private ExportableImageUtils() {

    }

    /**
     * The decorator paints from the origin over the full image size, and the graphics context is
     * disposed afterwards, so the decorator must not keep it.
     */
    public static void decorate(IImageDecorator decorator, BufferedImage image) {
        Graphics2D g2 = image.createGraphics();
        decorator.paint(g2, 0, 0, image.getWidth(), image.getHeight());
        g2.dispose();
    }

    public static BufferedImage joinHorizontal(MesChartPanel... panels) {
        return joinHorizontal(null, panels);
    }

    public static BufferedImage joinHorizontal(IImageDecorator decorator, MesChartPanel... panels) {
        int n = panels.length;
        BufferedImage[] biArray = new BufferedImage[n];
        for (int i = 0; i < n; i++) {
            biArray[i] = panels[i].getExportableImage().getImage();
        }
        return joinHorizontal(decorator, biArray);
    }

    public static BufferedImage joinHorizontalNoMes(IImageDecorator decorator, ChartPanel... panels) {
        int n = panels.length;
        BufferedImage[] biArray = new BufferedImage[n];
        for (int i = 0; i < n; i++) {
            // Every chart is rendered at a fixed 800x600 whatever the panel's size, so all pieces
            // get the same height.
            biArray[i] = panels[i].getChart().createBufferedImage(800, 600);
        }
        return joinHorizontal(decorator, biArray);
    }

    public static BufferedImage joinHorizontal(BufferedImage... biArray) {
        return joinHorizontal(null, biArray);
    }

    public static BufferedImage joinHorizontal(IImageDecorator decorator, BufferedImage... biArray) {
        // Example: widths 300 and 200 and heights 100 and 150 give 300+10+200 = 510 by 150. The
        // gap is added only between images, never after the last. An empty array gives 0 by 0,
        // which the BufferedImage constructor rejects with IllegalArgumentException.
        int offset = 10;
        int width = 0;
        int height = 0;
        int n = biArray.length;
        for (int i = 0; i < n; i++) {
            width += biArray[i].getWidth();
            height = Math.max(biArray[i].getHeight(), height);
            if (i != n - 1)
                width += offset;
        }
        BufferedImage fullImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = fullImage.createGraphics();
        Color oldColor = g2.getColor();
        // A new TYPE_INT_RGB image starts black, so the white fill is what colours the gaps and
        // the space below shorter images.
        g2.setPaint(Color.WHITE);
        g2.fillRect(0, 0, width, height);
        g2.setColor(oldColor);
        int x = 0;
        int y = 0;
        for (int i = 0; i < n; i++) {
            g2.setColor(Color.WHITE);
            // Images are top-aligned. The decorator gets the full joined height, so a border
            // around the 100-pixel image still reaches the 150-pixel bottom.
            g2.drawImage(biArray[i], null, x, 0);
            if (decorator != null) {
                decorator.paint(g2, x, y, biArray[i].getWidth(), height);
            }
            // Advances past the image and the gap, so in the example above the second image starts
            // at x 310.
            x += biArray[i].getWidth();
            if (i != n - 1)
                x += offset;
        }
        g2.dispose();
        return fullImage;
    }

    public static BufferedImage joinVertical(BufferedImage... biArray) {
        return joinVertical(null, biArray);
    }

    /**
     * Mirrors joinHorizontal: the width is the widest image, the heights add up with 10-pixel
     * gaps, images are left-aligned, and each decorator spans the full joined width.
     */
    public static BufferedImage joinVertical(IImageDecorator decorator, BufferedImage... biArray) {
        int offset = 10;
        int width = 0;
        int height = 0;
        int n = biArray.length;
        for (int i = 0; i < n; i++) {
            width = Math.max(biArray[i].getWidth(), width);
            height += biArray[i].getHeight();
            if (i != n - 1)
                height += offset;
        }
        BufferedImage fullImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = fullImage.createGraphics();
        Color oldColor = g2.getColor();
        g2.setPaint(Color.WHITE);
        g2.fillRect(0, 0, width, height);
        g2.setColor(oldColor);
        int x = 0;
        int y = 0;
        for (int i = 0; i < n; i++) {
            g2.setColor(Color.WHITE);
            g2.drawImage(biArray[i], null, 0, y);
            if (decorator != null) {
                decorator.paint(g2, x, y, width, biArray[i].getHeight());
            }
            y += biArray[i].getHeight();
            if (i != n - 1)
                y += offset;
        }
        g2.dispose();
        return fullImage;
    }

}
