/*
 * Supplies the indicator whose value is an IMetric's time for FailureType.MPO, marked not
 * percentual. getInstance lazily builds a single shared object and reuses it, and getDecimals is
 * left to the AIndicator default.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MpoTime extends AIndicator {

    private static MpoTime instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MpoTime getInstance() {
        if (instance == null) {
            instance = new MpoTime();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MpoTime() {
        name = "MpoTime";
        percentual = false;
    }

    @Override
    public double getValue(IMetric data) {
        return data.getTime(FailureType.MPO);
    }

    @Override
    public int getIndex() {
        return 50;
    }

    /**
     * Returns cl.cgs.rmes.historicCore.indicator.MpoTime, the runtime class name.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

}
