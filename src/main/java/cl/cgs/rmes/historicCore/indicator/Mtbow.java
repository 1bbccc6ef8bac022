/*
 * Singleton Mtb indicator bound to MeanTimesCategory.OPERATIONAL_WORKS, so getValue returns
 * data.getMtb of that category; getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mtbow extends Mtb {

    private static Mtbow instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtbow getInstance() {
        if (instance == null) {
            instance = new Mtbow();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtbow() {
        super(MeanTimesCategory.OPERATIONAL_WORKS, 62);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtbow, the subclass name, not Mtb.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

}
