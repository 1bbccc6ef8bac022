package cl.cgs.rmes.historicCoreImpl.fc;

import java.util.Map;

/**
 * Read-only view of the failure cost and incidence results for one subsystem.
 */
public interface FCDataInterface {

    /**
     * El valor del costo global de la falta.
     *
     * @return el costo total.
     */
    public double getGlobal();

    /**
     * La incidencia del subsistema en el costo total de la falta.
     *
     * @return
     */
    public double getIncidence();

    /**
     * Cost grouped by operative type name; which types appear depends on the implementation.
     */
    public Map<String, Double> getTypeToCost(FCOptions options);

    /**
     * El valor del operativo real.
     *
     * @return
     */
    public double getOper();
    
    
}
