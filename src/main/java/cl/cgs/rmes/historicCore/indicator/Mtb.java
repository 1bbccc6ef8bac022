/*
 * Base class for indicators that return an IMetric's getMtb value for one MeanTimesCategory.
 * Subclasses fix the category and index through the constructor, which derives the labels from
 * that category and sets up two MeanTimeCellManagers.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;

public abstract class Mtb extends AIndicator {

    private MeanTimesCategory category;
    private int index;

    /**
     * Constructor de clase.
     */
    protected Mtb(final MeanTimesCategory category, final int index) {
        this.category = category;
        this.index = index;
        // name and symbol both come from getMtbSymbol, so they are always equal.
        name = category.getMtbSymbol();
        fullname = category.getMtbName();
        symbol = category.getMtbSymbol();
        percentual = false;
        defManager = new MeanTimeCellManager(3, false);
        perManager = new MeanTimeCellManager(3, true);
    }

    @Override
    public double getValue(final IMetric data) {
        return data.getMtb(category);
    }

    @Override
    public int getIndex() {
        return index;
    }
}
