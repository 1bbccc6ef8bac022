/*
 * Draws a label's text turned a quarter turn up or down, or normally when horizontal. For the
 * vertical directions the preferred size swaps width and height, so layouts give the label tall
 * bounds. While painting, the `painting` flag makes the size, width, height and insets be reported
 * in the rotated frame, so `JLabel`'s own painting lays the text out along the long side.
 */
package cl.cgs.critialfailuremode.gui.wizard.template.resources;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Etiqueta cuyo texto se dibuja girado (hacia arriba o hacia abajo) u horizontal.
 */
public class RotatedLabel extends JLabel {

    public enum Direction {
        HORIZONTAL,
        VERTICAL_UP,
        VERTICAL_DOWN
    }

    private Direction direction = Direction.HORIZONTAL;
    private boolean painting = false;

    public RotatedLabel(String text) {
        super(text);
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (direction != Direction.HORIZONTAL) {
            // Example: text that would prefer 80×16 asks for 16×80.
            return new Dimension(d.height, d.width);
        }
        return d;
    }

    @Override
    public Dimension getSize() {
        Dimension d = super.getSize();
        // Sizes are swapped only during `paintComponent`; at every other time the real bounds are
        // returned.
        if (painting && direction != Direction.HORIZONTAL) {
            return new Dimension(d.height, d.width);
        }
        return d;
    }

    @Override
    public int getWidth() {
        return getSize().width;
    }

    @Override
    public int getHeight() {
        return getSize().height;
    }

    @Override
    public Insets getInsets(Insets insets) {
        Insets i = super.getInsets(insets);
        if (painting && direction != Direction.HORIZONTAL) {
            // The sides are turned a quarter turn: the new top is the old left, the new left is
            // the old bottom, and so on.
            return new Insets(i.left, i.bottom, i.right, i.top);
        }
        return i;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (direction == Direction.HORIZONTAL) {
            super.paintComponent(g);
            return;
        }
        // Rotating a copy of the graphics context keeps the transform from leaking into the
        // caller's graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        // `painting` is still false at this point, so these are the real, unswapped bounds.
        Dimension real = super.getSize();
        if (direction == Direction.VERTICAL_UP) {
            // The origin moves to the bottom-left corner and the x axis is turned to point up, so
            // the text reads from bottom to top; for a 16×80 label the origin is (0, 80).
            g2.translate(0, real.height);
            g2.rotate(-Math.PI / 2);
        } else {
            // The origin moves to the top-right corner and the axes are rotated clockwise, so the
            // text reads from top to bottom.
            g2.translate(real.width, 0);
            g2.rotate(Math.PI / 2);
        }
        painting = true;
        try {
            super.paintComponent(g2);
        } finally {
            painting = false;
            g2.dispose();
        }
    }
}
