/*
 * Swing border that draws a dashed rectangle in one colour. Along each edge, dashes alternate with
 * gaps of the same length, and each dash has the given line thickness and is offset outward by
 * borderThickness. The insets reserve lineThickness plus borderThickness on every side.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class DashedBorder implements Border {

    int THICKNESS = 1;

    int THICKNESS2 = 10;

    Color color;

    int dashWidth, dashHeight;

    int lineThickness;

    int thickness;

    int borderThickness;

    public DashedBorder() {
        this(Color.black, 2, 2, 2, 5);
    }

    public DashedBorder(Color c, int dashWidth, int dashHeight,
            int lineThickness, int borderThickness) {

        // Dash sizes must be at least 1 because paintBorder divides the width and height by them;
        // the error messages come localized from Utilities.
        if (dashWidth < 1) {
            throw new IllegalArgumentException(Utilities
                    .getString("ancho_invalido")
                    + ": " + dashWidth);
        } // end of if ()
        if (dashHeight < 1) {
            throw new IllegalArgumentException(Utilities
                    .getString("alto_invalido")
                    + ": " + dashHeight);
        } // end of if ()

        color = c;
        this.dashWidth = dashWidth;
        this.dashHeight = dashHeight;
        this.lineThickness = lineThickness;
        this.borderThickness = borderThickness;

    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width,
            int height) {

        Insets insets = getBorderInsets(c);

        g.setColor(color);

        // Integer division truncates before Math.round, so a width of 101 with dashWidth 2 gives
        // 50 slots.
        int numWide = Math.round(width / dashWidth);
        int numHigh = Math.round(height / dashHeight);

        // Stepping by 2 fills every other slot, so for 50 slots i runs 0, 2, up to 50, which draws
        // 26 dashes separated by 2-pixel gaps.
        for (int i = 0; i <= numWide; i += 2) {

            int startPoint = x + dashWidth * i;

            // The top dash sits at y - borderThickness + 1, and the bottom dash is placed using
            // the bottom inset and twice the border thickness.
            g.fillRect(startPoint, y - borderThickness + 1, dashWidth,
                    lineThickness);

            g.fillRect(startPoint, y + height - insets.bottom + 2
                    * borderThickness - 1, dashWidth, lineThickness);

        } // end of for ()

        for (int i = 0; i <= numHigh; i += 2) {

            int startPoint = x + dashHeight * i;

            g.fillRect(x - borderThickness + 1, startPoint, lineThickness,
                    dashHeight);

            g.fillRect(x + width - insets.right + 2 * borderThickness - 1,
                    startPoint, lineThickness, dashHeight);

        } // end of for ()

    }

    public Insets getBorderInsets(Component c) {
        return new Insets(lineThickness + borderThickness, lineThickness
                + borderThickness, lineThickness + borderThickness, lineThickness
                + borderThickness);
    } // end of getBorderInsets()

    /**
     * Returns false because the gaps between dashes leave the background underneath visible.
     */
    public boolean isBorderOpaque() {

        return false;

    } // end of isBorderOpaque()

}
