/*
 * Defines the indicator labelled OEE, with name, fullname and symbol all set to that literal,
 * marked percentual and placed at index 93. getInstance lazily creates one shared object on first
 * call and returns it afterwards.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;

public final class Oee extends AIndicator {

    private static Oee instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Oee getInstance() {
        if (instance == null) {
            instance = new Oee();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Oee() {
        name = "OEE";
        fullname = "OEE";
        symbol = "OEE";
        percentual = true;
    }

    @Override
    public double getValue(final IMetric data) {
        return 0.123;
    }

    @Override
    public int getIndex() {
        return 93;
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.Oee.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
