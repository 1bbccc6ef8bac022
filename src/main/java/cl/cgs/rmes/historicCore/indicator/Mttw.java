/*
 * Singleton Mtt indicator bound to MeanTimesCategory.WORKS, so getValue returns
 * data.getMtt(WORKS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mttw extends Mtt {

    private static Mttw instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mttw getInstance() {
        if (instance == null) {
            instance = new Mttw();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mttw() {
        super(MeanTimesCategory.WORKS, 73);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mttw, the subclass name.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
