/*
 * Indicator held in a lazily cached shared instance, marked percentual, whose name comes from the
 * Keys.Utilizacion_Nominal constant and whose index is 33.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class UsageNominal extends AIndicator {

    private static UsageNominal instance;

    /**
     * First call builds the instance; later calls return that same object.
     */
    public static UsageNominal getInstance() {
        if (instance == null) {
            instance = new UsageNominal();
        }
        return instance;
    }

    public UsageNominal() {
        this.name = Keys.Utilizacion_Nominal;
        this.percentual = true;
    }

    @Override
    public double getValue(IMetric metric) {
        return 0.0;
    }

    @Override
    public int getIndex() {
        return 33;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
