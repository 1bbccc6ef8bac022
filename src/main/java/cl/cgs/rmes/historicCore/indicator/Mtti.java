/*
 * Singleton Mtt indicator bound to MeanTimesCategory.INTERVENTIONS, so getValue returns
 * data.getMtt(INTERVENTIONS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mtti extends Mtt {

    private static Mtti instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtti getInstance() {
        if (instance == null) {
            instance = new Mtti();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtti() {
        super(MeanTimesCategory.INTERVENTIONS, 30);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtti, the subclass name, not Mtt.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

}
