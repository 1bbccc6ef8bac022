/*
 * Supplies the NIC indicator for the Centinela dock flavor. getValue reads the utilization
 * straight from the given metric, the value is flagged as a percentage with symbol "U", and it
 * sits at the fixed index 23.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

/**
 * Indicador NIC del flavor Centinela Muelle: la utilizaci&oacute;n del muelle, tiempo de
 * rendimiento sobre tiempo disponible.
 */
public final class Nic extends AIndicator {

    private static Nic instance;

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static Nic getInstance() {
        if (instance == null) {
            instance = new Nic();
        }
        return instance;
    }

    public Nic() {
        this.name = Keys.get("NIC");
        this.fullname = Keys.get("NIC");
        this.symbol = "U";
        this.percentual = true;
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getUtilizacionCentinelaMuelle();
    }

    @Override
    public int getIndex() {
        return 23;
    }

    @Override
    public String getDescriptorName() {
        // Because the class is final, this is always the fully qualified name of Nic.
        return this.getClass().getName();
    }
}
