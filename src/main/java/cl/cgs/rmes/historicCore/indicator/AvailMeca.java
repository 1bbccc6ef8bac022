/*
 * Indicator held in a lazily cached shared instance that reads its value straight from the
 * metric's getAvailabilityMecanica and is marked percentual with symbol AM.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public final class AvailMeca extends AIndicator {

    private static AvailMeca instance;

    /**
     * Builds the shared instance on first call and returns it afterwards; the constructor stays
     * public, so new AvailMeca() still yields separate objects.
     */
    public static AvailMeca getInstance() {
        if (instance == null) {
            instance = new AvailMeca();
        }
        return instance;
    }

    public AvailMeca() {
        this.name = Keys.get("Disponibilidad_Mecanica");
        this.fullname = Keys.get("Disponibilidad_Mecanica");
        this.symbol = "AM";
        this.percentual = true;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getAvailabilityMecanica();
    }

    @Override
    public int getIndex() {
        return 60;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
