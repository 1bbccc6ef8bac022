/*
 * Singleton Mtb indicator bound to MeanTimesCategory.OPERATIONAL_ACCIDENTS, so getValue returns
 * data.getMtb of that category; getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public class Mtboa extends Mtb {

    private static Mtboa instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtboa getInstance() {
        if (instance == null) {
            instance = new Mtboa();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtboa() {
        super(MeanTimesCategory.OPERATIONAL_ACCIDENTS, 63);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtboa, the subclass name, not Mtb.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

}
