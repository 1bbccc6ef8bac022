package cl.cgs.rmes.exported.reportsexporter.images;

import java.awt.Graphics2D;

/**
 * The IImageDecorator interface is responsible for painting some decoration to
 * an image.
 * */
public interface IImageDecorator {

    /**
     * Used to paint. Every decoration must be painted inside this method.
     * 
     * @param g2d Graphics to paint on.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param w Width to be painted.
     * @param h Height to be painted.
     * */
    void paint(Graphics2D g2d, int x, int y, int w, int h);
}
