/*
 * Singleton Mtb indicator bound to MeanTimesCategory.DETENTIONS, so getValue returns
 * data.getMtb(DETENTIONS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mtbs extends Mtb {

    private static Mtbs instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtbs getInstance() {
        if (instance == null) {
            instance = new Mtbs();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtbs() {
        super(MeanTimesCategory.DETENTIONS, 27);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtbs, the subclass name, not Mtb.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
