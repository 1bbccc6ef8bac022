/*
 * Effective-usage indicator whose value is the metric's effective usage, shown as a percentage.
 * Its name and symbol come from TitleGetter under key "UE", and it sits at index 10.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.TitleGetter;

/**
 * 
 * Indicador Uso Efectivo
 * 
 * 
 */
public class EffectiveUsage extends AIndicator {

    private static EffectiveUsage instance;

    /**
     * The instance is created on the first call and reused afterwards. The class is not final and
     * its constructor is public, so other instances are possible.
     */
    public static EffectiveUsage getInstance() {
        if (instance == null) {
            instance = new EffectiveUsage();
        }
        return instance;
    }

    public EffectiveUsage() {
        name = TitleGetter.getTitle("UE");
        fullname = TitleGetter.getTitle("UE");
        symbol = TitleGetter.getSymbol("UE");
        percentual = true;
    }

    @Override
    public String getKey() {
        // This key drives the MetricEquation lookup in getEquation.
        return "UE";
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getEffectiveUsage();
    }

    @Override
    public int getIndex() {
        return 10;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
