/*
 * Wraps a MeanTimesCategory so that its accumulated time can be reported as an indicator, with one
 * instance built for each category; it mirrors CategoryCountIndicator but calls getTime.
 */
package cl.cgs.rmes.historicCore.indicator.manager;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public class CategoryTimeIndicator extends AIndicator {

    private MeanTimesCategory category;

    public CategoryTimeIndicator(final MeanTimesCategory category) {
        this(category, true);
    }

    /**
     * When name is false, the name field gets getTimeSymbol() and equals symbol; fullname always
     * holds getTimeName().
     */
    public CategoryTimeIndicator(final MeanTimesCategory category, final boolean name) {
        this.name = name ? category.getTimeName() : category.getTimeSymbol();
        this.fullname = category.getTimeName();
        this.symbol = category.getTimeSymbol();
        this.percentual = false;
        this.category = category;
    }

    @Override
    public double getValue(final IMetric metric) {
        return metric.getTime(this.category);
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
