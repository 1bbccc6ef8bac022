/*
 * Singleton Mtb indicator bound to MeanTimesCategory.WORKS, so getValue returns
 * data.getMtb(WORKS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mtbw extends Mtb {

    private static Mtbw instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtbw getInstance() {
        if (instance == null) {
            instance = new Mtbw();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtbw() {
        super(MeanTimesCategory.WORKS, 72);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtbw, the subclass name.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

}
