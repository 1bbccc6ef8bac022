package cl.cgs.rmes.utilities.components.jfree;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;

/**
 * Stacks one axis view per axis vertically: domain and range axes for an XY plot, otherwise range
 * axes only.
 */
public class RmesChartPanelAxisContainer extends JPanel {

    public RmesChartPanelAxisContainer(JFreeChart chart) {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        if (chart.getPlot() instanceof XYPlot) {
            XYPlot plot = chart.getXYPlot();

            for (int i = 0; i < plot.getDomainAxisCount(); i++) {
                add(new RmesChartPanelAxisView(plot.getDomainAxis(i)));
            }
            for (int i = 0; i < plot.getRangeAxisCount(); i++) {
                add(new RmesChartPanelAxisView(plot.getRangeAxis(i)));
            }
        } else {
            // Any plot that is not an XYPlot is handled as a category plot, whose domain axes get
            // no view.
            CategoryPlot plot = chart.getCategoryPlot();
            for (int i = 0; i < plot.getRangeAxisCount(); i++) {
                add(new RmesChartPanelAxisView(plot.getRangeAxis(i)));
            }
        }
    }
}
