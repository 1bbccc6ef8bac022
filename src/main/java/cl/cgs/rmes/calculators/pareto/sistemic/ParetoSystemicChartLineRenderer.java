/*
 * Item label generator for the cumulative line that labels only every module-th column and returns
 * an empty label for the rest, thinning labels on crowded charts.
 */
package cl.cgs.rmes.calculators.pareto.sistemic;

import java.text.DateFormat;
import java.text.NumberFormat;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

public class ParetoSystemicChartLineRenderer extends StandardCategoryItemLabelGenerator {
    /**
     * Column stride for labels; the default 1 labels every point.
     */
    int module = 1;
    
    public ParetoSystemicChartLineRenderer() {
        super();
    }

    public ParetoSystemicChartLineRenderer(String formatString, NumberFormat formatter) {
        super(formatString, formatter);
    }

    public ParetoSystemicChartLineRenderer(String formatString, NumberFormat formatter, NumberFormat percentFormatter) {
        super(formatString, formatter, percentFormatter);
    }

    public ParetoSystemicChartLineRenderer(String formatString, DateFormat formatter) {
        super(formatString, formatter);
    }

    @Override
    public String generateLabel(CategoryDataset dataset, int row, int column) {
        // With module 3, columns 0, 3 and 6 get the value formatted by the number formatter and
        // the others get "". A module of 0 throws ArithmeticException here.
        return column%module==0?getNumberFormat().format(dataset.getValue(row, column)):"";
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getModule() {
        return module;
    }
}
