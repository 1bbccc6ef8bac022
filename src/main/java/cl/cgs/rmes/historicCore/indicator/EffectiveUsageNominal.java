/*
 * Indicator held in a lazily cached shared instance, marked percentual and named from the
 * Keys.Utilizacion_Efectiva_Nominal constant.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class EffectiveUsageNominal extends AIndicator {

    private static EffectiveUsageNominal instance;

    /**
     *
     * @return instancia del Singleton
     */
    public static EffectiveUsageNominal getInstance() {
        if (instance == null) {
            instance = new EffectiveUsageNominal();
        }
        return instance;
    }

    /**
     * Sets only name and percentual; fullname and symbol are left as AIndicator leaves them.
     */
    public EffectiveUsageNominal() {
        this.name = Keys.Utilizacion_Efectiva_Nominal;
        this.percentual = true;
    }

    @Override
    public double getValue(IMetric metric) {
        return 0.0;
    }

    @Override
    public int getIndex() {
        return 11;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
