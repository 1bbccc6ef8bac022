/*
 * Reports the value of getPerformanceTime() from a metric's productive support object, placed at
 * index 92; name, full name and symbol all come from TitleGetter under the "TEP" key.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.TitleGetter;

public final class TiempoPPR extends AIndicator {

    private static TiempoPPR instance;

    public static TiempoPPR getInstance() {
        if (instance == null) {
            instance = new TiempoPPR();
        }
        return instance;
    }

    /**
     * Name and full name receive the same title, so they always match here.
     */
    public TiempoPPR() {
        this.name = TitleGetter.getTitle("TEP");
        this.fullname = TitleGetter.getTitle("TEP");
        this.symbol = TitleGetter.getSymbol("TEP");
        this.percentual = false;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getMetricSupportProductive().getPerformanceTime();
    }

    @Override
    public int getIndex() {
        return 92;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
