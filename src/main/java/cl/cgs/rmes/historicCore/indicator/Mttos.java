/*
 * Singleton Mtt indicator bound to MeanTimesCategory.OPERATIONAL_STOPS, so getValue returns
 * data.getMtt of that category; getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public class Mttos extends Mtt {

    private static Mttos instance;

    /**
     * Devuelve la instancia única de la clase.
     */
    public static Mttos getInstance() {
        if (instance == null) {
            instance = new Mttos();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mttos() {
        super(MeanTimesCategory.OPERATIONAL_STOPS, 66);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mttos, the subclass name, not Mtt.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
