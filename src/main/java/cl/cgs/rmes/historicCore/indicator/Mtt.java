/*
 * Base class for indicators that return an IMetric's getMtt value for one MeanTimesCategory.
 * Subclasses fix the category and index once through the constructor, which derives the labels
 * from that category and sets up two MeanTimeCellManagers.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;

public abstract class Mtt extends AIndicator {

    private final MeanTimesCategory category;
    private final int index;

    /**
     * Constructor de clase.
     */
    protected Mtt(final MeanTimesCategory category, final int index) {
        this.category = category;
        this.index = index;
        // name and symbol both come from getMttSymbol, so they are always equal.
        name = category.getMttSymbol();
        fullname = category.getMttName();
        symbol = category.getMttSymbol();
        percentual = false;
        defManager = new MeanTimeCellManager(3, false);
        perManager = new MeanTimeCellManager(3, true);
    }

    @Override
    public double getValue(IMetric data) {
        return data.getMtt(category);
    }

    @Override
    public int getIndex() {
        return index;
    }
}
