/*
 * Wraps a MeanTimesCategory so that its failure count can be reported as an indicator, with one
 * instance built for each category rather than a shared one.
 */
package cl.cgs.rmes.historicCore.indicator.manager;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public class CategoryCountIndicator extends AIndicator {

    private MeanTimesCategory category;

    /**
     * Defaults to labelling by the category's count name.
     */
    public CategoryCountIndicator(final MeanTimesCategory category) {
        this(category, true);
    }

    /**
     * The flag only chooses what goes into name: with true it is getCountName(), with false it is
     * getCountSymbol(), so name then equals symbol; fullname is always the count name.
     */
    public CategoryCountIndicator(final MeanTimesCategory category, final boolean name) {
        this.name = name ? category.getCountName() : category.getCountSymbol();
        this.fullname = category.getCountName();
        this.symbol = category.getCountSymbol();
        this.percentual = false;
        this.category = category;
    }

    @Override
    public double getValue(final IMetric metric) {
        return metric.getCount(this.category);
    }

    /**
     * Returns -1, because instances are built per category and have no fixed index.
     */
    @Override
    public int getIndex() {
        return -1;
    }
    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
