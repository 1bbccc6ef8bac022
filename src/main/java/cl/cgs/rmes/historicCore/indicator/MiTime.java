/*
 * Supplies the indicator whose value is an IMetric's time for FailureType.MI, marked not
 * percentual. getInstance lazily creates one shared object on first call, and getDecimals is not
 * overridden, so the inherited AIndicator setting applies.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MiTime extends AIndicator {

    private static MiTime instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MiTime getInstance() {
        if (instance == null) {
            instance = new MiTime();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MiTime() {
        name = "MiTime";
        percentual = false;
    }

    @Override
    public double getValue(IMetric data) {
        return data.getTime(FailureType.MI);
    }

    @Override
    public int getIndex() {
        return 79;
    }

    @Override
    public String getDescriptorName() {
        // Yields cl.cgs.rmes.historicCore.indicator.MiTime, the runtime class name.
        return getClass().getName();
    }

}
