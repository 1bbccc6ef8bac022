/*
 * Singleton Mtb indicator bound to MeanTimesCategory.OPERATIONAL_STOPS, so getValue returns
 * data.getMtb of that category; getInstance creates the shared object on first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public class Mtbos extends Mtb {

    private static Mtbos instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Mtbos getInstance() {
        if (instance == null) {
            instance = new Mtbos();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Mtbos() {
        super(MeanTimesCategory.OPERATIONAL_STOPS, 65);
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Mtbos, the subclass name, not Mtb.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
