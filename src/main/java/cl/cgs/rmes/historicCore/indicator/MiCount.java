/*
 * Supplies the indicator whose value is an IMetric's count for FailureType.MI, marked not
 * percentual and shown with zero decimals. getInstance lazily creates one shared object on its
 * first call and returns that same object afterwards.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MiCount extends AIndicator {

    private static MiCount instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MiCount getInstance() {
        if (instance == null) {
            instance = new MiCount();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MiCount() {
        name = "MiCount";
        percentual = false;
    }

    @Override
    public double getValue(IMetric data) {
        return data.getCount(FailureType.MI);
    }

    @Override
    public int getIndex() {
        return 78;
    }

    @Override
    public int getDecimals() {
        return 0;
    }

    /**
     * Resolves at run time to the fully qualified class name, here
     * cl.cgs.rmes.historicCore.indicator.MiCount.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
