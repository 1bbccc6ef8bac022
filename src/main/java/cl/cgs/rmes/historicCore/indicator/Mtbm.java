/*
 * Singleton Mtb indicator bound to MeanTimesCategory.PLANIFICATIONS, so getValue returns
 * data.getMtb(PLANIFICATIONS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public class Mtbm extends Mtb {

    private static Mtbm instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtbm getInstance() {
        if (instance == null) {
            instance = new Mtbm();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtbm() {
        super(MeanTimesCategory.PLANIFICATIONS, 67);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtbm, the subclass name.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
