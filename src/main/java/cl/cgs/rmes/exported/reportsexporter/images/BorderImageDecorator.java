package cl.cgs.rmes.exported.reportsexporter.images;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The BorderImageDecorator class represents an implementation of the
 * IImageDecorator interface to add a border to an image.
 * */
public class BorderImageDecorator implements IImageDecorator {

    @Override
    public void paint(Graphics2D g2d, int x, int y, int w, int h) {
        g2d.setColor(Color.BLACK);
        int wArc, hArc;
        // Arc size is 1% of each side, so a 500x300 image gets a 5x3 corner arc; images under 100
        // pixels wide or high get an arc of 0 and square corners.
        wArc = (int) ((double) w * 0.01);
        hArc = (int) ((double) h * 0.01);
        // One is subtracted because drawRoundRect covers w+1 by h+1 pixels, and the right and
        // bottom edges would otherwise fall outside the image.
        g2d.drawRoundRect(x, y, w - 1, h - 1, wArc, hArc);
    }
}
