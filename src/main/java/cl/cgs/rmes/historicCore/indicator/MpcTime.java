/*
 * Supplies the indicator whose value is an IMetric's time for FailureType.MPC, marked not
 * percentual. getInstance lazily builds one shared object and reuses it, while getDecimals falls
 * back to the AIndicator default.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MpcTime extends AIndicator {

    private static MpcTime instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MpcTime getInstance() {
        if (instance == null) {
            instance = new MpcTime();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MpcTime() {
        name = "MpcTime";
        percentual = false;
    }

    @Override
    public double getValue(IMetric data) {
        return data.getTime(FailureType.MPC);
    }

    @Override
    public int getIndex() {
        return 81;
    }

    /**
     * Returns cl.cgs.rmes.historicCore.indicator.MpcTime, the runtime class name.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
