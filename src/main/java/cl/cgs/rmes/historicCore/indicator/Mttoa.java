/*
 * Singleton Mtt indicator bound to MeanTimesCategory.OPERATIONAL_ACCIDENTS, so getValue returns
 * data.getMtt of that category; getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public class Mttoa extends Mtt {

    private static Mttoa instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mttoa getInstance() {
        if (instance == null) {
            instance = new Mttoa();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mttoa() {
        super(MeanTimesCategory.OPERATIONAL_ACCIDENTS, 64);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mttoa, the subclass name, not Mtt.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
