/*
 * Singleton Mtt indicator bound to MeanTimesCategory.ACCIDENTS, so getValue returns
 * data.getMtt(ACCIDENTS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mtta extends Mtt {

    private static Mtta instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtta getInstance() {
        if (instance == null) {
            instance = new Mtta();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtta() {
        super(MeanTimesCategory.ACCIDENTS, 71);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtta, the subclass name, not Mtt.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
