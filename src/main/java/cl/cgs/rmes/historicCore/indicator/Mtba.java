/*
 * Singleton Mtb indicator bound to MeanTimesCategory.ACCIDENTS, so getValue returns
 * data.getMtb(ACCIDENTS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mtba extends Mtb {

    private static Mtba instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtba getInstance() {
        if (instance == null) {
            instance = new Mtba();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtba() {
        super(MeanTimesCategory.ACCIDENTS, 70);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtba, the subclass name, not Mtb.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

}
