/*
 * Measures and paints a JFreeChart legend title as a standalone white Swing panel. Setting the
 * legend arranges it once on an offscreen 2000 by 2000 image to find its natural size. That size
 * becomes the panel's preferred size and is exposed through getArrageSize. Each repaint arranges
 * the legend again inside the current clip bounds, updates the preferred size to the result, and
 * draws the legend from the panel's top-left corner.
 */
package cl.cgs.rmes.utilities.components.jfree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.jfree.chart.block.RectangleConstraint;
import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.Size2D;

public class RmesChartLegendItemSourcePanel extends JPanel {

    private LegendTitle lt;
    private Dimension arrageSize;

    public RmesChartLegendItemSourcePanel(LegendTitle lt) {
        initComponents();
        setLegendTitlePanel(lt);
    }

    public final void setLegendTitlePanel(LegendTitle lt) {
        this.lt = lt;
        // The offscreen graphics serves only as a measuring context, and 2000 by 2000 is the
        // largest size the legend may claim, matching the maximum size set below.
        RectangleConstraint rc = new RectangleConstraint(2000, 2000);
        BufferedImage bi = new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) bi.getGraphics();
        Size2D size = lt.arrange(g, rc);
        arrageSize = new Dimension();
        arrageSize.setSize(size.getWidth(), size.getHeight());
        this.setMinimumSize(new Dimension(10, 10));
        this.setMaximumSize(new Dimension(2000, 2000));
        this.setPreferredSize(arrageSize);
        this.setBackground(Color.WHITE);
    }

    public Dimension getArrageSize() {
        return arrageSize;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        // Arranging within the clip bounds lays the legend out to fit the area actually being
        // painted rather than the size measured at setup.
        Rectangle r = g2d.getClipBounds();
        RectangleConstraint rc = new RectangleConstraint(r.width, r.height);
        Size2D size = lt.arrange(g2d, rc);
        Dimension dimension = new Dimension();
        dimension.setSize(size.getWidth(), size.getHeight());
        setPreferredSize(dimension);
        lt.draw(g2d, new Rectangle(dimension));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
}
