package cl.cgs.rmes.utilities.components.jfree;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.LegendTitle;

/**
 * Shows the legend of a chart's plot in its own panel (the chart itself is drawn without it).
 */
public class RmesChartPanelLegend extends JPanel {

    private final LegendTitle legend;
    private final RmesChartLegendItemSourcePanel panelLegend;

    public RmesChartPanelLegend(JFreeChart chart) {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        // This is a new LegendTitle over the plot, separate from any legend the chart holds. It
        // lists the plot's current legend items.
        legend = new LegendTitle(chart.getPlot());
        panelLegend = new RmesChartLegendItemSourcePanel(legend);
        add(new JScrollPane(panelLegend));
    }

    /**
     * The legend drawn alone, at the size it needs
     */
    public Image createExportableImage() {
        Dimension size = panelLegend.getArrageSize();
        // Each side is kept at least 1 because BufferedImage rejects a zero width or height.
        int w = Math.max(1, size.width);
        int h = Math.max(1, size.height);
        // The image has no alpha, so the white fill below is the background of the exported
        // legend.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, w, h);
        legend.draw(g, new Rectangle(w, h));
        g.dispose();
        return image;
    }
}
