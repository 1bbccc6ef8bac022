/*
 * Reports the metric's getUsage() value as a percentage, shared through one lazily created
 * instance at index 32, with title and symbol looked up under "U".
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.TitleGetter;

public class Usage extends AIndicator {

    private static Usage instance;

    public static Usage getInstance() {
        if (instance == null) {
            instance = new Usage();
        }
        return instance;
    }

    public Usage() {
        this.name = TitleGetter.getTitle("U");
        this.fullname = TitleGetter.getTitle("U");
        this.symbol = TitleGetter.getSymbol("U");
        this.percentual = true;
    }

    /**
     * Returns the same key used for the TitleGetter lookups, so the key and the labels stay in
     * step.
     */
    @Override
    public String getKey() {
        return "U";
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getUsage();
    }

    @Override
    public int getIndex() {
        return 32;
    }
    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
