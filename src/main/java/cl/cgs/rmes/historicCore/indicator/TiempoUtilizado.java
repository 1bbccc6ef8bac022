/*
 * Reports the value of getUsageTime() from a metric's productive support object, placed at index
 * 91, with name, full name and symbol all taken from TitleGetter under the "TU" key.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.TitleGetter;

public final class TiempoUtilizado extends AIndicator {

    private static TiempoUtilizado instance;

    public static TiempoUtilizado getInstance() {
        if (instance == null) {
            instance = new TiempoUtilizado();
        }
        return instance;
    }

    public TiempoUtilizado() {
        this.name = TitleGetter.getTitle("TU");
        this.fullname = TitleGetter.getTitle("TU");
        this.symbol = TitleGetter.getSymbol("TU");
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        // UsageTime reads this same getter, so the two return equal values and differ only in
        // their labels and their index.
        return metric.getMetricSupportProductive().getUsageTime();
    }

    @Override
    public int getIndex() {
        return 91;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
