/*
 * Singleton Mtt indicator bound to MeanTimesCategory.PLANIFICATIONS, so getValue returns
 * data.getMtt(PLANIFICATIONS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mttm extends Mtt {

    private static Mttm instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mttm getInstance() {
        if (instance == null) {
            instance = new Mttm();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mttm() {
        super(MeanTimesCategory.PLANIFICATIONS, 68);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mttm, the subclass name, not Mtt.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

}
