/*
 * Singleton Mtb indicator bound to MeanTimesCategory.FAILURES, so getValue returns
 * data.getMtb(FAILURES); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mtbf extends Mtb {

    private static Mtbf instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtbf getInstance() {
        if (instance == null) {
            instance = new Mtbf();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtbf() {
        super(MeanTimesCategory.FAILURES, 23);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtbf, the subclass name, not Mtb.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
