/*
 * Builds a count indicator for any FailureType passed in, deriving its labels from the type's
 * name; unlike PppCount or PprCount it is not a singleton and has no fixed index.
 */
package cl.cgs.rmes.historicCore.indicator.manager;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class CountIndicator extends AIndicator {

    private final FailureType ft;

    /**
     * Labels come from ft.name(): if that is "PPP", name is "# PPP", symbol is "#PPP" and fullname
     * is Keys.Cantidad followed by " PPP".
     */
    public CountIndicator(final FailureType ft) {
        this.name = "# " + ft.name();
        this.fullname = Keys.Cantidad + " " + ft.name();
        this.symbol = "#" + ft.name();
        this.percentual = false;
        this.ft = ft;
    }

    @Override
    public double getValue(final IMetric metric) {
        return metric.getCount(this.ft);
    }

    /**
     * Counts are whole numbers, so they are shown with no decimals.
     */
    @Override
    public int getDecimals() {
        return 0;
    }

    @Override
    public int getIndex() {
        return -1;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
