/*
 * Indicator held in a lazily cached shared instance, marked percentual and named from the
 * Keys.Disponibilidad_Nominal constant rather than through a Keys.get lookup.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public final class AvailNominal extends AIndicator {

    private static AvailNominal instance;

    public static AvailNominal getInstance() {
        if (instance == null) {
            instance = new AvailNominal();
        }
        return instance;
    }

    /**
     * Only name and percentual are assigned here; fullname and symbol keep whatever AIndicator
     * gives them.
     */
    public AvailNominal() {
        this.name = Keys.Disponibilidad_Nominal;
        this.percentual = true;
    }

    @Override
    public double getValue(IMetric metric) {
        return 0.0;
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
