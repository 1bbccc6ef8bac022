/*
 * Singleton Mtt indicator bound to MeanTimesCategory.DETENTIONS, so getValue returns
 * data.getMtt(DETENTIONS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mtts extends Mtt {

    private static Mtts instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtts getInstance() {
        if (instance == null) {
            instance = new Mtts();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtts() {
        super(MeanTimesCategory.DETENTIONS, 74);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtts, the subclass name, not Mtt.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
