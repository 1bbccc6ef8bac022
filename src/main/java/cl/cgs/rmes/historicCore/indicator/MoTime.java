/*
 * Supplies the indicator whose value is an IMetric's time for FailureType.MO, marked not
 * percentual. getInstance lazily builds and then reuses a single shared object, and getDecimals is
 * left to the AIndicator default.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MoTime extends AIndicator {

    private static MoTime instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MoTime getInstance() {
        if (instance == null) {
            instance = new MoTime();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MoTime() {
        name = "MoTime";
        percentual = false;
    }

    @Override
    public double getValue(final IMetric data) {
        return data.getTime(FailureType.MO);
    }

    @Override
    public int getIndex() {
        return 83;
    }

    /**
     * Returns cl.cgs.rmes.historicCore.indicator.MoTime, the runtime class name.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
