/*
 * Singleton Mtt indicator bound to MeanTimesCategory.FAILURES, so getValue returns
 * data.getMtt(FAILURES); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mttr extends Mtt {

    private static Mttr instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mttr getInstance() {
        if (instance == null) {
            instance = new Mttr();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mttr() {
        super(MeanTimesCategory.FAILURES, 31);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mttr, the subclass name.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
