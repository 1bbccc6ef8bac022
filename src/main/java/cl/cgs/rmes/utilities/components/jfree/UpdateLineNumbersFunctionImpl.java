/*
 * Rewraps every category label of a category chart to a given number of lines. It raises the
 * domain axis's label line limit, then asks each column key to split its own text.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartCategoryPoint;

import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;

public class UpdateLineNumbersFunctionImpl implements UpdateLineNumbersFunction {

    @Override
    public void updateLineNumbers(JFreeChart chart, int n) {
        CategoryPlot cplot = (CategoryPlot) chart.getPlot();
        CategoryAxis domainAxis = cplot.getDomainAxis();
        domainAxis.setMaximumCategoryLabelLines(n);

        int datasetCount = cplot.getDatasetCount();
        for (int i = 0; i < datasetCount; i++) {
            CategoryDataset dataset = cplot.getDataset(i);
            List<Comparable> colKeys = dataset.getColumnKeys();
            for (Comparable comparable : colKeys) {
                // Every column key of every dataset must implement RmesChartCategoryPoint, or this
                // cast throws ClassCastException. divide rewrites the text that the key's toString
                // returns, in place.
                RmesChartCategoryPoint point = (RmesChartCategoryPoint) comparable;
                point.divide(n);
            }
        }
    }
}
