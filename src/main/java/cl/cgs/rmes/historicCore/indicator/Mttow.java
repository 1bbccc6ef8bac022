/*
 * Singleton Mtt indicator bound to MeanTimesCategory.OPERATIONAL_WORKS, so getValue returns
 * data.getMtt of that category; getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public final class Mttow extends Mtt {

    private static Mttow instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mttow getInstance() {
        if (instance == null) {
            instance = new Mttow();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mttow() {
        super(MeanTimesCategory.OPERATIONAL_WORKS, 61);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mttow, the subclass name, not Mtt.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

}
