/*
 * Singleton Mtb indicator bound to MeanTimesCategory.INTERVENTIONS, so getValue returns
 * data.getMtb(INTERVENTIONS); getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mtbi extends Mtb {

    private static Mtbi instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtbi getInstance() {
        if (instance == null) {
            instance = new Mtbi();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtbi() {
        super(MeanTimesCategory.INTERVENTIONS, 69);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtbi, the subclass name, not Mtb.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
