package cl.cgs.rmes.utilities.components.jfree;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;

/**
 * Stacks one axis view per axis vertically: domain and range axes for an XY plot, range axes only
 * for a category plot, none for any other plot.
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
        } else if (chart.getPlot() instanceof CategoryPlot) {
            // A category plot gets views for its range axes only; its domain axes get no view.
            // Any other plot gets no view.
            CategoryPlot plot = chart.getCategoryPlot();
            for (int i = 0; i < plot.getRangeAxisCount(); i++) {
                add(new RmesChartPanelAxisView(plot.getRangeAxis(i)));
            }
        }
    }
}
